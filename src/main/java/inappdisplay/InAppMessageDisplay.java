/*
 * ImageLoadCallback.onSuccess stores itself in shown once the message is on screen. dismiss takes
 * it back out, detaching the image's layout listener and removing the message root from the
 * activity content.
 */
package inappdisplay;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import loading.ImageLoadCallback;
import model.InAppMessage;

// One message to show; the callback that showed it is kept so the message can be taken down.
public final class InAppMessageDisplay {
    public final InAppMessage message;
    public final Application application;
    public final MessageImageLoader imageLoader;
    public ImageLoadCallback shown;

    public InAppMessageDisplay(InAppMessage message, Application application, MessageImageLoader imageLoader) {
        this.message = message;
        this.application = application;
        this.imageLoader = imageLoader;
    }

    public void dismiss(Activity activity) {
        ImageLoadCallback callback = shown;
        if (callback == null) {
            return;
        }
        // Cleared before the views are touched, so a second click or call returns at the check
        // above.
        shown = null;
        // Null when no listener was set for this message.
        if (callback.layoutListener != null) {
            callback.bindingWrapper.getImageView().getViewTreeObserver().removeOnGlobalLayoutListener(callback.layoutListener);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(callback.bindingWrapper.root);
    }
}
