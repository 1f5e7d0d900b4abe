package cn.rongcloud.im.bean;

/**
 * An uploaded picture: the key the server stored it under.
 */
public class RsUpLoadImg {
    private String key;

    public String getKey() {
        return key;
    }
}
