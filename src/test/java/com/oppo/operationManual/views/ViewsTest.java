/*
 * Tests the custom views one at a time on a bare Activity, without any app screen: BarView's back
 * callback, SearchBarView's listener events, QuickContentViews paging a folder of pictures,
 * SlideScreenView's paging and tap handling, and ProgressView's drawing.
 */
package com.oppo.operationManual.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.oppo.operationManual.ManualTest;
import com.oppo.operationManual.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void barViewBackButtonCallsItsListener() {
        BarView bar = new BarView(activity);
        // A one-element array lets the anonymous listener count calls, because captured locals
        // must be effectively final.
        final int[] backs = {0};
        bar.setOnBackListener(new BarView.OnBackListener() {
            @Override
            public void doBack() {
                backs[0]++;
            }
        });
        bar.getBarBackView().performClick();
        assertEquals(1, backs[0]);
    }

    @Test
    public void searchBarReportsTypingClearAndCancel() {
        SearchBarView searchBar = new SearchBarView(activity);
        final List<String> heard = new ArrayList<String>();
        searchBar.setOnSeachBarListener(new ISearchBar() {
            public void onSearchButton() {
                heard.add("search");
            }
            public void onClearButtonClick() {
                heard.add("clear");
            }
            public void onCancelButtonClick() {
                heard.add("cancel");
            }
            public void onSearchFocusable() {
                heard.add("focus");
            }
            public void onSearchContentChanged(String txt) {
                heard.add("text:" + txt);
            }
        });
        EditText text = (EditText) searchBar.findViewById(R.id.search_content_text);
        // Each click on the text reports focus and should raise the soft keyboard, so two clicks
        // give two focus events.
        text.performClick();
        text.performClick();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(Shadows.shadowOf(keyboard).isSoftInputVisible());
        text.setText("wifi");
        // The first clear click with text present reports an empty text and then clear. The
        // second, on an empty field, reports cancel, which gives the order in the list.
        searchBar.findViewById(R.id.content_clear_button).performClick();
        searchBar.findViewById(R.id.content_clear_button).performClick();
        assertEquals("[focus, focus, text:wifi, text:, clear, cancel]", heard.toString());
    }

    @Test
    public void quickContentViewsPageAFolderOfPicturesWithTheirNames() throws Exception {
        // Writes three PNGs, 20, 21 and 22 pixels wide, and a names.xml whose names come in the
        // same order, so each page can be matched to its picture by width.
        File folder = new File(activity.getCacheDir(), "quick");
        folder.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(20 + i, 10, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "p" + i + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (FileWriter names = new FileWriter(new File(folder, "names.xml"))) {
            names.write("<names><name>Unlock</name><name>Camera</name><name>Call</name></names>");
        }
        // A folder that doesn't exist gives zero pages rather than an error.
        assertEquals(0, quick(new File(folder, "missing").getPath()).getCount());
        QuickContentViews quick = quick(folder.getPath());
        assertEquals(3, quick.getCount());
        // Each page shows the previous, current and next names. The first page's previous name and
        // the last page's next name are empty.
        String[][] titles = {{"", "Unlock", "Camera"}, {"Unlock", "Camera", "Call"}, {"Camera", "Call", ""}};
        int[] ids = {R.id.quick_title_pre, R.id.quick_title_current, R.id.quick_title_next};
        for (int i = 0; i < 3; i++) {
            String[] shown = new String[3];
            for (int j = 0; j < 3; j++) {
                shown[j] = ((TextView) quick.getItem(i).findViewById(ids[j])).getText().toString();
            }
            assertArrayEquals(titles[i], shown);
            // Page i carries the picture written as p<i>.png, as its 20 + i intrinsic width shows.
            assertEquals(20 + i, quick.getItem(i).findViewById(R.id.quick_image_view).getBackground().getIntrinsicWidth());
        }

        SlideScreenView screens = new SlideScreenView(activity);
        screens.setViews(quick);
        // setViews adds every page as a child, in order.
        assertEquals(3, screens.getChildCount());
        assertEquals(quick.getItem(2), screens.getChildAt(2));
        ManualTest.swipe(screens, 300, 100);
        ManualTest.swipe(screens, 300, 100);
        ManualTest.swipe(screens, 300, 100);
        // Three swipes over three pages stop at the last index, 2, rather than going past it.
        assertEquals(2, screens.getIndex());
    }

    /**
     * QuickContentViews holds an instance in its static quickContentViews field. Clearing that
     * field by reflection makes each call start with no kept instance and read the folder it is
     * given.
     */
    private QuickContentViews quick(String folder) throws Exception {
        Field single = QuickContentViews.class.getDeclaredField("quickContentViews");
        single.setAccessible(true);
        single.set(null, null);
        return QuickContentViews.getQuickContentViews(activity, folder);
    }

    @Test
    public void slideScreenLetsAChildTakeATapThatJittersSideways() {
        SlideScreenView screens = new SlideScreenView(activity);
        View page = new View(activity);
        final int[] taps = {0};
        page.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                taps[0]++;
            }
        });
        screens.addNextView(page);
        activity.setContentView(screens);
        // The looper is idled so queued layout work runs before the drag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A 3-pixel sideways drag stays a tap, which reaches the child's click listener. The click
        // itself arrives once the looper is idled after the drag.
        ManualTest.swipe(screens, 100, 103);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, taps[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressViewDrawsItsCursorAtTheProgress() {
        ProgressView progress = new ProgressView(activity);
        progress.setProgress(100f);
        Bitmap screen = Bitmap.createBitmap(240, 24, Bitmap.Config.ARGB_8888);
        progress.draw(new Canvas(screen));
        int bar = screen.getPixel(10, 12);
        // With progress 100, the cursor colour appears at x = 110, while x = 10 and x = 130 show
        // the bar colour. The cursor is drawn at the progress point, with bar on both sides.
        int cursor = screen.getPixel(110, 12);
        assertEquals(Color.rgb(0xCF, 0xD8, 0xDC), bar);
        assertEquals(Color.rgb(0xE6, 0x51, 0x00), cursor);
        assertEquals(bar, screen.getPixel(130, 12));
    }
}
