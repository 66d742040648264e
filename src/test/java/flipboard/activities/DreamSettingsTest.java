/*
 * Robolectric tests that start FlipboardDreamSettings and read the auto-update row of its list.
 * They check the row's label and its footer, which shows the stored mode. They then pick a mode
 * from the dialog that the row opens and check that the footer changes, both in the open list and
 * in a freshly started activity, so the choice has to outlast the activity.
 */
package flipboard.activities;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import flipboard.app.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DreamSettingsTest {

    /**
     * Each call sets up a new activity; the settings list is the first child of the content frame.
     */
    private static ListView open() {
        return (ListView) ((ViewGroup) Robolectric.setupActivity(FlipboardDreamSettings.class).findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Row 1 is the auto-update row, below the header at row 0.
     */
    private static String autoUpdateRow(ListView list, int id) {
        return ((TextView) list.getChildAt(1).findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheHeaderAndTheStoredModesLabel() {
        ListView list = open();
        assertEquals(2, list.getChildCount());
        assertEquals("Auto-update", autoUpdateRow(list, R.id.settings_click_row_text));
        assertEquals("Always", autoUpdateRow(list, R.id.settings_click_row_footer));
    }

    @Test
    public void choosingAModeStoresAndShowsIt() {
        ListView list = open();
        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 1 of the dialog is "On Wi-Fi only"; the view argument is null because only the
        // position is read here.
        dialog.getListView().performItemClick(null, 1, 1);
        // Idling runs the work that the click posted to the main looper, so the footer has been
        // updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("On Wi-Fi only", autoUpdateRow(list, R.id.settings_click_row_footer));
        assertEquals("On Wi-Fi only", autoUpdateRow(open(), R.id.settings_click_row_footer));
    }
}
