/*
 * A single quick-browse page that inflates quick_content into itself and holds an image plus three
 * labels for the previous, current and next titles. Each setter first checks that init found its
 * child view. The text setters ignore null, so an unset label keeps its layout text.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.operationManual.R;

/**
 * 快速浏览时的视图类
 */
public class QuickView extends LinearLayout {
	private Context mContext;
	private TextView mTitlePre;
	private TextView mTitleCurrrent;
	private TextView mTitleNext;
	private ImageView mImageView;

	public QuickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public QuickView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		inflate(mContext, R.layout.quick_content, this);
		mImageView = (ImageView) findViewById(R.id.quick_image_view);
		mTitlePre = (TextView) findViewById(R.id.quick_title_pre);
		mTitleCurrrent = (TextView) findViewById(R.id.quick_title_current);
		mTitleNext = (TextView) findViewById(R.id.quick_title_next);
	}

	public void full() {

	}

	public void normal() {

	}

	public void setTextPre(String content) {
		if (mTitlePre != null && content != null) {
			mTitlePre.setText(content);
		}
	}

	public void setTextCurrent(String content) {
		if (mTitleCurrrent != null && content != null) {
			mTitleCurrrent.setText(content);
		}
	}

	public void setTextNext(String content) {
		if (mTitleNext != null && content != null) {
			mTitleNext.setText(content);
		}
	}

	public void setImageViewBg(Drawable drawable) {
		if (mImageView != null) {
			// The drawable becomes the image view's background rather than its content, so it
			// stretches to the view's bounds.
			mImageView.setBackgroundDrawable(drawable);
		}
	}

	public void setImageViewBg(Drawable drawable, int width, int height) {
		if (mImageView != null) {
			// Replaces the image view's layout params with LinearLayout params of the given size
			// before the drawable is set.
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			mImageView.setBackgroundDrawable(drawable);
		}
	}
}
