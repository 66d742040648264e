package flipboard.util;

import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Forwards Glide failure and success to the subscriber. For Image requests a failure retries with
 * other sizes.
 */
final class GlideRequestListener implements com.bumptech.glide.request.RequestListener {
    final GlideSubscriber owner;
    final rx.Subscriber emitter;
    // The URLs that failed, so a retry never goes back to one of them.
    final java.util.Set<String> failedUrls = new java.util.HashSet<>();
    GlideRequestListener(GlideSubscriber owner, rx.Subscriber subscriber) {
        this.owner = owner;
        this.emitter = subscriber;
    }
    @Override
    public boolean onException(Exception e, Object model, final com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        String url = (String)model;
        // A null exception is replaced so the error passed on is never null.
        if (e != null) {
            e.printStackTrace();
        } else {
            e = new IllegalArgumentException("Error loading url");
        }
        if (this.owner.request.image != null) {
            // If we have a Flipboard Image instance, try the next best image.
            String tryUrl;
            // The fallback order is the largest URL, then the smallest. Once the failing URL
            // matches both, or the next one failed already, no retry is left and the error is
            // passed on. A retry reuses the target and reports to this listener.
            this.failedUrls.add(url);
            if (!url.equals(this.owner.request.image.getLargestAvailableUrl())) {
                tryUrl = this.owner.request.image.getLargestAvailableUrl();
            } else
            if (!url.equals(this.owner.request.image.getSmallestAvailableUrl())) {
                tryUrl = this.owner.request.image.getSmallestAvailableUrl();
            } else {
                tryUrl = null;
            }
            if (tryUrl != null && !this.failedUrls.contains(tryUrl)) {
                // Build a new request.
                Glide.with(this.owner.request.context).load(tryUrl).listener(this).into(target);
                return true;
            }

            this.emitter.onError(e);
            return false;
        } else {
            this.emitter.onError(e);
        }
        return false;
    }
    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        boolean didSetDrawable;
        com.bumptech.glide.load.resource.drawable.GlideDrawable drawable = (com.bumptech.glide.load.resource.drawable.GlideDrawable) resource;

        // Set the drawable directly while the media view is not shown.
        if (this.owner.request.mediaView != null) {
            // The drawable is set here only while the media view is
            // detached or not visible. The return value reports whether that happened.
            didSetDrawable = !(this.owner.request.mediaView.isAttached && this.owner.request.mediaView.visibility == View.VISIBLE);
        } else {
            didSetDrawable = false;
        }

        if (didSetDrawable) {
            this.owner.view.setImageDrawable(drawable);
        }
        // The subscriber always gets the view and completes, whether or not the drawable was set
        // here.
        this.emitter.onNext(this.owner.view);
        this.emitter.onCompleted();
        return didSetDrawable;
    }
}
