/*
 * Base activity; getFlashView builds a new toast-based FlashView on each call.
 */
package flipboard.activities;

import android.support.v4.app.FragmentActivity;

import flipboard.gui.FlashView;

public class FlipboardActivity extends FragmentActivity {

    public FlashView getFlashView() {
        return new FlashView(this);
    }
}
