/*
 * A buffered call's method name, headers and call options, matching the three arguments of
 * StreamFactory.newStream.
 */
package transport;

import java.util.Map;

import support.Trailers;

public class CallInfo {
    public final String method;
    public final Trailers headers;
    public final Map<String, Object> callOptions;

    public CallInfo(String method, Trailers headers, Map<String, Object> callOptions) {
        this.method = method;
        this.headers = headers;
        this.callOptions = callOptions;
    }
}
