package flipboard.gui.section;

import android.content.res.Resources;
import android.text.style.URLSpan;
import android.widget.TextView;

import flipboard.app.R;
import flipboard.util.SignInLinkUtil;

public class LegalLinkUtil {

    /**
     * Links the terms-of-use and privacy-policy words of the text to their pages.
     */
    public static void linkify(TextView textView) {
        Resources res = textView.getResources();
        SignInLinkUtil.setLink(textView, res.getString(R.string.terms_of_use), new URLSpan(res.getString(R.string.terms_of_use_url)));
        SignInLinkUtil.setLink(textView, res.getString(R.string.privacy_policy), new URLSpan(res.getString(R.string.privacy_policy_url)));
    }
}
