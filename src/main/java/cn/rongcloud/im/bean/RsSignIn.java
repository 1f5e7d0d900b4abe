package cn.rongcloud.im.bean;

/**
 * Today's sign-in: the server's time for it, and the sign-ins counted today and this month.
 */
public class RsSignIn extends RsResult<RsSignIn.Data> {

    public static class Data {
        private long datetime;
        private int daytotal;
        private int moontotal;

        public long getDatetime() {
            return datetime;
        }

        public int getDaytotal() {
            return daytotal;
        }

        public int getMoontotal() {
            return moontotal;
        }
    }
}
