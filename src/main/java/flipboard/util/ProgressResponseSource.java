/*
 * Okio source wrapper that counts bytes as the GIF body is read and posts the fraction done to the
 * main thread through the shared GifDownloadProgress.
 */
package flipboard.util;

import com.squareup.okhttp.ResponseBody;

import flipboard.service.FlipboardManager;

import java.io.IOException;

final class ProgressResponseSource extends okio.ForwardingSource {
    final GifDecodeFunc owner;
    final ResponseBody body;
    public long bytesRead;
    ProgressResponseSource(GifDecodeFunc owner, okio.Source source, ResponseBody body) {
        super(source);
        this.owner = owner;
        this.body = body;
    }
    @Override
    public long read(okio.Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream (-1) adds nothing to the count.
        this.bytesRead += read != -1 ? read : 0;
        // An unknown content length (-1) reports no progress.
        if (this.owner.progress != null && body.contentLength() > 0) {
            GifDownloadProgress progress = this.owner.progress;
            // Example: 50000 of 200000 bytes read gives 0.25.
            float fraction = (float) this.bytesRead / body.contentLength();
            if (progress.mediaView != null) {
                // Only report progress while the view still shows this request.
                if (progress.imageView.getTag() == progress.requestTag && !progress.requestTag.isCancelled()) {
                    progress.downloadProgress = fraction;
                    FlipboardManager.instance.postOnMainThread(progress);
                } else {
                    // Once the view shows another request or the tag is cancelled, the progress
                    // object drops its references; with mediaView null, no later read posts
                    // progress for this download.
                    progress.mediaView = null;
                    progress.imageView = null;
                    progress.requestTag = null;
                }
            }
        }
        return read;
    }
}
