package imaging;

import android.os.Handler;
import android.os.Looper;

// Memory cache hits and misses, counted on the main thread so they need no locking.
public final class ImageStats {
    public int cacheHits;
    public int cacheMisses;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0) {
            cacheHits++;
        } else {
            cacheMisses++;
        }
        return true;
    });
}
