package behavior;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

// Moves a header up and down within its parent; a fling drives it through the scroller.
public class HeaderScrollBehavior {
    public OverScroller scroller;

    // The offset is the header's vertical translation, kept within min and max.
    public void offsetHeader(CoordinatorLayout parent, View header, int offset, int min, int max) {
        header.setTranslationY(Math.max(min, Math.min(max, offset)));
    }
}
