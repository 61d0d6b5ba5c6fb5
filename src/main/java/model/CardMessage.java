/*
 * A card in-app message with separate portrait and landscape images and two actions. The display
 * test shows that the image it loads follows the screen orientation.
 */
package model;

import com.google.firebase.inappmessaging.model.MessageType;

public final class CardMessage extends InAppMessage {
    public final Action primaryAction;
    public final Action secondaryAction;
    public final ImageData portraitImageData;
    public final ImageData landscapeImageData;

    public CardMessage(ImageData portraitImageData, ImageData landscapeImageData, Action primaryAction, Action secondaryAction) {
        // The general image is whichever one the card has, portrait first.
        super(MessageType.CARD, portraitImageData != null ? portraitImageData : landscapeImageData);
        // Both images are kept as given, so the landscape one stays available even when the
        // portrait one became the general image. With both null, the general image is null.
        this.portraitImageData = portraitImageData;
        this.landscapeImageData = landscapeImageData;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }
}
