/*
 * Drives channel tasks through TaskRunner and checks their effect on shared state. A load-balancer
 * update from the active helper stores the picker, places the buffered calls the picker accepts
 * and moves the channel's state. A SerialContext keeps task order even when tasks nest. Stream
 * creation runs inside the call's own context and restores the one that was current before. A
 * closing stream reaches its listener. Channel log lines are read back through Robolectric's
 * ShadowLog.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shared.BaseCallback;
import support.CallContext;
import support.CallStatus;
import support.ConnectivityState;
import support.ScheduledTask;
import support.SerialContext;
import support.Trailers;
import transport.CallInfo;
import transport.ListenerHolder;
import transport.LoadBalancerHelper;
import transport.ManagedChannel;
import transport.PendingStream;
import transport.Stream;
import transport.StreamFactory;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Every stream made through this factory is this one object, so assertSame can tell which
     * calls were placed.
     */
    private final Stream stream = new Stream() {};
    private final StreamFactory factory = (method, headers, options) -> stream;

    private static PendingStream pending() {
        return new PendingStream(new CallContext(), new CallInfo("method", new Trailers(), Collections.emptyMap()));
    }

    /**
     * Accepts only the given call, so one channel can hold both a placed call and a still-waiting
     * call; passing null accepts none.
     */
    private static BaseCallback pickerFor(PendingStream placeable, StreamFactory factory) {
        return new BaseCallback() {
            @Override
            public StreamFactory pickStream(PendingStream call) {
                return call == placeable ? factory : null;
            }
        };
    }

    @Test
    public void activeHelperStoresPickerPlacesBufferedCallsAndEntersState() {
        ManagedChannel channel = new ManagedChannel();
        LoadBalancerHelper helper = new LoadBalancerHelper(channel);
        channel.activeHelper = helper;
        PendingStream placed = pending();
        PendingStream waiting = pending();
        channel.delayedTransport.pendingStreams.add(placed);
        channel.delayedTransport.pendingStreams.add(waiting);
        BaseCallback picker = pickerFor(placed, factory);

        // From the active helper: only the accepted call leaves the buffer and gets its stream,
        // the other keeps waiting, and exactly one verbose line names the new state and the
        // picker.
        new TaskRunner(helper, picker, ConnectivityState.READY, 99).run();

        assertSame(picker, channel.picker);
        assertSame(stream, placed.stream);
        assertNull(waiting.stream);
        assertEquals(Collections.singletonList(waiting), channel.delayedTransport.pendingStreams);
        assertEquals(ConnectivityState.READY, channel.stateManager.state);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ManagedChannel");
        assertEquals(1, logs.size());
        assertEquals(Log.VERBOSE, logs.get(0).type);
        assertEquals("Entering READY state with picker: " + picker, logs.get(0).msg);
    }

    @Test
    public void replacedHelperChangesNothingAndShutdownSwapsOnlyThePicker() {
        ManagedChannel channel = new ManagedChannel();
        LoadBalancerHelper active = new LoadBalancerHelper(channel);
        channel.activeHelper = active;
        PendingStream buffered = pending();
        channel.delayedTransport.pendingStreams.add(buffered);

        // A helper other than channel.activeHelper is ignored: the picker, the buffered call and
        // the IDLE state all stay as they were.
        new TaskRunner(new LoadBalancerHelper(channel), pickerFor(buffered, factory), ConnectivityState.READY, -1).run();
        assertNull(channel.picker);
        assertNull(buffered.stream);
        assertEquals(ConnectivityState.IDLE, channel.stateManager.state);

        BaseCallback picker = pickerFor(null, factory);
        // From the active helper, a SHUTDOWN update still replaces the picker, but it leaves the
        // state at IDLE and logs nothing.
        new TaskRunner(active, picker, ConnectivityState.SHUTDOWN, -1).run();
        assertSame(picker, channel.picker);
        assertEquals(ConnectivityState.IDLE, channel.stateManager.state);
        assertTrue(ShadowLog.getLogsForTag("ManagedChannel").isEmpty());
    }

    @Test
    public void serialContextKeepsOrderAndRunsNestedTasksAfterTheRunningOne() {
        SerialContext context = new SerialContext();
        List<String> order = new ArrayList<>();
        Runnable nested = () -> order.add("nested");
        Runnable outer = () -> {
            // While outer runs, its thread is draining the context, so this nested execute only
            // queues, and nested runs after outer returns.
            new TaskRunner(context, new ScheduledTask(nested), nested, 21).run();
            order.add("outer");
        };
        Runnable last = () -> order.add("last");

        new TaskRunner(context, new ScheduledTask(outer), outer, 21).run();
        // By now the queue is empty again, so last follows the two earlier entries.
        new TaskRunner(context, new ScheduledTask(last), last, 21).run();

        assertEquals(List.of("outer", "nested", "last"), order);
    }

    @Test
    public void newStreamRunsInsideTheCallContextAndThePreviousOneComesBack() {
        CallContext previous = new CallContext();
        // Makes previous this thread's current context; the test resets it to null at the end,
        // because otherwise the ThreadLocal would stay set for later code on this thread.
        previous.attach();
        PendingStream call = pending();
        List<CallContext> seen = new ArrayList<>();

        new TaskRunner(null, call, (StreamFactory) (method, headers, options) -> {
            seen.add(CallContext.current());
            return stream;
        }, 22).run();
        // The factory saw the call's own context, not previous.
        assertEquals(List.of(call.context), seen);
        assertSame(previous, CallContext.current());
        assertSame(stream, call.stream);

        PendingStream failing = pending();
        try {
            // A factory that throws must still leave previous as the current context and the call
            // without a stream.
            new TaskRunner(null, failing, (StreamFactory) (method, headers, options) -> {
                throw new IllegalStateException("no transport");
            }, 22).run();
            fail();
        } catch (IllegalStateException expected) {
            assertSame(previous, CallContext.current());
            assertNull(failing.stream);
        }
        previous.detach(null);
    }

    @Test
    public void closedStreamTellsItsListener() {
        List<Object> closed = new ArrayList<>();
        CallStatus status = new CallStatus(1, "cancelled");
        Trailers trailers = new Trailers();

        // The listener records its two arguments in order, so the status and the trailers can be
        // checked together.
        new TaskRunner(new ListenerHolder((s, t) -> {
            closed.add(s);
            closed.add(t);
        }), trailers, status, 23).run();

        assertEquals(List.of(status, trailers), closed);
    }
}
