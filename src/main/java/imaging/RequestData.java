package imaging;

import android.graphics.Bitmap;
import android.net.Uri;

// What a builder has been asked to load: a URI or else a resource id.
public final class RequestData {
    public final Uri uri;
    public int resourceId;
    public int priority;
    public Bitmap.Config config;

    public RequestData(Uri uri) {
        this.uri = uri;
    }
}
