package transform;

// Hook for rewriting image requests before they are keyed and run; this app leaves them as
// they are, so it has no behaviour of its own.
public final class RequestTransformer {
}
