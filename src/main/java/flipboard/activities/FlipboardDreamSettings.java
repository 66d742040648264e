/*
 * Reads the stored auto-update mode on create and lists the settings rows through the adapter. A
 * click on row 1 opens a single-choice dialog, and its pick goes into the field, is saved to
 * preferences and triggers a rebind.
 */
package flipboard.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import flipboard.app.R;
import flipboard.service.FlipboardManager;

/**
 * Daydream settings: a header and the auto-update row, whose dialog changes the stored mode.
 */
public class FlipboardDreamSettings extends FlipboardActivity implements AdapterView.OnItemClickListener {

    /**
     * Declaration order matters: each ordinal indexes autoUpdateLabels and the dialog's choice
     * positions, so reordering one needs the other reordered too.
     */
    enum AutoUpdateMode { ALWAYS, WIFI_ONLY, NEVER }

    static final String PREF_AUTO_UPDATE_MODE = "daydream_auto_update_mode";

    final int[] autoUpdateLabels = {
            R.string.settings_daydream_auto_update_always,
            R.string.settings_daydream_auto_update_wifi_only,
            R.string.settings_daydream_auto_update_never};
    AutoUpdateMode autoUpdateMode;
    private DreamSettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored value the mode is ALWAYS; a stored string naming no constant makes
        // valueOf throw IllegalArgumentException.
        autoUpdateMode = AutoUpdateMode.valueOf(FlipboardManager.instance.sharedPreferences.getString(PREF_AUTO_UPDATE_MODE, AutoUpdateMode.ALWAYS.name()));
        adapter = new DreamSettingsAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 1 opens the dialog; clicks on any other row are ignored.
        if (position != 1) {
            return;
        }
        String[] labels = new String[autoUpdateLabels.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(autoUpdateLabels[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_daydream_auto_update)
                .setSingleChoiceItems(labels, autoUpdateMode.ordinal(), (dialog, which) -> {
                    autoUpdateMode = AutoUpdateMode.values()[which];
                    // apply() saves in the background, while the field already holds the new mode
                    // for this screen.
                    FlipboardManager.instance.sharedPreferences.edit().putString(PREF_AUTO_UPDATE_MODE, autoUpdateMode.name()).apply();
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                })
                .show();
    }
}
