package flipboard.util;

/**
 * Crash reporting is an outside service, so errors are logged at warning level.
 */
public class FlipboardUtil {

    public enum ErrorSeverity { WARNING }

    public static void reportError(Throwable t, ErrorSeverity severity, String message) {
        android.util.Log.w("error", severity + ": " + message, t);
    }
}
