package transport;

// The load balancer's handle on its channel; only the channel's active helper may update it.
public class LoadBalancerHelper {
    public final ManagedChannel channel;

    public LoadBalancerHelper(ManagedChannel channel) {
        this.channel = channel;
    }
}
