/*
 * Shows one page of content: a header with previous and next arrows and a title, an optional
 * image, HTML-styled text and an optional notice. The seven-argument constructor stores position,
 * adapter and container, then calls init, which records the context, inflates the layout and loads
 * the data. The other constructors inflate nothing, so init must run before setNotice or loadData.
 * Images embedded in the HTML are resolved by name to drawable resources through imgGetter, and
 * some are shifted horizontally using the container's width.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oppo.operationManual.R;
import com.oppo.operationManual.folder.ContentAdapter;

import java.util.Locale;

public class ContentView extends RelativeLayout {
	private Context mContext;
	private ContentTitleView mContentTitleView;

	private int mPosition;
	private SlideScreenView mContainer;

	private int mScreenWidth;

	/**
	 * Select which notice text setNotice shows; any other value hides the notice.
	 */
	public static final int REGION = 0x101;
	public static final int MODEL = 0x102;

	private TextView mTV_Content;
	private ImageView mIV_Content;
	private TextView mTV_Notice;
	private WebView webView;
	private ContentAdapter mContentAdapter;

	public TextView getmTV_Content() {
		return mTV_Content;
	}

	public void setmTV_Content(TextView mTV_Content) {
		this.mTV_Content = mTV_Content;
	}

	public ImageView getmIV_Content() {
		return mIV_Content;
	}

	public void setmIV_Content(ImageView mIV_Content) {
		this.mIV_Content = mIV_Content;
	}

	public TextView getmTV_Notice() {
		return mTV_Notice;
	}

	public void setmTV_Notice(TextView mTV_Notice) {
		this.mTV_Notice = mTV_Notice;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public void setScreenWidth(int mScreenWidth) {
		this.mScreenWidth = mScreenWidth;
	}

	public ContentView(Context context) {
		super(context);
	}

	public ContentView(Context context, String uri, String folderPath,
			ContentAdapter adapter) {
		super(context);
		setContentAdapter(adapter);
	}

	/**
	 * Called by Html.fromHtml once per img tag with its src; each drawable gets explicit bounds,
	 * since one returned here without bounds has no size to draw.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = getId(source);
			// A src with no matching drawable gives id 0 from getId, and getDrawable throws
			// Resources.NotFoundException for it.
			Drawable d = getResources().getDrawable(id);
			int start = getDrwableStart(source, d.getIntrinsicWidth());
			d.setBounds(start, 0, start + d.getIntrinsicWidth(),
					d.getIntrinsicHeight());
			return d;
		}

		private int getDrwableStart(String source, int intrinsicWidth) {
			// Only the listed names are offset; every other image starts at 0. For those, the
			// image is centered in the container width and pulled back by the text margin, for
			// example width 720, image 200 and margin 16 give (720 - 200) / 2 - 16 = 244.
			// mContainer is only set by the seven-argument constructor.
			int drawableStart = 0;
			if (source.contains("p130_3") || source.contains("p130_4")
					|| source.contains("p130_6") || source.contains("p370")) {
				int drawableMargin = (int) (getResources()
						.getDimension(R.dimen.contenttext_margin));
				drawableStart = ((mContainer.getViewWidth() - intrinsicWidth) / 2)
						- drawableMargin;
			}
			return drawableStart;
		}
	};

	 /**
	  * Position must be stored before init, because loadData reads mPosition to decide which
	  * arrows to hide; the title is passed where init expects uri and ends up as the header text.
	  */
	 public ContentView(Context context, int position, int resId,
	 String content, String title, ContentAdapter adapter,
	 SlideScreenView container) {
	 super(context);
	 setContentAdapter(adapter);
	 mContainer = container;
	 mPosition = position;
	 init(context, title, resId, content, adapter);
	 }

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context, String uri, int res, String content,
			ContentAdapter adapter) {
		// The context is stored first because imgGetter's getId reads mContext while loadData
		// parses the HTML, and views are inflated before loadData uses them.
		this.setmContext(context);
		initView(context);
		loadData(context, uri, res, content, adapter);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.content_view, this);

		setmContentTitleView((ContentTitleView) findViewById(R.id.content_title_view));
		ScrollView temp = (ScrollView) findViewById(R.id.mainScroll);
		temp.setOnTouchListener(scrollListener);
		LinearLayout linearLayout_content = (LinearLayout) findViewById(R.id.linearLayout_content);

		// Layout direction follows only the language of the resource locale: Urdu, Arabic and
		// Persian get right-to-left, every other language left-to-right.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.equalsIgnoreCase("ur") || language.equalsIgnoreCase("ar") || language.equalsIgnoreCase("fa") )
		{
			linearLayout_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		else
		{
			linearLayout_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
	
		setWebView((WebView) findViewById(R.id.webview));
		setmIV_Content((ImageView) findViewById(R.id.imgview_content));
		setmTV_Content((TextView) findViewById(R.id.txtview_content));

		setmTV_Notice((TextView) findViewById(R.id.txtview_notice));
	}

	/**
	 * Returning false leaves each touch unconsumed, so the ScrollView still handles and scrolls as
	 * usual.
	 */
	OnTouchListener scrollListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			return false;
		}

	};

	public void setNotice(int n) {
		mTV_Notice.setVisibility(View.VISIBLE);
		switch (n) {
		case REGION:
			mTV_Notice.setText(R.string.notice_txt_region);
			break;
		case MODEL:
			mTV_Notice.setText(R.string.notice_txt_model);
			break;
		default:
			mTV_Notice.setVisibility(View.GONE);
			break;
		}
	}

	private int getId(String s) {
		ApplicationInfo appInfo = mContext.getApplicationInfo();
		// Looks the name up among drawables in this app's package.
		int resID = getResources().getIdentifier(s, "drawable",
				appInfo.packageName);
		return resID;
	}

	public void loadData(Context context, String uri, int res, String content,
			ContentAdapter adapter) {
		getmContentTitleView().setContentTitleText(uri);
		getmContentTitleView().setPreviousItemVisibility(View.VISIBLE);
		getmContentTitleView().setNextItemVisibility(View.VISIBLE);
		// Arrows start visible, then the first page hides previous and the last hides next; with 5
		// items, position 0 hides previous and position 4 hides next, and a single item hides
		// both.
		int count = adapter.getCount();
		int curCount = mPosition;
		if (curCount == 0)
			getmContentTitleView().setPreviousItemVisibility(View.INVISIBLE);
		if (curCount == (count - 1))
			getmContentTitleView().setNextItemVisibility(View.INVISIBLE);

		// Resource ids are positive, so 0 or a negative res removes the image from the layout.
		if (res > 0)
			mIV_Content.setImageResource(res);
		else
			mIV_Content.setVisibility(View.GONE);

		CharSequence styledText = Html.fromHtml(content, imgGetter, null);
		mTV_Content.setText(styledText);

	}

	private WebView getWebView(Context context, WebView webview, String uri) {
		webview.setLongClickable(false);
		webview.setClickable(false);
		WebSettings webSettings = webview.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDatabaseEnabled(false);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		WebSettings.ZoomDensity zoomMode = WebSettings.ZoomDensity.MEDIUM;
		// Low density zooms close; medium, high and any other density keep the MEDIUM default.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			zoomMode = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomMode = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomMode = WebSettings.ZoomDensity.MEDIUM;
			break;
		}

		webSettings.setDefaultZoom(zoomMode);
		webview.loadUrl(uri);
		return webview;
	}

	public ContentTitleView getmContentTitleView() {
		return mContentTitleView;
	}

	public void setmContentTitleView(ContentTitleView mContentTitleView) {
		this.mContentTitleView = mContentTitleView;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public ContentAdapter getContentAdapter() {
		return mContentAdapter;
	}

	public void setContentAdapter(ContentAdapter mContentAdapter) {
		this.mContentAdapter = mContentAdapter;
	}
}
