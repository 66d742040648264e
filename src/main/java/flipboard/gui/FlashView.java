package flipboard.gui;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows an icon and a message in a toast, so it outlives the activity that shows it.
 */
public class FlashView {

    private final Context context;

    public FlashView(Context context) {
        this.context = context;
    }

    public void show(int iconResId, String message) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
