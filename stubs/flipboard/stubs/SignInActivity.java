package flipboard.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import flipboard.app.R;

/**
 * Stand-in for the outside sign-in service: it tells the user that sign-in isn't available here
 * and signs nobody in.
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.sign_in_unavailable);
        setContentView(text);
    }
}
