/*
 * Map step that ignores the loaded drawable and emits the target ImageView, so animated loads end
 * in the same Observable<View> as still loads.
 */
package flipboard.util;

import android.widget.ImageView;

final class ImageViewFunc implements rx.functions.Func1 {
    final FlipboardImageRequest request;
    final ImageView view;
    ImageViewFunc(FlipboardImageRequest request, ImageView view) {
        this.request = request;
        this.view = view;
    }
    @Override
    public Object call(Object unused) {
        return this.view;
    }
}
