/*
 * A channel's mutable state: the one helper allowed to update it, the current picker, the buffered
 * calls, its logger and its connectivity state.
 */
package transport;

import shared.BaseCallback;

public class ManagedChannel {
    public LoadBalancerHelper activeHelper;
    public BaseCallback picker;
    public final DelayedTransport delayedTransport = new DelayedTransport();
    public final ChannelLogger channelLogger = new ChannelLogger();
    public final StateManager stateManager = new StateManager();
}
