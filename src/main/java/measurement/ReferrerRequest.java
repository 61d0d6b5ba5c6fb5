/*
 * Pairs an InstallReferrerReader with a package name; both are fixed once the request is built.
 */
package measurement;

public class ReferrerRequest {
    public final InstallReferrerReader reader;
    public final String packageName;

    public ReferrerRequest(InstallReferrerReader reader, String packageName) {
        this.reader = reader;
        this.packageName = packageName;
    }
}
