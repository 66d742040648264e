/*
 * Backs a two-row settings list for FlipboardDreamSettings. Row 0 is a header whose title is set
 * to an empty string. Row 1 is a clickable row titled with the daydream auto-update string, with a
 * footer that names the current mode. The footer label comes from the settings object's
 * autoUpdateLabels array, indexed by the ordinal of its autoUpdateMode, so that array needs a
 * label for every mode.
 */
package flipboard.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import flipboard.app.R;
import flipboard.gui.FLLabelTextView;

final class DreamSettingsAdapter extends BaseAdapter {
    final FlipboardDreamSettings settings;

    DreamSettingsAdapter(FlipboardDreamSettings settings) {
        this.settings = settings;
    }

    @Override
    public int getCount() {
        // Fixed at two rows, matching the two positions getView fills in.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle the header separately from the click row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header reuses convertView when one is given, which is safe because getItemViewType
        // gives position 0 its own type.
        if (position == 0) { // header
            if (convertView == null) {
                convertView = settings.getLayoutInflater().inflate(R.layout.settings_row_header, parent, false);
            }
            FLLabelTextView title = (FLLabelTextView) convertView.findViewById(R.id.title);
            title.setText("");
        } else if (position == 1) {
            // The click row is always inflated fresh and ignores convertView, so both of its texts
            // are rebuilt on every call.
            convertView = settings.getLayoutInflater().inflate(R.layout.settings_click_row, parent, false);

            FLLabelTextView title = (FLLabelTextView) convertView.findViewById(R.id.settings_click_row_text);
            FLLabelTextView footerText = (FLLabelTextView) convertView.findViewById(R.id.settings_click_row_footer);
            title.setText(settings.getResources().getString(R.string.settings_daydream_auto_update));
            // For example, if autoUpdateMode is the second enum constant, ordinal 1 selects the
            // string resource autoUpdateLabels[1].
            footerText.setText(settings.getResources().getString(settings.autoUpdateLabels[settings.autoUpdateMode.ordinal()]));
            footerText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
