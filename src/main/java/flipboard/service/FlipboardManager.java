/*
 * App-wide holder created once at start. It opens the default shared preferences and reads the
 * debuggable flag and debug_mode once. It also keeps the config defaults and a main-thread handler
 * for posting work.
 */
package flipboard.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class FlipboardManager {

    /**
     * Set in MainApp.onCreate; null before that.
     */
    public static FlipboardManager instance;

    public final SharedPreferences sharedPreferences;
    public final boolean isDebugBuild;
    public final boolean debugMode;
    private final Config config = new Config();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FlipboardManager(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // True when the installed app is marked debuggable.
        isDebugBuild = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Read once at construction, so a later change to debug_mode takes effect only after the
        // process restarts.
        debugMode = sharedPreferences.getBoolean("debug_mode", false);
    }

    /**
     * The defaults stand until the server sends its own config.
     */
    public Config getConfig() {
        return config;
    }

    /**
     * Sign-in is an outside service; it stores the signed-in user's id.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getString("user_id", null) != null;
    }

    public void postOnMainThread(Runnable runnable) {
        // Runs the task later on the main looper, even when called from the main thread.
        mainHandler.post(runnable);
    }

    public static class Config {
        public int NumberOfTimesToShowGiftOfFlipboardNotificationsBanner = 3;
        public boolean EnableGiftOfFlipboardSendFlow = true;
    }
}
