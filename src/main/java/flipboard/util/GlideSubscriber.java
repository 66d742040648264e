package flipboard.util;

import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.g_2;

import flipboard.service.FlipboardManager;

import rx.c_2;

/**
 * Starts a Glide load into the view on subscribe. GlideRequestListener reports the outcome to the
 * subscriber.
 */
final class GlideSubscriber implements c_2 {
    final FlipboardImageRequest request;
    final String url;
    final ImageView view;
    GlideSubscriber(FlipboardImageRequest request, String url, ImageView view) {
        this.request = request;
        this.url = url;
        this.view = view;
    }
    @Override
    public void call(Object s) {
        rx.n subscriber = (rx.n)s;
        com.bumptech.glide.c_2<String> builder =
            g_2.b(this.request.context).a(this.url).b(new GlideRequestListener(this, subscriber));
        // The placeholder drawable takes precedence over the resource id, the same order as in
        // loadInternal.
        if (this.request.placeholderDrawable != null) { builder = builder.b(this.request.placeholderDrawable); }
        else if (this.request.placeholderResId > 0)   { builder = builder.b(this.request.placeholderResId); }
        // Handle crossFade.
        if (this.request.crossFade && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder = builder.b();
        } else {
            builder.g();
        }
        if (this.request.limitSize) {
            // Set only when the Image had non-positive dimensions.
            builder = builder.b(1024, 1024);
        }
        if (this.request.centerCrop) {
            builder = builder.a();
        }
        if (this.request.circleCrop) {
            // For a circle-cropped request, debug builds print a stack trace here.
            if (FlipboardManager.instance.isDebugBuild) {
                new RuntimeException("AtMost is not supported for loading directly into views. See int(int, int)").printStackTrace();
            }
        }
        builder.a(this.view);
    }
}
