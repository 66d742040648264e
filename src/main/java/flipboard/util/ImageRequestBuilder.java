/*
 * Collects display options in package-visible fields through chainable setters, each of which
 * returns this. load passes the whole builder to a new FlipboardImageRequest, along with the URL
 * or Image.
 */
package flipboard.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import flipboard.gui.FLMediaView;
import flipboard.model.Image;

/**
 * Where a caller starts an image request: set the options, then load a URL or an Image.
 */
public class ImageRequestBuilder {

    final Context context;
    boolean crossFade;
    /**
     * Both placeholder fields can be set; this class does not choose between them.
     */
    Drawable placeholderDrawable;
    int placeholderResId;
    FLMediaView mediaView;
    boolean centerCrop;
    boolean circleCrop;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public ImageRequestBuilder setPlaceholderResource(int placeholderResourceId) {
        placeholderResId = placeholderResourceId;
        return this;
    }

    public ImageRequestBuilder setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public ImageRequestBuilder setCrossFade() {
        // Each flag setter only turns its flag on; no method here turns one back off.
        crossFade = true;
        return this;
    }

    public ImageRequestBuilder setCenterCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequestBuilder setCircleCrop() {
        circleCrop = true;
        return this;
    }

    /**
     * Each call creates a new request bound to this same builder object, not to a snapshot of its
     * fields.
     */
    public FlipboardImageRequest load(String url) {
        return new FlipboardImageRequest(this, url);
    }

    public FlipboardImageRequest load(Image image) {
        return new FlipboardImageRequest(this, image);
    }
}
