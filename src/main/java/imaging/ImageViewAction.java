/*
 * ImageLoader.enqueue registers the action as its view's latest. After a background decode, it
 * calls complete on the main thread only if the action is still the latest. complete swaps in an
 * ImageDrawable that fades from whatever the view showed, then tells the callback.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import loading.ImageLoadCallback;

// A load into one image view, reporting to its callback once the image is shown.
public final class ImageViewAction {
    public final ImageLoader loader;
    public final ImageView view;
    public final ImageRequest request;
    public final String key;
    public final Object tag;
    public final ImageLoadCallback callback;

    public ImageViewAction(ImageLoader loader, ImageView view, ImageRequest request, String key, Object tag, ImageLoadCallback callback) {
        this.loader = loader;
        this.view = view;
        this.request = request;
        this.key = key;
        this.tag = tag;
        this.callback = callback;
    }

    void complete(Bitmap bitmap, LoadedFrom from) {
        Drawable previous = view.getDrawable();
        // An animated placeholder is stopped before it becomes the backdrop of the fade.
        if (previous instanceof Animatable) {
            ((Animatable) previous).stop();
        }
        view.setImageDrawable(new ImageDrawable(loader.context, bitmap, previous, from, false, loader.indicatorsEnabled));
        if (loader.loggingEnabled) {
            // Nanoseconds are converted to milliseconds: 250_000_000 ns since startedNanos logs
            // 250ms.
            long millis = (System.nanoTime() - request.startedNanos) / 1_000_000;
            ImageUtils.log("Main", "completed", request.logId(), "from " + from + " in " + millis + "ms");
        }
        callback.onSuccess();
    }
}
