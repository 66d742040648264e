/*
 * Hosts the first-launch cover fragment as the window content and opens the sign-in screen when
 * the sign-in view is clicked.
 */
package flipboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import flipboard.stubs.SignInActivity;

/**
 * The launcher: shows the first-launch cover as its page.
 */
public class FirstLaunchTopicPickerActivity extends FlipboardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the cover itself, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, FirstLaunchCoverFragment.newInstance()).commit();
        }
    }

    public void onSignInClicked(View view) {
        startActivity(new Intent(this, SignInActivity.class));
    }
}
