/*
 * Starts the launcher activity under Robolectric and checks that it hides its action bar, shows
 * the scroll view of columns, and lists exactly the five expected columns in order.
 */
package com.oppo.operationManual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainOperationManualActivityTest {

    @Test
    public void startShowsTheFiveColumnsWithoutActionBar() {
        MainOperationManualActivity activity = Robolectric.setupActivity(MainOperationManualActivity.class);
        assertFalse(activity.getActionBar().isShowing());
        LinearLayout columns = (LinearLayout) activity.findViewById(R.id.content_linear_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_scroll_view).getVisibility());
        String[] names = {"New functions", "Basic functions", "App info", "Settings", "FAQ"};
        assertEquals(names.length, columns.getChildCount());
        for (int i = 0; i < names.length; i++) {
            // Each column is a LinearLayout whose child at index 1 is the TextView with the
            // column's name, so a layout change that moves the name breaks this cast.
            TextView name = (TextView) ((LinearLayout) columns.getChildAt(i)).getChildAt(1);
            assertEquals(names[i], name.getText().toString());
        }
    }
}
