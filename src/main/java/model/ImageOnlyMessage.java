/*
 * An image-only in-app message with one action; the display test shows it with no image, leaving
 * the image view empty.
 */
package model;

import com.google.firebase.inappmessaging.model.MessageType;

public final class ImageOnlyMessage extends InAppMessage {
    public final Action action;

    public ImageOnlyMessage(ImageData imageData, Action action) {
        super(MessageType.IMAGE_ONLY, imageData);
        this.action = action;
    }
}
