/*
 * Opens the action's URL through an ACTION_VIEW intent started from the activity, then takes the
 * message off that activity's content through the display.
 */
package inappdisplay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import model.Action;

public final class ActionClickListener implements View.OnClickListener {
    private final InAppMessageDisplay display;
    private final Action action;
    private final Activity activity;

    public ActionClickListener(InAppMessageDisplay display, Action action, Activity activity) {
        this.display = display;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.actionUrl)));
        // Because dismissing follows the start, the message's views are already gone when the user
        // comes back.
        display.dismiss(activity);
    }
}
