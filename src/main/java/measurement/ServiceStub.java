/*
 * Answers service calls in-process. The app instance id comes straight from the manager, on the
 * calling thread. Default event parameters are queued on the runtime's scheduler once the manager
 * is initialized.
 */
package measurement;

import android.os.Bundle;

import app.tasks.TaskRunner;

// The in-process service side; the store work goes through its manager.
public class ServiceStub implements MeasurementServiceInterface {
    public final EventReporter manager;

    ServiceStub(EventReporter manager) {
        this.manager = manager;
    }

    @Override
    public String getAppInstanceId(AppMetadata metadata) {
        return manager.getAppInstanceId(metadata.appId);
    }

    @Override
    public void setDefaultEventParameters(Bundle parameters, AppMetadata metadata) {
        manager.ensureInitialized();
        // The returned future is not kept, so this returns without waiting for the task to run.
        manager.runtime.scheduler.run(new TaskRunner(parameters, this, metadata, 6));
    }
}
