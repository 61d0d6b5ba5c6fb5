/*
 * Exercises TaskRunner under Robolectric: each test builds two arguments plus a number that picks
 * the task, calls run(), and checks the effect that task should have. Code 0 hands a typeface to a
 * holder's callback, 2 posts a callable's result through a Handler, 3 applies a fragment
 * operation's state, 4 completes an effect and logs it, 17 sets layout params, and 16 drives a
 * header fling frame by frame. Posted work only runs when a test idles the main looper, so those
 * tests advance it themselves.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.b1_2;
import androidx.fragment.app.i_2;
import androidx.fragment.app.j_2;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import callbacks.ResultCallback;
import shared.BaseCallback;
import shared.Holder;

@RunWith(RobolectricTestRunner.class)
public class SmallTasksTest {
    /**
     * Application context from Robolectric, used to build every view these tests need.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typefaceReachesTheHolderCallbackUnlessItHasNone() {
        List<Typeface> received = new ArrayList<>();
        Holder holder = new Holder();
        holder.target = new BaseCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                received.add(typeface);
            }
        };
        // Code 0 with a target set: exactly one delivery of MONOSPACE is expected.
        new TaskRunner(null, holder, Typeface.MONOSPACE, 0).run();
        assertEquals(List.of(Typeface.MONOSPACE), received);

        // With no target the run must not throw, and the earlier list stays at one entry.
        holder.target = null;
        new TaskRunner(null, holder, Typeface.SERIF, 0).run();
        assertEquals(1, received.size());
    }

    @Test
    public void callableResultIsPostedToTheCallbackAndNullWhenItThrows() {
        Handler handler = new Handler(Looper.getMainLooper());
        List<Object> delivered = new ArrayList<>();
        ResultCallback callback = delivered::add;

        // The result is posted, not delivered inline, so the list stays empty until the looper is
        // idled.
        new TaskRunner(handler, (Callable<String>) () -> "done", callback, 2).run();
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("done"), delivered);

        // A throwing callable still posts, delivering null as the second entry.
        new TaskRunner(handler, (Callable<String>) () -> {
            throw new Exception("failed");
        }, callback, 2).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, delivered.size());
        assertNull(delivered.get(1));
    }

    @Test
    public void operationStateIsAppliedOnce() {
        FrameLayout container = new FrameLayout(context);
        Fragment fragment = new Fragment();
        fragment.L = new View(context);
        container.addView(fragment.L);
        // State 1 is the one androidx.activity.b_2.a treats as removing the view from its parent.
        b1_2 operation = new b1_2(1, fragment);
        List<b1_2> operations = new ArrayList<>(List.of(operation));

        // The run takes the operation out of the list and detaches the fragment's view.
        new TaskRunner(new j_2(), operations, operation, 3).run();
        assertTrue(operations.isEmpty());
        assertNull(fragment.L.getParent());

        container.addView(fragment.L);
        // The operation is no longer in the list, so this run leaves the re-added view attached.
        new TaskRunner(new j_2(), operations, operation, 3).run();
        assertSame(container, fragment.L.getParent());
    }

    @Test
    public void effectCompletesAndIsLoggedAtVerbose() {
        // Without verbose logging enabled for this tag, the expected log line would not be
        // recorded.
        ShadowLog.setLoggable("FragmentManager", Log.VERBOSE);
        i_2 effect = new i_2();

        new TaskRunner(null, effect, new b1_2(2, new Fragment()), 4).run();

        assertTrue(effect.completed);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FragmentManager");
        assertEquals(1, logs.size());
        assertEquals(Log.VERBOSE, logs.get(0).type);
        assertTrue(logs.get(0).msg.endsWith("has completed"));
    }

    @Test
    public void layoutParamsAreSet() {
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 20);
        new TaskRunner(null, view, params, 17).run();
        assertSame(params, view.getLayoutParams());
    }

    @Test
    public void flingMovesTheHeaderEachFrameThenSettlesAndLifts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        // Marks the bar as one that lifts on scroll, so lifting can be checked after the fling.
        appBar.p = true;
        parent.addView(appBar, new FrameLayout.LayoutParams(-1, 200));
        ScrollView list = new ScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(1000);
        list.addView(content);
        parent.addView(list, new FrameLayout.LayoutParams(-1, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling the list down makes canScrollVertically(-1) true, so AppBarLayout.e reports
        // content under the bar.
        list.scrollTo(0, 50);
        AppBarLayout.BaseBehavior behavior = new AppBarLayout.BaseBehavior();
        behavior.scroller = new OverScroller(activity);
        // Moves from 0 to -150 over 1000 ms, so at 100 ms the scroller is only partway there.
        behavior.scroller.startScroll(0, 0, 0, -150, 1000);

        // frames come only as the clock is advanced, so the fling can be seen midway
        ShadowChoreographer.setPaused(true);
        new TaskRunner(behavior, parent, appBar, 16).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float midway = appBar.getTranslationY();
        assertTrue(midway < 0 && midway > -150);
        assertEquals(behavior.scroller.getCurrY(), (int) midway);
        // Lifting is expected only once the fling has settled.
        assertFalse(appBar.lifted);

        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the fling ends at -150, z settles against a range of 200: -150 is below -100, so
        // the bar snaps to -200.
        assertEquals(-200f, appBar.getTranslationY(), 0f);
        assertTrue(appBar.lifted);

        // a null child or a null scroller does nothing
        appBar.setTranslationY(-10);
        new TaskRunner(behavior, parent, null, 16).run();
        // A new behavior has no scroller assigned.
        new TaskRunner(new AppBarLayout.BaseBehavior(), parent, appBar, 16).run();
        assertEquals(-10f, appBar.getTranslationY(), 0f);
    }
}
