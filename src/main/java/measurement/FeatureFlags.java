package measurement;

import android.content.SharedPreferences;

// Each flag has a default that a setting of the same name overrides.
public class FeatureFlags {
    public static final Flag checkAppInstanceIdConsent = new Flag("check_app_instance_id_consent", false);
    public static final Flag checkReferrerConsent = new Flag("check_referrer_consent", false);
    private final SharedPreferences settings;

    FeatureFlags(SharedPreferences settings) {
        this.settings = settings;
    }

    // Flags are the same for every app here, so appId does not pick a value.
    public boolean isFlagEnabled(String appId, Flag flag) {
        return settings.getBoolean(flag.name, flag.defaultValue);
    }

    public static class Flag {
        public final String name;
        public final boolean defaultValue;

        Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
