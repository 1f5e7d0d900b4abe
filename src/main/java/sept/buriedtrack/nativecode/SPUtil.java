/*
 * Keeps small string values in one private preferences file: a time string and a user string set
 * from JavaScript, a generated install id, and a running total of stay time. getInstance refreshes
 * the preferences and editor fields from the given context. The static accessors use those fields,
 * so some getInstance call has to come first.
 */
package sept.buriedtrack.nativecode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @Desc : SPUtil
 */
public class SPUtil {

    private static SPUtil dataPreference;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    //文件名
    public static final String JS_DATA = "js_data";
    public static final String TIME = "time";
    public static final String USER = "user";
    public static final String UDID = "udid";
    public static final String USER_TIME = "user_time";



    public static SPUtil getInstance(Context context) {
        if (dataPreference == null) {
            dataPreference = new SPUtil();
        }
        // Reassigned on every call, not just the first, so the preferences of the latest context
        // are the ones used.
        sharedPreferences = context.getSharedPreferences(JS_DATA, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        return dataPreference;
    }


    public static void setTime(String time) {

        editor.putString(TIME, time);
        editor.commit();
    }

    public static String getTime() {
        return sharedPreferences.getString(TIME, "");
    }

    public static void setUser(String user) {

        editor.putString(USER, user);
        editor.commit();
    }

    public static String getUser() {
        String user = sharedPreferences.getString(USER, "");
        // When no user is stored, this yields the text of an empty JSON object.
        if (TextUtils.isEmpty(user))  user = "{}";
        return user;
    }


    public static String getUUID() {
        String uuid = sharedPreferences.getString(UDID, "");
        if (TextUtils.isEmpty(uuid)){
            uuid = UUID.randomUUID().toString();
            editor.putString(UDID, uuid);
            editor.commit();
        }
        return uuid;
    }

    public static void setUserTime(Long time) {
        // The stored total defaults to "0". For example, a stored "30150" plus 14850 is saved as
        // "45000". Long.valueOf throws NumberFormatException if the stored text is not a number.
        Long usertime = Long.valueOf(getUserTime());
        Long alltime = usertime + time;

        editor.putString(USER_TIME, alltime + "");
        editor.commit();
    }

    public static String getUserTime() {
        String user_time = sharedPreferences.getString(USER_TIME, "0");

        return user_time;
    }


    public static void clearAll() {
        editor.clear();
        editor.commit();
    }

}
