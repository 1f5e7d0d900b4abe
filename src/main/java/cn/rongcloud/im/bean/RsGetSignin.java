package cn.rongcloud.im.bean;

import java.util.List;

/**
 * A saved sign-in record: the addresses of its photos (the message carries the rest).
 */
public class RsGetSignin extends RsResult<RsGetSignin.Data> {

    public static class Data {
        private List<String> imgs;

        public List<String> getImgs() {
            return imgs;
        }
    }
}
