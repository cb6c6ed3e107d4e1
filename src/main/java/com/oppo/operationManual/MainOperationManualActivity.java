/*
 * Main screen of the manual: it shows five column entries and a search view, and it opens the
 * chosen column's screen through Dispense. onCreate inflates the layout, and initView then wires
 * the column entries first and the search manager second. The search manager's listener switches
 * to search mode when the search field gains focus, showing the search content and hiding the
 * column list. Back undoes that state while the search content is visible. Otherwise back closes
 * the activity.
 */
package com.oppo.operationManual;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.oppo.operationManual.utils.Logcat;
import com.oppo.operationManual.views.OppoSearchView;

public class MainOperationManualActivity extends Activity{
    private String TAG = "MainOperationManualActivity";
    private boolean mDebug = true;
    private View mNewFunctionView, mBasicFunctionView, mAPPInfoView, mSettingsView, mFaqView;
    private ScrollView mContentScrollView = null;
    private LinearLayout mContentLinearView = null;
    private OppoSearchView mOppoSearchView = null;
    private SearchViewManage mSearchViewManage = null;
    /**
     * Only onSearchFocusable changes this screen. The text and result callbacks have empty bodies,
     * so they leave the main layout as it is.
     */
    private SearchViewManage.OnSearchContentChangedLisenter mOnSearchContentChangedLisenter =
        new SearchViewManage.OnSearchContentChangedLisenter(){

        @Override
        public void onSearchContentLisenter(String contentStr) {
            
        }

        @Override
        public void onResultContensLisenter(String[] contents) {
            
        }

        @Override
        public void onSearchFocusable() {
            Logcat.d(TAG, "onSearchFocusable");
            // Enters search mode: the search content shows and both the scroll view and the column
            // list are hidden. onBackPressed checks for this state and reverses it.
            mSearchViewManage.setContentLayout(View.VISIBLE);
            mContentScrollView.setVisibility(View.GONE);
            mContentLinearView.setVisibility(View.GONE);
        }
    };
    
    /**
     * One listener serves all five entries. The matching view sets the column index 0 to 4 and its
     * title string. For example, the FAQ entry gives index 4, which Dispense sends straight to the
     * detail screen. A view that matches none keeps index 0 and a null name.
     */
    private View.OnClickListener mLinearViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int index = 0;
            String viewName = null;
            if (view == mNewFunctionView) {
                viewName = getString(R.string.new_function);
            }else if (view == mBasicFunctionView) {
                index = 1;
                viewName = getString(R.string.basic_function);
            }else if (view == mAPPInfoView) {
                index = 2;
                viewName = getString(R.string.app_info);
            }else  if (view == mSettingsView) {
                index = 3;
                viewName = getString(R.string.settings);
            }else if (view == mFaqView) {
                index = 4;
                viewName = getString(R.string.faq);
            }
            Logcat.d(TAG, "mLinearViewListener, viewName = " + viewName);
            // A new Dispense is created for each click. It holds only the context, so nothing
            // carries over between clicks.
            Dispense dispense = new Dispense(MainOperationManualActivity.this);
            dispense.startActivity(MainOperationManualActivity.this,index , viewName);
            
        }};
        
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_view);
        initView();
    };
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * Hides the action bar and makes both list containers visible before the column entries and
     * the search view are set up. The search listener later toggles these two containers, so they
     * must be found here first.
     */
    private void initView() {
        ActionBar acb = getActionBar();
        acb.hide();
        mContentScrollView = (ScrollView) findViewById(R.id.content_scroll_view);
        mContentLinearView = (LinearLayout) findViewById(R.id.content_linear_layout);
        mContentScrollView.setVisibility(View.VISIBLE);
        mContentLinearView.setVisibility(View.VISIBLE);
        initMainLayoutView();
        initSearchView();
    }

    private void initSearchView() {
        mOppoSearchView = (OppoSearchView) findViewById(R.id.oppo_search_view);
        mOppoSearchView.setVisibility(View.VISIBLE);
        // Later code depends on this manager existing. onBackPressed checks it for null before
        // calling hideInputMethod, which does not check it again.
        mSearchViewManage = new SearchViewManage(this, mOppoSearchView);
        mSearchViewManage.setOnSearchContentChangedLisenter(mOnSearchContentChangedLisenter);
    }

    private void initMainLayoutView() {
        mNewFunctionView = findViewById(R.id.new_function_layout);
        mBasicFunctionView = findViewById(R.id.basic_function_layout);
        mAPPInfoView = findViewById(R.id.app_info_layout);
        mSettingsView = findViewById(R.id.settings_layout);
        mFaqView = findViewById(R.id.faq_layout);
        mNewFunctionView.setOnClickListener(mLinearViewListener);
        mBasicFunctionView.setOnClickListener(mLinearViewListener);
        mAPPInfoView.setOnClickListener(mLinearViewListener);
        mSettingsView.setOnClickListener(mLinearViewListener);
        mFaqView.setOnClickListener(mLinearViewListener);
    }
    
    private void hideInputMethod(){
        // Hides the soft keyboard using the search manager's window token. A flags value of 0 asks
        // for no special hide behaviour.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchViewManage.searchManageGetWindowToken(),0);
        }
    }
    
    @Override
    public void onBackPressed() {
        // The visibility of the search content layout is the only record of search mode. While it
        // is visible, back leaves search and restores the column list instead of closing the
        // screen.
        if (mSearchViewManage !=  null && mSearchViewManage.getContentLayoutVisibility() == View.VISIBLE) {
            Logcat.d(TAG, "onBackPressed, setContentGone");
            hideInputMethod();
            mSearchViewManage.setContentLayout(View.GONE);
            mSearchViewManage.setContentGone();
            mContentScrollView.setVisibility(View.VISIBLE);
            mContentLinearView.setVisibility(View.VISIBLE);
        } else {
            Logcat.d(TAG, "onBackPressed, finish");
            super.onBackPressed();
            finish();
        }
    }
}
