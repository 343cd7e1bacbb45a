/*
 * Builds a full-width, centred dialog from the upload-log layout and forwards taps on three of its
 * text views to a ClickListenerInterface supplied by the caller. The layout is inflated and wired
 * in init, which onCreate runs, so the views exist only after the dialog is first created. The
 * listener may be set before or after that, but it must be set before the user taps.
 */
package com.nd.ui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.sdp.nd.social.settingui.R;

public class LogCommitDialog extends Dialog {

	private Context mContext;
	TextView mTVNotFinish;
	TextView mTVUploadLatest;
	TextView mTVContinue;
	TextView mTVCancelUpload;

	public LogCommitDialog(Context context) {
		super(context);
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Binds four views but attaches handlers to only three; the not-finished text view gets no
	 * click handler.
	 */
	public void init() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.setting_dialog_upload_log, null);
		setContentView(view);

		mTVNotFinish = (TextView) view.findViewById(R.id.tv_not_finish);
		mTVUploadLatest = (TextView) view.findViewById(R.id.tv_only_latest);
		mTVContinue = (TextView) view.findViewById(R.id.tv_continue_upload);
		mTVCancelUpload = (TextView) view.findViewById(R.id.tv_cancel_upload);

		mTVUploadLatest.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// The handlers read the listener at tap time with no null check, so a tap before
				// setClicklistener throws a NullPointerException.
				LogCommitDialog.this.clickListenerInterface.doUploadLatestLog();
			}
		});
		mTVContinue.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				LogCommitDialog.this.clickListenerInterface
						.doContinueUploadLog();
			}
		});
		mTVCancelUpload.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				LogCommitDialog.this.clickListenerInterface
						.doCancelUploadLog();
			}
		});

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// Width is the screen width in pixels taken from the context's display metrics, so the
		// dialog spans the whole screen horizontally.
		lp.width = d.widthPixels; // 宽度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);

		// 去掉对话框中的白色背景
		Drawable d1 = new ColorDrawable();
		d1.setAlpha(0);
		getWindow().setBackgroundDrawable(d1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public interface ClickListenerInterface {
		void doUploadLatestLog();

		void doContinueUploadLog();

		void doCancelUploadLog();
	}

	/**
	 * Receives the three upload choices; it stays null until setClicklistener is called.
	 */
	private ClickListenerInterface clickListenerInterface;

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

}
