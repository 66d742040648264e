/*
 * Turns the fragment lifecycle and the user-visible hint into paired onShow and onHide callbacks.
 * A page counts as shown when it resumes while visible and its parent fragment, if any, is also
 * visible. It is hidden on pause under the same test. A hint change while resumed fires
 * onShow(false) or onHide(false). The default callbacks log the change and mark the page's view
 * active or inactive through FlipUtil.
 */
package flipboard.activities;

import android.support.v4.app.Fragment;
import android.view.View;

import flipboard.app.flipping.FlipUtil;
import flipboard.util.Log;

abstract public class PageFragment extends BaseFragment {

    private static final Log log = Log.getLog("pages");

    private final String pageName = getClass().getSimpleName();

    /**
     * Defaults to true, so a fragment that never receives a hint is treated as visible.
     */
    private boolean userVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before resume, the hint is only recorded; onResume decides later whether to call onShow.
        if (this.isResumed()) {
            if (isVisibleToUser) {
                onShow(false);
            } else {
                onHide(false);
            }
        }

        // Stored after the callbacks so that onPause can repeat the same visibility test used at
        // resume.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();

        final Fragment parent = getParentFragment();
        if (userVisible && (parent == null || parent.getUserVisibleHint())) {
            onShow(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final Fragment parent = getParentFragment();
        if (userVisible && (parent == null || parent.getUserVisibleHint())) {
            onHide(true);
        }
    }

    /**
     * Override this, call super first.
     */
    public void onShow(boolean isResuming) {
        log.info("> %s , isResuming: %s", pageName, isResuming);

        final View view = getView();
        if (view != null) {
            FlipUtil.setPageActive(view, true);
        }
    }

    /**
     * Override this, call super first.
     */
    public void onHide(boolean isPausing) {
        log.info("  %s < , isPausing: %s", pageName, isPausing);

        final View view = getView();
        if (view != null) {
            FlipUtil.setPageActive(view, false);
        }
    }
}
