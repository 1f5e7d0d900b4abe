/*
 * Tests SideBar's letter index: its visibility, which touches report a letter to the listener, the
 * hint TextView, and updateChoose. setUp places a bar with three letters in an activity and lets
 * the main looper run so the update settles. It then lays the bar out 300 px tall, so each letter
 * owns 100 px. touch sends one event at x 10 and the given y, and every reported letter is
 * appended to touched.
 */
package io.rong.imkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {
    private SideBar sideBar;
    private TextView dialog;
    /**
     * The listener appends in call order, so a letter reported twice shows up as a duplicate.
     */
    private final List<String> touched = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        sideBar = new SideBar(activity);
        dialog = new TextView(activity);
        // The later explicit layout, not these 30 by 10 params, fixes the bar's height.
        frame.addView(sideBar, new FrameLayout.LayoutParams(30, 10));
        activity.setContentView(frame);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(touched::add);
        sideBar.updateLetters(Arrays.asList("A", "B", "C"));
        // Idling the looper for 100 ms runs anything the letter update posted before the layout is
        // fixed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        sideBar.layout(0, 0, 30, 300); // 100 px a letter
    }

    private void touch(int action, float y) {
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void showsTheLettersAndReportsEachTouchedSlotOnce() {
        assertEquals(View.VISIBLE, sideBar.getVisibility());
        // y 10 and y 90 both fall in A's slot from 0 to 100, so the move reports nothing new; 150
        // is in B's slot, and 400 is past the third slot.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 90);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_MOVE, 400); // below the bar: no letter
        assertEquals(Arrays.asList("A", "B"), touched);
        // The hint keeps the last letter touched, B, even after the touch leaves the bar.
        assertEquals("B", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Lifting the touch hides the hint.
        touch(MotionEvent.ACTION_UP, 150);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 150); // the same letter again, after the list has moved on
        assertEquals(Arrays.asList("A", "B", "B"), touched);
        assertEquals(View.VISIBLE, dialog.getVisibility());
    }

    @Test
    public void updateChooseHighlightsTheSectionSoMovingOntoItIsNoChange() {
        // 50 reports A; after updateChoose('C'), moving to 250 in C's slot reports nothing, and
        // 150 then reports B.
        touch(MotionEvent.ACTION_DOWN, 50);
        sideBar.updateChoose('C'); // the list has scrolled on to C
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_MOVE, 150);
        assertEquals(Arrays.asList("A", "B"), touched);
    }

    @Test
    public void anEmptyListHidesTheBar() {
        // With no letters left to draw, the bar becomes GONE.
        sideBar.updateLetters(new ArrayList<>());
        assertEquals(View.GONE, sideBar.getVisibility());
    }
}
