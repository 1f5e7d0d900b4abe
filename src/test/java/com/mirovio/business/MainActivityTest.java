package com.mirovio.business;

import static org.junit.Assert.assertTrue;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sept.buriedtrack.nativecode.Buriedtrack;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The plugin manager of a started MainActivity (CordovaActivity keeps its web view to itself). */
    public static PluginManager pluginManager(MainActivity activity) throws Exception {
        java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return ((CordovaWebView) field.get(activity)).getPluginManager();
    }

    @Test
    public void startLoadsBuriedtrackPlugin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(pluginManager(activity).getPlugin("Buriedtrack") instanceof Buriedtrack);
    }
}
