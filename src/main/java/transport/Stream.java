package transport;

// A call's stream on a transport; transports hand in their own.
public interface Stream {
}
