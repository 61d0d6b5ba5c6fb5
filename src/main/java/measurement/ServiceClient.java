/*
 * Hands callers of the measurement service the parts the runtime shares. Each getter reads the
 * runtime's field on every call, so it returns whatever the runtime holds at that moment. service
 * starts as the runtime's in-process stub and is public, so callers can replace or clear it.
 */
package measurement;

// The client end of the measurement service; service is null while none is connected.
public class ServiceClient {
    private final MeasurementRuntime runtime;
    public MeasurementServiceInterface service;

    public ServiceClient(MeasurementRuntime runtime) {
        this.runtime = runtime;
        service = runtime.serviceStub;
    }

    public FeatureFlags getConfig() {
        return runtime.config;
    }

    public MeasurementPreferences getPreferences() {
        return runtime.preferences;
    }

    public MeasurementLogger getLogger() {
        return runtime.logger;
    }

    public MeasurementUtils getUtils() {
        return runtime.utils;
    }

    public EventLogger getIdentity() {
        return runtime.eventApi;
    }

    /**
     * Only writes a line through the runtime's verbose logger; no state changes.
     */
    public void onServiceReady() {
        runtime.logger.verbose.log("Measurement service answered");
    }
}
