/*
 * Shows one group of manual entries as horizontally swipeable pages, starting at the entry chosen
 * by the launching intent. onCreate reads the column, parent and child indices from the intent and
 * loads the group's content and title lists, keyed by the column index followed by the hex parent
 * index. It then sets up the action bar and the SlideScreenView. loadContentView fills a five-slot
 * window around the chosen child, and the screen-change listener slides that window one page per
 * swipe. ContentViewManger keeps the last page view added, and each swipe reads the adapter back
 * from it. On destroy, files in the app's databases directory are deleted.
 */
package com.oppo.operationManual;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oppo.operationManual.folder.ContentAdapter;
import com.oppo.operationManual.utils.CommonUtil;
import com.oppo.operationManual.utils.ResUtil;
import com.oppo.operationManual.views.BarView;
import com.oppo.operationManual.views.ContentView;
import com.oppo.operationManual.views.SlideScreenView;

import java.io.File;
import java.util.ArrayList;

public class ParticularOperationManual extends Activity {

    private static final String TAG = "ParticularOperationManual";

    /**
     * When true, the pre/next paths log their uri and target layout.
     */
    private boolean mDebug = true;

    public static final String CHILD_EXTRAS = "com.oppo.operationManual.childPath";

    public static final String PARENT_EXTRAS = "com.oppo.operationManual.parentPath";

    /**
     * Intent extra keys read in onCreate alongside the Dispense keys.
     */
    private static final String NEXT_ITEM_STR = "next_str";

    private static final String PREVIOUS_ITEM_STR = "previous_str";

    private static final String GROUP_EXPANDED_STR = "group_expanded_str";

    private static final String SEARCH_INFO_STR = "search_info";

    private String mFolderPath;

    private String mColumn;

    /**
     * Search text from the intent; while it is non-null, back() does not finish the activity.
     */
    private String mFilterText;

    /**
     * The three indices default to -1 when the intent lacks them; note Integer.toHexString(-1)
     * yields "ffffffff" in resource keys.
     */
    private int mColumn_Index;

    private int mParent_Index;

    private int mChild_Index;

    private ArrayList<Integer> mExpandGroupList;

    /**
     * Replaced in onCreate; indexed by page position in step with mTitleString.
     */
    private ArrayList<String> mContentString = new ArrayList<String>();
    
    /**
     * Upper bound for every page position built, both initially and on swipes.
     */
    private int mContentLength;

    private ArrayList<String> mTitleString = new ArrayList<String>();

    private String currentTitle;

    private SlideScreenView mContainer;

    /**
     * Holds the page view added most recently, which is not necessarily the one on screen.
     */
    private ContentViewManger mContentViewManger;

    private ImageView nextView;

    private ImageView preView;

    private BarView.OnBackListener onBackListener = new BarView.OnBackListener() {

        @Override
        public void doBack() {
            back();
        }
    };
    /**
     * Created in loadContentView, then re-read from the current content view at the start of each
     * swipe.
     */
    ContentAdapter mAdapter = null;

    /**
     * Keeps at most five populated slots, index-2 to index+2; each swipe clears the slot that
     * falls out of the window and builds the one that enters it.
     */
    private SlideScreenView.OnScreenChangeListener mOnScreenChangeListener = new SlideScreenView.OnScreenChangeListener() {

        @Override
        public void screenPreView() {
            mAdapter = mContentViewManger.getContentView().getContentAdapter();

            pre();
        }

        private void pre() {

            // Moving back, slot index+3 leaves the window; e.g. index 5 clears slot 8 and builds
            // slot 3.
            final int removePosition = mContainer.getIndex() + 3;
            LinearLayout temp = mContainer.getLinearLayout(removePosition);
            if (temp != null) {
                temp.removeAllViews();
            }

            int addPosition = mContainer.getIndex() - 2;
            // The uri is looked up before the bounds check; its position from getPosition later
            // picks the layout the new page goes into.
            String uri = mAdapter.getUri(addPosition);
            if (mDebug) {
                Log.d(TAG, "pre(), uri = " + uri);
            }

            // Near either end there is no page to add, but the stale slot above was still cleared.
            if (addPosition < 0 || addPosition >= mContentLength) {
                return;
            }

            try {
                // Drawable key is column index, hex parent index, hex position: column 1, parent
                // 10, position 11 gives "1ab".
                int drawableId = ResUtil.getDrawableId(ParticularOperationManual.this, mColumn_Index
                        + Integer.toHexString(mParent_Index) + Integer.toHexString(addPosition));

                final ContentView view = new ContentView(getBaseContext(),
                                                         addPosition,
                                                         drawableId,
                                                         mContentString.get(addPosition),
                                                         mTitleString.get(addPosition),
                                                         mAdapter,
                                                         mContainer);
                mContainer.restTouchState();
                LinearLayout layoutTemp = mContainer.getLinearLayout(mAdapter.getPosition(uri));

                if (mDebug) {
                    Log.d(TAG, "pre(), layoutTemp = " + layoutTemp);
                }

                // With no layout found, the view is dropped and the manager keeps its previous
                // view.
                if (null != layoutTemp) {
                    layoutTemp.addView(view);

                    // update mContentViewManger currentView
                    mContentViewManger.setContentView(view);
                }

            } catch (Exception e) {
                // Any exception while building the page is only logged and printed, so that slot
                // stays empty while the swipe stands.
                if (mDebug) {
                    Log.d(TAG, "screen pre error");
                }
                e.printStackTrace();
            }
        }

        @Override
        public void screenNextView() {
            mAdapter = mContentViewManger.getContentView().getContentAdapter();
            next();
        }

        private void next() {
            // Mirror of pre(): moving forward from index 5 clears slot 2 and builds slot 7.
            final int removePosition = mContainer.getIndex() - 3;

            LinearLayout temp = mContainer.getLinearLayout(removePosition);
            if (temp != null) {
                temp.removeAllViews();
            }
            
            int addPosition = mContainer.getIndex() + 2;
            String uri = mAdapter.getUri(addPosition);
            if (mDebug) {
                Log.d(TAG, "next(), uri = " + uri);
            }

            if (addPosition < 0 || addPosition >= mContentLength) {
                return;
            }

            try {
                int drawableId = ResUtil.getDrawableId(ParticularOperationManual.this, mColumn_Index
                        + Integer.toHexString(mParent_Index) + Integer.toHexString(addPosition));

                final ContentView view = new ContentView(getBaseContext(),
                                                         addPosition,
                                                         drawableId,
                                                         mContentString.get(addPosition),
                                                         mTitleString.get(addPosition),
                                                         mAdapter,
                                                         mContainer);
                mContainer.restTouchState();
                LinearLayout layoutTemp = mContainer.getLinearLayout(mAdapter.getPosition(uri));

                if (mDebug) {
                    Log.d(TAG, "next(), layoutTemp = " + layoutTemp);
                }

                if (null != layoutTemp) {
                    layoutTemp.addView(view);
                    // update mContentViewManger currentView
                    mContentViewManger.setContentView(view);
                }
            } catch (Exception e) {
                if (mDebug) {
                    Log.d(TAG, "screen next error");
                }
                e.printStackTrace();
            }
        }

        // Start and end of a screen change need no work here.
        @Override
        public void screenChangeStart() {
        }

        @Override
        public void screenChangeEnd() {
        }

    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        Intent intent = getIntent();

        mColumn = intent.getStringExtra(Dispense.COLUMN_NAME);
        mColumn_Index = intent.getIntExtra(Dispense.COLUMN_INDEX, -1);
        mParent_Index = intent.getIntExtra(Dispense.PARENT_INDEX, -1);
        mChild_Index = intent.getIntExtra(Dispense.CHILD_INDEX, -1);

        String webChild = intent.getStringExtra(CHILD_EXTRAS);
        boolean isPre = intent.getBooleanExtra(PREVIOUS_ITEM_STR, false);
        boolean isNext = intent.getBooleanExtra(NEXT_ITEM_STR, false);
        mFilterText = intent.getStringExtra(SEARCH_INFO_STR);
        mContentViewManger = new ContentViewManger(this);

        // Both lists use the key column index + hex parent index, e.g. column 2, parent 12 gives
        // "2c". Titles are read for every position below mContentLength, so the title list must be
        // at least that long.
        mContentString = ResUtil.getContentArray(ParticularOperationManual.this, mColumn_Index + Integer.toHexString(mParent_Index));
        mContentLength = mContentString.size();
        mTitleString = ResUtil.getTitleArray(ParticularOperationManual.this, mColumn_Index + Integer.toHexString(mParent_Index));
        
        
        // The bar is set up before the views; currentTitle is recorded last from the child extra.
        init(webChild, isPre, isNext, mColumn);
    }

    private void init(String webChild, boolean isPre, boolean isNext, String column) {
        initBar(column);
        initView(webChild, isPre, isNext);
        currentTitle = webChild;
    }

    private void loadContentView() {

        // The content list is fetched again here; its size sets the slide count and it backs the
        // adapter, while page text still comes from mContentString.
        ArrayList<String> contents = ResUtil.getContentArray(ParticularOperationManual.this,
                mColumn_Index + Integer.toHexString(mParent_Index));

        mContainer.setViewsCount(contents.size());
        mAdapter = new ContentAdapter(contents);

        final int position = mChild_Index;

        // Builds the five slots centred on the child; for child 0 the loop runs -2..2 and only
        // slots 0, 1 and 2 get pages.
        for (int i = position - 2; i < position + 3; i++) {
            mAdapter.getUri(i);

            if (i < 0 || i >= mContentLength) {
                continue;
            }

            String current_code = mColumn_Index + Integer.toHexString(mParent_Index)
                    + Integer.toHexString(i);
            int drawableId = ResUtil.getDrawableId(ParticularOperationManual.this, current_code);

            final ContentView view = new ContentView(getBaseContext(),
                                                     i,
                                                     drawableId,
                                                     mContentString.get(i),
                                                     mTitleString.get(i),
                                                     mAdapter,
                                                     mContainer);
            // set necessary Notice
            if (ResUtil.NOTICE_MODEL_ARRAY.contains(current_code)) {
                // A code present in both notice lists gets the model notice, because the region
                // list is only checked in the else branch.
                view.setNotice(ContentView.MODEL);
            } else if (ResUtil.NOTICE_REGION_ARRAY.contains(current_code)) {
                view.setNotice(ContentView.REGION);
            }

            // Each page sits in the container layout with its own position as index.
            mContainer.getLinearLayout(i).addView(view);

            // keep track of the current contentView
            mContentViewManger.setContentView(view);
        }

        // The start page is shown only after the whole window is populated.
        mContainer.setShowView(position);
    }

    private void initView(String webChildStr, boolean isPre, boolean isNext) {

        mContainer = (SlideScreenView) findViewById(R.id.flingGallery);

        DisplayMetrics dm = new DisplayMetrics();
        // The full display size in pixels becomes the size of each page.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        mContainer.setViewHeight(screenHeight);
        mContainer.setViewWidth(screenWidth);
        loadContentView();

        // The listener is attached only after the initial window is built.
        mContainer.setOnScreenChangeListener(mOnScreenChangeListener);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The action bar Up button takes the same path as the back key.
            case android.R.id.home:
                back();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initBar(String columnName) {

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(columnName);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {

        // A menu key-up that CommonUtil does not report as a long press is consumed here; long
        // presses and other keys go to the default handling.
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            if (!new CommonUtil().isLongTime(event)) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    private void backActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Database files are removed before the superclass teardown runs.
        clearDatabase();
        super.onDestroy();
    }

    private void clearDatabase() {
        // Builds <data dir>/data/<package>/databases by hand and deletes each entry directly
        // inside it.
        String manualPath = Environment.getDataDirectory().getAbsolutePath() + "/data/"
                + this.getPackageName();
        String databasePath = manualPath + "/databases";
        File dataDir = new File(databasePath);
        if (dataDir.exists()) {
            File[] dataFiles = dataDir.listFiles();
            for (File dataFile : dataFiles) {
                dataFile.delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, so back press ends it even when search text
        // is set; back() only adds a second finish when it is not.
        super.onBackPressed();
        back();
    }

    /**
     * Finishes only when the activity was opened without search text.
     */
    private void back() {
        if (mFilterText == null) {
            backActivity();
        }
    }
}
