/*
 * Shows the first-launch cover page, choosing one of three layouts from FirstLaunchCoverTest, and
 * wires its sign-in control to the hosting FirstLaunchTopicPickerActivity. It also links the legal
 * text. As a PageFragment it receives onShow and onHide calls, which start and stop the cover
 * image panning and submit firstlaunch enter and exit usage events of type "cover". The
 * signInClicked flag links the callbacks: onShow clears it and onClick sets it. onHide then
 * reports success 0 only when the page is left by pausing without a sign-in tap.
 */
package flipboard.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import flipboard.abtest.testcase.FirstLaunchCoverTest;
import flipboard.app.R;
import flipboard.gui.FLTextView;
import flipboard.gui.IconButton;
import flipboard.gui.PanningImageView;
import flipboard.gui.section.LegalLinkUtil;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.util.SignInLinkUtil;

public final class FirstLaunchCoverFragment extends PageFragment implements View.OnClickListener {

    /**
     * Assigned only in the new-cover layouts and null for the topics layout, which is why onShow
     * and onHide check it.
     */
    private PanningImageView coverImage;
    private boolean signInClicked;

    public static FirstLaunchCoverFragment newInstance() {
        return new FirstLaunchCoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean useNewCover = false;
        boolean useSmallSignInLink = false;
        FirstLaunchCoverTest.TestGroup group = FirstLaunchCoverTest.getGroup();
        if (group != null) {
            useNewCover = group.useNewCover;
        }
        // When an override group exists its setting wins over the assigned group. With neither
        // group, useNewCover stays false and the topics layout is used.
        FirstLaunchCoverTest.TestGroup overrideGroup = FirstLaunchCoverTest.getOverrideGroup();
        if (overrideGroup != null) {
            useNewCover = overrideGroup.useNewCover;
        }
        TextView tilAndPp;
        View v;
        if (useNewCover) {
            // The groups are read a second time to choose between a small underlined sign-in link
            // and a sign-in button, which share the same view id.
            group = FirstLaunchCoverTest.getGroup();
            if (group != null) {
                useSmallSignInLink = group.useSmallSignInLink;
            }
            overrideGroup = FirstLaunchCoverTest.getOverrideGroup();
            if (overrideGroup != null) {
                useSmallSignInLink = overrideGroup.useSmallSignInLink;
            }
            if (useSmallSignInLink) {
                v = inflater.inflate(R.layout.first_launch_cover_lemmon_small_signin_link, container, false);
                TextView signInTextView = (TextView) v.findViewById(R.id.first_launch_cover_sign_in);
                // OR-ing in the underline flag keeps the view's existing paint flags.
                signInTextView.setPaintFlags(signInTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                signInTextView.setOnClickListener(this);
            }
            else {
                v = inflater.inflate(R.layout.first_launch_cover_lemmon, container, false);
                IconButton signInBtn = (IconButton) v.findViewById(R.id.first_launch_cover_sign_in);
                signInBtn.setOnClickListener(this);
            }
            coverImage = (PanningImageView) v.findViewById(R.id.first_launch_cover_image);
            TextView tv = (TextView) v.findViewById(R.id.first_launch_cover_introduction);
            tv.setText(Html.fromHtml(getString(R.string.first_launch_cover_interests_title)));
            tilAndPp = (TextView) v.findViewById(R.id.tos_and_privacy_policy);
        }
        else {
            // The topics layout has no panning image, and its sign-in text gets its listener
            // through SignInLinkUtil instead of a direct setOnClickListener.
            v = inflater.inflate(R.layout.first_launch_cover_topics, container, false);
            FLTextView signInTextView = (FLTextView) v.findViewById(R.id.first_launch_cover_swipe_or_sign_in);
            SignInLinkUtil.attachSignInListener(signInTextView, this);
            tilAndPp = (TextView) v.findViewById(R.id.first_run_terms);
        }
        // Every branch assigns tilAndPp, so the legal links are applied whichever layout was
        // inflated.
        LegalLinkUtil.linkify(tilAndPp);
        return v;
    }

    @Override
    public void onClick(View v) {
        signInClicked = true;
        // This cast requires the fragment to be hosted by FirstLaunchTopicPickerActivity; any
        // other host throws ClassCastException.
        FirstLaunchTopicPickerActivity activity = (FirstLaunchTopicPickerActivity) getActivity();
        activity.onSignInClicked(v);
    }

    @Override
    public void onShow(boolean isResuming) {
        super.onShow(isResuming);
        if (coverImage != null) {
            coverImage.startPanning();
        }
        // Cleared on each showing so that onHide reports only a sign-in tap made during the
        // current showing.
        signInClicked = false;

        UsageEvent usageEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.firstlaunch);
        usageEvent.set(UsageEvent.CommonEventData.type, "cover");
        usageEvent.set(UsageEvent.CommonEventData.method, UsageEvent.MethodEventData.new_user);
        // For example, with a stored count of 3, a show caused by a resume saves and reports 4. A
        // show from the visibility hint reports 3 and saves nothing.
        int showCount = FlipboardManager.instance.sharedPreferences.getInt("app_view_count", 0);
        if (isResuming) {
            FlipboardManager.instance.sharedPreferences.edit().putInt("app_view_count", ++showCount).apply();
        }
        usageEvent.set(UsageEvent.CommonEventData.view_count, showCount);
        usageEvent.submit();
    }

    @Override
    public void onHide(boolean isPausing) {
        super.onHide(isPausing);
        if (coverImage != null) {
            coverImage.stopPanning();
        }

        // Hiding by a visibility change (isPausing false) always reports success 1. Pausing counts
        // as success only if sign-in was tapped.
        boolean leftWithoutSignIn = isPausing && !signInClicked;
        UsageEvent usageEvent = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.firstlaunch);
        usageEvent.set(UsageEvent.CommonEventData.type, "cover");
        usageEvent.set(UsageEvent.CommonEventData.success, leftWithoutSignIn ? 0 : 1);
        usageEvent.set(UsageEvent.CommonEventData.method, UsageEvent.MethodEventData.new_user);
        usageEvent.submit();
    }
}
