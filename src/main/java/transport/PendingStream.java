package transport;

import support.CallContext;

// A call buffered in the delayed transport until it gets its real stream.
public class PendingStream {
    public final CallContext context;
    public final CallInfo callInfo;
    public Stream stream;

    public PendingStream(CallContext context, CallInfo callInfo) {
        this.context = context;
        this.callInfo = callInfo;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }
}
