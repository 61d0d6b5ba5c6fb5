/*
 * Holds a channel's connectivity state, which starts at IDLE; gotoState overwrites it without any
 * checks.
 */
package transport;

import support.ConnectivityState;

public class StateManager {
    public ConnectivityState state = ConnectivityState.IDLE;

    public void gotoState(ConnectivityState newState) {
        state = newState;
    }
}
