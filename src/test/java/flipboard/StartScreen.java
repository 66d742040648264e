/*
 * Robolectric test that picks an activity from the activity property or from the launch intent and
 * builds it through its full setup lifecycle. It lets queued main-looper work run, then draws the
 * decor view into a bitmap, saves it as a PNG and prints each shown TextView's text.
 */
package flipboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one screen of the app in Robolectric, saves a PNG of its window to target/ and prints its
 * texts: mvn -q test -Dtest=StartScreen [-Dactivity=CLASS] (the launcher by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // With no property the package's launcher entry is used; otherwise the name must be a
        // fully qualified class.
        Intent intent = name == null ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // The class is read from the intent's component, so both paths resolve the same way;
        // asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 100 rounds of idling with 20 ms sleeps give posted and background work about two seconds
        // to reach the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(context.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View window = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String png = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png + (activity.isFinishing() ? " (the activity finished)" : ""));
        printTexts(window);
    }

    private static void printTexts(View view) {
        // Buttons count as TextViews. isShown also checks ancestors, so text inside a hidden group
        // is not printed, though the group is still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
