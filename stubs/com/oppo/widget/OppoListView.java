/*
 * Stand-in for the phone maker's platform list widget, which no package registry serves: a plain
 * ListView with the constructors that a layout needs.
 */
package com.oppo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OppoListView extends ListView {

    public OppoListView(Context context) {
        super(context);
    }

    public OppoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
