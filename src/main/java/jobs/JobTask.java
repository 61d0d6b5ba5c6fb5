package jobs;

// A job being run; callback is whoever runs it and is told when it is done.
public class JobTask {
    public final Object callback;

    public JobTask(Object callback) {
        this.callback = callback;
    }
}
