package support;

// The context a call runs in; attaching it makes it the running thread's current one.
public class CallContext {
    private static final ThreadLocal<CallContext> current = new ThreadLocal<>();

    public static CallContext current() {
        return current.get();
    }

    public CallContext attach() {
        CallContext previous = current.get();
        current.set(this);
        return previous;
    }

    public void detach(CallContext previous) {
        current.set(previous);
    }
}
