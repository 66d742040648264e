/*
 * A FrameLayout that adds only a public containsAnimation flag, false until set.
 */
package flipboard.app.flipping;

import android.content.Context;
import android.widget.FrameLayout;

public class FlippingContainer extends FrameLayout {

    public boolean containsAnimation;

    public FlippingContainer(Context context) {
        super(context);
    }
}
