package shared;

import android.graphics.Typeface;

import transport.PendingStream;
import transport.StreamFactory;

// Handed in by callers: it receives a retrieved typeface, and as a channel's picker it places buffered calls.
public abstract class BaseCallback {
    public void onTypefaceRetrieved(Typeface typeface) {
    }

    // The factory that a buffered call is placed on, or null while the picker can't place it.
    public StreamFactory pickStream(PendingStream call) {
        return null;
    }
}
