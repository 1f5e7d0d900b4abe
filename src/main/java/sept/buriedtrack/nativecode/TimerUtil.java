/*
 * Measures how long MainActivity stays visible and turns that time into stay-time events, plus one
 * launch event per process. init registers activity lifecycle callbacks on the application. On
 * resume, a repeating 30-second CountDownUtil window starts; each finished window logs the time
 * since the mainTime baseline and moves the baseline forward. On stop, the remaining time is
 * logged and the countdown is discarded. All state is static and shared by the callbacks and the
 * timer delegates.
 */
package sept.buriedtrack.nativecode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class TimerUtil {

    // 倒数结束时间 默认30秒
    private static int countDownTime = 30;
    /**
     * Start of the current unlogged stretch for MainActivity, in epoch milliseconds; it is 0 until
     * the first resume.
     */
    private static long mainTime;
    private static long h5Time;


    /**
     * Stays true until the callbacks are registered, so repeated init calls register them only
     * once.
     */
    private static boolean jsLoad = true;

    private static CountDownUtil countDownMainUtil;
    private static CountDownUtil countDownH5Util;
    /**
     * Cleared after the first resume of any activity, so the launch event is written once per
     * process.
     */
    private static boolean fristStart = true;

    public static void init(Application applicaiton) {
        if (jsLoad) {
            applicaiton.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (fristStart) {
                        TimerUtil.logStartTime(activity);
                        fristStart = false;
                    }


                    // getLocalClassName is relative to the app package, so "MainActivity" matches
                    // an activity at the package root.
                    String clazzName = activity.getLocalClassName();
                    Long resumeTime = System.currentTimeMillis();
                    // Sets the baseline for stay time, unless a pause without a stop kept the
                    // window running, and starts the 30 s repeating window.
                    if (clazzName.equals("MainActivity")) {
                        if (countDownMainUtil == null) mainTime = resumeTime;
                        TimerUtil.startMainCountDown(activity, mainTime);
                    } else if (clazzName.equals("com.xiao.nicevideoplayer.H5Page.H5Activity")) {
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                    String clazzName = activity.getLocalClassName();
                    Long stopTime = System.currentTimeMillis();

                    if (clazzName.equals("MainActivity")) {
                        // Skips logging when no resume has set a baseline. Example: a resume at 0
                        // and one window finishing at 30150 log 30150 and move the baseline there;
                        // a stop at 45000 then logs 14850.
                        if (mainTime != 0)
                            TimerUtil.logStayTime(activity, stopTime - mainTime);
                        // Nulling the countdown makes the next resume take a fresh baseline.
                        TimerUtil.stopMainCountDown();
                    } else if (clazzName.equals("com.xiao.nicevideoplayer.H5Page.H5Activity")) {
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
            jsLoad = false;
        }
    }

    public static void startMainCountDown(final Activity activity, Long time) {
        Log.e("TimerUtil", "startMainCountDown");
        if (countDownMainUtil == null) countDownMainUtil = CountDownUtil.getInstace();
        // The first call creates the timer from these settings. When the countdown already exists,
        // the new delegates are not passed to its inner timer, and start() restarts the timer
        // already kept.
        countDownMainUtil.setMillisInFuture(countDownTime)
                .setCountDownInterval(1)
                .setTickDelegate(new CountDownUtil.Tick() {
                    @Override
                    public void onTick(long intervalTime) {
                        Log.e("TimerUtil", "startMainCountDown:" + intervalTime);
                    }
                }).setFinishDelegate(new CountDownUtil.Finish() {
            @Override
            public void onFinish() {
                Log.e("TimerUtil", "startMainCountDown Finish");
                Long stopTime = System.currentTimeMillis();
                // Logs the full window since the baseline, moves the baseline to now and restarts
                // the same timer, so the windows repeat until stopMainCountDown cancels them.
                TimerUtil.logStayTime(activity, stopTime - mainTime);
                mainTime = stopTime;
                countDownMainUtil.start();
            }
        }).start();
    }

    public static void stopMainCountDown() {
        Log.e("TimerUtil", "stopMainCountDown");
        if (countDownMainUtil != null) {
            countDownMainUtil.cancel();
            countDownMainUtil = null;
        }
    }


    /**
     * Mirrors the main countdown, with its own timer and the h5Time baseline.
     */
    public static void startH5CountDown(final Activity activity, Long time) {
        Log.e("TimerUtil", "startH5CountDown");
        if (countDownH5Util == null) countDownH5Util = CountDownUtil.getInstace();
        countDownH5Util.setMillisInFuture(countDownTime)
                .setCountDownInterval(1)
                .setTickDelegate(new CountDownUtil.Tick() {
                    @Override
                    public void onTick(long intervalTime) {
                        Log.e("TimerUtil", "startH5CountDown intervalTime:" + intervalTime);
                    }
                }).setFinishDelegate(new CountDownUtil.Finish() {
            @Override
            public void onFinish() {
                Log.e("TimerUtil", "startH5CountDown Finish");
                Long stopTime = System.currentTimeMillis();
                TimerUtil.logStayTime(activity, stopTime - h5Time);
                h5Time = stopTime;
                countDownH5Util.start();
            }
        }).start();
    }

    public static void stopH5CountDown() {
        Log.e("TimerUtil", "stopH5CountDown");
        if (countDownH5Util != null) {
            countDownH5Util.cancel();
            countDownH5Util = null;
        }
    }


    private static void logStartTime(Activity context) {
        DeviceReadUtil.getStartEvent(context);
    }

    private static void logStayTime(Activity context, Long stopTime) {
        DeviceReadUtil.getStayEvent(context, stopTime);
    }

}
