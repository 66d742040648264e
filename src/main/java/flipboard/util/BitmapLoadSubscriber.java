package flipboard.util;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g_2;

import rx.c_2;

/**
 * Loads url as a Bitmap at the given size and emits it through BitmapSizeTarget.
 */
final class BitmapLoadSubscriber implements c_2 {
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
        rx.n emitter = (rx.n)subscriber;
        d_2<String> requestBuilder = g_2.b(this.request.context).a(this.url);
        com.bumptech.glide.a_2 builder = new com.bumptech.glide.b_2<>(requestBuilder, requestBuilder.a, requestBuilder.b, requestBuilder.c);
        // When both flags are set, circle crop is applied before center crop.
        if (this.request.circleCrop) {
            builder = builder.a();
        }
        builder = this.request.centerCrop ? builder.b() : builder;
        // Create the request.
        builder.a(new BitmapSizeTarget(this, this.width, this.height, emitter));
    }
}
