/*
 * A search-style input box that inflates its own layout, applies styled XML attributes to the
 * child views, and then wires up listeners. Text edits toggle the clear button and are forwarded
 * to an optional IActEditTextChangeCallback. Clicks on the clear and search buttons go through one
 * shared listener to an optional ISearchCallback. initView must run before initAttributes and
 * initEvent, because both read the view fields it fills.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.uiInterface.IActEditTextChangeCallback;
import com.nd.smartcan.commons.util.helper.UIHelper;

/**
 * 输入框
 */
public class ActCommonEditBoxWithIcon extends RelativeLayout {
	private EditText mEtInput;
	private Button mBtnCleanInput;
	private Button mBtnSearch;
	private RelativeLayout mCommonEditBoxWithIcon;
	private RelativeLayout mRlEditBox;
	private ImageView mIvEditIcon;
	/**
	 * Set before initView runs, because initView passes it to UIHelper.dip2px.
	 */
	private Context mContext;

	private IActEditTextChangeCallback mEditTextChangeCallback;
	private ISearchCallback mISearchCallback;

	public ActCommonEditBoxWithIcon(Context context) {
		super(context);
		init(context, null, 0);
	}

	public ActCommonEditBoxWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ActCommonEditBoxWithIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		// Inflating with attachToRoot true makes the layout's children children of this view, so
		// the findViewById calls in initView can find them.
		LayoutInflater.from(context).inflate(R.layout.act_common_edittbox_with_icon, this, true); // 当layout关联到一个父控件时，第三个参数必须为true
		initView();

		// With the one-argument constructor attrs is null, so every attribute read in
		// initAttributes falls back to its default.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ActCommonEditBoxWithIcon, defStyle, 0);

		initAttributes(a);

		// The array is recycled only after initAttributes has finished reading it, since it must
		// not be used once recycled.
		a.recycle();

		initEvent();
	}

	private void initAttributes(TypedArray attrs) {
		// set search btn
		boolean showSearchBtn = attrs.getBoolean(R.styleable.ActCommonEditBoxWithIcon_showSearchBtn, false);
		if (showSearchBtn)// show Search btn
		{
			mBtnSearch.setVisibility(View.VISIBLE);
		} else {
			mBtnSearch.setVisibility(View.GONE);
		}

		// set Search text
		String searchBtnText = attrs.getString(R.styleable.ActCommonEditBoxWithIcon_searchBtnText);
		// An absent attribute gives null; it becomes an empty label instead of being passed to
		// setText.
		if (null == searchBtnText) {
			searchBtnText = "";
		}
		mBtnSearch.setText(searchBtnText);

		// set search btn bg
		int searchBtnBgResId = attrs.getResourceId(R.styleable.ActCommonEditBoxWithIcon_searchBtnBg, -1);
		// -1 marks a missing attribute, so the layout's own background is kept unless a resource
		// is given.
		if (searchBtnBgResId >= 0) {
			mBtnSearch.setBackgroundResource(searchBtnBgResId);
		}

		// set search btn text color
		int searchBtnTxtColorResId = attrs.getResourceId(R.styleable.ActCommonEditBoxWithIcon_searchBtnTextColor, android.R.color.black);
		try {
			mBtnSearch.setTextColor(this.getResources().getColorStateList(searchBtnTxtColorResId));
		} catch (Resources.NotFoundException e) {
			mBtnSearch.setTextColor(this.getResources().getColor(android.R.color.black));
		}

		// set edit box bg
		int editBoxBgResId = attrs.getResourceId(R.styleable.ActCommonEditBoxWithIcon_editBoxBackground, -1);
		if (editBoxBgResId >= 0) {
			mRlEditBox.setBackgroundResource(editBoxBgResId);
		}

		// set left icon
		int editBoxIconResId = attrs.getResourceId(R.styleable.ActCommonEditBoxWithIcon_editBoxIcon, -1);
		// With no icon attribute the icon is hidden rather than left as an empty slot.
		if (editBoxIconResId >= 0) {
			mIvEditIcon.setBackgroundResource(editBoxIconResId);
		} else {
			mIvEditIcon.setVisibility(View.GONE);
		}

		// set edit text hint
		String editBoxHint = attrs.getString(R.styleable.ActCommonEditBoxWithIcon_editBoxHint);
		// The layout's own hint is kept when the attribute is absent or empty.
		if (!TextUtils.isEmpty(editBoxHint)) {
			mEtInput.setHint(editBoxHint);
		}

		// set clean btn icon
		int cleanBtnId = attrs.getResourceId(R.styleable.ActCommonEditBoxWithIcon_cleanInputBtnBackground, -1);
		if (cleanBtnId > 0) {
			mBtnCleanInput.setBackgroundResource(cleanBtnId);
		}
	}

	/**
	 * The clear button is shown only while the box has text. INVISIBLE keeps its space, so the
	 * layout does not shift as the user types.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				mBtnCleanInput.setVisibility(View.VISIBLE);
			} else {
				mBtnCleanInput.setVisibility(View.INVISIBLE);
			}
			if (mEditTextChangeCallback != null) {
				mEditTextChangeCallback.afterTextChanged(s);
			}
		}

		// Passes the event through unchanged when a text callback is set.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (mEditTextChangeCallback != null) {
				mEditTextChangeCallback.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mEditTextChangeCallback != null) {
				mEditTextChangeCallback.onTextChanged(s, start, before, count);
			}
		}
	};

	/**
	 * Both buttons share one listener, which tells them apart by comparing the clicked view.
	 */
	private void initEvent() {
		mEtInput.addTextChangedListener(mTextWatcher);
		mBtnCleanInput.setOnClickListener(mOnClickListener);
		mBtnSearch.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		// The padding is applied to this view itself, adding 10 dp on the left and right and none
		// on top or bottom.
		mCommonEditBoxWithIcon = this;
		mRlEditBox = (RelativeLayout) this.findViewById(R.id.rl_edit);
		mIvEditIcon = (ImageView) this.findViewById(R.id.ivEditIcon);
		mBtnCleanInput = (Button) this.findViewById(R.id.btnCleanInput);
		mBtnSearch = (Button) this.findViewById(R.id.btnSearch);
		mEtInput = (EditText) this.findViewById(R.id.etInput);
		int paddingdp = UIHelper.dip2px(mContext, 10);
		mCommonEditBoxWithIcon.setPadding(paddingdp, 0, paddingdp, 0);
	}

	private OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// setText("") also fires afterTextChanged, which notifies the text callback before
			// doCleanInput runs.
			if (v.equals(mBtnCleanInput)) {
				mEtInput.setText("");
				mBtnCleanInput.setVisibility(View.INVISIBLE);
				mEtInput.requestFocus();
				if (mISearchCallback != null) {
					mISearchCallback.doCleanInput();
				}
			} else if (v.equals(mBtnSearch)) {
				if (mISearchCallback != null) {
					// Sends the current text, which may be empty; with no callback set, the click
					// does nothing.
					mISearchCallback.doSearch(mEtInput.getText().toString());
				}
			}
		}
	};

	public void clearInputFocus() {
		mEtInput.clearFocus();
	}

	public String getInputString() {
		return mEtInput.getText().toString();
	}

	public EditText getRealEditView() {
		return mEtInput;
	}

	/**
	 * Reports focus of the inner EditText, not of this container.
	 */
	@Override
	public boolean isFocused() {
		return mEtInput.isFocused();
	}

	public void requestInputFocus() {
		mEtInput.requestFocus();
	}

	public void setCleanBtnBackground(int drawableResId) {
		mBtnCleanInput.setBackgroundResource(drawableResId);
	}

	/**
	 * 设置编辑框是否可以编辑
	 */
	public void setCursorVisible(boolean cursorVisible) {
		// The focus change runs before setCursorVisible, so showing the cursor also puts the box
		// into editing.
		if (cursorVisible) {
			mEtInput.requestFocus(); // 获取焦点 导致下面一句可以进入编辑状态
		} else {
			mEtInput.clearFocus(); // 失去焦点 导致下面一句执行后不可编辑
		}
		mEtInput.setCursorVisible(cursorVisible);// 设置输入框中的光标是否可见
		mEtInput.postInvalidate();
	}

	public void setEditBoxHint(int strIdHint) {
		mEtInput.setHint(strIdHint);
	}

	public void setEditBoxHint(String strHint) {
		mEtInput.setHint(strHint);
	}

	/**
	 * Replaces any earlier callback; null turns off the clear and search notifications.
	 */
	public void setISearchCallback(ISearchCallback callback) {
		mISearchCallback = callback;
	}

	public void setInputClickListener(View.OnClickListener listener) {
		mEtInput.setOnClickListener(listener);
	}

	/**
	 * Setting text goes through the TextWatcher, so clear-button visibility and the text callback
	 * update as if the user had typed.
	 */
	public void setInputString(String strText) {
		mEtInput.setText(strText);
	}

	/**
	 * 设置左侧图标
	 */
	public void setLeftIcon(int resId) {
		mIvEditIcon.setBackgroundResource(resId);
	}

	/**
	 * Redirects the listener to the inner EditText, so callers see focus changes of the input
	 * rather than of the container.
	 */
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		mEtInput.setOnFocusChangeListener(l);
	}

	/**
	 * Replaces any earlier callback; null stops the forwarding done by mTextWatcher.
	 */
	public void setTextChangeCallback(IActEditTextChangeCallback callback) {
		mEditTextChangeCallback = callback;
	}

	/**
	 * Receives clear and search button clicks; doSearch gets the box text at the moment of the
	 * click.
	 */
	public interface ISearchCallback {
		public void doCleanInput();

		public void doSearch(String strSearch);
	}
}
