package flipboard.model;

import android.text.TextUtils;

/**
 * An image at up to three sizes.
 */
public class Image {

    /**
     * The nominal longest side, in pixels, of the small, medium and large URLs.
     */
    private static final int[] NOMINAL_SIZES = {240, 640, 1280};

    public String smallURL;
    public String mediumURL;
    public String largeURL;
    public int original_width;
    public int original_height;
    /**
     * Marks an image that is never animated.
     */
    public boolean still;

    private String[] urls() {
        return new String[] {smallURL, mediumURL, largeURL};
    }

    /**
     * The smallest available URL whose nominal size covers the larger side, else the largest.
     */
    public String getBestFitUrl(int width, int height) {
        String[] urls = urls();
        for (int i = 0; i < urls.length; i++) {
            if (!TextUtils.isEmpty(urls[i]) && NOMINAL_SIZES[i] >= Math.max(width, height)) {
                return urls[i];
            }
        }
        return getLargestAvailableUrl();
    }

    public String getLargestAvailableUrl() {
        String[] urls = urls();
        for (int i = urls.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(urls[i])) {
                return urls[i];
            }
        }
        return null;
    }

    public String getSmallestAvailableUrl() {
        for (String url : urls()) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    public boolean hasValidUrl() {
        return getLargestAvailableUrl() != null;
    }

    public boolean isStill() {
        return still;
    }
}
