package loading;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import bindings.BindingWrapper;
import inappdisplay.InAppMessageDisplay;

// Shows the message once its image is in place (or at once when it has none).
public final class ImageLoadCallback {
    public InAppMessageDisplay display;
    public BindingWrapper bindingWrapper;
    public Activity activity;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public void onSuccess() {
        activity.addContentView(bindingWrapper.root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        display.shown = this;
    }
}
