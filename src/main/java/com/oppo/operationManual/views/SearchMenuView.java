/*
 * Shows a single menu icon: a container holding one image view with the bar_menu drawable as its
 * background, reachable through the getter so callers can attach click handling.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oppo.operationManual.R;

/**
 * SearchMenuView 标题栏菜单按钮
 */
public class SearchMenuView extends LinearLayout {

	private ImageView menuView;

	public SearchMenuView(Context context) {
		this(context, null);
	}

	public SearchMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageView menu = new ImageView(context);
		Drawable drawaSearch = getResources().getDrawable(R.drawable.bar_menu);
		menu.setBackgroundDrawable(drawaSearch);
		// The image is stored before it is added, because addView reads it back through the
		// getter.
		setMenuView(menu);
		addView(getMenuView());
	}

	public ImageView getMenuView() {
		return menuView;
	}

	public void setMenuView(ImageView menuView) {
		this.menuView = menuView;
	}
}
