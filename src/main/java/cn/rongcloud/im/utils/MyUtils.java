package cn.rongcloud.im.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm", in this device's time zone.
     */
    public static String getTimeFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
