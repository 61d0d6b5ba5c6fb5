/*
 * Shows in-app messages in a Robolectric activity through InAppMessageDisplay and checks the image
 * loading behind them. A placeholder shows until the decode finishes, and the message is attached
 * only then. A memory-cache hit shows at once, the image is chosen by orientation, and button
 * clicks either open the action URL or dismiss. The images are small PNG files written to a
 * temporary folder.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bindings.BindingWrapper;
import imaging.ImageDrawable;
import imaging.ImageLoader;
import inappdisplay.InAppMessageDisplay;
import inappdisplay.MessageImageLoader;
import model.*;

@RunWith(RobolectricTestRunner.class)
public class InAppDisplayTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ImageLoader loader = new ImageLoader(app);

    /**
     * Writes a 4x4 ARGB PNG into the temporary folder and returns its file URI string, which the
     * loader takes as an image URL.
     */
    private String png(String name) throws Exception {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Each display gets its own MessageImageLoader over the test's one shared loader, so the cache
     * and the stats carry across show calls within a test.
     */
    private BindingWrapper show(InAppMessage message) {
        BindingWrapper wrapper = new BindingWrapper(activity, message);
        InAppMessageDisplay display = new InAppMessageDisplay(message, app, new MessageImageLoader(loader));
        new TaskRunner(display, activity, wrapper, 18).run();
        return wrapper;
    }

    // The decode posts its result before this no-op runs on the loader's single thread.
    private void finishLoads() throws Exception {
        // get blocks until the no-op has run; idling the main looper then runs whatever was posted
        // to it.
        loader.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modalShowsPlaceholderThenImageAndMessage() throws Exception {
        BindingWrapper wrapper = show(new ModalMessage(new ImageData(png("a.png")), null));
        Drawable placeholder = wrapper.getImageView().getDrawable();
        assertNotNull(placeholder);
        assertFalse(placeholder instanceof ImageDrawable);
        // Until the image arrives, the message root has no parent, so it is not yet on screen.
        assertNull(wrapper.root.getParent());
        finishLoads();
        assertTrue(wrapper.getImageView().getDrawable() instanceof ImageDrawable);
        assertNotNull(wrapper.root.getParent());
    }

    @Test
    public void memoryHitAndMessageWithoutImageShowAtOnce() throws Exception {
        String url = png("a.png");
        show(new ModalMessage(new ImageData(url), null));
        finishLoads();
        // Same URL after a finished load: the banner's image and root are in place without
        // finishLoads, and the earlier modal load accounts for the single miss.
        BindingWrapper second = show(new BannerMessage(new ImageData(url), null));
        assertTrue(second.getImageView().getDrawable() instanceof ImageDrawable);
        assertNotNull(second.root.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loader.stats.cacheHits);
        assertEquals(1, loader.stats.cacheMisses);

        // With no image data there is nothing to load, so the root is attached straight away and
        // the image view stays empty.
        BindingWrapper plain = show(new ImageOnlyMessage(null, null));
        assertNull(plain.getImageView().getDrawable());
        assertNotNull(plain.root.getParent());
    }

    @Test
    public void imageUrlByOrientationAndSpacesRejected() throws Exception {
        String portrait = png("p.png");
        String landscape = png("l.png");
        CardMessage card = new CardMessage(new ImageData(portrait), new ImageData(landscape), null, null);
        show(card);
        finishLoads();
        // Cache keys are the URL followed by a newline, as these lookups use; in the default
        // orientation only the portrait image was loaded.
        assertNotNull(loader.cache.lruCache.get(portrait + "\n"));
        assertNull(loader.cache.lruCache.get(landscape + "\n"));
        // Switching the qualifiers to landscape makes the same card load its landscape image.
        RuntimeEnvironment.setQualifiers("land");
        show(card);
        finishLoads();
        assertNotNull(loader.cache.lruCache.get(landscape + "\n"));

        // A URL of only spaces is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> show(new ModalMessage(new ImageData("   "), null)));
    }

    @Test
    public void listenersDismissOrOpenActionUrl() {
        BindingWrapper wrapper = show(new ModalMessage(null, new Action("https://example.com/offer", "Buy")));
        // Child 1 of the root is the action button.
        Button button = (Button) wrapper.root.getChildAt(1);
        assertEquals("Buy", button.getText().toString());
        // Clicking a button that has an action URL starts an ACTION_VIEW intent for that URL and
        // also dismisses the message.
        button.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/offer", intent.getDataString());
        assertNull(wrapper.root.getParent());

        BindingWrapper other = show(new ModalMessage(null, null));
        assertEquals("OK", ((Button) other.root.getChildAt(1)).getText().toString());
        // With no action the button reads OK, and a click on the root itself dismisses the
        // message.
        other.root.performClick();
        assertNull(other.root.getParent());
    }
}
