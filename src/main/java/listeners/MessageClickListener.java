/*
 * A click listener whose kind is fixed at construction. A click dismisses the display's message
 * from the activity when kind is 2 and does nothing for any other kind.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import inappdisplay.InAppMessageDisplay;

public final class MessageClickListener implements View.OnClickListener {
    private final int kind;
    private final InAppMessageDisplay display;
    private final Activity activity;

    public MessageClickListener(int kind, InAppMessageDisplay display, Activity activity) {
        this.kind = kind;
        this.display = display;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Kind 2 is the dismiss click, the only kind the display makes.
        if (kind == 2) {
            display.dismiss(activity);
        }
    }
}
