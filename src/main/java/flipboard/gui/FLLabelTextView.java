/*
 * A TextView that offers only the two-argument constructor used when inflating layouts.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FLLabelTextView extends TextView {

    public FLLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
