package flipboard.util;

import android.graphics.Movie;

import com.squareup.okhttp.OkHttpClient;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

    /**
     * Decoded GIFs by URL; lock on it to read or write.
     */
    public static final Map<String, Reference<Movie>> movieCache = new HashMap<>();
    public static boolean animatedGifsEnabled = true;
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
