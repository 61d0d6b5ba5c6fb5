/*
 * Holds the loader, the RequestData being filled in, a tag and a placeholder resource id. nextId
 * is static, so numbering runs across all builders and threads.
 */
package imaging;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public final class ImageRequestBuilder {
    // Numbers the requests for the log.
    public static final AtomicInteger nextId = new AtomicInteger();
    public final ImageLoader loader;
    public final RequestData data;
    public Object tag;
    public int placeholderResId;

    public ImageRequestBuilder(ImageLoader loader, Uri uri) {
        this.loader = loader;
        data = new RequestData(uri);
    }
}
