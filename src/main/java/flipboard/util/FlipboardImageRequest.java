/*
 * Image request built from an ImageRequestBuilder plus either an Image model or a plain URL, and
 * turned into an Rx observable that loads into an ImageView. loadInternal picks the path: an empty
 * URL only shows the placeholder, a GIF URL goes through the animated path, and every other URL
 * goes through Glide via GlideSubscriber. The animated path uses the movie cache or a download
 * decoded by GifDecodeFunc, then AnimatableStartAction, and falls back to the still path on error.
 * fetchBitmap and fetchBytes return the image as a sized bitmap or raw bytes instead. The
 * FLMediaView overloads set mediaView before loadInternal reads it.
 */
package flipboard.util;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.HttpUrl;
import com.trello.rxlifecycle.RxLifecycle;

import de.hdodenhof.circleimageview.CircleImageView;

import flipboard.gui.FLMediaView;
import flipboard.gui.AnimatedMovieDrawable;
import flipboard.model.Image;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.ViewUtil;

import java.lang.ref.Reference;

public final class FlipboardImageRequest extends ImageRequestBuilder {

    String url;
    Image image;
    /**
     * Set by loadInternal when the Image has invalid dimensions; GlideSubscriber then caps the
     * load at 1024x1024. Nothing here resets it.
     */
    boolean limitSize;

    @Override public final ImageRequestBuilder setPlaceholderResource(int placeholderResourceId) {super.setPlaceholderResource(placeholderResourceId); return this;}
    @Override public final ImageRequestBuilder setPlaceholderDrawable(Drawable placeholderDrawable) {super.setPlaceholderDrawable(placeholderDrawable); return this;}
    @Override public final ImageRequestBuilder setCrossFade () {super.setCrossFade(); return this;}
    @Override public final ImageRequestBuilder setCenterCrop() {super.setCenterCrop(); return this;}
    @Override public final ImageRequestBuilder setCircleCrop() {super.setCircleCrop(); return this;}

    /**
     * Only crossFade and the placeholders are copied from the source builder; centerCrop and
     * circleCrop must be set on this request itself.
     */
    FlipboardImageRequest(ImageRequestBuilder that, Image image) {
        super(that.context);
        this.image = image;
        copyFrom(that);
    }

    FlipboardImageRequest(ImageRequestBuilder that, String url) {
        super(that.context);
        this.url = url;
        copyFrom(that);
    }

    private void copyFrom(ImageRequestBuilder that) {
        this.crossFade           = that.crossFade;
        this.placeholderDrawable = that.placeholderDrawable;
        this.placeholderResId    = that.placeholderResId;
    }

    /**
     * The Image's best-fit URL for the screen size is used when an Image is present; with neither
     * an Image nor a url the result is null, which loadInternal treats as empty.
     */
    public String getUrl() {
        return this.image != null ? this.image.getBestFitUrl(ViewUtil.getScreenWidth(), ViewUtil.getScreenHeight()) : this.url;
    }

    /**
     * Used for GIF detection, the animated download and the movie cache key, so a GIF is always
     * fetched at its largest size.
     */
    private String getLargestUrl() {
        return this.image != null ? this.image.getLargestAvailableUrl() : this.url;
    }

    public FlipboardImageRequest enableCircleCrop() {
        super.setCircleCrop();
        return this;
    }

    public FlipboardImageRequest placeholder(int placeholderResourceId) {
        super.setPlaceholderResource(placeholderResourceId);
        return this;
    }

    public FlipboardImageRequest placeholder(Drawable placeholderDrawable) {
        super.setPlaceholderDrawable(placeholderDrawable);
        return this;
    }

    public FlipboardImageRequest enableCenterCrop() {
        super.setCenterCrop();
        return this;
    }

    public FlipboardImageRequest enableCrossFade() {
        super.setCrossFade();
        return this;
    }

    public void load(FLMediaView view) {
        // Recording the media view first lets loadInternal set its aspect ratio and lets the later
        // steps report progress and check visibility.
        this.mediaView = view;
        load(view.getRegularImageView());
    }

    public rx.Observable<View> loadObservable(FLMediaView view) {
        this.mediaView = view;
        return loadInternal(view.getRegularImageView());
    }

    public void load(ImageView view) {
        // An EmptySubscriber starts the load without the caller observing the result.
        loadInternal(view).subscribe(new EmptySubscriber());
    }

    /**
     * Internal load entry point.
     */
    private rx.Observable<View> loadInternal(ImageView view) {
        // Set the MediaView's aspect ratios
        if (image != null && mediaView != null) {
            mediaView.setAspectRatio(image.original_width, image.original_height);
            // Example: an Image with original_width 0 still gets setAspectRatio(0, h), then
            // limitSize turns on.
            if (image.original_width  <= 0 ||
                image.original_height <= 0) {
                // Image dimensions are not valid, we must limit the size loaded to 1024x1024.
                limitSize = true;
            }
        }

        // Check if valid
        if (TextUtils.isEmpty(getUrl())) {
            // Clearing Glide's pending load on the view first keeps a late result from replacing
            // the placeholder; with no placeholder the view is emptied.
            Glide.clear(view);
            if        (placeholderDrawable != null) {
                view.setImageDrawable(placeholderDrawable);
            } else if (placeholderResId    > 0) {
                view.setImageResource(placeholderResId);
            } else {
                view.setImageDrawable(null);
            }
            // An empty URL is not an error: the view is emitted right away.
            return rx.Observable.just(view);
        }

        // See if it's an animated URL
        if (ImageCache.animatedGifsEnabled) {
            String url = getLargestUrl();
            // An Image marked still is never parsed, so it skips the animated path even when its
            // URL ends in .gif.
            HttpUrl parsedUrl = image != null && image.isStill() ? null : HttpUrl.parse(url);
            // Only the last path segment is checked, case-sensitively: /a/b.gif?x=1 counts as
            // animated because the query is not part of the segment, while /a/b.GIF does not.
            boolean isAnimatedUrl = parsedUrl != null && parsedUrl.pathSegments().get(parsedUrl.pathSize() - 1).endsWith(".gif");
            if (isAnimatedUrl) {
                // loadStill is called now even if the animated load succeeds, so its checks,
                // including the debug throw, happen up front; its Glide work waits until the
                // animated load errors.
                rx.Observable<View> animated = loadAnimated(view).compose(RxLifecycle.bindView(view));
                rx.Observable<View> still = loadStill(view);
                return  animated.onErrorResumeNext(still);
            }
        }
        return loadStill(view);
    }

    private rx.Observable<View> loadStill(ImageView view) {
        if (view instanceof CircleImageView) {
            // Cross-fade is disabled for circular image views.
            this.crossFade = false;
        }

        // Build our request.
        rx.Observable<View> observable;
        // Reads as (image present with a valid URL) or (url non-null).
        if (image != null && image.hasValidUrl() || url != null) {
            String url = getUrl();
            observable = rx.Observable.create(new GlideSubscriber(this, url, view));
        } else {
            RuntimeException t = new RuntimeException("No valid image to load");
            // Debug builds fail fast by throwing; other builds return an observable that only
            // errors.
            if (FlipboardManager.instance.isDebugBuild) {
                throw t;
            } else {
                observable = rx.Observable.error(t);
            }
        }
        return observable;
    }

    private rx.Observable<View> loadAnimated(ImageView view) {
        // Cancel any previous request
        Object tag = view.getTag();
        // A Request tag left by an earlier load is cleared; a tag of any other type means the tag
        // slot is used elsewhere, and this path would overwrite it, so loading stops.
        if (tag != null) {
            if (tag instanceof com.bumptech.glide.request.Request) {
                ((com.bumptech.glide.request.Request) tag).clear();
            } else {
                throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
            }
        }

        // Set placeholder
        if (placeholderDrawable != null) {
            view.setImageDrawable(placeholderDrawable);
        } else if (placeholderResId > 0) {
            view.setImageResource(placeholderResId);
        }

        // Set the target.
        RequestTag requestTag = new RequestTag();
        // This RequestTag identifies the current load: AnimatableStartAction checks whether it was
        // cancelled, and ProgressResponseSource compares it with the view's current tag before
        // reporting progress.
        view.setTag(requestTag);

        // Construct the 2 paths for loading, either by downloading and decoding the movie, or via the cache
        rx.Observable<Drawable> preloadedObservable;
        if (this.mediaView != null) {
            mediaView.setDownloadProgress(0);
        }
        // Progress is tracked only when there is a media view to show it.
        GifDownloadProgress progress = mediaView != null ? new GifDownloadProgress(mediaView, view, requestTag) : null;
        String largestUrl = getLargestUrl();
        Movie movie = null;
        // The cache holds weak references, so an entry can exist whose movie was already
        // collected; that case, like a missing entry, leads to a fresh download.
        synchronized (ImageCache.movieCache) {
            Reference<Movie> reference = ImageCache.movieCache.get(largestUrl);
            if (reference != null) {
                movie = reference.get();
                if (movie != null) {
                    preloadedObservable = rx.Observable.just(new AnimatedMovieDrawable(movie));
                } else {
                    preloadedObservable = null;
                }
            }else {
                preloadedObservable = null;
            }
        }
        // Decoding runs on the computation scheduler, and results move to the main thread before
        // AnimatableStartAction touches the view.
        rx.Observable<Drawable> observable =
            preloadedObservable != null ?
                preloadedObservable :
                HttpDownloader.downloadResponse(largestUrl, ImageCache.getHttpClient()).observeOn(rx.schedulers.Schedulers.computation()).map(new GifDecodeFunc(this, progress, largestUrl))
                     .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // The chain ends by emitting the view itself once the drawable has been set.
        return observable.doOnNext(new AnimatableStartAction(this, requestTag, view)).map(new ImageViewFunc(this, view));
    }

    public rx.Observable<Bitmap> fetchBitmap(int width, int height) {
        // Both sizes must be positive because they become the fixed size of the Glide target.
        if (width  <= 0 ||
            height <= 0) {
            Log.main.debug("Width and height are %sx%s", width, height);
            throw new IllegalArgumentException("Width and height must be > 0");
        }
        rx.Observable<Bitmap> observable;
        if (image != null && image.hasValidUrl() || url != null) {
            String url = getUrl();
            // Subscribing on the main thread starts the Glide load there.
            observable = rx.Observable.create(new BitmapLoadSubscriber(this, url, width, height)).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            RuntimeException t = new RuntimeException("No valid image to load");
            t.printStackTrace();
            if (FlipboardManager.instance.isDebugBuild) {
                throw t;
            }
            // Outside debug builds, the missing URL is reported as a warning before the error is
            // emitted.
            FlipboardUtil.reportError(t, FlipboardUtil.ErrorSeverity.WARNING, null);
            observable = rx.Observable.error(t);
        }
        return observable;
    }

    public rx.Observable<Pair<byte[], String>> fetchBytes() {
        rx.Observable<Pair<byte[], String>> observable;
        if (this.image != null &&
            this.image.hasValidUrl() || this.url != null) {
            String url = this.getUrl();
            observable = HttpDownloader.downloadBytes(url, ImageCache.getHttpClient());
        }
        else {
            RuntimeException ex = new RuntimeException("No valid image to load");
            if (FlipboardManager.instance.isDebugBuild) {
                throw ex;
            }
            // Here a missing URL outside debug builds returns null instead of an erroring
            // observable, so callers must check for null.
            observable = null;
        }
        return observable;
    }
}
