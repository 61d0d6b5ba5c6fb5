// Stand-in for Material's AppBarLayout: a vertical layout that scrolls off with its content and lifts while content is under it.
package com.google.android.material.appbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.HeaderScrollBehavior;

public class AppBarLayout extends LinearLayout {
    // whether the bar lifts on scroll
    public boolean p;
    public boolean lifted;

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void d(boolean lifted) {
        this.lifted = lifted;
    }

    // A scrolling child calls for the bar to be lifted when it has content scrolled above its top.
    public boolean e(View scrollingChild) {
        return scrollingChild != null && scrollingChild.canScrollVertically(-1);
    }

    public static class BaseBehavior extends HeaderScrollBehavior {
        // Once a fling is over the bar settles at the nearer of fully shown and fully hidden.
        public void z(CoordinatorLayout parent, AppBarLayout appBar) {
            int range = appBar.getHeight();
            int offset = (int) appBar.getTranslationY();
            offsetHeader(parent, appBar, offset < -range / 2 ? -range : 0, -range, 0);
        }

        public static View x(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.isScrollContainer()) {
                    return child;
                }
            }
            return null;
        }
    }
}
