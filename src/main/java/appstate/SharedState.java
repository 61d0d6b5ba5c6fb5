package appstate;

// State shared across tasks.
public class SharedState {
    public static int value;
}
