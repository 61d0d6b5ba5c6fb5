/*
 * Wraps an app id so that logging prints it in quotes, as 'app1' for app1.
 */
package measurement;

public class LoggedAppId {
    private final String appId;

    LoggedAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "'" + appId + "'";
    }
}
