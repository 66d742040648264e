/*
 * Observable source that loads a URL as a bitmap through Glide at a fixed target size. Each
 * subscription starts a new Glide load, and BitmapSizeTarget passes its result or failure to the
 * subscriber.
 */
package flipboard.util;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import rx.Observable;

final class BitmapLoadSubscriber implements Observable.OnSubscribe {
    final FlipboardImageRequest request;
    final String url;
    final int width;
    final int height;
    BitmapLoadSubscriber(FlipboardImageRequest request, String url, int width, int height) {
        this.request = request;
        this.url = url;
        this.width = width;
        this.height = height;
    }
    @Override
    public void call(Object subscriber) {
        rx.Subscriber emitter = (rx.Subscriber)subscriber;
        DrawableTypeRequest<String> requestBuilder = Glide.with(this.request.context).load(this.url);
        com.bumptech.glide.BitmapRequestBuilder builder = requestBuilder.asBitmap();
        if (this.request.circleCrop) {
            // Circle-crop requests use atMost() here, with a size-bounded target; GlideSubscriber,
            // which loads straight into a view, does not apply it.
            builder = builder.atMost();
        }
        builder = this.request.centerCrop ? builder.centerCrop() : builder;
        // Create the request.
        builder.into(new BitmapSizeTarget(this, this.width, this.height, emitter));
    }
}
