/*
 * Robolectric tests of GiftPickerActivity against a MockWebServer that serves its persona list.
 * Before each test the app's server base URL is pointed at the mock server, and each open enqueues
 * one response and waits until the list is filled or the activity is finishing. The tests check
 * the enter and exit usage lines, the display counter in shared preferences, the requested path
 * and the listed titles. They also check the toast shown for each kind of failed response, and the
 * conditions under which GiftPickerFragment shows its banner.
 */
package flipboard.activities;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import flipboard.service.FlipboardManager;

import static flipboard.TestSupport.lastUsage;
import static flipboard.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftPickerTest {

    /**
     * Two personas; position 1 is p2 "Traveler", the one the pick test clicks.
     */
    private static final String PERSONAS = "{\"personas\":[{\"id\":\"p1\",\"title\":\"Reader\"},{\"id\":\"p2\",\"title\":\"Traveler\"}]}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Without this the persona request would not reach the mock server.
        FlipboardManager.instance.sharedPreferences.edit().putString("server_base_url", server.url("/").toString()).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The wait condition covers both outcomes: a filled list on success, a finishing activity on
     * failure. waitFor gives up after about five seconds.
     */
    private ActivityController<GiftPickerActivity> open(MockResponse response) throws InterruptedException {
        server.enqueue(response);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftPickerActivity.class).putExtra(GiftPickerActivity.EXTRA_NAV_FROM, "profile");
        ActivityController<GiftPickerActivity> picker = Robolectric.buildActivity(GiftPickerActivity.class, intent).setup();
        waitFor(() -> list(picker).getCount() > 0 || picker.get().isFinishing());
        return picker;
    }

    private static ListView list(ActivityController<GiftPickerActivity> picker) {
        return (ListView) ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void openingLogsCountsAndListsThePersonas() throws Exception {
        ActivityController<GiftPickerActivity> picker = open(new MockResponse().setBody(PERSONAS));
        assertEquals("enter general type=gift_picker nav_from=profile", lastUsage());
        // Opening the picker raises this counter; here it reads 1 after one open.
        assertEquals(1, FlipboardManager.instance.sharedPreferences.getInt("pref_num_times_gift_picker_displayed", 0));
        assertEquals("/gift-of-flipboard-personas.json", server.takeRequest().getPath());
        assertEquals(2, list(picker).getCount());
        // The list items' toString gives the persona title.
        assertEquals("Traveler", list(picker).getItemAtPosition(1).toString());
    }

    @Test
    public void pickingClosesThePickerAndReportsThePick() throws Exception {
        ActivityController<GiftPickerActivity> picker = open(new MockResponse().setBody(PERSONAS));
        list(picker).performItemClick(null, 1, 1);
        assertTrue(picker.get().isFinishing());
        // The exit line is checked once the activity has been paused, stopped and destroyed.
        picker.pause().stop().destroy();
        assertEquals("exit general type=gift_picker method=Traveler target_id=p2 success=1", lastUsage());

        // Closing without a pick logs success=0 with no method or target_id.
        open(new MockResponse().setBody(PERSONAS)).pause().stop().destroy();
        assertEquals("exit general type=gift_picker success=0", lastUsage());
    }

    @Test
    public void failuresShowTheirMessageAndClose() throws Exception {
        // The messages line up by index with the responses: a 500 status and an unparseable
        // "<html>" body both give the generic message, while a 503 gives the maintenance message.
        String[] expected = {"Something went wrong. Please try again.", "Something went wrong. Please try again.",
                "The service is down for maintenance. Please try again soon."};
        MockResponse[] responses = {new MockResponse().setResponseCode(500), new MockResponse().setBody("<html>"), new MockResponse().setResponseCode(503)};
        for (int i = 0; i < responses.length; i++) {
            ActivityController<GiftPickerActivity> picker = open(responses[i]);
            assertTrue(picker.get().isFinishing());
            // The toast's view is a TextView holding the message.
            assertEquals(expected[i], ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        }
    }

    @Test
    public void bannerShowsOnlyForSignedInUsersBelowTheMaximum() {
        FlipboardManager fm = FlipboardManager.instance;
        assertFalse(GiftPickerFragment.shouldShowBanner());
        fm.sharedPreferences.edit().putString("user_id", "42").commit();
        assertTrue(GiftPickerFragment.shouldShowBanner());
        fm.sharedPreferences.edit().putInt("pref_num_times_gift_picker_displayed", 3).commit();
        assertFalse(GiftPickerFragment.shouldShowBanner());
        fm.sharedPreferences.edit().putInt("pref_num_times_gift_picker_displayed", 2).putBoolean("pref_user_closed_gift_banner", true).commit();
        assertFalse(GiftPickerFragment.shouldShowBanner());
        fm.sharedPreferences.edit().putBoolean("pref_user_closed_gift_banner", false).commit();
        fm.getConfig().EnableGiftOfFlipboardSendFlow = false;
        assertFalse(GiftPickerFragment.shouldShowBanner());
    }
}
