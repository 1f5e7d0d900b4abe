package cn.rongcloud.im.bean;

/**
 * A saved sign-in: code 0 and the guid of the new record.
 */
public class RsSaveSignin {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String guid;

        public String getGuid() {
            return guid;
        }
    }
}
