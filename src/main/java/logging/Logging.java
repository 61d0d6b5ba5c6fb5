/*
 * Writes one debug line to logcat under the InAppDisplay tag.
 */
package logging;

import android.util.Log;

public final class Logging {
    public static void logDebug(String message) {
        Log.d("InAppDisplay", message);
    }
}
