package flipboard.util;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import flipboard.app.R;
import flipboard.gui.FLTextView;

public class SignInLinkUtil {

    /**
     * Makes the "sign in" words of the text a link that calls the listener with the text view.
     */
    public static void attachSignInListener(final FLTextView textView, final View.OnClickListener listener) {
        setLink(textView, textView.getResources().getString(R.string.sign_in), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(textView);
            }
        });
    }

    /**
     * Puts the span on the first place the words stand in the text, and makes its links clickable.
     */
    public static void setLink(TextView textView, String words, Object span) {
        SpannableString text = new SpannableString(textView.getText());
        int start = text.toString().indexOf(words);
        if (start >= 0) {
            text.setSpan(span, start, start + words.length(), 0);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
