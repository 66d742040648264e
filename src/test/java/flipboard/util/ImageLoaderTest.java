/*
 * Robolectric tests of ImageRequestBuilder that serve an 8x4 PNG from a MockWebServer. They cover
 * loading a URL into an ImageView, the placeholder used for an empty URL, loading an Image model
 * into an FLMediaView at its aspect ratio, falling back across the model's URLs, and the error
 * when every URL fails. They also cover fetching a bitmap or raw bytes, and the GIF path, which
 * makes two requests. Asynchronous results are caught in AtomicReferences and awaited with
 * waitFor, which idles the main looper.
 */
package flipboard.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flipboard.app.R;
import flipboard.gui.FLMediaView;
import flipboard.model.Image;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okio.Buffer;

import static flipboard.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.setupActivity(Activity.class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded at quality 100, the 8x4 bitmap gives the bytes that every image response serves
        // and that the byte test compares against.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MockResponse image() {
        // The Content-Type header is what fetchBytes returns as the second member of its pair.
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Setting the view as content attaches it to the activity, so it gets laid out and has a real
     * width and height for the aspect-ratio check.
     */
    private FLMediaView shownMediaView() {
        FLMediaView mediaView = new FLMediaView(activity);
        activity.setContentView(mediaView);
        return mediaView;
    }

    @Test
    public void loadsAUrlIntoAnImageViewOrShowsThePlaceholder() throws Exception {
        server.enqueue(image());
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        // The first load sets the URL and the second, given the view, starts the request.
        new ImageRequestBuilder(activity).load(url("/a.png")).load(view);
        waitFor(() -> view.getDrawable() != null);
        assertEquals("/a.png", server.takeRequest().getPath());
        assertNotNull(view.getDrawable());

        // An empty URL leads to the placeholder resource, and no wait is needed before it is
        // checked.
        new ImageRequestBuilder(activity).setPlaceholderResource(R.drawable.progress_fail).load("").load(view);
        assertEquals(R.drawable.progress_fail, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadsAnImageAtItsAspectRatioAndFallsBackToTheLargest() throws Exception {
        // Responses are served in order, so the 404 answers the medium URL and the PNG answers the
        // large URL that is tried next.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(image());
        Image image = new Image();
        image.mediumURL = url("/medium.png");
        image.largeURL = url("/large.png");
        image.original_width = 200;
        image.original_height = 100;
        FLMediaView mediaView = shownMediaView();
        AtomicReference<View> loaded = new AtomicReference<>();
        new ImageRequestBuilder(activity).load(image).loadObservable(mediaView).subscribe(loaded::set);
        waitFor(() -> loaded.get() != null);
        // An original size of 200x100 gives a ratio of 2, so the height is half the width.
        assertEquals(mediaView.getWidth() / 2, mediaView.getHeight());
        assertEquals("/medium.png", server.takeRequest().getPath());
        assertEquals("/large.png", server.takeRequest().getPath());
        // The observable emits the media view's regular image view once it holds the image.
        assertSame(mediaView.getRegularImageView(), loaded.get());
        assertNotNull(mediaView.getRegularImageView().getDrawable());
    }

    @Test
    public void anImageWhoseEveryUrlFailsReportsTheErrorOnceEachWasTried() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(404));
        Image image = new Image();
        image.smallURL = url("/small.png");
        image.largeURL = url("/large.png");
        AtomicReference<Throwable> error = new AtomicReference<>();
        new ImageRequestBuilder(activity).load(image).loadObservable(shownMediaView()).subscribe(view -> { }, error::set);
        waitFor(() -> error.get() != null);
        assertNotNull(error.get());
        // The error arrives only after both URLs have been requested, one request each.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void fetchesABitmapOfTheImageAndRefusesAZeroSize() throws Exception {
        server.enqueue(image());
        AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        new ImageRequestBuilder(activity).load(url("/a.png")).fetchBitmap(8, 4).subscribe(bitmap::set);
        waitFor(() -> bitmap.get() != null);
        assertEquals(8, bitmap.get().getWidth());
        // A zero width throws as soon as fetchBitmap is called, not through the observable.
        assertThrows(IllegalArgumentException.class, () -> new ImageRequestBuilder(activity).load(url("/a.png")).fetchBitmap(0, 4));
    }

    @Test
    public void fetchesTheImagesBytes() {
        server.enqueue(image());
        // toBlocking().first() waits for the bytes itself, so no waitFor is needed.
        Pair<byte[], String> bytes = new ImageRequestBuilder(activity).load(url("/a.png")).fetchBytes().toBlocking().first();
        assertArrayEquals(png, bytes.first);
        assertEquals("image/png", bytes.second);
    }

    @Test
    public void aGifIsDownloadedWithProgressThenShownAsAStill() throws Exception {
        // The .gif URL leads to two requests, so two responses are queued; both serve the PNG.
        server.enqueue(image());
        server.enqueue(image());
        FLMediaView mediaView = shownMediaView();
        new ImageRequestBuilder(activity).load(url("/a.gif")).load(mediaView);
        waitFor(() -> mediaView.getRegularImageView().getDrawable() != null);
        // Robolectric's Movie decodes nothing, so the download's progress stays at its start.
        assertEquals(View.VISIBLE, mediaView.getChildAt(1).getVisibility());
        // Two requests were made, and the regular image view shows the still image.
        assertEquals(2, server.getRequestCount());
        assertNotNull(mediaView.getRegularImageView().getDrawable());
    }
}
