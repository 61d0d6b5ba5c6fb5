// Stand-in for an (obfuscated) static helper class of the androidx libraries.
package androidx.activity;

import android.view.View;
import android.view.ViewGroup;

public class b_2 {
    // Applies an operation's state to a fragment's view: 1 removed, 2 visible, 3 gone, 4 invisible.
    public static void a(int state, View view) {
        switch (state) {
            case 1:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case 2:
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // Called on the tasks' argument; it has no effect here.
    public static void s(Object value) {
    }
}
