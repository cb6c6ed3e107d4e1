/*
 * A composite search widget that filters a caller-supplied list of strings as the user types. It
 * inflates a SearchView, a result list and a count label into itself. On each query change, the
 * entries that match are trimmed around the match for display, and the list adapter highlights the
 * match. The full matching entries go to the OnSearchContentChanged listener. Row clicks and focus
 * changes are forwarded to the registered listeners. Hiding the content area also strips focus
 * from the SearchView, and the Back key is intercepted when the query is empty.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.oppo.operationManual.MainOperationManualActivity;
import com.oppo.operationManual.R;
import com.oppo.widget.OppoListView;

import java.util.ArrayList;
import java.util.List;

public class OppoSearchView extends LinearLayout {
	/**
	 * Number of characters kept when trimHeadTail shortens an entry; the "..." markers come on top
	 * of this.
	 */
	private final static int DISPLAY_LENGTH = 15;
	private TextView mShowNumTxt;
	private Context mContext;
	private OppoListView mListView;
	private SearchView mSearchView;
	private String TAG = "OppoSearchView";
	/**
	 * Gates the Log.d calls in query handling and setContentVisible.
	 */
	private boolean mDebug = true;
	/**
	 * mContentList is the searchable source set by setContentList. searList is cleared and rebuilt
	 * on every query change and holds the matching full entries.
	 */
	private List<String> mContentList = new ArrayList<String>(), searList = new ArrayList<String>();
	private OnListItemClickListener mOnItemClickListener;
	private OnSearchContentChanged mOnSearchContentChanged;
	private LinearLayout mContentLayout;
	/**
	 * Tapping the content area closes it only when the result list is already gone, which is the
	 * case when just the zero-result count is showing.
	 */
	private OnClickListener mContentLayoutClick = new OnClickListener() {
		public void onClick(View arg0) {
			if (mListView.getVisibility() == View.GONE) {
				setContentLayout(View.GONE);
			}
		}
	};
	private OnClickListener mOnClickAfterService = new OnClickListener() {

		public void onClick(View arg0) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onTextViewClick(arg0);
			}
		}
	};
	private OnFocusChangeListener mOnTextFocusListener = new OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (mOnSearchContentChanged != null) {
				mOnSearchContentChanged.onSearchFocusable(hasFocus);
			}
		}
	};
	/**
	 * Returning false lets the SearchView carry out its own close behaviour after the results area
	 * is hidden.
	 */
	private OnCloseListener mOnCloseListener = new OnCloseListener() {

		public boolean onClose() {
			setContentLayout(View.GONE);
			return false;
		}
	};

	private OnQueryTextListener mOnQueryTextListener = new OnQueryTextListener() {

		// Returning false leaves submission to the SearchView's default handling.
		public boolean onQueryTextSubmit(String query) {

			return false;
		}

		public boolean onQueryTextChange(String newText) {
			int size;
			String content;
			if (newText != null) {
				searList.clear();
				if (mDebug) {
					Log.d(TAG, "onQueryTextChange, newText = " + newText);
				}
				// Matching skips the first four characters of each entry and ignores case. For
				// example, an entry "0001Network settings" matches the query "NET". Entries
				// shorter than four characters make substring throw. An empty query matches
				// nothing, so clearing the field leads to the zero-result view.
				for (int i = 0, count = mContentList.size(); i < count; i++) {
					content = mContentList.get(i);
					// The contains check keeps a repeated entry from being listed twice.
					if (newText.length() > 0 && content.substring(4).toLowerCase().contains(newText.toLowerCase()) && !searList.contains(content)) {
						searList.add(content);
					}
				}
				size = searList.size();
				if (mDebug) {
					Log.d(TAG, "onQueryTextChange, size = " + size);
				}
				// contens keeps the full entries, while showContens holds the trimmed text after
				// the prefix. Both use the same order, so a row's position is also its index in
				// the array passed to onResultContens.
				if (size != 0) {
					String[] showContens = new String[size];
					String[] contens = new String[size];
					for (int i = 0; i < size; i++) {
						contens[i] = searList.get(i);
						showContens[i] = trimHeadTail(searList.get(i).substring(4), newText);
					}
					setSearchAdapter(showContens, newText);
					if (mOnSearchContentChanged != null) {
						mOnSearchContentChanged.onResultContens(contens);
					}
				} else {
					setEmptyData();
				}
			}
			// The listener hears every query change, including ones that found nothing.
			if (mOnSearchContentChanged != null) {
				mOnSearchContentChanged.onSearchContent(newText);
			}
			return false;
		}
	};
	private OnItemClickListener mItemClickListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onListItemClick(parent, view, position, id);
			}
		}

	};

	/**
	 * Caches a row's TextView in the row's tag, so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		public TextView text;
	}

	public OppoSearchView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public OppoSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view before initView looks up its children, so the
		// order of these two calls matters.
		inflater.inflate(R.layout.oppo_search_view, this);
		initView();
	}

	private void initView() {
		mContentLayout = (LinearLayout) findViewById(R.id.search_content);
		mContentLayout.setOnClickListener(mContentLayoutClick);
		mListView = (OppoListView) findViewById(R.id.search_list);
		mListView.setOnItemClickListener(mItemClickListener);
		mShowNumTxt = (TextView) findViewById(R.id.search_num);
		mSearchView = (SearchView) findViewById(R.id.search_view);
		// Expands the SearchView so the text field shows at once rather than as a collapsed icon.
		mSearchView.onActionViewExpanded();
		mSearchView.setOnQueryTextListener(mOnQueryTextListener);
		mSearchView.setOnQueryTextFocusChangeListener(mOnTextFocusListener);
		mSearchView.setOnCloseListener(mOnCloseListener);
		// Starts with the results area hidden and the search field unfocused.
		setContentLayout(View.GONE);
	}

	/**
	 * Expects matchStr to occur in content. The caller only passes entries already selected by the
	 * same case-insensitive contains test, so idx is never -1. If 15 or more characters remain
	 * from the match, 15 are kept from the match onward, with "..." before (unless the match
	 * starts the text) and after. Otherwise, text of 15 or more characters keeps its last 15 with
	 * a leading "...", and shorter text is returned unchanged. Example: length 40, idx 10 gives
	 * "..." + chars 10 to 24 + "...". Length 20, idx 12 gives "..." + chars 5 to 19.
	 */
	private String trimHeadTail(String content, String matchStr) {
		int len = content.length();
		int idx = content.toLowerCase().indexOf(matchStr.toLowerCase());
		StringBuilder strBuild = new StringBuilder();
		int numTmp;

		if ((len - idx) > DISPLAY_LENGTH) {
			int num = DISPLAY_LENGTH;
			numTmp = idx + num;
			if (idx > 0) {
				strBuild.append("...");
			}
			strBuild.append(content.substring(idx, numTmp));
			strBuild.append("...");
			content = strBuild.toString();
		} else {
			numTmp = len - DISPLAY_LENGTH;
			if (numTmp >= 0) {
				strBuild.append("...");
				strBuild.append(content.substring(numTmp, len));
				content = strBuild.toString();
			}
		}
		return content;
	}

	public void setContentList(List<String> array) {
		// Keeps the caller's list object itself, so later changes to it affect the next search.
		mContentList = array;
	}

	/**
	 * 填充查询到的list
	 */
	private void setSearchAdapter(String[] array, String matchString) {
		// Shows the area, list and count, and installs a fresh adapter on every query change. The
		// count is the number of hits formatted into the search_num string.
		mContentLayout.setVisibility(View.VISIBLE);
		setContentVisible();
		SearchArrayAdapter listAdapter = new SearchArrayAdapter(mContext, array, matchString);
		mListView.setAdapter(listAdapter);
		String tmpStr = mContext.getString(R.string.search_num);
		String showStr = String.format(tmpStr, array.length);
		mShowNumTxt.setText(showStr);
	}

	private void setContentVisible() {
		if (mDebug) {
			Log.d(TAG, "setContentVisible!!!");
		}
		mListView.setVisibility(View.VISIBLE);
		mShowNumTxt.setVisibility(View.VISIBLE);
	}

	/**
	 * 无搜索结果
	 */
	private void setEmptyData() {
		// Unlike setSearchAdapter, this hides the list but keeps the count label visible with 0.
		mContentLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mShowNumTxt.setVisibility(View.VISIBLE);
		String str = mContext.getString(R.string.search_num);
		String result = String.format(str, 0);
		mShowNumTxt.setText(result);
	}

	public void setContentLayout(int state) {
		// Only GONE also drops focus; passing VISIBLE does not request focus back.
		if (mContentLayout != null) {
			mContentLayout.setVisibility(state);
		}
		if (state == View.GONE) {
			mSearchView.setFocusable(false);
			mSearchView.setFocusableInTouchMode(false);
			mSearchView.clearFocus();
		}
	}

	/**
	 * 退出搜索当前的屏幕
	 */
	public void setContentGone() {
		// Clearing the query fires onQueryTextChange with an empty string, which shows the
		// zero-result view. The hides that follow undo it, so they must stay after this call.
		mSearchView.setQuery("", true);
		mContentLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mShowNumTxt.setVisibility(View.GONE);
		mSearchView.setFocusable(false);
		mSearchView.setFocusableInTouchMode(false);
		mSearchView.clearFocus();
	}

	public int getContentLayoutVisibility() {
		return mContentLayout.getVisibility();
	}

	/**
	 * 返回搜索控件
	 */
	public SearchView getSearchView() {
		return mSearchView;
	}

	/**
	 * Renders the trimmed display strings. getItem returns null, so click handlers get only the
	 * position and map it through the array from onResultContens.
	 */
	private class SearchArrayAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] source;
		private String searchText;
		private Context mContext;

		public SearchArrayAdapter(Context context, String[] list, String matchStr) {
			mContext = context;
			source = list;
			mInflater = LayoutInflater.from(context);
			searchText = matchStr;
		}

		public int getCount() {
			return source.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.search_list_view, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.search_list_view_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(source[position]);
			// Highlights only the first case-insensitive occurrence. end assumes lowercasing does
			// not change the string's length.
			int start = source[position].toLowerCase().indexOf(searchText.toLowerCase());
			int end = start + searchText.length();
			int color = mContext.getResources().getColor(R.color.oppo_green);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			// the match may be cut off in the shortened display text
			if (start >= 0) {
				builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			holder.text.setText(builder);
			return convertView;
		}
	}

	public void setOnItemClickListener(OnListItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * Positions passed to onListItemClick are indexes into the current result list, not into the
	 * full content list.
	 */
	public static interface OnListItemClickListener {
		public void onListItemClick(AdapterView<?> parent, View view, int position, long id);

		public void onTextViewClick(View v);
	}

	public void setOnSearchContentChanged(OnSearchContentChanged cListener) {
		this.mOnSearchContentChanged = cListener;
	}

	public static interface OnSearchContentChanged {
		public void onSearchContent(String content);

		public void onSearchFocusable(boolean value);

		public void onResultContens(String[] contens);
	}

	/**
	 * Returns null when the view's context is not that activity; the Back handling below then
	 * falls through to the default.
	 */
	protected MainOperationManualActivity getActivity() {
		Context context = getContext();
		return context instanceof MainOperationManualActivity ? (MainOperationManualActivity) context : null;
	}

	/**
	 * Sees Back before the input method does. On key release with an empty query, it calls the
	 * activity's onBackPressed and consumes the event. Otherwise, including every key-down, the
	 * default dispatch runs.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean result = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			MainOperationManualActivity activity = getActivity();
			if (activity != null) {
				CharSequence queryText = mSearchView.getQuery();
				if (queryText.length() == 0) {
					activity.onBackPressed();
					result = true;
				}
			}
		}
		if (!result) {
			result = super.dispatchKeyEventPreIme(event);
		}
		return result;
	}
}
