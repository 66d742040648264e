/*
 * Robolectric tests of the first-launch cover in FirstLaunchTopicPickerActivity. Each launch
 * stores a cover group and an override group in shared preferences, then builds the activity, so
 * the layout it picks follows those two values. The tests check which views each pair of values
 * produces and that both kinds of sign-in control start SignInActivity. They also read the "usage"
 * log through lastUsage to check the enter and exit lines written when the cover is shown, paused,
 * resumed or has its visibility hint changed.
 */
package flipboard.activities;

import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import flipboard.app.R;
import flipboard.gui.IconButton;
import flipboard.service.FlipboardManager;
import flipboard.stubs.SignInActivity;

import static flipboard.TestSupport.lastUsage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchCoverPageTest {

    /**
     * The preferences are committed before setup because the cover reads them while it is created;
     * a null value removes the key, so launch(null, null) runs with neither group set.
     */
    private ActivityController<FirstLaunchTopicPickerActivity> launch(String group, String overrideGroup) {
        FlipboardManager.instance.sharedPreferences.edit().putString("first_launch_cover_group", group)
                .putString("first_launch_cover_override_group", overrideGroup).commit();
        return Robolectric.buildActivity(FirstLaunchTopicPickerActivity.class).setup();
    }

    @Test
    public void launcherShowsTheCoverOfTheGroupAndPansTheNewCover() {
        // With no group set, the default cover shows the swipe-or-sign-in text.
        assertNotNull(launch(null, null).get().findViewById(R.id.first_launch_cover_swipe_or_sign_in));

        ActivityController<FirstLaunchTopicPickerActivity> newCover = launch("NEW_COVER", null);
        // The NEW_COVER group uses an IconButton for sign-in and starts an animation on the cover
        // image; pausing clears that animation.
        assertTrue(newCover.get().findViewById(R.id.first_launch_cover_sign_in) instanceof IconButton);
        assertNotNull(newCover.get().findViewById(R.id.first_launch_cover_image).getAnimation());
        newCover.pause();
        assertNull(newCover.get().findViewById(R.id.first_launch_cover_image).getAnimation());

        // The override group NEW_COVER_SMALL_SIGN_IN_LINK replaces the button with underlined
        // plain text.
        TextView link = launch("NEW_COVER", "NEW_COVER_SMALL_SIGN_IN_LINK").get().findViewById(R.id.first_launch_cover_sign_in);
        assertTrue(!(link instanceof IconButton) && (link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        // The group NEW_COVER_SMALL_SIGN_IN_LINK with the override TOPICS_COVER shows a cover that
        // includes the terms view.
        assertNotNull(launch("NEW_COVER_SMALL_SIGN_IN_LINK", "TOPICS_COVER").get().findViewById(R.id.first_run_terms));
    }

    @Test
    public void signInOpensTheStandInAndTheExitSaysSuccess() {
        ActivityController<FirstLaunchTopicPickerActivity> topics = launch(null, null);
        // On the default cover, sign-in is a ClickableSpan inside this text; the test calls the
        // first span's onClick, as a tap on the link would.
        TextView text = topics.get().findViewById(R.id.first_launch_cover_swipe_or_sign_in);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals(SignInActivity.class.getName(), shadowOf(topics.get()).getNextStartedActivity().getComponent().getClassName());
        topics.pause();
        // The log line is passed as the failure message so that a mismatch shows it; only its
        // start is checked.
        assertTrue(lastUsage(), lastUsage().startsWith("exit firstlaunch type=cover success=1"));

        ActivityController<FirstLaunchTopicPickerActivity> newCover = launch("NEW_COVER", null);
        newCover.get().findViewById(R.id.first_launch_cover_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(newCover.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachShowLogsEnterAndAResumeCountsAView() {
        ActivityController<FirstLaunchTopicPickerActivity> cover = launch(null, null);
        // Pausing logs exit with success=0, and resuming the same activity logs enter again with
        // view_count raised from 1 to 2.
        assertEquals("enter firstlaunch type=cover method=new_user view_count=1", lastUsage());
        cover.pause();
        assertEquals("exit firstlaunch type=cover success=0 method=new_user", lastUsage());
        cover.resume();
        assertEquals("enter firstlaunch type=cover method=new_user view_count=2", lastUsage());
    }

    @Test
    public void visibilityHintShowsAndHidesOnlyWhileResumedAndParentShown() {
        FirstLaunchTopicPickerActivity activity = launch(null, null).get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // Clearing the visibility hint logs an exit line and setting it again logs enter, here
        // with view_count=1.
        page.setUserVisibleHint(false);
        assertEquals("exit firstlaunch type=cover success=1 method=new_user", lastUsage());
        page.setUserVisibleHint(true);
        assertEquals("enter firstlaunch type=cover method=new_user view_count=1", lastUsage());

        // A cover added as a child of a fragment whose hint is false logs no enter, so the last
        // line is still the one from the earlier hint change.
        Fragment hiddenParent = new Fragment();
        hiddenParent.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(hiddenParent, "parent").commitNow();
        hiddenParent.getChildFragmentManager().beginTransaction().add(FirstLaunchCoverFragment.newInstance(), "page").commitNow();
        assertEquals("enter firstlaunch type=cover method=new_user view_count=1", lastUsage());
    }
}
