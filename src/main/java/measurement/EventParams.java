/*
 * Holds the event parameter bundle that MeasurementDatabase serializes for storage.
 */
package measurement;

import android.os.Bundle;

public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }
}
