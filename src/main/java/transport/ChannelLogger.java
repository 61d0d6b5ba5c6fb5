package transport;

import android.util.Log;

import java.text.MessageFormat;

public class ChannelLogger {
    // level is an android.util.Log priority; {0}, {1}, ... in the format take the args.
    public void log(int level, String messageFormat, Object... args) {
        Log.println(level, "ManagedChannel", MessageFormat.format(messageFormat, args));
    }
}
