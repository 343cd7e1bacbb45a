/*
 * Builds a custom Android dialog from a fixed layout. The nested Builder collects title, message,
 * button texts and listeners, rating-bar options and the outside-touch flag through chained
 * setters; create() then inflates the layout, sizes the window to a share of the screen width,
 * hides the parts left unset, and wires each button so a click calls its listener and then
 * dismisses. After create(), the Builder keeps the rating bar and message views, so getRatingValue
 * reads the live rating and setMessage updates the shown text, while the other setters only matter
 * if called before create().
 */
package com.nd.sdp.slp.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.slp.sdk.R;

public class SlpAlertDialog extends Dialog {
	public SlpAlertDialog(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * create() uses this constructor with the SlpDialog style.
	 */
	public SlpAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds settings until create(); a Builder keeps view references only for the last dialog it
	 * created.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private android.content.DialogInterface.OnClickListener positiveButtonClickListener;
		private android.content.DialogInterface.OnClickListener negativeButtonClickListener;
		private boolean mCancelable;
		/**
		 * 是否显示评论框
		 */
		private boolean mShowRatingBar;
		/**
		 * When true the rating bar is passed to setIsIndicator(true), so it shows the score
		 * without letting the user change it.
		 */
		private boolean mIsIndicator;
		/**
		 * Set to true at the end of create() and never reset, so it reports whether create() has
		 * run at least once.
		 */
		private boolean mIsDialogCreated;
		private int mRatingValue;//评论分数
        /**
         * Used as both the RatingBar maximum and its star count; setMaxRatingValue keeps it
         * positive.
         */
        private int mMaxRatingValue = DEFAULT_MAX_RATING_VALUE;
		/**
		 * Null until create() runs; getRatingValue and setMessage check for null before using it.
		 */
		private RatingBar mSlpRb;
		private TextView mTvMsg;
        public static final int DEFAULT_MAX_RATING_VALUE = 5;

        public Builder(Context context) {
			this.context = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Builder asIndicator(boolean enable) {
			this.mIsIndicator = enable;
			return this;
		}

		/**
		 * Reads every setting at call time, so later changes to title, buttons or rating options
		 * do not reach a dialog already created.
		 */
		public SlpAlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 定义自定义的Dialog
			final SlpAlertDialog dialog = new SlpAlertDialog(context,
					R.style.SlpDialog);
			View layout = inflater.inflate(R.layout.slp_dialog_layout, null);

			// 去掉标题栏
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 添加内容布局
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// 按比例设置对话框宽度
			Window window = dialog.getWindow();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams params = window.getAttributes();
			int width;
			// Portrait gets three quarters of the screen width, landscape half; e.g. 1080x1920
			// gives 810 px and 1920x1080 gives 960 px, and a square screen takes the landscape
			// branch.
			if (dm.widthPixels < dm.heightPixels) {//竖向
				width = (int) (0.75f * dm.widthPixels);
			} else {//横向
				width = (int) (0.5f * dm.widthPixels);
			}
			params.width = width;
			window.setAttributes(params);
			
			View ll_content = layout.findViewById(R.id.ll_content);
			// 设置标题
			TextView title_tv = (TextView) layout.findViewById(R.id.title);
			// A null or empty title hides the title view and switches the content area to the
			// background drawn without a title.
			if (TextUtils.isEmpty(title)) {
				title_tv.setVisibility(View.GONE);
				ll_content
						.setBackgroundResource(R.drawable.slp_bg_dialog_content_notitle);
			} else {
				title_tv.setText(title);
				ll_content.setBackgroundResource(R.drawable.slp_bg_dialog_content);
			}
			
			// ratingbar
			mSlpRb = (RatingBar) layout.findViewById(R.id.slp_rb_dialog);
			// Rating options apply only when the layout contains the rating bar; mMaxRatingValue
			// sets both its maximum and star count.
			if(mSlpRb != null){
				mSlpRb.setVisibility(mShowRatingBar?View.VISIBLE:View.GONE);
				mSlpRb.setMax(mMaxRatingValue);
				mSlpRb.setNumStars(mMaxRatingValue);
				mSlpRb.setRating(mRatingValue);
				mSlpRb.setIsIndicator(mIsIndicator);
			}

			// 设置message
			mTvMsg = (TextView) layout.findViewById(R.id.message);
			// An empty message hides the message view instead of showing a blank line.
			if (!TextUtils.isEmpty(message)) {
				mTvMsg.setText(message);
			} else {
				mTvMsg.setVisibility(View.GONE);
			}

			// 设置positiveButton
			View centerSpacer = layout.findViewById(R.id.centerSpacer);
			TextView positive_btn = (TextView) layout.findViewById(R.id.positiveButton);
			// A button appears only when its text is non-empty; without a listener a click just
			// dismisses the dialog.
			if (!TextUtils.isEmpty(positiveButtonText)) {
				positive_btn.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					positive_btn
							.setOnClickListener(new View.OnClickListener() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								public void onClick(View v) {
									// The listener gets the dialog and BUTTON_POSITIVE, and
									// dismiss() runs after it returns, so the listener need not
									// close the dialog itself.
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
									dialog.dismiss();
								}
							});
				} else {// 默认是关闭对话框
					positive_btn.setOnClickListener(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {// remove溢出button
				// The centre spacer between the buttons is hidden as soon as either button is
				// missing, so it shows only when both buttons are present.
				centerSpacer.setVisibility(View.GONE);
				positive_btn.setVisibility(View.GONE);
			}

			// 设置negativeButton
			TextView negative_btn = (TextView) layout.findViewById(R.id.negativeButton);
			if (!TextUtils.isEmpty(negativeButtonText)) {
				negative_btn.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negative_btn
							.setOnClickListener(new View.OnClickListener() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
									dialog.dismiss();
								}
							});
				} else {
					negative_btn.setOnClickListener(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				centerSpacer.setVisibility(View.GONE);
				negative_btn.setVisibility(View.GONE);
			}
			// 设置dialog内容
			dialog.setContentView(layout);
			// mCancelable defaults to false, so touches outside the dialog do not cancel it unless
			// setCanceledOnTouchOutside(true) was called.
			dialog.setCanceledOnTouchOutside(mCancelable);

			mIsDialogCreated = true;
			return dialog;
		}

		public int getRatingValue(){
			// Returns 0 before create() or when the bar is not shown; otherwise the float rating
			// is truncated, e.g. 3.5 gives 3.
			return mSlpRb != null && this.mShowRatingBar?(int)mSlpRb.getRating():0;
		}

		public Builder hideRatingBar(){
			return showRatingBar(false);
		}

		public boolean isDialogCreated(){
			return mIsDialogCreated;
		}

		public boolean isRatingBarShown(){
			return mShowRatingBar;
		}

		public Builder setCanceledOnTouchOutside(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

        public Builder setMaxRatingValue(int max){
            // Zero or negative values fall back to the default; setMaxRatingValue(0) stores 5 and
            // setMaxRatingValue(10) stores 10.
            this.mMaxRatingValue = max <= 0?DEFAULT_MAX_RATING_VALUE:max;
            return this;
        }

		public Builder setMessage(@StringRes int message) {
			// getString returns the resource text as a plain String, dropping any styling.
			this.message = context.getString(message);
			// After create() the shown view is updated too; here the int overload of setText is
			// used, so TextView loads the resource itself.
			if(mTvMsg != null){
				mTvMsg.setText(message);
			}
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			// Updates the text of an already created dialog, in addition to storing it for the
			// next create().
			if(mTvMsg != null){
				mTvMsg.setText(message);
			}
			return this;
		}

		/**
		 * Set the negative button text from resource
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(@StringRes int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			// Null or empty text hides this button at create(); a null listener leaves a button
			// that only dismisses.
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(@StringRes int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setRatingValue(int value){
			// Negative values are clamped to zero, e.g. -2 is stored as 0.
			this.mRatingValue = value < 0?0:value;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(@StringRes int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder showRatingBar(){
			return showRatingBar(true);
		}

		public Builder showRatingBar(boolean show){
			// Read by create() to set the bar's visibility and by getRatingValue, which returns 0
			// while this is false.
			this.mShowRatingBar = show;
			return this;
		}
	}
}
