/*
 * The states a channel's StateManager moves between; a new manager starts at IDLE.
 */
package support;

public enum ConnectivityState {
    CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN
}
