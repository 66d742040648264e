/*
 * Pans its image sideways with a repeating view animation that startPanning begins and stopPanning
 * clears.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * An image that pans slowly back and forth while panning is on.
 */
public class PanningImageView extends ImageView {

    public PanningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPanning() {
        // Moves from -10% to +10% of its own width with no vertical move, 20 s each way, reversing
        // forever; a 1000 px view sweeps 200 px.
        Animation pan = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        pan.setDuration(20000);
        pan.setRepeatMode(Animation.REVERSE);
        pan.setRepeatCount(Animation.INFINITE);
        startAnimation(pan);
    }

    public void stopPanning() {
        clearAnimation();
    }
}
