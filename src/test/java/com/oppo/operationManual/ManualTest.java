/*
 * Drives the manual's screens end to end under Robolectric. Clicking a column on the main screen
 * opens ManualItemActivity, an expandable list of groups. Tapping a topic in that list opens
 * ParticularOperationManual, a pager of ContentView pages held in a SlideScreenView. The static
 * helpers follow, openColumn, tapTopic, page, title and swipe chain these steps and are also used
 * by SearchTest and ViewsTest. Other tests cover back and up navigation, the menu key, removal of
 * databases on destroy, and ResUtil's product-specific topic lists.
 */
package com.oppo.operationManual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.operationManual.utils.ResUtil;
import com.oppo.operationManual.views.ContentView;
import com.oppo.operationManual.views.SlideScreenView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {

    /** Starts the activity that the given one asked for last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Robolectric only records a started intent, and this call takes it off the queue, so a
        // second follow for the same start gets null and fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the recorded intent so its extras arrive as the app sent
        // them, and setup runs its lifecycle through resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ManualItemActivity openColumn(int columnLayoutId) {
        MainOperationManualActivity main = Robolectric.setupActivity(MainOperationManualActivity.class);
        // The click on the column's layout should record a startActivity call, which follow then
        // picks up.
        main.findViewById(columnLayoutId).performClick();
        return follow(main, ManualItemActivity.class);
    }

    /** Opens a group of the list and taps one of its topics. */
    static ParticularOperationManual tapTopic(ManualItemActivity items, int group, int child) {
        ExpandableListView list = (ExpandableListView) items.findViewById(R.id.itemExpandView);
        list.expandGroup(group);
        // The looper is idled after expanding so that queued list updates run before any flat
        // positions are worked out.
        shadowOf(Looper.getMainLooper()).idle();
        // Flat positions count group rows plus the rows of expanded children. With only group 4
        // open, child (4, 2) sits at 4 (rows for groups 0 to 3) + 1 (group 4's own row) + 2 = 7.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.setSelection(flat);
        // The list has no window size here, so it is measured and laid out at a fixed 480 by 800,
        // and the selected row then exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // getChildAt takes an index among the visible rows, so the flat position is shifted by the
        // first visible position.
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        // Clicking with the real row view and its id goes through the list's child-click handling,
        // which should start the pager for follow to pick up.
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        return follow(items, ParticularOperationManual.class);
    }

    static ContentView page(ParticularOperationManual pager, int index) {
        SlideScreenView screens = (SlideScreenView) pager.findViewById(R.id.flingGallery);
        LinearLayout slot = screens.getLinearLayout(index);
        // An empty slot yields null, because the pager fills only the slots near its current
        // index, as the swipe test checks.
        return slot.getChildCount() == 0 ? null : (ContentView) slot.getChildAt(0);
    }

    static String title(ContentView page) {
        return page.getmContentTitleView().getContent_title().getText().toString();
    }

    @Test
    public void columnListsItsGroupsAndOpensOneGroupAtATime() {
        // Basic functions is column 1, as the intent extras in the next test confirm.
        ManualItemActivity items = openColumn(R.id.basic_function_layout);
        ActionBar bar = items.getActionBar();
        assertEquals("Basic functions", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        ExpandableListView list = (ExpandableListView) items.findViewById(R.id.itemExpandView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(6, adapter.getGroupCount());
        assertEquals("Home screen and gestures", adapter.getGroup(1));
        assertEquals(8, adapter.getChildrenCount(1));
        list.expandGroup(1);
        list.expandGroup(4);
        // Expanding group 4 collapsed group 1, so the list keeps at most one group open.
        assertFalse(list.isGroupExpanded(1));
        assertTrue(list.isGroupExpanded(4));

        // topic rows: single, top, centre and bottom backgrounds by position
        int[][] cases = {{0, 0, R.drawable.child_bg_single}, {1, 0, R.drawable.child_bg_top},
                         {1, 3, R.drawable.child_bg_center}, {1, 7, R.drawable.child_bg_bottom}};
        // Group 0 has one topic and group 1 has eight. Indices 0, 3 and 7 of group 1 are its
        // first, a middle and its last row.
        for (int[] c : cases) {
            View row = adapter.getChildView(c[0], c[1], false, null, list);
            View layout = row.findViewById(R.id.manual_child_layout);
            // getCreatedFromResId names the drawable resource the background was inflated from,
            // which ties each row to its expected background.
            assertEquals(c[2], shadowOf(layout.getBackground()).getCreatedFromResId());
        }
        View row = adapter.getChildView(1, 2, false, null, list);
        assertEquals("Adding widgets", ((TextView) row.findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void tappingATopicOpensThePagerOnIt() {
        ParticularOperationManual pager = tapTopic(openColumn(R.id.basic_function_layout), 4, 2);
        Intent intent = pager.getIntent();
        // The intent carries the column, group and child indexes, plus the topic's title under
        // CHILD_EXTRAS.
        assertEquals(1, intent.getIntExtra(Dispense.COLUMN_INDEX, -1));
        assertEquals(4, intent.getIntExtra(Dispense.PARENT_INDEX, -1));
        assertEquals(2, intent.getIntExtra(Dispense.CHILD_INDEX, -1));
        assertEquals("Paying with NFC", intent.getStringExtra(ManualItemActivity.CHILD_EXTRAS));
        assertEquals("Basic functions", pager.getActionBar().getTitle());
        // The pager opens at the tapped child's index, so its index equals child 2.
        assertEquals(2, ((SlideScreenView) pager.findViewById(R.id.flingGallery)).getIndex());
    }

    @Test
    public void pageShowsTitlePictureTextArrowsAndNotice() {
        ParticularOperationManual pager = tapTopic(openColumn(R.id.basic_function_layout), 4, 2);
        // Slots are indexed by topic within the group, so slot 2 holds the tapped topic.
        ContentView current = page(pager, 2);
        assertEquals("Paying with NFC", title(current));
        assertEquals(View.VISIBLE, current.getmIV_Content().getVisibility());
        assertEquals(R.drawable.d142, shadowOf(current.getmIV_Content().getDrawable()).getCreatedFromResId());
        assertTrue(current.getmTV_Content().getText().toString().startsWith("Turn on NFC, add a card"));
        assertEquals(View.VISIBLE, current.getmTV_Notice().getVisibility());
        assertEquals(pager.getString(R.string.notice_txt_region), current.getmTV_Notice().getText().toString());
        assertEquals(View.VISIBLE, current.getmContentTitleView().getPreviousItem().getVisibility());
        assertEquals(View.VISIBLE, current.getmContentTitleView().getNextItem().getVisibility());

        // On the first topic the previous arrow is INVISIBLE rather than GONE, so it keeps its
        // space. This page has no notice and no separate picture; its three pictures are
        // ImageSpans inside the text.
        ContentView first = page(pager, 0);
        assertEquals(View.INVISIBLE, first.getmContentTitleView().getPreviousItem().getVisibility());
        assertEquals(View.GONE, first.getmTV_Notice().getVisibility());
        assertEquals(View.GONE, first.getmIV_Content().getVisibility());
        Spanned text = (Spanned) first.getmTV_Content().getText();
        assertEquals(3, text.getSpans(0, text.length(), ImageSpan.class).length);
        // The next arrow is hidden on slot 3, so that slot is the group's last topic and group 4
        // has four topics.
        assertEquals(View.INVISIBLE, page(pager, 3).getmContentTitleView().getNextItem().getVisibility());
    }

    /**
     * Sends DOWN, two MOVEs at a quarter and half of the distance, then UP, 10 ms apart and all at
     * y = 200. For 300 to 100 the x values are 300, 250, 200 and 100. A drag toward smaller x
     * moves to the next page.
     */
    public static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float[] xs = {fromX, fromX + (toX - fromX) / 4, fromX + (toX - fromX) / 2, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                         MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], 200, 0);
            view.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, since it came from MotionEvent.obtain's pool.
            e.recycle();
        }
    }

    @Test
    public void swipingMovesBetweenTopicsAndFillsPagesAsItGoes() {
        ParticularOperationManual pager = tapTopic(openColumn(R.id.basic_function_layout), 1, 0);
        SlideScreenView screens = (SlideScreenView) pager.findViewById(R.id.flingGallery);
        // Opened at topic 0, slot 3 is still empty; the filled slots seen in this test fit a
        // window of two slots on each side of the current index.
        assertEquals(null, page(pager, 3));
        swipe(screens, 300, 100);
        assertEquals(1, screens.getIndex());
        // At index 1, slot 3 (index + 2) has now been filled.
        assertEquals("Making folders", title(page(pager, 3)));
        swipe(screens, 300, 100);
        swipe(screens, 300, 100);
        assertEquals(3, screens.getIndex());
        assertEquals("Recent apps", title(page(pager, 5)));
        // At index 3, slot 0 (index - 3) has been emptied again.
        assertEquals(null, page(pager, 0));
        swipe(screens, 100, 300);
        assertEquals(2, screens.getIndex());
        assertEquals("Unlocking the screen", title(page(pager, 0)));
        assertEquals(null, page(pager, 5));
        // A 20-pixel drag is too short to change the page, so the index stays at 2.
        swipe(screens, 300, 280);
        assertEquals(2, screens.getIndex());
    }

    @Test
    public void faqOpensItsFirstTopicInThePager() {
        MainOperationManualActivity main = Robolectric.setupActivity(MainOperationManualActivity.class);
        // FAQ skips the list screen and opens the pager directly, so follow expects
        // ParticularOperationManual.
        main.findViewById(R.id.faq_layout).performClick();
        ParticularOperationManual pager = follow(main, ParticularOperationManual.class);
        assertEquals("FAQ", pager.getActionBar().getTitle());
        assertEquals("Common questions", title(page(pager, 0)));
    }

    @Test
    public void backAndUpCloseTheListAndThePager() {
        ManualItemActivity items = openColumn(R.id.app_info_layout);
        // Each check uses a fresh activity, because one that is already finishing cannot be
        // checked again.
        items.onBackPressed();
        assertTrue(items.isFinishing());
        items = openColumn(R.id.settings_layout);
        // A menu item with android.R.id.home stands for the action bar's up button.
        items.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(items.isFinishing());

        ParticularOperationManual pager = tapTopic(openColumn(R.id.settings_layout), 0, 0);
        pager.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(pager.isFinishing());
        pager = tapTopic(openColumn(R.id.settings_layout), 0, 0);
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void menuKeyShortPressIsSwallowedAndClosingClearsDatabases() throws Exception {
        ParticularOperationManual pager = tapTopic(openColumn(R.id.app_info_layout), 0, 0);
        // Both events have down time 0, so the press lasts 10 ms here and 5000 ms below. The short
        // press is consumed (true); the long one is passed on (false).
        assertTrue(pager.onKeyUp(KeyEvent.KEYCODE_MENU,
                new KeyEvent(0, 10, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0)));
        assertFalse(pager.onKeyUp(KeyEvent.KEYCODE_MENU,
                new KeyEvent(0, 5000, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0)));

        // Creates a file in the app's databases folder under Robolectric's data directory.
        // Destroying a fresh pager built from the same intent is then expected to remove that
        // file.
        File databases = new File(Environment.getDataDirectory(), "data/" + pager.getPackageName() + "/databases");
        databases.mkdirs();
        File db = new File(databases, "manual.db");
        assertTrue(db.createNewFile());
        Robolectric.buildActivity(ParticularOperationManual.class, pager.getIntent()).setup().destroy();
        assertFalse(db.exists());
    }

    @Test
    public void productsR827AndR7fLeaveOutTheirTopics() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Without an override, topic group "24" has three titles.
        assertEquals(3, ResUtil.getTitleArray(ctx, "24").size());
        // Overriding ro.product.name to R827 removes one title from group "24", and its content
        // list shrinks in step. Group "26" keeps all four.
        ShadowSystemProperties.override("ro.product.name", "R827");
        assertEquals(Arrays.asList("Opening a web page", "Bookmarks"), ResUtil.getTitleArray(ctx, "24"));
        assertEquals(2, ResUtil.getContentArray(ctx, "24").size());
        assertEquals(4, ResUtil.getTitleArray(ctx, "26").size());

        // With r7f, group "24" is back to three titles, while groups "26" and "27" each lose a
        // title and the matching content.
        ShadowSystemProperties.override("ro.product.name", "r7f");
        assertEquals(3, ResUtil.getTitleArray(ctx, "24").size());
        assertEquals(Arrays.asList("Setting an alarm", "Stopwatch", "Timer"), ResUtil.getTitleArray(ctx, "26"));
        assertEquals(Arrays.asList("Temperature units"), ResUtil.getTitleArray(ctx, "27"));
        assertEquals(1, ResUtil.getContentArray(ctx, "27").size());
        assertEquals(3, ResUtil.getContentArray(ctx, "26").size());
    }
}
