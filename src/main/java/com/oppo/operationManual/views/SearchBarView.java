/*
 * Builds a search field from the search_edittext layout and turns what the user does with it into
 * ISearchBar callbacks. Construction inflates the layout and looks up the edit text, clear button
 * and text layout, then attaches the listeners, in that order because the listeners need the
 * looked-up views. Tapping the field notifies the listener, makes the field focusable and raises
 * the soft keyboard. The clear button either empties the text or, when the text is already empty,
 * reports a cancel. Every text change, including ones the view makes itself, is forwarded as a
 * string.
 */
package com.oppo.operationManual.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oppo.operationManual.R;

/**
 * 该类叙述的内容为搜索框，由文本输入框和清除按钮构成。
 */
public class SearchBarView extends LinearLayout{


    /**
     * <pre>
     * 该变量为ISearchBar类型。该变量为事件监听接口。
     */
    private ISearchBar mISearchBarInterface;
    /**
     * 该变量为View.OnClickListener类型。 当点击搜索按钮时，将搜索界面可视，并进入事件监听。	
     */
	private View.OnClickListener mSearchButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			mSearchTextLayout.setVisibility(VISIBLE);
			mISearchBarInterface.onSearchButton();
		}
	};
	
	
	/**
	 * 清除界面输入的字符，回到正常状态或者关闭搜索界面。
	 */
	private View.OnClickListener mClearContentClickListener = new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				// Non-empty text is cleared and reported as a clear, and empty text is reported as
				// a cancel. Because setText("") fires the text watcher first, the listener gets
				// onSearchContentChanged("") before onClearButtonClick.
				if (mSearchEditText != null) {
					if (mSearchEditText.getText() != null
							&& !"".equals(mSearchEditText.getText().toString())) {
						mSearchEditText.setText("");
						if (mISearchBarInterface != null) {
							mISearchBarInterface.onClearButtonClick();
						}
					} else {
						if (mISearchBarInterface != null) {
							mISearchBarInterface.onCancelButtonClick();
						}
					}
				}
			}					
	};	
	
	/**
	 * 当输入搜索内容界面点击时，搜索内容可被编辑。
	 */
	private View.OnClickListener mSearchContentCloClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			
			// The listener is told before focus is requested and the keyboard is shown.
			if (mISearchBarInterface != null) {
				mISearchBarInterface.onSearchFocusable();
			}
			setSearchContentEditable(true);
			showInputMethod();
		}
	};
	
	/**
	 * 监听搜索内容。当内容发生改变时，启用事件监听。
	 */
	private TextWatcher mSearchTextWatcher = new TextWatcher() {		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// This runs after every edit, including those made by setText, so the listener always
			// sees the whole current text rather than just the changed range.
			if (s != null) {
				if (mISearchBarInterface != null) {
					mISearchBarInterface.onSearchContentChanged(s.toString());
				}
			}
		}
	};

    /**
     * 该搜索类对应的上下文。
     */
    private Context mContext;

    public SearchBarView(Context context) {
        super(context);
        mContext = context;
        // viewInit must run before logicInit, which attaches listeners to the views that viewInit
        // finds.
        viewInit();
        logicInit();
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        viewInit();
        logicInit();
    }

    /**
     * 该方法为设置搜索框中的监听事件。
     *
     * @param ISearchBarInterface
     *		传入的接口类型。
     */
    public void setOnSeachBarListener(ISearchBar ISearchBarInterface) {
        // A null argument is ignored, so a listener that has been set cannot be removed through
        // this method; until one is set, every callback is skipped.
        if (ISearchBarInterface != null) {
            mISearchBarInterface = ISearchBarInterface;
        }
    }

    /**
     * 该变量用来控制传入信息EditText控件。
     */
    private EditText mSearchEditText;

    /**
     * 该变量用于清除编辑框内容。
     */
    private Button mClearContentButton;

    /**
     * 该变量用过获取搜索框布局文件。
     */
    private RelativeLayout mSearchTextLayout;

    private void viewInit() {
        inflate(mContext, R.layout.search_edittext, this);
        mSearchEditText = (EditText) findViewById(R.id.search_content_text);
        mClearContentButton = (Button) findViewById(R.id.content_clear_button);
        mSearchTextLayout = (RelativeLayout) findViewById(R.id.search_text_layout);
    }

    private void logicInit() {
        mClearContentButton.setOnClickListener(mClearContentClickListener);
        mSearchEditText.setOnClickListener(mSearchContentCloClickListener);
        mSearchEditText.addTextChangedListener(mSearchTextWatcher);
    }

    /**
     * 设置搜索内容是否可被输入，并相应显示或隐藏输入法。
     *
     * @param editable
     *		是否可编辑。
     */
    public void setSearchFocusable(boolean editable) {
        // Does nothing before the edit text exists; otherwise focus and keyboard follow the flag
        // together.
        if (mSearchEditText != null) {
            setSearchContentEditable(editable);
            if (editable) {
                showInputMethod();
            } else {
                hideInputMethod();
            }
        }
    }

    /**
     * 回到正常界面。清空输入内容，并隐藏输入法。
     */
    private void normalState() {
        // Clearing the text also fires the text watcher, so the listener receives an empty string.
        mSearchEditText.setText("");
        setSearchContentEditable(false);
        hideInputMethod();
    }

    /**
     * 该方法用来切换编辑框的编辑状态。
     *
     * @param editable
     * 		是否可编辑。
     */
    private void setSearchContentEditable(boolean editable) {
        if (editable) {
            // Enabling focus in touch mode also makes the view focusable again after the false
            // branch turned that off, which requestFocus needs.
            mSearchEditText.setFocusableInTouchMode(true);
            mSearchEditText.requestFocus();
        } else {
            mSearchEditText.clearFocus();
            mSearchEditText.setFocusable(false);
        }
    }

    /**
     * 该方法用来隐藏输入法。
     */
    private void hideInputMethod() {
        InputMethodManager inputManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }

    /**
     * 该方法用来启用输入法，方便用户输入。
     */
    private void showInputMethod() {
        InputMethodManager inputManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
