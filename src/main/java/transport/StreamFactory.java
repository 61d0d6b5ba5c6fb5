/*
 * Creates a call's stream from the method name, the headers and the call options.
 */
package transport;

import java.util.Map;

import support.Trailers;

public interface StreamFactory {
    Stream newStream(String method, Trailers headers, Map<String, Object> callOptions);
}
