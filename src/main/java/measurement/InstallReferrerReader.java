/*
 * Each connection made for a package hands three things to the scheduler as one TaskRunner when it
 * connects: the wrapped binder, a ReferrerRequest for that package and the connection itself. A
 * null binder reaches the task as a null service.
 */
package measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.measurement.t2_2;

import app.tasks.TaskRunner;

public class InstallReferrerReader {
    public final MeasurementRuntime runtime;

    public InstallReferrerReader(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    // Once connected, opcode 5 reads the referrer on the worker thread and unbinds the connection.
    public ServiceConnection connectionFor(String packageName) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                t2_2 service = binder == null ? null : new t2_2(binder);
                runtime.scheduler.run(new TaskRunner(new ReferrerRequest(InstallReferrerReader.this, packageName), service, this, 5));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }
}
