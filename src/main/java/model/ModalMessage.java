/*
 * A modal in-app message with one image and one action; a null action gives an OK button that
 * dismisses.
 */
package model;

import com.google.firebase.inappmessaging.model.MessageType;

public final class ModalMessage extends InAppMessage {
    public final Action action;

    public ModalMessage(ImageData imageData, Action action) {
        super(MessageType.MODAL, imageData);
        this.action = action;
    }
}
