package cn.rongcloud.im.bean;

import java.util.List;

/**
 * A saved sign-in record as the server keeps it, with the addresses of its photos.
 */
public class RsGetSignin {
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
        private String visitObject;
        private String address;
        private String signInTime;
        private String note;
        private List<String> imgs;

        public String getVisitObject() {
            return visitObject;
        }

        public String getAddress() {
            return address;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public String getNote() {
            return note;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
