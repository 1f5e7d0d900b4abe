package cn.rongcloud.im.net;

/**
 * The attendance server's envelope: status 200 carries the data, any other status its message.
 */
public class ResponseBean<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
