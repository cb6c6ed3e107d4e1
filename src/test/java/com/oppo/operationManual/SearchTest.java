/*
 * Exercises the main screen's search. Focusing the SearchView's text field swaps the columns for a
 * search panel. Typing fills a result count and a list of shortened, highlighted matches. Tapping
 * a result opens the pager on that topic, and back first closes the search and then leaves. The
 * text field is the SearchView's inner view, looked up by its platform identifier search_src_text.
 */
package com.oppo.operationManual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainOperationManualActivity main;
    private TextView field;

    @Before
    public void start() {
        main = Robolectric.setupActivity(MainOperationManualActivity.class);
        SearchView search = (SearchView) main.findViewById(R.id.search_view);
        field = (TextView) search.findViewById(main.getResources().getIdentifier("search_src_text", "id", "android"));
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    private ListView type(String text) {
        // Focus is requested first so the search panel is shown. The list is read right after
        // setText, so these tests rely on results being updated without idling the looper.
        field.requestFocus();
        field.setText(text);
        return (ListView) main.findViewById(R.id.search_list);
    }

    private Spanned row(ListView list, int position) {
        // Builds a fresh row from the adapter, so the list never needs a layout pass.
        TextView text = (TextView) list.getAdapter().getView(position, null, list);
        return (Spanned) text.getText();
    }

    @Test
    public void focusingTheFieldHidesTheColumns() {
        assertEquals(View.GONE, visibility(R.id.search_content));
        field.requestFocus();
        assertEquals(View.GONE, visibility(R.id.content_scroll_view));
        assertEquals(View.VISIBLE, visibility(R.id.search_content));
    }

    @Test
    public void queryListsMatchesShortenedWithTheMatchInGreen() {
        ListView list = type("SCREENSHOT");
        assertEquals("Results: 1", ((TextView) main.findViewById(R.id.search_num)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        Spanned shown = row(list, 0);
        // Matching ignores case, and text before the match is cut to a leading "...". In "...ng a
        // screenshot", the three dots plus "ng a " take 8 characters, so the 10-character match
        // spans 8 to 18.
        assertEquals("...ng a screenshot", shown.toString());
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(main.getResources().getColor(R.color.oppo_green), spans[0].getForegroundColor());
        assertEquals(8, shown.getSpanStart(spans[0]));
        assertEquals(18, shown.getSpanEnd(spans[0]));

        // topic texts are searched with their tags stripped
        list = type("round shutter");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("...round shutter b...", row(list, 0).toString());
    }

    @Test
    public void queryWithoutMatchShowsACountOfNothing() {
        ListView list = type("zzzz");
        assertEquals("Results: 0", ((TextView) main.findViewById(R.id.search_num)).getText().toString());
        // With no match, the count still reads 0 and the list is hidden with GONE.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tappingAResultOpensItsTopic() {
        ListView list = type("about phone");
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        // The row reads "About phone", but page 0 is titled "Software updates". The result
        // therefore opens its group (10 of column 3) at child 0.
        assertEquals("About phone", row(list, 0).toString());
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        ParticularOperationManual pager = ManualTest.follow(main, ParticularOperationManual.class);
        assertEquals(3, pager.getIntent().getIntExtra(Dispense.COLUMN_INDEX, -1));
        assertEquals(10, pager.getIntent().getIntExtra(Dispense.PARENT_INDEX, -1));
        assertEquals(0, pager.getIntent().getIntExtra(Dispense.CHILD_INDEX, -1));
        assertEquals("Settings", pager.getActionBar().getTitle());
        assertEquals("Software updates", ManualTest.title(ManualTest.page(pager, 0)));
    }

    @Test
    public void backClosesTheSearchThenLeaves() {
        type("wi-fi");
        // The first back closes the panel, brings the columns back and empties the field without
        // finishing. Only the second back finishes the activity.
        main.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.search_content));
        assertEquals(View.VISIBLE, visibility(R.id.content_scroll_view));
        assertEquals(View.VISIBLE, visibility(R.id.content_linear_layout));
        assertEquals("", field.getText().toString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
