/*
 * Drives the clock-in start screen under Robolectric, opened the way the group conversation's
 * plugin opens it. Its requests go to an in-process attendance server, whose address reaches the
 * app through the RetrofitHelp base-URL system property. setUp grants location permissions,
 * enables GPS and starts the server before any screen exists. Helpers open the screen, push a
 * simulated GPS fix, and poll until loading dialogs close, because lists and answers arrive
 * asynchronously. The tests cover the nearby-place list and its paging, the permission request,
 * the GPS-off dialog, the checks before sign-in with the extras handed to the edit screen, and the
 * department standing in for the area.
 */
package cn.rongcloud.im.plugin.clockin;

import static cn.rongcloud.im.net.ObserverImpTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.net.RetrofitHelp;
import cn.rongcloud.im.plugin.clockin.view.CommonDialog;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.AttendanceServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen, tall enough for the nearby list
public class ClockInStartActivityTest {
    private Application app;
    /**
     * Built with port 0, so its address is read back through baseUrl(); one test replaces it with
     * a server that reads a user file.
     */
    private AttendanceServer server;
    /**
     * Its shadow enables GPS and delivers fixes, and its update listeners are what the permission
     * test removes by hand.
     */
    private LocationManager locations;

    /**
     * Permissions and GPS are set before any screen opens, since the screens are built after this
     * runs; the base URL must be set before the screen's first requests so that they reach this
     * server.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        server = new AttendanceServer(0);
        server.start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
    }

    /**
     * Clears the user-file property so that a later test's server does not pick up a file written
     * here; the base URL is overwritten by the next setUp instead.
     */
    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("attendance.userFile");
    }

    /** The screen as the conversation's clock-in plugin opens it. */
    private ClockInStartActivity openFromPlugin() {
        // A bare host activity stands in for the conversation, so the activity the plugin starts
        // is recorded on its shadow.
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        RongExtension extension = new RongExtension(conversation);
        extension.setConversation(Conversation.ConversationType.GROUP, "g7");
        IPluginModule clockIn = null;
        // The plugin is picked by its title 签到; if none matches, clockIn stays null and the click
        // below throws.
        for (IPluginModule plugin : extension.getPluginModules()) {
            if ("签到".equals(plugin.obtainTitle(conversation))) clockIn = plugin;
        }
        // onClick starts the screen rather than returning it, so the intent is read from the
        // host's shadow, and the screen is built from it with the group type and id g7 set above.
        clockIn.onClick(null, extension);
        Intent intent = shadowOf(conversation).getNextStartedActivity();
        assertEquals(ClockInStartActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ClockInStartActivity.class, intent).setup().get();
    }

    /** A plain GPS fix, some 60 m from 人民广场 (南京东路1号) of the places file. */
    private void deliverFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // Wall-clock and elapsed times are both stamped with now, as a fix from a real provider
        // would be.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }

    /** Every request's loading dialog is gone. */
    private static boolean requestsDone() {
        // Looks at every dialog shown so far in the test, so a request that never opened a dialog
        // counts as done, and the result is true when none was shown.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return false;
        }
        return true;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFixShowsThePlaceAndPagesOfNearbyPlacesOneOfWhichCanBePicked() throws Exception {
        ClockInStartActivity activity = openFromPlugin();
        deliverFix();
        ListView nearby = activity.findViewById(R.id.rc_list_nearby);
        // The list fills only after the fix has been handled, so the test polls before reading any
        // counts.
        waitFor(() -> nearby.getAdapter().getCount() > 0);
        assertEquals("南京东路人民广场", text(activity, R.id.rc_ext_location_marker));
        assertEquals(31, nearby.getAdapter().getCount()); // the place itself, then a page of 30
        assertEquals("南京东路人民广场", ((TextView) nearby.getAdapter().getView(0, null, nearby).findViewById(R.id.rc_nearby_name)).getText().toString());

        // the user scrolls to the end and pulls the list up: the next page, the last 6 places within 800 m, is appended

        nearby.setSelection(30);
        // Waits until the list can no longer scroll down, where the pull-up gesture below is meant
        // to act.
        waitFor(() -> !nearby.canScrollVertically(1));
        // A drag from y 400 up to y 100 over 50 ms on the refresh layout is the pull-up.
        activity.findViewById(R.id.trl_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        activity.findViewById(R.id.trl_search).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(() -> nearby.getAdapter().getCount() > 31);
        // The 31 rows already shown plus a page of 6 gives 37.
        assertEquals(37, nearby.getAdapter().getCount());

        // Clicking row 5 moves the marker to that place; the check against the first row's name
        // shows that a different place was chosen, not the default.
        nearby.performItemClick(null, 5, 5);
        String picked = ((TextView) nearby.getAdapter().getView(5, null, nearby).findViewById(R.id.rc_nearby_name)).getText().toString();
        assertEquals(picked, text(activity, R.id.rc_ext_location_marker));
        assertFalse(picked.equals("南京东路人民广场"));
    }

    @Test
    public void withoutTheLocationPermissionTheScreenAsksForItAndOnceGrantedTakesFixes() throws Exception {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).denyPermissions(location);
        ClockInStartActivity activity = openFromPlugin();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 100 is the request code the screen uses, and the result below is replayed with that same
        // code.
        assertEquals(100, request.requestCode);
        assertArrayEquals(location, request.requestedPermissions);
        // Robolectric does not refuse the map's request for fixes as a device would: refuse it here
        for (LocationListener refused : shadowOf(locations).getLocationUpdateListeners()) locations.removeUpdates(refused);

        shadowOf(app).grantPermissions(location);
        // Robolectric does not answer the request by itself, so the test grants the permissions
        // and then delivers the result by hand.
        activity.onRequestPermissionsResult(100, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        deliverFix();
        // 获取中... is the marker's text while it waits for a fix, so any change means the fix was
        // handled.
        waitFor(() -> !text(activity, R.id.rc_ext_location_marker).equals("获取中..."));
        assertEquals("南京东路人民广场", text(activity, R.id.rc_ext_location_marker));
    }

    @Test
    public void withGpsOffTheDialogAsksAndItsNegativeButtonCloses() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Built without the plugin's intent, since only the GPS check during setup matters here.
        ClockInStartActivity activity = Robolectric.buildActivity(ClockInStartActivity.class).setup().get();
        // The cast fails if the latest dialog is of any other kind.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInNeedsATargetThenTheTimeAndUserThenOpensTheEditScreen() throws Exception {
        // u1 is the connected user; its friend row supplies the avatar that is later passed to the
        // edit screen.
        RongIM.getInstance().connect("u1");
        ContentValues friend = new ContentValues();
        friend.put("userId", "u1");
        friend.put("portraitUri", "http://localhost/u1.png");
        assertNull(SealUserInfoManager.getInstance().getFriendByID("u1")); // the app's friends database, still empty
        // The row is written straight into friends.db after the check above confirms the manager
        // knows no such friend yet.
        app.openOrCreateDatabase("friends.db", 0, null).insert("friend", null, friend);
        // the first requests for the time and the user find no server
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, "http://localhost:1/");
        ClockInStartActivity activity = openFromPlugin();
        // Two toasts, one for each failed request, show that both requests have given up before
        // the fix arrives.
        waitFor(() -> ShadowToast.shownToastCount() >= 2);
        deliverFix();
        waitFor(() -> ((ListView) activity.findViewById(R.id.rc_list_nearby)).getAdapter().getCount() > 0);

        // With the target field still empty, the click stops at the target check.
        activity.findViewById(R.id.rl_toclockin).performClick();
        assertEquals("请输入拜访单位", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_target)).setText("上海某某科技有限公司");

        // Pointing back at the live server lets the requests repeated by the next click succeed.
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
        activity.findViewById(R.id.rl_toclockin).performClick(); // asks for both again
        waitFor(() -> !text(activity, R.id.tv_time).isEmpty());
        // This click only fetches what was missing, so no screen starts yet, and the day's total
        // reads 0.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("0", text(activity, R.id.tv_daytotal));

        waitFor(ClockInStartActivityTest::requestsDone); // the user's info arrives too
        activity.findViewById(R.id.rl_toclockin).performClick();
        // The edit intent carries the conversation from the plugin, the typed target, the place
        // and its region, the user's details, the avatar from the friend row and a positive
        // sign-in time, and the start screen finishes.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockInEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Conversation.ConversationType.GROUP, edit.getSerializableExtra("conversationType"));
        assertEquals("g7", edit.getStringExtra("targetId"));
        assertEquals("上海某某科技有限公司", edit.getStringExtra("visitObject"));
        assertEquals("南京东路人民广场", edit.getStringExtra("poi"));
        assertEquals("上海市", edit.getStringExtra("province"));
        assertEquals("上海市", edit.getStringExtra("city"));
        assertEquals("黄浦区", edit.getStringExtra("county"));
        assertEquals("张三", edit.getStringExtra("name"));
        assertEquals("销售经理", edit.getStringExtra("role"));
        assertEquals("上海浦东,杭州", edit.getStringExtra("area"));
        assertEquals("http://localhost/u1.png", edit.getStringExtra("signUserAvatarUrl"));
        assertTrue(edit.getLongExtra("signInTime", 0) > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAreasTheAreaIsTheDepartment() throws Exception {
        // A user record with no area field, written to a temp file that is named to the server
        // through attendance.userFile.
        File user = File.createTempFile("user", ".json");
        Files.write(user.toPath(), "{\"name\":\"李四\",\"role\":\"专员\",\"department\":\"华南部\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("attendance.userFile", user.getPath());
        // The server is rebuilt after the property is set, and the base URL follows it to the new
        // port.
        server.stop();
        server = new AttendanceServer(0);
        server.start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
        ClockInStartActivity activity = openFromPlugin();
        deliverFix();
        ((EditText) activity.findViewById(R.id.et_target)).setText("某公司");
        // Waits for both the user request and the fix, so the click has everything it needs.
        waitFor(() -> requestsDone() && !text(activity, R.id.rc_ext_location_marker).equals("获取中..."));
        activity.findViewById(R.id.rl_toclockin).performClick();
        assertEquals("华南部", shadowOf(activity).getNextStartedActivity().getStringExtra("area"));
    }
}
