package cn.rongcloud.im.db;

/**
 * A friend as the app keeps it; the clock-in screens read its portrait address.
 */
public class Friend {
    private final String portraitUri;

    public Friend(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
