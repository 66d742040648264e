/*
 * Main-thread step of the animated-GIF path. When a decoded drawable arrives, it sets the drawable
 * on the image view unless the request tag reports cancelled, and starts an animatable drawable
 * only when it should be visible. When the request has a media view, it also marks the enclosing
 * flipping container as holding an animation and sets the download progress to complete.
 */
package flipboard.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import flipboard.app.flipping.FlippingContainer;

final class AnimatableStartAction implements  rx.functions.Action1 {
    final FlipboardImageRequest request;
    final com.bumptech.glide.request.Request requestTag;
    final ImageView view;
    AnimatableStartAction(FlipboardImageRequest request, com.bumptech.glide.request.Request requestTag, ImageView view) {
        this.request = request;
        this.requestTag = requestTag;
        this.view = view;
    }
    @Override
    public void call(Object result) {
        // Check if the caller cancelled the call.
        Drawable d = (Drawable) result;
        // A cancelled tag means nothing is set or started, so a stale result leaves the view
        // untouched.
        if (!this.requestTag.isCancelled()) {
            this.view.setImageDrawable(d);
            if (d instanceof Animatable) {
                boolean shouldStart;
                if (this.request.mediaView != null) {
                    // Only start right away when the media view is shown.
                    shouldStart = this.request.mediaView.isAttached && this.request.mediaView.visibility == View.VISIBLE;
                    // The flag is set on the nearest enclosing FlippingContainer whether or not
                    // the animation starts now.
                    FlippingContainer flippingContainer = flipboard.toolbox.ViewUtil.findParentOfType(this.request.mediaView, FlippingContainer.class);
                    if (flippingContainer != null) {
                        flippingContainer.containsAnimation = true;
                    }
                    // Full progress (1) is reported even when the drawable came from the movie
                    // cache and no download ran.
                    this.request.mediaView.setDownloadProgress(1f);
                } else {
                    shouldStart = true;
                }
                // Both branches also need the image view itself on screen; an off-screen drawable
                // is set but left stopped.
                shouldStart = shouldStart && flipboard.toolbox.ViewUtil.isOnScreen(this.view);
                if (shouldStart) {
                    ((Animatable) d).start();
                }
            }
        }
    }
}
