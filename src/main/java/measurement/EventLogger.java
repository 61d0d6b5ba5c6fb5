package measurement;

import android.os.Bundle;

import app.tasks.TaskRunner;

// Logs this app's events into the store and keeps its app instance id.
public class EventLogger {
    private final MeasurementRuntime runtime;
    public String appInstanceId;

    EventLogger(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    // The store is written on the worker thread through opcode 8, which renames referrer campaigns.
    public void logEvent(String origin, String name, Bundle params) {
        AppMetadata app = new AppMetadata(runtime.context.getPackageName());
        Event event = runtime.utils.createEvent(runtime.clock.millis(), params, app.appId, name, origin, false, false);
        runtime.scheduler.run(new TaskRunner(runtime.serviceStub, event, app, 8));
    }

    public void setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }
}
