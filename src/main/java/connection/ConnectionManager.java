/*
 * Holds one shared instance, created when the class loads; unbind passes the given connection
 * straight to Context.unbindService on the given Context.
 */
package connection;

import android.content.Context;
import android.content.ServiceConnection;

public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void unbind(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
