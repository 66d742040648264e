/*
 * Glide target of fixed size that turns a finished load into one onNext followed by onCompleted,
 * and a failed load into onError.
 */
package flipboard.util;

import android.graphics.drawable.Drawable;

final class BitmapSizeTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final BitmapLoadSubscriber owner;
    final rx.Subscriber emitter;
    BitmapSizeTarget(BitmapLoadSubscriber owner, int width, int height, rx.Subscriber subscriber) {
        super(width, height);
        this.owner = owner;
        this.emitter = subscriber;
    }
    @Override
    public void onResourceReady(Object res, com.bumptech.glide.request.animation.GlideAnimation unused) {
        this.emitter.onNext(res);
        this.emitter.onCompleted();
    }
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (e == null) {
            // Glide may report a failure with a null exception; building one that names both the
            // URL and the Image keeps onError from receiving null.
            e = new IllegalStateException("Error loading url: " + this.owner.url + " or " + this.owner.request.image);
        }
        e.printStackTrace();
        this.emitter.onError(e);
    }
}
