package measurement;

// How parameter names and app ids show in log lines: as they are.
public class ParamFormatter {
    public String formatParamName(String name) {
        return name;
    }

    public String formatAppId(String appId) {
        return appId;
    }
}
