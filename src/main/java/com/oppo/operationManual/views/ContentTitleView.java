/*
 * Inflates a header holding previous and next arrow icons and a title, keeps references to the
 * three views, and exposes setters for the arrows' visibility and the title text; ContentView sets
 * all three when it loads its data.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.operationManual.R;

public class ContentTitleView extends RelativeLayout{

	private ImageView previousItem;
	private ImageView nextItem;
	
	private TextView content_title;


	public ContentTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ContentTitleView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Inflation attaches the layout to this view, so findViewById can reach the children right
	 * after it.
	 */
	private void initView(Context context){
      	LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.content_title_view, this);
		setPreviousItem((ImageView) findViewById(R.id.previousItem));
		setNextItem((ImageView) findViewById(R.id.nextItem));
		
		setContent_title((TextView) findViewById(R.id.content_title));
	}
	/**
	 * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; none of these helpers
	 * null-check, so the layout must contain all three ids.
	 */
	public void setPreviousItemVisibility(int value){
		this.getPreviousItem().setVisibility(value);
	}
	public void setNextItemVisibility(int value){
		this.getNextItem().setVisibility(value);
	}
	public void setContentTitleText(CharSequence text){
		this.getContent_title().setText(text);
	}
	public ImageView getPreviousItem() {
		return previousItem;
	}
	public void setPreviousItem(ImageView previousItem) {
		this.previousItem = previousItem;
	}
	public ImageView getNextItem() {
		return nextItem;
	}
	public void setNextItem(ImageView nextItem) {
		this.nextItem = nextItem;
	}
	public TextView getContent_title() {
		return content_title;
	}
	public void setContent_title(TextView content_title) {
		this.content_title = content_title;
	}
	
}
