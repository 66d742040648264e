/*
 * Stacks a full-size ImageView under a bottom-aligned horizontal progress bar that stays hidden
 * until progress arrives. When an aspect ratio is set, measuring derives the height from the
 * width. Attach state and visibility are mirrored into public fields.
 */
package flipboard.gui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An image view with a download progress bar, kept at the image's aspect ratio.
 */
public class FLMediaView extends FrameLayout {

    public boolean isAttached;
    /**
     * Starts as VISIBLE and is updated by the setVisibility override below.
     */
    public int visibility = VISIBLE;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private int aspectWidth;
    private int aspectHeight;

    public FLMediaView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ImageView getRegularImageView() {
        return imageView;
    }

    public void setAspectRatio(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    /**
     * Shows the bar at the fraction downloaded, and hides it once the download is whole.
     */
    public void setDownloadProgress(float fraction) {
        // Scales the fraction to the bar's max; with the default max of 100, 0.42 gives 42.
        progressBar.setProgress((int) (fraction * progressBar.getMax()));
        // Any value of 1 or more hides the bar, so a finished download leaves no bar.
        progressBar.setVisibility(fraction < 1 ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While either side is zero, which is the initial state, the parent's specs are used
        // unchanged.
        if (aspectWidth > 0 && aspectHeight > 0) {
            // Height follows width: 1080 wide at 16:9 gives 1080 * 9 / 16 = 607, with integer
            // division rounding down; multiplying before dividing keeps precision.
            int height = MeasureSpec.getSize(widthMeasureSpec) * aspectHeight / aspectWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visibility = visibility;
    }
}
