/*
 * Shows a title-less dialog with a title, a text body and up to two buttons, all configured
 * through setters that only store values in fields. The first onCreateView inflates the layout
 * once and applies those values, and later calls return the same cached view, so setters called
 * after that have no visible effect. A CustomeDialogInterface, when set, takes over the extra
 * content area and both buttons. TYPE_SHOW decides which buttons and dividers stay visible and
 * which listeners are attached.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;

public class ActTipsDialog extends DialogFragment {

	/**
	 * Cached root view, built once in onCreateView and reused for the life of this fragment
	 * instance.
	 */
	private View mLayout = null;
	/**
	 * 0 means unset and falls back to Gravity.CENTER.
	 */
	private int mGravity = 0;

	private String mTitle;
	private String mContent;
	private String mLeftText;
	private String mRightText;
	private int mCustContentLayoutId;
	private View.OnClickListener mLeftClickListener;
	private View.OnClickListener mRightClickListener;

	private TextView mContentTv;
	private TextView mBtnLeft;
	private TextView mBtnRight;

	private LinearLayout mContentllayout;
	private CustomeDialogInterface mCustomeDialogInterface;

	/**
	 * Two buttons are used when setShowType is never called.
	 */
	private TYPE_SHOW mType = TYPE_SHOW.BTN_TWO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default dialog theme, so only the title area is removed.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// An empty BitmapDrawable draws nothing, so the window's default background is replaced
		// and only the inflated layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflation and all setup happen only on the first call; a later call reuses the
		// configured view as it is.
		if (null == mLayout) {
			mLayout = inflater.inflate(R.layout.act_common_dialog_tips, container, false);
			Window window = getActivity().getWindow();
			if (mGravity != 0) {
				window.getAttributes().gravity = mGravity;
			} else {
				window.getAttributes().gravity = Gravity.CENTER;
			}
			mContentllayout = (LinearLayout) mLayout.findViewById(R.id.llayout_common_tips_content);
			mContentTv = (TextView) mLayout.findViewById(R.id.tv_common_tips_content);
			TextView titleTv = (TextView) mLayout.findViewById(R.id.tv_common_tips_title);
			titleTv.setText(mTitle);

			mBtnLeft = (TextView) mLayout.findViewById(R.id.tv_common_tips_left);
			mBtnRight = (TextView) mLayout.findViewById(R.id.tv_common_tips_right);
			mContentTv.setVisibility(View.VISIBLE);
			mContentTv.setText(mContent);
			// With a custom interface the left and right text setters are ignored; the callback
			// receives the content container and both buttons and must set their text itself.
			if (null != mCustomeDialogInterface) {

				mContentllayout.setVisibility(View.VISIBLE);
				mCustomeDialogInterface.customeDialogStyle(mContentllayout, mBtnLeft, mBtnRight);
			} else {
				mContentllayout.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(mLeftText)) {
					mBtnLeft.setText(mLeftText);
				}
				if (!TextUtils.isEmpty(mRightText)) {
					mBtnRight.setText(mRightText);
				}
			}
			// A listener is attached only when it was set; a button without one does nothing on
			// click and does not dismiss the dialog.
			switch (mType) {
			case BTN_TWO:

				if (null != mRightClickListener) {
					mBtnRight.setOnClickListener(mRightClickListener);
				}

				if (null != mLeftClickListener) {
					mBtnLeft.setOnClickListener(mLeftClickListener);
				}
				break;
			// One-button mode keeps only the left button, so the right button and the vertical
			// divider between the two are hidden.
			case BTN_ONE:
				if (null != mLeftClickListener) {
					mBtnLeft.setOnClickListener(mLeftClickListener);
				}
				mBtnRight.setVisibility(View.GONE);
				mLayout.findViewById(R.id.view_common_tips_btn_divider_v).setVisibility(View.GONE);
				break;
			// No buttons: the whole button row and the horizontal divider above it are hidden, and
			// no listeners are attached.
			case BTN_NO:
				mLayout.findViewById(R.id.ll_common_tips_btns).setVisibility(View.GONE);
				mLayout.findViewById(R.id.view_common_tips_btn_divider_h).setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		// The cached view may still be attached to a parent from an earlier creation; detaching it
		// lets the framework add it again without an IllegalStateException for a child that
		// already has a parent.
		ViewGroup parent = (ViewGroup) mLayout.getParent();
		if (null != parent) {
			parent.removeView(mLayout);
		}
		return mLayout;
	}

	/**
	 * @param mContent the mContent to set
	 */
	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	public void setCustomeDialogInterface(CustomeDialogInterface mCustomeDialogInterface) {
		this.mCustomeDialogInterface = mCustomeDialogInterface;
	}

	/**
	 * @param mGravity the mGravity to set
	 */
	public void setGravity(int mGravity) {
		this.mGravity = mGravity;
	}

	/**
	 * @param leftText the mLeftText to set
	 */
	public void setLeftBtnText(String leftText) {
		mLeftText = leftText;
	}

	public void setLeftOnClickListener(View.OnClickListener mLeftClickListener) {
		this.mLeftClickListener = mLeftClickListener;
	}

	/**
	 * Same effect as setLeftOnClickListener; in BTN_ONE mode this is the listener for the single
	 * button.
	 */
	public void setOnClickListener(View.OnClickListener mLeftClickListener) {
		this.mLeftClickListener = mLeftClickListener;
	}

	/**
	 * @param rightText the mRightText to set
	 */
	public void setRightBtnText(String rightText) {
		mRightText = rightText;
	}

	public void setRightOnClickListener(View.OnClickListener mRightClickListener) {
		this.mRightClickListener = mRightClickListener;
	}

	public void setShowType(TYPE_SHOW type) {
		mType = type;
	}

	/**
	 * @param title the mTitle to set
	 */
	public void setTitle(String title) {
		mTitle = title;
	}

	/**
	 * @return the mBtnLeft
	 */
	public TextView getLeftBtnTv() {
		// Null until onCreateView has run.
		return mBtnLeft;
	}

	/**
	 * @return the mBtnRight
	 */
	public TextView getRightBtnTv() {
		return mBtnRight;
	}

	/**
	 * Invoked once, during the first onCreateView, to fill or restyle the content area and the two
	 * buttons.
	 */
	public static interface CustomeDialogInterface {
		public void customeDialogStyle(LinearLayout llayoutTipsContent, TextView btnLeft, TextView btnRight);
	}

	public static enum TYPE_SHOW {
		BTN_NO, BTN_ONE, BTN_TWO
	}

}
