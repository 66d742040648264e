/*
 * Decode step of the animated path. It reads a downloaded GIF body through ProgressResponseSource,
 * so progress is posted while bytes arrive, and decodes it into a Movie. The movie is then stored
 * in the shared weak-reference cache under the URL it was given and wrapped in an
 * AnimatedMovieDrawable.
 */
package flipboard.util;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;

import com.squareup.okhttp.ResponseBody;

import flipboard.gui.AnimatedMovieDrawable;
import flipboard.toolbox.IoUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

final class GifDecodeFunc implements rx.functions.Func1 {
    final FlipboardImageRequest request;
    final GifDownloadProgress progress;
    final String url;
    GifDecodeFunc(FlipboardImageRequest request, GifDownloadProgress progress, String url) {
        this.request = request;
        this.progress = progress;
        this.url = url;
    }
    @Override
    public Object call(Object imageBody) {
        return decode((ResponseBody) imageBody);
    }
    /**
     * Decode animated GIF.
     */
    private Drawable decode(ResponseBody body) {
        Movie movie = null;
        try {
            okio.Source source = new ProgressResponseSource(this, body.source(), body);
            movie = Movie.decodeStream(okio.Okio.buffer(source).inputStream());
        } catch (IOException e) {
            // A read error only leaves movie null, and the check below turns that into an error.
            e.printStackTrace();
        } finally {
            // The response body is closed whether decoding succeeded or not.
            IoUtil.closeQuietly(body);
        }
        if (movie == null || movie.duration() <= 0) {
            // An undecodable or zero-length movie throws; Rx turns this into onError, and
            // loadInternal then falls back to the still path.
            throw new RuntimeException("Invalid movie");
        }
        // Cache result for next time.
        synchronized (ImageCache.movieCache) {
            // The key is the largest URL passed in by loadAnimated, the same key it reads; the
            // weak reference lets the movie be collected once nothing else holds it.
            ImageCache.movieCache.put(this.url, new WeakReference<>(movie));
        }
        return new AnimatedMovieDrawable(movie);
    }
}
