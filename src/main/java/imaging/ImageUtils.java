package imaging;

import android.os.Looper;
import android.util.Log;

public final class ImageUtils {
    private static final String TAG = "ImageLoader";
    // Shared by all cache key building, which happens on the main thread only.
    public static final StringBuilder keyBuilder = new StringBuilder();

    public static void checkMain() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    public static void log(String owner, String verb, String logId, String extras) {
        Log.d(TAG, String.format("%1$-11s %2$-12s %3$s %4$s", owner, verb, logId, extras));
    }
}
