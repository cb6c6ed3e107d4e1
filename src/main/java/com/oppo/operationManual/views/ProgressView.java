/*
 * A progress indicator that draws a background bitmap with a cursor bitmap over it, shifted right
 * by a settable offset. Both bitmaps are loaded once through BitmapUtil at construction.
 * setProgress stores the offset and invalidates, so onDraw repaints at the new position.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.oppo.operationManual.R;
import com.oppo.operationManual.utils.BitmapUtil;

/**
* 进度条控件
* **/
public class ProgressView extends View {
	private Bitmap mCurBitmap, mBgBitmap;
	private Context mContext;
	private float mCurIndex = 0F;

	public ProgressView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		BitmapUtil bitmapUtil=new BitmapUtil();
		mBgBitmap=bitmapUtil.readBitMap(mContext, R.drawable.title_bar);
		mCurBitmap=bitmapUtil.readBitMap(mContext, R.drawable.product_info);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mBgBitmap, 0F, 0F, null);
		canvas.drawBitmap(mCurBitmap, mCurIndex, 0F, null);
	}

	/**
	 * value is the cursor's left edge in pixels, not a fraction; nothing here clamps it.
	 */
	public void setProgress(float value) {
		mCurIndex = value;
		invalidate();
	}

	public float getCursorBitmapWidth() {
		return mCurBitmap.getWidth();
	}
}
