/*
 * Builds a title bar by inflating a layout into this RelativeLayout and keeping references to its
 * back icon, title text and more icon. Construction runs inflation first and listener wiring
 * second, so the listeners attach to the views just found. Taps on the back icon are forwarded to
 * an OnBackListener the host sets, and chosen menu items to an OnMoreItemClickListener; with no
 * listener set, either event does nothing.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.operationManual.R;

public class BarView extends RelativeLayout {
	private Context mContext;
	private ImageView barMore;
	private ImageView mBarBackView;

	private TextView barTitleView;

	/**
	 * Runs showMore on a tap of the more icon; like mBackListener, it is assigned by a field
	 * initializer, which Java runs before the constructor body, so it is already set when
	 * initLogic attaches it.
	 */
	OnClickListener mMoreClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showMore();
		}
	};

	private OnMoreItemClickListener mOnMoreItemClickListener;

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public BarView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}
	/**
	 * Order matters: initLogic reads the views that initView looks up, so swapping the calls would
	 * leave both icons without listeners.
	 */
	private void init(Context context) {
		initView(context);
		initLogic();
	}
	private void initLogic() {
		// findViewById returns null when the layout has no view with the id, hence the check
		// before each listener is set.
		if (getBarMoreView() != null) {	
			getBarMoreView().setOnClickListener(mMoreClickListener);
		}
		if (getBarBackView() != null) {
			getBarBackView().setOnClickListener(mBackListener);
		}

	}

	public void showMore() {
		if (getBarMoreView() != null) {
		}
	}

	/**
	 * Forwards a chosen menu item to the host listener if one is set, and returns false either
	 * way.
	 */
	private PopupMenu.OnMenuItemClickListener menuListener = new PopupMenu.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (getOnMoreItemClickListener() != null) {
				getOnMoreItemClickListener().onMoreItemClick(item);
			}
			return false;
		}

	};

    private void initView(Context context){
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bar_view, this);

		setBarBackView((ImageView) findViewById(R.id.bar_img_back));
		setBarTitleView((TextView) findViewById(R.id.bar_title));

		setBarMoreView((ImageView) findViewById(R.id.bar_img_more));

	}
	public void setText(String text) {
		if (getBarTitleView() != null) {
			getBarTitleView().setText(text);
		}
	}

	OnClickListener mBackListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}

		private void back() {
			if (getOnBackListener() != null) {
				getOnBackListener().doBack();
			}
		}

	};

	public ImageView getBarBackView() {
		return mBarBackView;
	}

	public void setBarBackView(ImageView barBackView) {
		this.mBarBackView = barBackView;
	}

	public TextView getBarTitleView() {
		return barTitleView;
	}

	public void setBarTitleView(TextView barTitleView) {
		this.barTitleView = barTitleView;
	}

	public ImageView getBarMoreView() {
		return barMore;
	}

	public void setBarMoreView(ImageView barMore) {
		this.barMore = barMore;
	}

	public OnMoreItemClickListener getOnMoreItemClickListener() {
		return mOnMoreItemClickListener;
	}

	public void setOnMoreItemClickListener(
			OnMoreItemClickListener OnMoreItemClickListener) {
		this.mOnMoreItemClickListener = OnMoreItemClickListener;
	}

	public interface OnMoreItemClickListener {
		public void onMoreItemClick(MenuItem item);
	}

	public interface OnBackListener {
		public void doBack();
	}

	private OnBackListener mOnBackListener;

	public OnBackListener getOnBackListener() {
		return mOnBackListener;
	}

	public void setOnBackListener(OnBackListener onBackListener) {
		mOnBackListener = onBackListener;
	}

}
