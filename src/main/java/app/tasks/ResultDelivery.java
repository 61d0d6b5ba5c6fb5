package app.tasks;

public interface ResultDelivery {
    void deliver(Object result);
}
