package inappdisplay;

import imaging.ImageLoader;

// The display's handle on the image loader; messages of one app share it, and with it the
// memory cache.
public final class MessageImageLoader {
    public final ImageLoader loader;

    public MessageImageLoader(ImageLoader loader) {
        this.loader = loader;
    }
}
