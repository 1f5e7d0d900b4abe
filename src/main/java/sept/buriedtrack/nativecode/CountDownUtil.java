/*
 * Wraps Android's CountDownTimer behind a chained setter API. Callers set the total and interval
 * in seconds plus tick and finish delegates, then call start(), which builds the underlying timer
 * from those values on first use. The delegates are copied onto the inner timer only when it is
 * created, so changes made after that take effect only after another create().
 */
package sept.buriedtrack.nativecode;

import android.os.CountDownTimer;

/**
 * @Desc : SencodeCountDownUtil
 */
public class CountDownUtil {


    /**
     * Returns a new object on every call; nothing is shared between callers.
     */
    public static CountDownUtil getInstace() {
        return new CountDownUtil();
    }
    /**
     * 总时间 ， 先计算到毫秒为单位
     */
    private long allTime = 0;
    /**
     * 每次计时时间长度
     */
    private long intervalTime;
    private SenCountDownTimer mCountDownTimer;
    private Finish mFinish;
    private Tick mTick;

    /**
     * 创建倒计时
     */
    public void create() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new SenCountDownTimer(allTime, intervalTime);
        mCountDownTimer.setTickDelegate(mTick);
        mCountDownTimer.setFinishDelegate(mFinish);
    }

    /**
     * 开始计时
     */
    public void start() {
        if (mCountDownTimer == null) {
            create();
        }
        // A timer kept after cancel() is reused here, and CountDownTimer.start() runs it again
        // from the full duration.
        mCountDownTimer.start();
    }

    /**
     * 取消时间
     */
    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 设置时间间隔
     *
     * @param intervalTime 秒为单位
     * @return CountDownUtil
     */
    public CountDownUtil setCountDownInterval(int intervalTime) {
        this.intervalTime = intervalTime * 1000L;
        return this;
    }

    /**
     * 设置倒计时结束回调
     */
    public CountDownUtil setFinishDelegate(Finish pFinish) {
        mFinish = pFinish;
        return this;
    }

    /**
     * 设置倒计时总时间
     *
     * @param millisInFuture 秒为单位
     */
    public CountDownUtil setMillisInFuture(int millisInFuture) {
        // Converts seconds to milliseconds and adds 5 ms of slack per second; for 30 this gives
        // 30000 + 150 = 30150 ms.
        this.allTime = millisInFuture * 1000L + millisInFuture * 5;
        return this;
    }

    public CountDownUtil setTickDelegate(Tick pTick) {
        mTick = pTick;
        return this;
    }

    public interface Tick {
        void onTick(long intervalTime);
    }

    public interface Finish {
        void onFinish();
    }

    private static class SenCountDownTimer extends CountDownTimer {
        private Tick mTick;
        private Finish mFinish;

        public SenCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Receives the milliseconds remaining as passed by CountDownTimer, despite the parameter
         * name.
         */
        @Override
        public void onTick(long intervalTime) {
            if (mTick != null) {
                mTick.onTick(intervalTime);
            }
        }

        @Override
        public void onFinish() {
            if (mFinish != null) {
                mFinish.onFinish();
            }
        }

        void setFinishDelegate(Finish pFinish) {
            mFinish = pFinish;
        }

        void setTickDelegate(Tick pTick) {
            mTick = pTick;
        }
    }


}
