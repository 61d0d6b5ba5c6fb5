/*
 * Carries the app id that EventReporter writes as each row's app_id.
 */
package measurement;

public class AppMetadata {
    public final String appId;

    public AppMetadata(String appId) {
        this.appId = appId;
    }
}
