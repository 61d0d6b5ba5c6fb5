/*
 * Field initializers build the stateless helpers first. The constructor then makes, in order, the
 * preferences, the feature flags over the same SharedPreferences, the service stub around a new
 * EventReporter, and the event logger. The static checks throw IllegalStateException for a null
 * component and differ only in their message.
 */
package measurement;

import android.content.Context;

import java.time.Clock;

// Creates and joins the measurement components, the in-process service side included.
public class MeasurementRuntime {
    public final Context context;
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final ParamFormatter formatter = new ParamFormatter();
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final Clock clock = Clock.systemUTC();
    public final MeasurementPreferences preferences;
    public final FeatureFlags config;
    public final EventLogger eventApi;
    public final ServiceStub serviceStub;

    public MeasurementRuntime(Context context) {
        // Set before the rest because the EventReporter's database reads runtime.context as soon
        // as it is built.
        this.context = context;
        preferences = new MeasurementPreferences(context);
        // Needs preferences to exist already, since it reads preferences.settings.
        config = new FeatureFlags(preferences.settings);
        serviceStub = new ServiceStub(new EventReporter(this));
        eventApi = new EventLogger(this);
    }

    public boolean isAnalyticsEnabled() {
        // Enabled unless analytics_enabled is stored as false.
        return preferences.settings.getBoolean("analytics_enabled", true);
    }

    public static void checkComponent(Object component) {
        check(component, "Component not created");
    }

    public static void checkInitialized(Object component) {
        check(component, "Component not initialized");
    }

    public static void checkApi(Object api) {
        check(api, "API not created");
    }

    private static void check(Object component, String message) {
        if (component == null) {
            throw new IllegalStateException(message);
        }
    }
}
