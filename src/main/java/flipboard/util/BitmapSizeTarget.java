package flipboard.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Target with a fixed width and height. It emits one bitmap and completes, or reports an error.
 */
final class BitmapSizeTarget extends com.bumptech.glide.request.b.g {
    final BitmapLoadSubscriber owner;
    final rx.n emitter;
    BitmapSizeTarget(BitmapLoadSubscriber owner, int width, int height, rx.n subscriber) {
        super(width, height);
        this.owner = owner;
        this.emitter = subscriber;
    }
    @Override
    public void a(Object res, com.bumptech.glide.request.a.d unused) {
        Bitmap bmp = (Bitmap)res;
        this.emitter.onNext(bmp);
        this.emitter.onCompleted();
    }
    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // A null exception is replaced with one naming the URL and image, so the error is never
        // null.
        if (e == null) {
            e = new IllegalStateException("Error loading url: " + this.owner.url + " or " + this.owner.request.image);
        }
        e.printStackTrace();
        this.emitter.onError(e);
    }
}
