/*
 * Shows one manual column as a two-level list of topic groups and their entries, and opens the
 * detail screen for a tapped entry. onCreate reads the column name and index that Dispense placed
 * in the intent, titles the action bar, and builds the list from ResUtil string arrays keyed by
 * that index. The inner ManualItemAdapter draws groups and entries. The listeners keep at most one
 * group open and pass the tapped entry's position and neighbour flags to
 * ParticularOperationManual. The adapter and the click listener share the parallel lists
 * mParticularString and mChildParticularStrings, so positions in one must line up with the other.
 */
package com.oppo.operationManual;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.oppo.operationManual.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * display ExpandableListView interface, and deal with touch event.
 *
 */
public class ManualItemActivity extends Activity {
    private String TAG = "ManualItemActivity";
    private boolean mDebug = true;
    /**
     * Intent extra keys telling the detail screen whether the tapped entry has a previous and a
     * next entry in its group. Dispense sets both to false for the FAQ column.
     */
    public static final String PREVIOUS_ITEM_STR = "previous_str";
    public static final String NEXT_ITEM_STR = "next_str";
 // put String to intent when responding onChildClick of ExpandableListView
    public static final String PARENT_EXTRAS = "com.oppo.operationManual.parentPath";
    /**
     * Carries the tapped entry's text to the detail screen.
     */
    public static final String CHILD_EXTRAS = "com.oppo.operationManual.childPath";
    private ExpandableListView mExpandableListView;
    /**
     * Group titles in list order. The adapter holds this same list.
     */
    private ArrayList<String> mParticularString = new ArrayList<String>();
    /**
     * Entry titles per group: element i holds the entries of group i, so its size must equal the
     * number of groups.
     */
    private ArrayList<ArrayList<String>> mChildParticularStrings = new ArrayList<ArrayList<String>>();
    private ManualItemAdapter mAdapter = null;
    private static final String GROUP_EXPANDED_STR = "group_expanded_str";
    private int mIndex;
    private String mCurColumnName = null;
    /**
     * Number of groups that the expand listener loops over when it collapses the others. It is set
     * whenever a new adapter is built.
     */
    private int mGroupItemCount;
     
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_view);
        Intent intent = getIntent();
        mCurColumnName = intent.getStringExtra(Dispense.COLUMN_NAME);
        // Defaults to -1 when the intent has no column index. That value is passed on to ResUtil
        // unchanged.
        mIndex = intent.getIntExtra(Dispense.COLUMN_INDEX, -1);
        init(mCurColumnName, mIndex);
    }
    
    private void init(String curcolumnName, int index){
        initBar(curcolumnName);
        initView(index);
    }
    
    private void initBar(String columnName){
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(columnName);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet = false;
        switch (item.getItemId()) {
            // The up arrow enabled in initBar closes this screen, just as the back key does.
            case android.R.id.home:
                back();
                bRet = true;
                break;
            default:
                bRet = super.onOptionsItemSelected(item);
                break;
        }
        return bRet;
    }

    /**
     * True only for a non-null path that contains the identifier. For example, "a/total/b" with
     * "total" gives true, and a null path gives false.
     */
    private boolean isTotalInfo(String filePath, String totalInfoIdentifier) {
        boolean result = false;
        if (filePath != null && filePath.contains(totalInfoIdentifier)) {
            result = true;
        }
        return result;
    }

    protected void onResume() {
        super.onResume();
    }

    private void initView(int index){
        initExpandableListView(index);
    }
    
    private void initExpandableListView(int index){
        // display ExpandableListView layout
        mExpandableListView = (ExpandableListView) findViewById(R.id.itemExpandView);
        mExpandableListView.setVisibility(View.VISIBLE);
        // The over-scroll effect appears only when the list is taller than its view.
        mExpandableListView.setOverScrollMode(ExpandableListView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        Drawable divider = getResources().getDrawable(R.drawable.child_view_divider);
        mExpandableListView.setChildDivider(divider);
        mExpandableListView.setDividerHeight(2);
        // The same two dimensions are set as absolute bounds and again as
        // layout-direction-relative bounds, so the indicator has bounds whichever way the layout
        // runs.
        mExpandableListView.setIndicatorBounds((int)getResources().getDimension(R.dimen.indicator_left),
                                                                     (int)getResources().getDimension(R.dimen.indicator_right));
        mExpandableListView.setIndicatorBoundsRelative((int)getResources().getDimension(R.dimen.indicator_left),
                (int)getResources().getDimension(R.dimen.indicator_right));
        //set ExpandableListView adapter        
        mParticularString = getParentContent(index);
        mChildParticularStrings = getChildContent(index, mParticularString.size());
        mAdapter = new ManualItemAdapter(this, mParticularString, mChildParticularStrings);    
        // Must match the adapter's group count, because onGroupExpand collapses positions 0 to
        // this value minus 1.
        mGroupItemCount =  mParticularString.size();    
        mExpandableListView.setAdapter(mAdapter);
        setExpandListListener();
    }
    
    /**
     * Fetches one entry array per group, keyed by the column index followed by the group position
     * in hexadecimal. For column 1, group 10 gives the key "1a". For column 0, group 2 gives "02".
     * The result has exactly length elements, in group order.
     */
    private ArrayList<ArrayList<String>> getChildContent(int index, int length) {
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < length; i ++) {
            result.add(ResUtil.getTitleArray(this, index + Integer.toHexString(i)));
        }
        return result;
    }    
    
    private ArrayList<String> getParentContent(int index) {
        ArrayList<String> result = ResUtil.getParenetArray(this, index);
        return result;
    }    
    
    /**
     * @param expandList a list of position which expanded contained
     */
    private void setExpandAdapter(ArrayList<Integer> expandList, ExpandableListView expandableListView, 
            List<Map<String, String>> parentData, List<ArrayList<Map<String, String>>> childData) {
        if (expandableListView != null) {
            // The adapter is replaced only when both data lists are present. It maps the "parent"
            // and "child" keys to text1 in the group and entry layouts and resets mGroupItemCount
            // to the new group count. The expansion below runs either way.
            if (parentData != null && childData != null) {
                this.mGroupItemCount = parentData.size();
                SimpleExpandableListAdapter madapter = new SimpleExpandableListAdapter(
                        this, parentData,
                        R.layout.expandable_group_list_item, new String[] {
                            "parent"
                        }, new int[] {
                            R.id.text1
                        }, childData, R.layout.expandable_list_item, new String[] {
                            "child"
                        }, new int[] {
                            R.id.text1
                        });
                expandableListView.setAdapter(madapter);
            }
            if (expandList != null) {
                // Groups are expanded in list order. With the expand listener installed, each
                // expansion collapses the others, so only the last listed group stays open.
                for (int i : expandList) {
                    expandableListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Converts nested title lists into the map form that SimpleExpandableListAdapter reads: one
     * single-entry map under "child" per title, keeping group and entry order. Null input gives
     * null, and an empty list gives an empty list.
     */
    private List<ArrayList<Map<String, String>>> getChildData(List<ArrayList<String>> childString){
        List<ArrayList<Map<String, String>>> childList = null;
        if (childString != null) {
            childList = new ArrayList<ArrayList<Map<String, String>>>();
            for (int i = 0; i < childString.size(); i++) {
                ArrayList<Map<String, String>> groups = new ArrayList<Map<String, String>>();
                for (int j = 0; j < childString.get(i).size(); j++) {
                    Map<String, String> childs = new HashMap<String, String>();
                    childs.put("child", childString.get(i).get(j));
                    groups.add(childs);
                }
                childList.add(groups);
            }
        }
        
        return childList;
    }
    
    /**
     * Wraps each group title in a single-entry map under "parent", in order. Null input gives
     * null.
     */
    private List<Map<String, String>> getParentData (List<String> groupString) {
        List<Map<String, String>> parentList = null;
        if (groupString != null) {
            parentList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < groupString.size(); i++) {
                Map<String, String> groups = new HashMap<String, String>();
                groups.put("parent", groupString.get(i));
                parentList.add(groups);
            }
        }
        return parentList;
    }
    
    private void setExpandListListener() { 
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                if (mDebug) {
                    Log.d(TAG, "onChildClick childPosition = " + childPosition);
                }
                // The click positions index straight into the shared lists, so those lists must
                // hold the same data the adapter shows.
                String particularContent = mParticularString.get(groupPosition);
                ArrayList<String> childs = mChildParticularStrings.get(groupPosition);
                String child = childs.get(childPosition);
                int childTotal = childs.size();
                // Navigation flags for the detail screen. In a group of 3, entry 0 has only a next
                // entry, entry 2 has only a previous entry, and entry 1 has both.
                boolean isHavePre = isHavePreItem(childPosition);
                boolean isHaveNext = isHaveNextItem(childPosition, childTotal);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ParticularOperationManual.class);
                intent.putExtra(PREVIOUS_ITEM_STR, isHavePre);
                intent.putExtra(NEXT_ITEM_STR, isHaveNext);
                intent.putExtra(Dispense.COLUMN_NAME, mCurColumnName);
                intent.putExtra(Dispense.COLUMN_INDEX, mIndex);
                intent.putExtra(Dispense.PARENT_INDEX, groupPosition);
                intent.putExtra(Dispense.CHILD_INDEX, childPosition);
                intent.putExtra(CHILD_EXTRAS, child);
                startActivity(intent);
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            
            @Override
            public void onGroupExpand(int groupPosition) {
                if (mDebug) {
                    Log.d(TAG, "onGroupExpand groupPosition = " + groupPosition);
                }
                // Collapses every other group, so at most one group is open at a time.
                for (int i = 0; i < mGroupItemCount; i ++) {
                    if (groupPosition != i) {
                        mExpandableListView.collapseGroup(i);
                    }
                }                
            }
        });
        
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (mDebug) {
                    Log.d(TAG, "onGroupExpand groupPosition = " + groupPosition);
                }
            }
          });
        
    }
    
    /**
     * Returns the positions of the currently expanded groups, checking the first parentList.size()
     * positions, in the form that setExpandAdapter accepts.
     */
    private ArrayList<Integer> getGroupExpanded(ArrayList<String> parentList) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        int len = parentList.size();
        for (int i = 0; i < len; i ++) {
            if (mExpandableListView.isGroupExpanded(i)) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Holds the activity's own list references rather than copies, so positions reported in click
     * events refer to the same lists the activity indexes.
     */
    class ManualItemAdapter extends BaseExpandableListAdapter{
        Context mAdapterContext = null;
        List<String> mGroupString = null;
        List<ArrayList<String>> mChildString = null;
        public ManualItemAdapter (Context context, List<String> groupString, List<ArrayList<String>> childString) {
            this.mAdapterContext = context;
            this.mGroupString = groupString;
            this.mChildString = childString;
        }
        
        public Object getChild(int groupPosition, int childPosition) {
            return mChildString.get(groupPosition).get(childPosition);
        }

        /**
         * Ids are simply positions. Because hasStableIds returns true, an id is tied to a
         * position, not to the text at that position.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public int getChildrenCount(int groupPosition) {
            return mChildString.get(groupPosition).size();
        }

        public View getChildView(int groupPosition, final int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            int l = getChildrenCount(groupPosition);
            // A fresh row is inflated on each call rather than reusing convertView.
            View childView = LayoutInflater
                    .from(getApplicationContext()).inflate(
                            R.layout.expandable_list_item, null);
            LinearLayout childLayout = (LinearLayout)childView.findViewById(R.id.manual_child_layout);
            TextView tv = (TextView) childView.findViewById(R.id.text1);
            tv.setText(mChildString.get(groupPosition).get(
                            childPosition));
            // The background depends on the entry's place in its group. A lone entry gets the
            // single background. Otherwise the first entry gets top, the last gets bottom and the
            // rest get center. For example, with 4 entries, positions 0 to 3 get top, center,
            // center, bottom.
            if(l == 1){
                childLayout.setBackgroundResource(R.drawable.child_bg_single);
            }else if(l >= 2 && childPosition == 0){
                childLayout.setBackgroundResource(R.drawable.child_bg_top);
            }else if(l >= 2 && childPosition == l - 1){
                childLayout.setBackgroundResource(R.drawable.child_bg_bottom);
            }else{
                childLayout.setBackgroundResource(R.drawable.child_bg_center);
            }
            return childView;
        }

        public Object getGroup(int groupPosition) {
            return mGroupString.get(groupPosition);
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public int getGroupCount() {
            return mGroupString.size();
        }

        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            // Like entry rows, each group row is inflated anew and shows only the group title.
            View groupView = LayoutInflater.from(
                    getApplicationContext()).inflate(
                    R.layout.expandable_group_list_item, null);
            TextView tview = (TextView) groupView.findViewById(R.id.text1);
            tview.setText(mGroupString.get(groupPosition));
            return groupView;
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    private boolean isHavePreItem(int item){
        // Any entry after the first has a previous entry.
        return item > 0;
    } 
    
    private boolean isHaveNextItem(int item, int count){
        // For a count of 0 or 1, position 0 gives false, so a lone entry has no next entry.
        return item < (count -1);
    } 
    
    /**
     * The back key and the up arrow both end in back().
     */
    public void onBackPressed() {
        super.onBackPressed();
        back();
    };

    /**
     * press back key to return previous activity
     */
    private void back() {
        finish();
    }

    protected void onPause() {
        super.onPause();
    };

    protected void onDestroy() {
        super.onDestroy();
    }

}
