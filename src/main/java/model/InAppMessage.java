package model;

import com.google.firebase.inappmessaging.model.MessageType;

// A message of a type the display has no layout for is made from this class directly.
public class InAppMessage {
    public final MessageType type;
    private final ImageData imageData;

    public InAppMessage(MessageType type, ImageData imageData) {
        this.type = type;
        this.imageData = imageData;
    }

    public ImageData getImageData() {
        return imageData;
    }
}
