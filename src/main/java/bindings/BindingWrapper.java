package bindings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

import listeners.MessageClickListener;
import model.Action;
import model.InAppMessage;

// The message's views, made in code: its image on top, then a button per action.
public final class BindingWrapper {
    private final InAppMessage message;
    public final LinearLayout root;
    private final ImageView imageView;

    public BindingWrapper(Context context, InAppMessage message) {
        this.message = message;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        // Lets a maximum height shrink the image without distorting it.
        imageView.setAdjustViewBounds(true);
        root.addView(imageView);
    }

    public ViewTreeObserver.OnGlobalLayoutListener inflate(Map<Action, View.OnClickListener> actions, MessageClickListener dismiss) {
        for (Map.Entry<Action, View.OnClickListener> entry : actions.entrySet()) {
            Action action = entry.getKey();
            Button button = new Button(root.getContext());
            // A button without a word would give the user nothing to press.
            button.setText(action != null && !TextUtils.isEmpty(action.buttonText) ? action.buttonText : "OK");
            button.setOnClickListener(entry.getValue());
            root.addView(button);
        }
        // The message covers the screen; a tap beside its image and buttons closes it.
        root.setOnClickListener(dismiss);
        if (message.getImageData() == null) {
            return null;
        }
        return () -> {
            // A tall image would push the buttons off screen: it gets at most half the window,
            // set only on change so layout settles.
            int maxHeight = root.getRootView().getHeight() / 2;
            if (maxHeight > 0 && imageView.getMaxHeight() != maxHeight) {
                imageView.setMaxHeight(maxHeight);
            }
        };
    }

    public ImageView getImageView() {
        return imageView;
    }
}
