package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import transform.RequestTransformer;

// Loads images into image views: from the memory cache, or else decoded on a background thread.
public final class ImageLoader {
    private static final String TAG = "ImageLoader";
    public final Context context;
    public boolean loggingEnabled;
    public boolean indicatorsEnabled;
    public final RequestTransformer requestTransformer = new RequestTransformer();
    public final Cache cache = new Cache();
    public final ImageStats stats = new ImageStats();
    // One thread decodes the images in the order they were asked for.
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The latest load per view, used on the main thread only; weak so a view that is gone
    // is not kept.
    private final Map<ImageView, ImageViewAction> pending = new WeakHashMap<>();

    public ImageLoader(Context context) {
        this.context = context;
    }

    // The memory cache, sized by the bytes of its bitmaps: an eighth of the heap.
    public static final class Cache {
        public final LruCache<String, CacheEntry> lruCache = new LruCache<String, CacheEntry>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, CacheEntry entry) {
                return entry.bitmap.getByteCount();
            }
        };
    }

    public void cancelRequest(ImageView view) {
        pending.remove(view);
    }

    public void enqueue(ImageViewAction action) {
        pending.put(action.view, action);
        executor.execute(() -> {
            LoadedFrom from = "file".equals(action.request.uri.getScheme()) ? LoadedFrom.DISK : LoadedFrom.NETWORK;
            Bitmap bitmap;
            try {
                bitmap = decode(action.request);
            } catch (IOException e) {
                // The view keeps its placeholder.
                Log.w(TAG, "Could not load image " + action.request.uri, e);
                return;
            }
            cache.lruCache.put(action.key, new CacheEntry(bitmap));
            mainHandler.post(() -> {
                // A view whose load was cancelled or replaced meanwhile keeps what it shows.
                if (pending.get(action.view) == action) {
                    pending.remove(action.view);
                    action.complete(bitmap, from);
                }
            });
        });
    }

    private static Bitmap decode(ImageRequest request) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = request.config;
        Bitmap bitmap;
        if ("file".equals(request.uri.getScheme())) {
            bitmap = BitmapFactory.decodeFile(request.uri.getPath(), options);
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                connection.disconnect();
            }
        }
        if (bitmap == null) {
            throw new IOException("Not an image");
        }
        return bitmap;
    }
}
