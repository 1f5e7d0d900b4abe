/*
 * Gathers device and app details into flat JSON objects: screen size, brand and model, app
 * version, SDK label, stored install id, language and distribution channel. getParams returns that
 * object to the caller. getStartEvent and getStayEvent add event fields and the stored user, then
 * insert the JSON into the event table through DBOperation. The install id and user come from
 * SPUtil, so these methods read and write the same preferences file as the plugin's time and user
 * actions.
 */
package sept.buriedtrack.nativecode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DeviceReadUtil {

    /**
     * Every value is a string, and $buildNumber is always empty. HashMap gives no key order, so
     * the JSON field order is not fixed.
     */
    public static String getParams(Context context) {
        Map<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("$deviceScreenWidth",getSystemDisplayWidth(context)); //屏幕宽度
        stringHashMap.put("$deviceScreenHeight",getSystemDisplayHeight(context)); //屏幕高度
        stringHashMap.put("$deviceName",getDeviceBrand() + ":" +getSystemModel()); //手机品牌
        stringHashMap.put("$appVersion",getAppVersionName(context)); //应用当前安装的版本号
        stringHashMap.put("$buildNumber","");
        stringHashMap.put("$systemName","Android"); //设备系统Android
        stringHashMap.put("$systemVersion",getSystemVersion()); //版本号
        stringHashMap.put("$uuid",getUUID(context)); //uuid
        stringHashMap.put("$deviceLanguage",getSystemLanguage()); //Android取得Locale.getLanguage()的字符串
        stringHashMap.put("download_channel",getChannelName(context));
        JSONObject jsonObject = new JSONObject(stringHashMap);
        return jsonObject.toString();
    }

    /**
     * Records the launch event, stamped with the current epoch milliseconds, and stores it through
     * DBOperation.
     */
    public static void getStartEvent(Context context) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("$deviceScreenWidth",getSystemDisplayWidth(context)); //屏幕宽度
        eventMap.put("$deviceScreenHeight",getSystemDisplayHeight(context)); //屏幕高度
        eventMap.put("$event_type","app_launch");
        eventMap.put("$info","APP启动");
        eventMap.put("$time",System.currentTimeMillis() + "");
        eventMap.put("$model",getDeviceBrand() + ":" + getSystemModel());
        eventMap.put("$app_version",getAppVersionName(context));
        eventMap.put("token","YOUR_TRACKING_TOKEN");
        eventMap.put("$lib_version","1.2.0");
        eventMap.put("$buildNumber","");
        eventMap.put("$system_name","Android");
        eventMap.put("$system_version",getSystemVersion());
        eventMap.put("$distinct_id",getUUID(context));
        eventMap.put("$language",getSystemLanguage());
        eventMap.put("download_channel",getChannelName(context));
        // Must stay after the getUUID entry: getUser is static and reads the preferences set up by
        // the getInstance call inside getUUID.
        eventMap.put("$user", SPUtil.getUser());

        JSONObject eventJson = new JSONObject(eventMap);
        DBOperation mDBOperation = DBOperation.getInstance(context);
        mDBOperation.setEvent(eventJson.toString());

    }


    /**
     * Records one stay-time event for the given duration in milliseconds, after adding that
     * duration to the running total kept by SPUtil. setUserTime runs before any getInstance call
     * in this method, so it relies on SPUtil having been prepared earlier, as the launch event
     * does on the first resume.
     */
    public static void getStayEvent(Context context,Long time) {
        Map<String, String> eventMap = new HashMap<String, String>();


        //存在Sp里,存进去
        SPUtil.setUserTime(time);

        // The duration goes under $path as a decimal string, for example 30150 becomes "30150".
        eventMap.put("$path",time + "");
        eventMap.put("$info","APP活跃时间");
        eventMap.put("$deviceScreenWidth",getSystemDisplayWidth(context)); //屏幕宽度
        eventMap.put("$deviceScreenHeight",getSystemDisplayHeight(context)); //屏幕高度
        eventMap.put("$event_type","active_time");

        eventMap.put("$time",System.currentTimeMillis() + "");
        eventMap.put("$model",getDeviceBrand() + ":" + getSystemModel());
        eventMap.put("$app_version",getAppVersionName(context));
        eventMap.put("token","YOUR_TRACKING_TOKEN");
        eventMap.put("$lib_version","1.2.0");
        eventMap.put("$buildNumber","");
        eventMap.put("$system_name","Android");
        eventMap.put("$system_version",getSystemVersion());
        eventMap.put("$distinct_id",getUUID(context));
        eventMap.put("$language",getSystemLanguage());
        eventMap.put("download_channel",getChannelName(context));
        eventMap.put("$user", SPUtil.getUser());

        JSONObject eventJson = new JSONObject(eventMap);
        Log.e("DB","getParams : " + eventJson.toString());
        DBOperation mDBOperation = DBOperation.getInstance(context);
        // Inserted with the UNDOWNLOAD tag, so the next readData action returns it.
        mDBOperation.setEvent(eventJson.toString());

    }


    private static String getSystemDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "";
    }

    private static String getSystemDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels + "";
    }

    private static String getDeviceBrand(){
        return Build.BRAND;
    }

    private static String getSystemModel(){
        return Build.MODEL;
    }

    //获取当前app版本号
    private static String getAppVersionCode(Context context){
        // Returns the installed versionCode as a string, or an empty string when the package
        // lookup fails.
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取当前app版本名称
    private static String getAppVersionName(Context context){
        // Returns an empty string when versionName is null or empty, or when the lookup throws.
        String versionNameStr = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionNameStr = packageInfo.versionName;
            if (TextUtils.isEmpty(versionNameStr)){
                versionNameStr = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionNameStr;
    }

    //获取当前手机系统的版本号
    private static String getSystemVersion(){
        // Maps known SDK levels to a release label and falls back to the bare level. For example,
        // 28 gives "Android 9.0", and an unlisted level such as 30 gives "30".
        String sdkVersion = android.os.Build.VERSION.SDK_INT + "";
        String sdkname = "";
        switch (sdkVersion) {
            case "26":
                sdkname = "Android 8.0";
                break;
            case "25":
                sdkname = "Android 7.1";
                break;
            case "24":
                sdkname = "Android 7.0";
                break;
            case "23":
                sdkname = "Android 6.0";
                break;
            case "22":
                sdkname = "Android 5.1";
                break;
            case "21":
                sdkname = "Android 5.0";
                break;
            case "20":
                sdkname = "Android 4.4W";
                break;
            case "19":
                sdkname = "Android 4.4";
                break;
            case "29":
                sdkname = "Android 10.0";
                break;
            case "28":
                sdkname = "Android 9.0";
                break;
            case "27":
                sdkname = "Android 8.1";
                break;
            default:
                sdkname = sdkVersion;
                break;
        }
        return sdkname;
    }


    private static String getUUID(Context context){
        // The id is created once and persisted by SPUtil, so it stays the same across launches
        // until the preferences are cleared.
        SPUtil sputil = SPUtil.getInstance(context);
        return sputil.getUUID();
    }

    private static String getSystemLanguage(){
        Locale locale ;
        // From API 24 on, the first entry of the user's locale list is used; before that, the
        // default locale. Only the language code is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    public static String getChannelName(Context context){
        String channelName = "";
        try {
            // Reads a channel name from the application's manifest meta-data. A missing bundle, a
            // missing key, an empty value or a lookup exception all end with the fallback below.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null){
                channelName = bundle.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channelName)){
            channelName = "DEFULT_CHANNEL";
        }
        return channelName;
    }

}
