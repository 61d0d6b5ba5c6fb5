package shared;

// Holds the object a task hands its result to; the target may be unset.
public class Holder {
    public Object target;
}
