package flipboard.util;

/**
 * Writes to Android's log under the name it was created with.
 */
public class Log {

    public static final Log main = getLog("main");

    private final String name;

    private Log(String name) {
        this.name = name;
    }

    public static Log getLog(String name) {
        return new Log(name);
    }

    public void info(String format, Object... args) {
        android.util.Log.i(name, String.format(format, args));
    }

    public void debug(String format, Object... args) {
        android.util.Log.d(name, String.format(format, args));
    }
}
