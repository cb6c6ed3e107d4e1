/*
 * Inflates a layout of one image view and one text view into this LinearLayout and exposes both
 * through getters so callers can fill them.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.operationManual.R;

public class OppoGridView extends LinearLayout {

	private Context mContext;
	private TextView mTextView;
	private ImageView mImageView;
	public OppoGridView(Context context,AttributeSet attrs) {
		super(context , attrs);
		this.mContext = context;
		init();
	}
	public OppoGridView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	/**
	 * mContext must be assigned before init, as both constructors do, because the inflater is
	 * fetched from it; the setters then store the children found in the inflated layout, or null
	 * for any id the layout lacks.
	 */
	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.oppo_grid_view, this);
		
		setImageView((ImageView)findViewById(R.id.image_view));
		setTextView((TextView)findViewById(R.id.text_view));
	}
	public ImageView getImageView() {
		return mImageView;
	}
	public void setImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}
	public TextView getTextView() {
		return mTextView;
	}
	public void setTextView(TextView mTextView) {
		this.mTextView = mTextView;
	}
}
