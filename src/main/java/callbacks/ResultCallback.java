package callbacks;

import app.tasks.ResultDelivery;

// Receives the result of a Callable run by TaskRunner's case 2.
public interface ResultCallback extends ResultDelivery {
}
