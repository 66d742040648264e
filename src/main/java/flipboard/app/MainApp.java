/*
 * Creates the shared FlipboardManager in Application.onCreate, which runs before any activity, so
 * FlipboardManager.instance is set by then.
 */
package flipboard.app;

import android.app.Application;

import flipboard.service.FlipboardManager;

/**
 * Creates the app-wide FlipboardManager at start.
 */
public class MainApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlipboardManager.instance = new FlipboardManager(this);
    }
}
