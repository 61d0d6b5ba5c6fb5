/*
 * One cached bitmap; the ImageLoader memory cache sizes it by its byte count.
 */
package imaging;

import android.graphics.Bitmap;

public final class CacheEntry {
    public final Bitmap bitmap;

    public CacheEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
