package flipboard.util;

import com.bumptech.glide.request.Request;

/**
 * Tags a view with its animated load; it only records being cleared, which isCancelled reports.
 */
final class RequestTag implements Request {
    private volatile boolean cleared;

    @Override public void begin() {}
    @Override public void pause() {}
    @Override public void clear() { cleared = true; }
    @Override public boolean isPaused() { return false; }
    @Override public boolean isRunning() { return false; }
    @Override public boolean isComplete() { return false; }
    @Override public boolean isResourceSet() { return false; }
    @Override public boolean isCancelled() { return cleared; }
    @Override public boolean isFailed() { return false; }
    @Override public void recycle() {}
}
