/*
 * Wraps the StreamListener that receives its stream's closing status and trailers.
 */
package transport;

public class ListenerHolder {
    public final StreamListener listener;

    public ListenerHolder(StreamListener listener) {
        this.listener = listener;
    }
}
