package cn.rongcloud.im.bean;

/**
 * A business result inside the server's envelope: code 0 with its data, or another code with a
 * message.
 */
public class RsResult<D> {
    private int code;
    private String msg;
    private D data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public D getData() {
        return data;
    }
}
