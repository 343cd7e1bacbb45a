/*
 * Enforces and displays a character limit for an EditText. The constructor registers itself as the
 * watcher, and for a positive maximum it installs a LengthFilter so typing stops at the limit.
 * Calling setCanInputContinue(true) removes all filters, so the text can run past the limit. After
 * each change, if a tip TextView was set, it shows a count built by getWordsLengthString, with the
 * count part red when over the limit and otherwise the normal yellow. All three TextWatcher
 * callbacks are forwarded to the optional IActEditTextChangeCallback.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.uiInterface.IActEditTextChangeCallback;
import com.nd.sdp.imapp.fix.Hack;

public class ActComInputLimitTextWatcher implements TextWatcher {

	private Context mContext;
	private EditText mEditText;
	private TextView mTextView;
	private IActEditTextChangeCallback mEditTextChangeCallback;
	private int mMaxLength = 0;
	private int mNormalColor;
	private boolean mCanInputContinue = true;//默认可以输入
	private boolean mIsNormalLength = true;

	public ActComInputLimitTextWatcher(Context context, int maxLength,
                                       EditText editText) {
		mContext = context;
		mMaxLength = maxLength;
		mEditText = editText;
		mEditText.addTextChangedListener(this);

		mNormalColor = mContext.getResources().getColor(
				R.color.act_common_normal_yellow);
		// Runs before any tip view can be set through setLengthTipTextView, so during construction
		// only the input filter is affected.
		if (mMaxLength <= 0) {
			setCanInputContinue(true);
			if (mTextView != null) {
				mTextView.setVisibility(View.GONE);
			}
		} else {
			setCanInputContinue(false);
			if (mTextView != null) {
				mTextView.setVisibility(View.VISIBLE);
			}
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 内容是否正常
	 * 
	 * @param mIsNormalLength
	 *            true 显示剩余内容 例如/500
	 */
	public void setBeyondIsNormalLength(boolean mIsNormalLength) {
		this.mIsNormalLength = mIsNormalLength;
	}

	/**
	 * 是否可以继续输入
	 */
	public void setCanInputContinue(boolean mCanInputContinue) {
		// An empty filter array removes the cap, letting the text exceed mMaxLength so it can be
		// shown in red. False installs LengthFilter(mMaxLength), which truncates at the limit, and
		// would block all input if mMaxLength were 0.
		this.mCanInputContinue = mCanInputContinue;
		if (this.mCanInputContinue) {
			mEditText.setFilters(new InputFilter[] {});
		} else {
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					mMaxLength) });
		}
	}

	/**
	 * 设置TextView
	 */
	public void setLengthTipTextView(TextView lengthTipTextView) {
		mTextView = lengthTipTextView;
	}

	/**
	 * 设置输入回调接口
	 */
	public void setTextChangeCallback(
			IActEditTextChangeCallback editTextChangeCallback) {
		mEditTextChangeCallback = editTextChangeCallback;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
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

	@Override
	public void afterTextChanged(Editable s) {
		// With no positive max, the tip is not updated; the callback still gets afterTextChanged.
		if (mMaxLength > 0) {
			int length = s.toString().length();
			if (mTextView != null) {
				String text = getWordsLengthString(length);
				// The colour and size spans cover only the text before the first slash, which is
				// the current count. The formatted string must therefore contain a slash, because
				// an index of -1 makes setSpan throw.
				int slashIndex = text.indexOf("/");
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
						text);
				// Example with a maximum of 500: at 520 characters the count turns red, and at 500
				// or fewer it keeps mNormalColor.
				if (length > mMaxLength) {
					ssbuilder.setSpan(new ForegroundColorSpan(Color.RED), 0,
							slashIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
				} else {
					ssbuilder.setSpan(new ForegroundColorSpan(mNormalColor), 0,
							slashIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
				}

				ssbuilder
						.setSpan(
								new AbsoluteSizeSpan(mContext.getResources()
										.getDimensionPixelSize(
												R.dimen.act_text_size_14sp)),
								0, slashIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
				mTextView.setText(ssbuilder);
			}
		}
		if (mEditTextChangeCallback != null) {
			mEditTextChangeCallback.afterTextChanged(s);
		}
	}

	/**
	 * 计算文字长度
	 */
	private String getWordsLengthString(int length) {
		String result_Buffer;
		// Within the limit, or when mIsNormalLength is true, the format gets the raw length and
		// the maximum. Otherwise it gets the excess with a leading minus: for a maximum of 500 and
		// 520 characters, it formats 20 and 500 and prefixes "-".
		if (length <= mMaxLength) {
			result_Buffer = String.format(
					mContext.getString(R.string.act_str_common_input_length_text),
					length, mMaxLength);

		} else {
			if (mIsNormalLength) {
				result_Buffer = String.format(
						mContext.getString(R.string.act_str_common_input_length_text),
						length, mMaxLength);
			} else {
				length -= mMaxLength;
				result_Buffer = "-"
						+ String.format(
								mContext.getString(R.string.act_str_common_input_length_text),
								length, mMaxLength);
			}
		}
		return result_Buffer;
	}
}
