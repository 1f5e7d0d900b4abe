package cn.rongcloud.im.bean;

/**
 * A saved sign-in: code 0 and the guid of the new record.
 */
public class RsSaveSignin extends RsResult<RsSaveSignin.Data> {

    public static class Data {
        private String guid;

        public String getGuid() {
            return guid;
        }
    }
}
