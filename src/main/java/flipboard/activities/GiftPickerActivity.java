package flipboard.activities;

import android.os.Bundle;

/**
 * Hosts the gift picker; the intent's "nav_from" extra says where the user came from.
 */
public class GiftPickerActivity extends FlipboardActivity {

    public static final String EXTRA_NAV_FROM = "nav_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String navFrom = getIntent().getStringExtra(EXTRA_NAV_FROM);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, GiftPickerFragment.newInstance(navFrom)).commit();
        }
    }
}
