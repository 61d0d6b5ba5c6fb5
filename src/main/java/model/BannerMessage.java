/*
 * A banner in-app message with one image and one button action, either of which may be null.
 */
package model;

import com.google.firebase.inappmessaging.model.MessageType;

public final class BannerMessage extends InAppMessage {
    public final Action action;

    public BannerMessage(ImageData imageData, Action action) {
        super(MessageType.BANNER, imageData);
        this.action = action;
    }
}
