package callbacks;

// Receives the result of a Callable run by TaskRunner's case 2.
public interface ResultCallback {
    void deliver(Object result);
}
