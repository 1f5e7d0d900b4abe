/*
 * Exercises the visit-target search screen: its submit checks, the history stored through
 * RecordsDBUtils, the input filters on its field, and the start screen's round trip through it for
 * a result. Helpers open the screen, read the history rows from the list's adapter, and type a
 * target before pressing submit. Records added through RecordsDBUtils before the screen opens
 * appear in its list, so the test and the screen share one store.
 */
package cn.rongcloud.im.plugin.clockin.searchtarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.plugin.clockin.ClockInStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTargetActivityTest {

    private static SearchTargetActivity open() {
        return Robolectric.buildActivity(SearchTargetActivity.class).setup().get();
    }

    private static List<String> history(Activity activity) {
        ListView records = activity.findViewById(R.id.lv_search_records);
        List<String> rows = new ArrayList<>();
        // Reads rows from the adapter, so it reflects the current filter rather than what is drawn
        // on screen.
        for (int i = 0; i < records.getAdapter().getCount(); i++) rows.add((String) records.getAdapter().getItem(i));
        return rows;
    }

    private static void submit(Activity activity, String target) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(target);
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void submitRefusesEmptyDigitsOnlyAndLettersOnlyThenStoresAndReturnsTheTarget() {
        SearchTargetActivity activity = open();
        // Spaces alone are refused as empty, and digits-only and letters-only input each get their
        // own message while the screen stays open.
        submit(activity, "  ");
        assertEquals("请输入拜访单位", ShadowToast.getTextOfLatestToast());
        submit(activity, "12345");
        assertEquals("拜访单位不支持纯数字格式", ShadowToast.getTextOfLatestToast());
        submit(activity, "Acme");
        assertEquals("拜访单位不支持纯字母格式", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Letters mixed with Chinese pass: the screen returns RESULT_OK with the target extra and
        // stores it as the only history row.
        submit(activity, "Acme 上海分公司");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Acme 上海分公司", shadowOf(activity).getResultIntent().getStringExtra("target"));
        assertEquals(List.of("Acme 上海分公司"), new RecordsDBUtils(activity).getRecordsList());
    }

    @Test
    public void theHistoryFiltersAsYouTypeFillsTheFieldWhenTappedAndClears() {
        RecordsDBUtils records = new RecordsDBUtils(RuntimeEnvironment.getApplication());
        records.addRecords("上海分公司");
        records.addRecords("北京总部");
        records.addRecords("上海仓库");
        records.addRecords("上海分公司"); // used again: one row, now the newest
        SearchTargetActivity activity = open();
        // Newest first, with the repeated entry moved to the top and not duplicated.
        assertEquals(List.of("上海分公司", "上海仓库", "北京总部"), history(activity));

        EditText field = activity.findViewById(R.id.et_search);
        field.setText("上海");
        // Typing 上海 leaves only the rows containing it, still newest first.
        assertEquals(List.of("上海分公司", "上海仓库"), history(activity));

        ListView list = activity.findViewById(R.id.lv_search_records);
        // Tapping position 1 of the filtered list copies that row into the field.
        list.performItemClick(null, 1, 1);
        assertEquals("上海仓库", field.getText().toString());

        // Clear-all empties the store and hides the whole history block.
        activity.findViewById(R.id.tv_clearall).performClick();
        assertEquals(0, records.getRecordsList().size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_searchHistory).getVisibility());
    }

    @Test
    public void theFieldDropsEmojiAndSymbolsAndKeepsTheRest() {
        EditText field = open().findViewById(R.id.et_search);
        // The sun, the full-width brackets, the emoji and # are dropped; Latin letters, Chinese,
        // the digit and the space stay.
        field.setText("Acme☀（上海）😀#分公司 2");
        assertEquals("Acme上海分公司 2", field.getText().toString());
        // through both filters, the combining marks of letters stay
        field.setText("Jose\u0301☀\uFE0Fराजेश👍\u200D บริษัท");
        // The variation selector, the joiner and the thumbs-up go as well, while the accent on e
        // and the Devanagari and Thai text with their marks remain.
        assertEquals("Jose\u0301राजेश บริษัท", field.getText().toString());
    }

    @Test
    public void theStartScreenShowsTheReturnedTarget() {
        ClockInStartActivity start = Robolectric.buildActivity(ClockInStartActivity.class).setup().get();
        // Tapping the target field starts the search screen for a result; receiveResult hands back
        // a target as a submit would, and the field then shows it.
        start.findViewById(R.id.et_target).performClick();
        Intent search = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(SearchTargetActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(start).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("target", "上海仓库"));
        assertEquals("上海仓库", ((EditText) start.findViewById(R.id.et_target)).getText().toString());
    }
}
