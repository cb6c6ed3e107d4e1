/*
 * Builds a searchable index of resource strings fetched through ResUtil, hands it to an
 * OppoSearchView, and turns a clicked result into an Intent that opens ParticularOperationManual
 * at the matching item. Each indexed string starts with a four-character code: column digit, group
 * hex digit, a '0', then item hex digit. openLinkContent reads this code back to find the column,
 * group and item. The view's events land in two inner listeners, which cache the latest results
 * and pass events to an optional outside listener. The static match methods search title tables on
 * their own and return a second index through the shared static mChildDataIndex.
 */
package com.oppo.operationManual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.oppo.operationManual.utils.ResUtil;
import com.oppo.operationManual.views.OppoSearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchViewManage {
    public static final String PARENT_EXTRAS = "com.oppo.operationManual.parentPath";
    public static final String CHILD_EXTRAS = "com.oppo.operationManual.childPath";
    /**
     * Static, so one value is shared by every instance. matchChildData and matchParentData write
     * it as their second result, and it keeps its old value when neither finds a match.
     */
    public static int mChildDataIndex;

    private String TAG = "SearchViewManage";
    private boolean mDebug = true;

    /**
     * getContentList numbers columns from 1 to this value, and getColumn names exactly these four.
     */
    private static final int COLUMN_LENGTH = 4;//number of column
    /**
     * Intent extra keys for the two booleans that tell the opened page whether its group has a
     * previous item and a next item.
     */
    private static final String NEXT_ITEM_STR = "next_str";
    private static final String PREVIOUS_ITEM_STR = "previous_str";

    private Activity mActivity;

    private OnSearchContentChangedLisenter mOnSearchContentChangedLisenter;
    /**
     * Latest results reported by the view. onListItemClick indexes it by list position, so the
     * view's list must be in the same order as this array.
     */
    private String[] mSearchResults;
    private ArrayList<String> mParticularString;
    private OppoSearchView mSearchView;
    private String mFolderPath;
    private Context mContext;

    /**
     * Each constructor sets mContext before calling init, because init reads resources through it
     * to build the index.
     */
    public SearchViewManage(Activity activity) {
        mContext = activity;
        mActivity = activity;
        mSearchView = new OppoSearchView(activity);
        init();
    }

    public SearchViewManage(Activity activity, OppoSearchView searchView) {
        mContext = activity;
        mActivity = activity;
        mSearchView = searchView;
        init();
    }

    /**
     * The Context-only constructors leave mActivity null until setActivity is called, and until
     * then onTextViewClick does nothing.
     */
    public SearchViewManage(Context context) {
        mContext = context;
        mSearchView = new OppoSearchView(context);
        init();
    }


    public SearchViewManage(Context context, OppoSearchView searchView) {
        mContext = context;
        mSearchView = searchView;
        init();
    }

    /**
     * Hands the full index to the view and registers the two inner listeners. Calling it again
     * rebuilds the index and sends it to the view again.
     */
    public void init() {
        List<String> list = getContentList();
        mSearchView.setContentList(list);

        mSearchView.setOnSearchContentChanged(mOnSearchContentChanged);

        mSearchView.setOnItemClickListener(mOnItemClickListener);
    }

    public void setOnSearchContentChangedLisenter(OnSearchContentChangedLisenter onSearchContentChangedLisenter) {
        this.mOnSearchContentChangedLisenter = onSearchContentChangedLisenter;
    }

    public interface OnSearchContentChangedLisenter {
        void onSearchContentLisenter(String searchContent);

        void onResultContensLisenter(String[] resultContens);

        void onSearchFocusable();
    }

    public void setContentLayout(int visibility) {
        if (mSearchView != null) {
            mSearchView.setContentLayout(visibility);
        }
    }

    public void setContentGone() {
        if (mSearchView != null) {
            mSearchView.setContentGone();
        }
    }

    public int getContentLayoutVisibility() {
        return mSearchView.getContentLayoutVisibility();
    }

    private OppoSearchView.OnSearchContentChanged mOnSearchContentChanged = new OppoSearchView.OnSearchContentChanged() {
        @Override
        public void onSearchContent(String searchContent) {
            if (mOnSearchContentChangedLisenter != null) {
                mOnSearchContentChangedLisenter.onSearchContentLisenter(searchContent);
            }
        }

        @Override
        public void onResultContens(String[] resultContens) {
            // Cached before forwarding, so a later item click resolves against the same results
            // the listener was just given.
            mSearchResults = resultContens;
            if (mOnSearchContentChangedLisenter != null) {
                mOnSearchContentChangedLisenter.onResultContensLisenter(resultContens);
            }
        }

        @Override
        public void onSearchFocusable(boolean hasFocus) {
            // hasFocus is dropped, so the outside listener fires the same way when focus is gained
            // and when it is lost.
            if (mOnSearchContentChangedLisenter != null) {
                mOnSearchContentChangedLisenter.onSearchFocusable();
            }
        }
    };

    private OppoSearchView.OnListItemClickListener mOnItemClickListener = new OppoSearchView.OnListItemClickListener() {
        @Override
        public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mDebug) {
                Log.d(TAG, "onListItemClick, position " + position);
            }
            // Clicks that come before the first result callback are ignored instead of indexing a
            // null array.
            if (mSearchResults != null) {
                openLinkContent(mSearchResults[position]);
            }
        }

        @Override
        public void onTextViewClick(View v) {
            if (mActivity != null) {
                String title = (String) ((TextView) v).getText();
                if (mDebug) {
                    Log.d(TAG, "onTextViewClick, title " + title);
                }
            }
        }
    };

    /**
     * Builds the index column by column. Each group gets a parent entry whose code ends in 00,
     * then each item adds its title and its tag-stripped content under the item's code. Example:
     * column 2, group 3, item 5 gives 2300 for the group name and 2305 for both the title and the
     * content.
     */
    private List<String> getContentList() {
        List<String> contentList = new ArrayList<String>();
        for (int i = 1; i <= COLUMN_LENGTH; i++) {
            ArrayList<String> parent_list = ResUtil.getParenetArray(mContext, i);//array positon begin with 0
            for (int j = 0; j < parent_list.size(); j++) {
                Log.w(TAG, "i = " + i + "   j = " + j + "    parent_list.get(j) " + parent_list.get(j));
                contentList.add(i + Integer.toHexString(j) + "00" + parent_list.get(j));
                // Titles and contents are fetched by the same key, for example "23", and paired by
                // position k, so the content list must be at least as long as the title list.
                ArrayList<String> child_list = ResUtil.getTitleArray(mContext, (i + Integer.toHexString(j)));
                ArrayList<String> item_list = ResUtil.getContentArray(mContext, (i + Integer.toHexString(j)));
                int child_length = child_list.size();
                for (int k = 0; k < child_length; k++) {
                    contentList.add(i + Integer.toHexString(j) + "0" + Integer.toHexString(k) + child_list.get(k));
                    contentList.add(i + Integer.toHexString(j) + "0" + Integer.toHexString(k)
                            + trimTag(item_list.get(k)));
                }
            }
        }
        return contentList;
    }

    /**
     * Removes the listed tags, line breaks and tabs so that only text is indexed. The img and font
     * patterns use the lazy .*?, so each match ends at the first /> or > that follows. Null input
     * gives null.
     */
    private String trimTag(String item) {
        String ret = null;
        if (item != null) {
            ret = item.replaceAll("<html>", "")
                    .replaceAll("</html>", "")
                    .replaceAll("<br/>", "")
                    .replaceAll("<b>", "")
                    .replaceAll("</b>", "")
                    .replaceAll("<i>", "")
                    .replaceAll("</i>", "")
                    .replaceAll("\n", "")
                    .replaceAll("\t", "")
                    .replaceAll("<img.*?/>", "")
                    .replaceAll("<font color.*?>", "")
                    .replaceAll("</font>", "");
        }
        return ret;
    }

    /**
     * Turns one code character back into a number: 'a' gives 10, and any other character is read
     * as a digit by subtracting 48, so '7' gives 7.
     */
    private int parseChar(char ch) {
        int data = 0;
        if (ch == 'a') {
            data = 10;
        } else {
            data = ch - 48;
        }

        return data;
    }

    /**
     * Decodes the code from characters 0, 1 and 3 and starts ParticularOperationManual at that
     * item. For "2305…" this gives column 2, group parseChar('3') = 3 and item parseChar('5') = 5.
     * A group entry such as "2300…" opens item 0 of its group.
     */
    private void openLinkContent(String searchString) {
        String trimmedSearchString = searchString.trim();
        if (mDebug) {
            Log.d(TAG, "openLinkContent, trimmedSearchString = " + trimmedSearchString);
        }

        int column = searchString.charAt(0) - 48;
        int parent = parseChar(searchString.charAt(1));
        int child = parseChar(searchString.charAt(3));
        // Reloads the group's titles with the same key that getContentList used, so the item index
        // lines up and sChild is that item's title.
        mParticularString = ResUtil.getTitleArray(mContext, (column + Integer.toHexString(parent)));
        String sChild = mParticularString.get(child);
        int size = mParticularString.size();

        // With 6 titles, item 0 has no previous item and item 5 has no next item, while items 1 to
        // 4 have both.
        boolean isHavePre = isHavePreItem(child);
        boolean isHaveNext = isHaveNextItem(child, size);

        Intent intent = new Intent();
        intent.setClass(mContext, ParticularOperationManual.class);
        intent.putExtra(PREVIOUS_ITEM_STR, isHavePre);
        intent.putExtra(NEXT_ITEM_STR, isHaveNext);
        intent.putExtra(Dispense.COLUMN_NAME, getColumn(column));
        intent.putExtra(Dispense.COLUMN_INDEX, column);
        intent.putExtra(Dispense.PARENT_INDEX, parent);
        intent.putExtra(Dispense.CHILD_INDEX, child);
        intent.putExtra(CHILD_EXTRAS, sChild);
        mContext.startActivity(intent);
    }


    /**
     * Maps column numbers 1 to 4 to their string resources. Any other number gives null.
     */
    private String getColumn(int column) {
        String folderPath = null;
        switch (column) {
            case 1:
                folderPath = mContext.getString(R.string.basic_function);
                break;
            case 2:
                folderPath = mContext.getString(R.string.app_info);
                break;
            case 3:
                folderPath = mContext.getString(R.string.settings);
                break;
            case 4:
                folderPath = mContext.getString(R.string.faq);
                break;
        }
        return folderPath;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    private boolean isHavePreItem(int child_index) {
        if (child_index > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isHaveNextItem(int child_index, int size) {
        if (child_index < size - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans the inner lists in order and returns the index of the first list that holds a title
     * equal to searchData, with both sides trimmed. The position inside that list goes to
     * mChildDataIndex. A null or empty table gives -1.
     */
    public static int matchChildData(String searchData, ArrayList<ArrayList<String>> u_mTitleData) {
        if (u_mTitleData != null && u_mTitleData.size() > 0) {
            for (int i = 0; i < u_mTitleData.size(); i++) {
                for (int j = 0; j < u_mTitleData.get(i).size(); j++) {
                    if (searchData.trim().equals(u_mTitleData.get(i).get(j).trim())) {
                        mChildDataIndex = j;
                        return i;
                    }
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * Works like matchChildData over a single flat list. It returns the first trimmed match and
     * sets mChildDataIndex to 0, or returns -1 when nothing matches.
     */
    public static int matchParentData(String searchData, ArrayList<String> u_mTitleData) {
        if (u_mTitleData != null && u_mTitleData.size() > 0) {
            for (int i = 0; i < u_mTitleData.size(); i++) {
                if (searchData.trim().equals(u_mTitleData.get(i).trim())) {
                    mChildDataIndex = 0;
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    public IBinder searchManageGetWindowToken() {
        return mSearchView.getSearchView().getWindowToken();
    }

    public SearchView getSearchView() {
        return mSearchView.getSearchView();
    }
}
