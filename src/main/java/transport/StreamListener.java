/*
 * Receives a stream's final status and trailers when the stream closes.
 */
package transport;

import support.CallStatus;
import support.Trailers;

public interface StreamListener {
    void onClosed(CallStatus status, Trailers trailers);
}
