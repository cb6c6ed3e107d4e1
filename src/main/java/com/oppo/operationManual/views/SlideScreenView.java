/*
 * Lays child pages side by side at a fixed width and height and pages between them by horizontal
 * scrolling driven by a Scroller. Pages come from setViews or setViewsCount, and both add them
 * through addNextView. onInterceptTouchEvent takes the gesture from a child once the finger moves
 * mostly sideways past the touch slop. onTouch then drags the content with the finger and, on
 * release, animates to the previous, next or same page. computeScroll applies the scroller
 * position each frame and snaps to index times width when idle, and the listener hears start,
 * previous, next and end events.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * SlideScreen 滑动界面
 */
public class SlideScreenView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Tag the debug
	 */
	private String TAG = "SlideScreenView";

	/**
	 * Interface implementation Slide screen
	 */
	public interface OnScreenChangeListener {
		/**
		 * Sliding start
		 */
		void screenChangeStart();

		/**
		 * Slide to the end
		 */
		void screenChangeEnd();

		/**
		 * Slide to the prev view;
		 */
		void screenPreView();
		
		/**
		 * Slide to the next view;
		 */
		void screenNextView();
	}

	// interface
	private OnScreenChangeListener mOnScreenChangeListener;

	/**
	 * Context object
	 */
	private Context mContext;

	/**
	 * Source of the content views
	 */
	private QuickContentViews mQuickContent;

	/**
	 * Scroller that animates the sliding
	 */
	private Scroller mScroller;

	/**
	 * X position where the finger went down
	 */
	private float mDownX = 0;

	/**
	 * Y position where the finger went down
	 */
	private float mDownY = 0;

	/**
	 * Horizontal distance the finger has moved
	 */
	private float mMoveX = 0;

	/**
	 * Lift the finger up position
	 */
	private float mUpX = 0;

	/**
	 * Slide the end position of the X coordinate of the
	 */
	private int mEndX = 0;

	/**
	 * Scroll screen, the smallest distance to slide <br>
	 * That is, when finger up-down distance more than a certain distance will be automatically go to the next <br>
	 * Less than the value to the initial state
	 */
	private int mChangeDistance = 50;

	/**
	 * Current position in the position
	 */
	private int mIndex = 0;

	/**
	 * Scroll duration
	 */
	private int mDuration = 500;

	/**
	 * Set the width of the View,
	 */
	private int mViewWidth = 480;

	/**
	 * Set the height of the View,
	 */
	private int mViewHeight = 800;

	/**
	 * Populate the View Layout Adapter
	 */
	private LinearLayout[] layouts;

	/**
	 * = 0
	 */
	private final int TOUCH_STATE_REST = 0;

	/**
	 * = 1
	 */
	private final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Screen Status
	 */
	private int mTouchState = TOUCH_STATE_REST;

	/**
	 * Sliding screen means a move the recognition distance
	 */
	private int mTouchSlop;

	/**
	 * Last X position of the touch
	 */
	private float mLastMotionX;

	/**
	 * Last Y position of the touch
	 */
	private float mLastMotionY;

	public SlideScreenView(Context context) {
		super(context);
		mContext = context;
		mScroller = new Scroller(context);
		setOnTouchListener(this);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SlideScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScroller = new Scroller(context);
		setOnTouchListener(this);
		// The platform touch slop, which onInterceptTouchEvent uses to tell a swipe from a tap.
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Replace the content components with the views of the given source
	 * 
	 * @param adapter
	 *            Add a content component adapter
	 */
	public void setViews(QuickContentViews adapter) {

		if (adapter == null) {
			return;
		}
		mQuickContent = adapter;
		// All existing children are removed first, then the first getCount() entries of getViews()
		// are added in order, so the array must hold at least that many views.
		removeAllViews();
		View[] viewArray = mQuickContent.getViews();
		int count = mQuickContent.getCount();
		for (int i = 0; i < count; i++) {
			addNextView(viewArray[i]);
		}
	}

	public void setViewsCount(int count) {
		if (layouts != null) {
			layouts = null;
		}
		// Each slot gets a new empty LinearLayout, which is also added as a page after any pages
		// already present; getLinearLayout returns these later.
		layouts = new LinearLayout[count];

		for (int i = 0, len = layouts.length; i < len; i++) {
			layouts[i] = new LinearLayout(mContext);
			addNextView(layouts[i]);
		}
	}

	/**
	 * Get set up ScrollView the width of the total
	 * 
	 * @return
	 */
	public int getViewsWidth() {
		return getChildCount() * getViewWidth();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// While an animation runs, the content follows the scroller's current X and another frame
		// is requested. Once the animation has finished, the view is pinned to the current page;
		// for example, index 2 at width 480 scrolls to 960.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else {
			scrollTo(getViewWidth() * getIndex(), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * if the slide distance is not enough,will restore original status
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mEndX = mScroller.getCurrX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A zero-distance scroll just places the scroller at the start offset minus the finger
			// movement. For example, from 480 a 100-pixel drag to the right gives 380, so the
			// content moves with the finger once computeScroll applies it.
			mMoveX = event.getX() - mDownX;
			mScroller.startScroll((int) (mEndX - mMoveX), 0, 0, 0);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mUpX = event.getX();
			// A release more than mChangeDistance (50) pixels right of the down point goes back a
			// page unless this is the first page. A release more than 50 pixels left goes forward
			// unless this is the last page, and anything else returns to the start offset. For
			// example, down at 300 and up at 200 gives -100, so on page 0 of 3 the index becomes 1
			// and the listener hears screenNextView.
			if (mUpX - mDownX > mChangeDistance && mIndex > 0) {
				mScroller.startScroll(mScroller.getCurrX(), 0, mEndX
						- getViewWidth() - mScroller.getCurrX(), 0,
						getDuration());
				setIndex(getIndex() - 1);
				screenPreView();
			} else if (mUpX - mDownX < -mChangeDistance
					&& mIndex < getChildCount() - 1) {
				mScroller.startScroll(mScroller.getCurrX(), 0, mEndX
						+ getViewWidth() - mScroller.getCurrX(), 0,
						getDuration());
				setIndex(getIndex() + 1);
				screenNextView();	
			} else {
				mScroller.startScroll(mScroller.getCurrX(), 0, mEndX
						- mScroller.getCurrX(), 0, getDuration());
			}
			// Animates from the current X to viewWidth times the updated index over mDuration (500
			// ms by default); for example, index 1 at width 480 ends at 480. screenChangeEnd
			// follows on every release.
			mScroller.startScroll(mScroller.getCurrX(), 0, getViewWidth()
					* getIndex() - mScroller.getCurrX(), 0, getDuration());
			screenEnd();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// already scrolling: reset the state and keep the event
		if (action == MotionEvent.ACTION_MOVE
				&& mTouchState != TOUCH_STATE_REST) {
			mTouchState = TOUCH_STATE_REST;
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		// When a finger touches the screen
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// DOWN is recorded here as well as in onTouch because a child that takes the touch
			// keeps onTouch from seeing the DOWN. The mEndX set here is what onTouch's MOVE later
			// drags from, and screenChangeStart fires for every new touch.
			screenStart();
			mEndX = mScroller.getCurrX();
			mLastMotionX = x;
			mLastMotionY = y;
			mTouchState = TOUCH_STATE_REST;
			break;
		// start intercepting once the finger moves mainly horizontally past the touch slop
		case MotionEvent.ACTION_MOVE:
			// Distances are measured from the DOWN point, since mLastMotionX and mLastMotionY are
			// not updated on moves. For example, with a slop of 8, xDiff 20 and yDiff 5 switch to
			// scrolling and the event is intercepted, while xDiff 5 and yDiff 20 leave the child
			// in control.
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			final int yDiff = (int) Math.abs(y - mLastMotionY);
			final int touchSlop = mTouchSlop;
			boolean xMoved = xDiff > touchSlop;
			boolean yMoved = yDiff > touchSlop;
			if (mTouchState == TOUCH_STATE_REST) {
				if (xMoved || yMoved) {
					// Judging the horizontal sliding brake
					if (xDiff > yDiff) {
						mTouchState = TOUCH_STATE_SCROLLING;
					}
				}
			}
			break;
		// when user release finger,set slide state to Rest
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}
		// This is true only while a horizontal swipe has been recognised, which takes the events
		// away from the child.
		return (mTouchState != TOUCH_STATE_REST);
	}
	
	public void restTouchState() {
	}

	/**
	 * Set the screen shows the interface
	 * 
	 * @param position
	 *            screen index
	 */
	public void setShowView(int position) {
		if (mScroller == null) {
			return;
		}
		// Out-of-range positions are ignored; a valid one jumps at once through a zero-duration
		// scroll, after which computeScroll pins the view to it.
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		mScroller.startScroll(mScroller.getCurrX(), 0, getViewWidth()
				* position - mScroller.getCurrX(), 0, 0);
		setIndex(position);
	}

	/**
	 * Add the next View Components
	 * 
	 * @param view
	 *            View component
	 */
	public void addNextView(View view) {
		if (view == null) {
			return;
		}

		// A view can have only one parent, so it is detached from any previous one before addView,
		// which would otherwise throw.
		if (view.getParent() != null) {
			ViewGroup vp = (ViewGroup) view.getParent();
			vp.removeView(view);
		}

		// Every page gets the configured fixed size (480 by 800 unless set), so setViewWidth and
		// setViewHeight must be called before pages are added for their values to apply to those
		// pages.
		LayoutParams p = new LayoutParams(getViewWidth(), getViewHeight());
		p.leftMargin = 0;
		p.topMargin = 0;
		addView(view, p);
	}

	/**
	 * Clamp a position to the range of child views
	 * 
	 * @param position
	 *            position to clamp
	 * @return the clamped position
	 */
	public int getPosition(int position) {
		// With no children, length is -1, so a non-negative position comes back as -1. With five
		// children, 7 becomes 4 and -2 becomes 0.
		int length = getChildCount() - 1;
		if (position < 0) {
			position = 0;
		} else if (position > length) {
			position = length;
		}
		return position;
	}

	/**
	 * Get the layout at the given position
	 * 
	 * @param position_top
	 *            position of the layout
	 * @return the layout, or null if there is none
	 */
	public LinearLayout getLinearLayout(int position_top) {
		if (layouts == null) {
			return null;
		}

		if (position_top < 0 || position_top >= layouts.length) {
			return null;
		}

		return layouts[position_top];
	}

	private void screenStart() {
		if (mOnScreenChangeListener != null) {
			mOnScreenChangeListener.screenChangeStart();
		}
	}

	private void screenEnd() {
		if (mOnScreenChangeListener != null) {
			mOnScreenChangeListener.screenChangeEnd();
		}
	}
	
	private void screenNextView() {
		if (mOnScreenChangeListener != null) {
			mOnScreenChangeListener.screenNextView();
		}
	}
	
	private void screenPreView() {
		if (mOnScreenChangeListener != null) {
			mOnScreenChangeListener.screenPreView();
		}
	}

	/**
	 * Set the action of the interface
	 * 
	 * @param onScreenChangeListener
	 *            Screen action about to slight state
	 */
	public void setOnScreenChangeListener(
			OnScreenChangeListener onScreenChangeListener) {
		this.mOnScreenChangeListener = onScreenChangeListener;
	}

	/**
	 * Set the width of the View
	 * 
	 * @param viewWidth
	 *            the width of the View
	 */
	public void setViewWidth(int viewWidth) {
		this.mViewWidth = viewWidth;
	}

	/**
	 * Get the width of the View
	 * 
	 * @return the width of the View
	 */
	public int getViewWidth() {
		return mViewWidth;
	}

	/**
	 * Set the height of the View
	 * 
	 * @param viewHeight
	 *            the height of the View
	 */
	public void setViewHeight(int viewHeight) {
		this.mViewHeight = viewHeight;
	}

	/**
	 * Get the height of the View
	 * 
	 * @return the height of the View
	 */
	public int getViewHeight() {
		return mViewHeight;
	}

	/**
	 * Get the currently displayed position
	 * 
	 * @return the currently displayed position
	 */
	public int getIndex() {
		return mIndex;
	}

	/**
	 * Set the currently displayed position
	 * 
	 * @param index
	 *            the currently displayed position
	 */
	public void setIndex(int index) {
		// Changing the index does not scroll by itself; the view moves there only when
		// computeScroll next runs with the scroller idle.
		this.mIndex = index;
	}

	/**
	 * @return the mDuration
	 */
	public int getDuration() {
		return mDuration;
	}

	/**
	 * @param duration
	 *            the mDuration to set
	 */
	public void setDuration(int duration) {
		// Used for the release animations in onTouch; setShowView always jumps without it.
		mDuration = duration;
	}

}
