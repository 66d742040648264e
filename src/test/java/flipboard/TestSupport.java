package flipboard;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {

    /**
     * The last usage event the app logged, or "" when none was.
     */
    public static String lastUsage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("usage");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /**
     * Runs the main looper until the condition holds or five seconds pass.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
