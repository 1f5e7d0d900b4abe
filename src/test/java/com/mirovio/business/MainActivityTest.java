package com.mirovio.business;

import static org.junit.Assert.assertTrue;

import cn.rongcloud.im.net.RetrofitHelp;

import com.ixdetec.bqmmplugin.rc.sop.api.request.ApiRequest;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sept.buriedtrack.nativecode.Buriedtrack;
import standin.AttendanceServer;
import standin.EmoticonServer;
import standin.StandInServer;

/** The app's start: the Application, then MainActivity created and resumed, with the stand-in servers running. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer attendance;
    private StandInServer emoticons;

    /** The plugin manager of a started MainActivity (CordovaActivity keeps its web view to itself). */
    public static PluginManager pluginManager(MainActivity activity) throws Exception {
        // appView is private to CordovaActivity, so it is read by reflection; getDeclaredField
        // throws NoSuchFieldException if no field of that name exists.
        java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return ((CordovaWebView) field.get(activity)).getPluginManager();
    }

    @Before
    public void startServers() throws Exception {
        attendance = new AttendanceServer(0).start();
        emoticons = new EmoticonServer(0).start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, attendance.baseUrl());
        System.setProperty(ApiRequest.BASE_URL_SETTING, emoticons.baseUrl());
    }

    @After
    public void stopServers() {
        attendance.stop();
        emoticons.stop();
    }

    @Test
    public void startLoadsBuriedtrackPlugin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The plugin has to be registered under the name Buriedtrack and be of that class.
        assertTrue(pluginManager(activity).getPlugin("Buriedtrack") instanceof Buriedtrack);
        // open throws if the asset is missing, which fails the test; the stream is closed at once.
        activity.getAssets().open("www/cordova.js").close(); // the page's Cordova bridge is packed
    }
}
