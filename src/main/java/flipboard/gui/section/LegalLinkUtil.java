package flipboard.gui.section;

import android.content.res.Resources;
import android.text.style.URLSpan;
import android.widget.TextView;

import flipboard.app.R;
import flipboard.service.FlapClient;
import flipboard.util.SignInLinkUtil;

public class LegalLinkUtil {

    /**
     * Links the terms-of-use and privacy-policy words of the text to their pages on the server.
     */
    public static void linkify(TextView textView) {
        Resources res = textView.getResources();
        SignInLinkUtil.setLink(textView, res.getString(R.string.terms_of_use), new URLSpan(FlapClient.getBaseUrl() + res.getString(R.string.terms_of_use_path)));
        SignInLinkUtil.setLink(textView, res.getString(R.string.privacy_policy), new URLSpan(FlapClient.getBaseUrl() + res.getString(R.string.privacy_policy_path)));
    }
}
