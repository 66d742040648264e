/*
 * Static view helpers that search up the parent chain, test on-screen visibility and read the
 * display's pixel size.
 */
package flipboard.toolbox;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public class ViewUtil {

    public static <T> T findParentOfType(View view, Class<T> type) {
        // Starts at the direct parent, so the view itself is never matched; returns the nearest
        // match, or null after the root.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        return null;
    }

    /**
     * Shown, and with some of its rectangle visible on screen.
     */
    public static boolean isOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static int getScreenWidth() {
        // System resources give the display's size, not this window's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
