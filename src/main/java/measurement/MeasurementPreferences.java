package measurement;

import android.content.Context;
import android.content.SharedPreferences;

// Measurement settings kept in SharedPreferences.
public class MeasurementPreferences {
    public final SharedPreferences settings;
    public final Setting installReferrerTimestamp = new Setting("install_referrer_timestamp");
    public final Setting appInstanceId = new Setting("app_instance_id");

    MeasurementPreferences(Context context) {
        settings = context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
    }

    public Consent getConsent() {
        return new Consent();
    }

    // One stored value: the timestamp is kept as a long, the app instance id as a string.
    public class Setting {
        private final String key;

        Setting(String key) {
            this.key = key;
        }

        public long get() {
            return settings.getLong(key, 0L);
        }

        public void set(long value) {
            settings.edit().putLong(key, value).apply();
        }

        // null clears the stored value
        public void set(String value) {
            settings.edit().putString(key, value).apply();
        }
    }

    public class Consent {
        // Granted unless it was denied.
        public boolean isAnalyticsStorageGranted() {
            return !"denied".equals(settings.getString("analytics_storage", null));
        }
    }
}
