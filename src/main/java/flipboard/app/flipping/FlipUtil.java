package flipboard.app.flipping;

import android.view.View;

public class FlipUtil {

    /**
     * A page's view is activated while the page is shown.
     */
    public static void setPageActive(View page, boolean active) {
        page.setActivated(active);
    }
}
