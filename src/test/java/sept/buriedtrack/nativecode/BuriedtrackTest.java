/*
 * Calls the Buriedtrack plugin the way the page does. MainActivity is started, its PluginManager
 * is obtained through MainActivityTest, and the native-to-JS queue is taken out of the
 * CordovaWebView by reflection. Each exec passes one argument with a fresh callback id and then
 * pops the queue. A null pop means the action sent no result.
 */
package sept.buriedtrack.nativecode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirovio.business.MainActivity;
import com.mirovio.business.MainActivityTest;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each action as the page calls it: through Cordova's PluginManager, its result read off the bridge queue. */
@RunWith(RobolectricTestRunner.class)
public class BuriedtrackTest {
    private PluginManager plugins;
    private NativeToJsMessageQueue queue;
    /**
     * Counter behind the ids "cb1", "cb2" and so on; success checks the prefix against the latest
     * id.
     */
    private int callbackId;

    @Before
    public void startMainActivity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugins = MainActivityTest.pluginManager(activity);
        // Looked up on CordovaActivity, which declares it, because getDeclaredField does not see
        // inherited fields.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        CordovaWebView webView = (CordovaWebView) appView.get(activity);
        // Looked up on the web view's runtime class, so that class must declare the field itself.
        Field field = webView.getClass().getDeclaredField("nativeToJsMessageQueue");
        field.setAccessible(true);
        queue = (NativeToJsMessageQueue) field.get(webView);
        queue.setBridgeMode(0); // the page's bridge: results queue up for it instead of being dropped
        // Drops whatever startup queued, so the first exec pops only its own result.
        queue.popAndEncodeAsJs();
    }

    /** Runs the action with one string argument; the JS the bridge would run with its result, or null for none. */
    private String exec(String action, String argument) {
        // The argument is sent as a JSON string inside a one-element array, e.g. "1" becomes
        // ["1"], and JSON text such as {"event":"click"} stays a string.
        plugins.exec("Buriedtrack", action, "cb" + (++callbackId), "[" + JSONObject.quote(argument) + "]");
        // Null when the plugin queued nothing for this call.
        return queue.popAndEncodeAsJs();
    }

    /** The message of a successful result. */
    private String success(String action, String argument) {
        String js = exec(action, argument);
        // true and 1 mark a successful call with Cordova's OK status; the message follows the last
        // comma.
        assertTrue(js, js.startsWith("cordova.callbackFromNative('cb" + callbackId + "',true,1,"));
        return js;
    }

    @Test
    public void everyActionThroughPluginManager() {
        // Writes answer nothing, so the pop is null.
        assertNull(exec("writeData", "{\"event\":\"click\"}"));
        assertTrue(success("readData", "1").contains("click"));
        assertNull(exec("deleteData", "1"));
        assertNull(exec("writeTime", "1700000000"));
        assertTrue(success("readTime", "1").contains("1700000000"));
        assertNull(exec("writeUserInfo", "{\"id\":7}"));
        // The user info comes back as a string inside the JS, so its quotes are escaped.
        assertTrue(success("readUserInfo", "1").contains("{\\\"id\\\":7}"));
        String info = success("getInformation", "1");
        assertTrue(info, info.contains("$systemName") && info.contains("Android") && info.contains("$uuid"));
        // an unknown action answers false: Cordova reports INVALID_ACTION (7)
        assertTrue(exec("noSuchAction", "1").startsWith("cordova.callbackFromNative('cb" + callbackId + "',false,7,"));
    }

    @Test
    public void readMarksRowsSentAndDeleteRemovesOnlyThose() {
        // Reading and then deleting first clears any rows already there before the test writes its
        // own.
        exec("readData", "1");
        exec("deleteData", "1");
        exec("writeData", "first");
        assertTrue(success("readData", "1").contains("first"));
        exec("writeData", "second");
        // Only "first" was marked by the read above, so this delete removes it and keeps "second".
        exec("deleteData", "1");
        String rows = success("readData", "1");
        assertFalse(rows, rows.contains("first"));
        assertTrue(rows, rows.contains("second"));
        // an empty argument stores nothing and answers nothing
        assertNull(exec("writeData", ""));
        assertNull(exec("readData", ""));
    }

    @Test
    public void readsBeforeAnyWriteGiveTheirDefaults() {
        // Before any write, readTime answers [""] and readUserInfo answers ["{}"].
        assertTrue(success("readTime", "1").contains(",[\"\"],"));
        assertTrue(success("readUserInfo", "1").contains(",[\"{}\"],"));
    }
}
