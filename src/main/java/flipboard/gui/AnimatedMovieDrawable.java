/*
 * Loops a Movie through Drawable callbacks: start() records the start time and invalidates, and
 * draw() picks the frame from the elapsed time. While running, draw() schedules run() one frame
 * later, and run() invalidates so draw repeats; stop() clears the flag and the pending callback.
 */
package flipboard.gui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Plays a movie in a loop at its own size.
 */
public class AnimatedMovieDrawable extends Drawable implements Animatable, Runnable {

    private static final long FRAME_DELAY_MS = 16;

    private final Movie movie;
    private long startTime;
    private boolean running;

    public AnimatedMovieDrawable(Movie movie) {
        this.movie = movie;
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // Elapsed time wraps at the movie's duration, so 2500 ms into a 1000 ms movie shows the
        // frame at 500 ms; when stopped, the first frame is drawn.
        movie.setTime(running ? (int) ((now - startTime) % movie.duration()) : 0);
        movie.draw(canvas, getBounds().left, getBounds().top);
        if (running) {
            // This rescheduling keeps frames coming about every 16 ms; without it only one frame
            // would be drawn.
            scheduleSelf(this, now + FRAME_DELAY_MS);
        }
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public void start() {
        // Keeps a second start() from resetting startTime during play.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
