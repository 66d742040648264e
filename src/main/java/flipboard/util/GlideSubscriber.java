/*
 * Observable source for still images. On subscribe it builds a Glide drawable request for the URL
 * from the request's placeholder, cross-fade, size-limit and crop settings. It then attaches a
 * GlideRequestListener that emits to the subscriber and loads into the view, so each subscription
 * starts a new load.
 */
package flipboard.util;

import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import flipboard.service.FlipboardManager;

import rx.Observable;

final class GlideSubscriber implements Observable.OnSubscribe {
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
        rx.Subscriber subscriber = (rx.Subscriber)s;
        com.bumptech.glide.DrawableRequestBuilder<String> builder =
            Glide.with(this.request.context).load(this.url).listener(new GlideRequestListener(this, subscriber));
        // A placeholder drawable wins over a resource id, and a resource id of 0 or less means no
        // placeholder.
        if (this.request.placeholderDrawable != null) { builder = builder.placeholder(this.request.placeholderDrawable); }
        else if (this.request.placeholderResId > 0)   { builder = builder.placeholder(this.request.placeholderResId); }
        // Handle crossFade.
        if (this.request.crossFade && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder = builder.crossFade();
        } else {
            builder.dontAnimate();
        }
        if (this.request.limitSize) {
            // Set by loadInternal when the Image dimensions were invalid.
            builder = builder.override(1024, 1024);
        }
        if (this.request.centerCrop) {
            builder = builder.centerCrop();
        }
        if (this.request.circleCrop) {
            // Circle crop is not applied on this path; debug builds only print a stack trace as a
            // warning.
            if (FlipboardManager.instance.isDebugBuild) {
                new RuntimeException("AtMost is not supported for loading directly into views. See int(int, int)").printStackTrace();
            }
        }
        builder.into(this.view);
    }
}
