package model;

// What a message button does: the URL it opens (none means dismiss) and its text.
public final class Action {
    public final String actionUrl;
    public final String buttonText;

    public Action(String actionUrl, String buttonText) {
        this.actionUrl = actionUrl;
        this.buttonText = buttonText;
    }
}
