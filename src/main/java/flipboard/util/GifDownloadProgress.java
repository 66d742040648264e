package flipboard.util;

import android.widget.ImageView;

import flipboard.gui.FLMediaView;

/**
 * Posted to the main thread to pass the download's progress to the media view.
 */
final class GifDownloadProgress implements Runnable {
    FLMediaView mediaView;
    ImageView imageView;
    RequestTag requestTag;
    float downloadProgress;

    GifDownloadProgress(FLMediaView mediaView, ImageView imageView, RequestTag requestTag) {
        this.mediaView = mediaView;
        this.imageView = imageView;
        this.requestTag = requestTag;
    }

    @Override
    public void run() {
        FLMediaView view = mediaView;
        if (view != null) {
            view.setDownloadProgress(downloadProgress);
        }
    }
}
