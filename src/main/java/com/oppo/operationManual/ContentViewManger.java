/*
 * Holds the objects that a screen of content views shares: a slide screen view, a content adapter,
 * a folder path, a URI, an array of content views and one current content view. Each value is
 * stored by its setter and returned as is by its getter. Nothing is created, checked or copied
 * here, so each getter returns null until its setter has been called.
 */
package com.oppo.operationManual;

import android.content.Context;

import com.oppo.operationManual.folder.ContentAdapter;
import com.oppo.operationManual.views.ContentView;
import com.oppo.operationManual.views.SlideScreenView;

/**
 *
 * this class is responsible for saving something, such as ContentViews,
 * SlideScreenView ContentAdapter and so on.
 */
public class ContentViewManger {
    /**
     * Set once by the constructor. No method in this class changes it.
     */
    private Context mContext    = null;
    private SlideScreenView   mScreenView = null;
    private ContentAdapter    mContentAdapter = null;
    private String                        mFolderPath = null;
    private String                        mUri = null;
    /**
     * Has no initializer, but as an object field it still starts as null, like the fields around
     * it.
     */
    private ContentView[]          mContentViews;
    private ContentView             mContentView = null;
    
    public ContentViewManger(Context context) {
        this.mContext = context;
    }

    public SlideScreenView getScreenView() {
        return mScreenView;
    }

    public void setScreenView(SlideScreenView mScreenView) {
        this.mScreenView = mScreenView;
    }

    public ContentAdapter getContentAdapter() {
        return mContentAdapter;
    }

    public void setContentAdapter(ContentAdapter mContentAdapter) {
        this.mContentAdapter = mContentAdapter;
    }

    public String getFolderPath() {
        return mFolderPath;
    }

    public void setFolderPath(String mFolderPath) {
        this.mFolderPath = mFolderPath;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String mUri) {
        this.mUri = mUri;
    }

    public ContentView[] getContentViews() {
        return mContentViews;
    }

    public void setContentViews(ContentView[] mContentViews) {
        this.mContentViews = mContentViews;
    }

    public ContentView getContentView() {
        return mContentView;
    }

    /**
     * Independent of the array in mContentViews: setting one leaves the other unchanged.
     */
    public void setContentView(ContentView mContentView) {
        this.mContentView = mContentView;
    }

}
