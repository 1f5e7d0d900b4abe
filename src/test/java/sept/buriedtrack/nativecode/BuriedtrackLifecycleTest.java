/*
 * Drives MainActivity through its lifecycle and reads the stored events back by parsing
 * DBOperation's queryEvent JSON and filtering on "$event_type". Main-looper time is advanced by
 * hand so the periodic window fires. Each duration is read from "$path", and the stop-time total
 * must match SPUtil's user time.
 */
package sept.buriedtrack.nativecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirovio.business.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** TimerUtil's tracking, once per process: app_launch on the first resume, active_time per window and on stop. */
@RunWith(RobolectricTestRunner.class)
public class BuriedtrackLifecycleTest {

    /**
     * Rows are kept in stored order, and the type match is exact and case-sensitive.
     */
    private static List<JSONObject> events(MainActivity activity, String type) throws Exception {
        JSONArray rows = new JSONArray(DBOperation.getInstance(activity).queryEvent());
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (type.equals(rows.getJSONObject(i).getString("$event_type"))) found.add(rows.getJSONObject(i));
        }
        return found;
    }

    @Test
    public void launchEventThenStayTimeEveryWindowAndOnStop() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(1, events(activity, "app_launch").size());
        assertEquals(0, events(activity, "active_time").size());

        // Advancing 31 seconds of looper time yields exactly one window row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        List<JSONObject> windows = events(activity, "active_time");
        assertEquals(1, windows.size());
        // the durations are wall-clock milliseconds since the resume or the last window
        long window = Long.parseLong(windows.get(0).getString("$path"));
        assertTrue("window " + window, window >= 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Pause then stop adds the second active_time row.
        controller.pause().stop();
        List<JSONObject> stays = events(activity, "active_time");
        assertEquals(2, stays.size());
        // The user time is the sum of both rows as a string, e.g. 12 and 4 give "16".
        long total = window + Long.parseLong(stays.get(1).getString("$path"));
        assertEquals(String.valueOf(total), SPUtil.getInstance(activity).getUserTime());

        // a second resume logs no second launch
        controller.start().resume();
        assertEquals(1, events(activity, "app_launch").size());
    }
}
