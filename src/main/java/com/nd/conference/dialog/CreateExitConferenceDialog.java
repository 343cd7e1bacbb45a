/*
 * Two-button exit dialog that reports the choice to a Handler as an empty message and then closes
 * itself. Cancel sends CONF_BACK_TO_99U (5) and OK sends CONFCONFIRM (3). The title replaces the
 * layout's text only when a non-empty title was passed.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;

public class CreateExitConferenceDialog extends Dialog implements android.view.View.OnClickListener {
	public static final int CONF_SHOW_DIALOG = 6;
	public static final int CONFCONFIRM = 3;
	public static final int CONF_BACK_TO_99U = 5;
	
	private static final String TAG = "CreateExitConferenceDialog";
	private TextView mTvDialogOk, mTvDialogCancle, mTvDialogTitle;
	private Context context;
	private Handler mHandle;
	private String mtitle;

	/**
	 * The handler stays null here, and onClick uses it without a check, so working button taps
	 * need the four-argument constructor.
	 */
	public CreateExitConferenceDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CreateExitConferenceDialog(Context context, int theme, Handler mHandle, String title) {
		super(context, theme);
		this.context = context;
		this.mHandle = mHandle;
		this.mtitle = title;
	}

	private void initComponent() {
		mTvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
		mTvDialogCancle = (TextView) findViewById(R.id.tv_dialog_cancle);
		mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
		if(!TextUtils.isEmpty(mtitle))
		{
			mTvDialogTitle.setText(mtitle);
		}
	}

	private void initComponentValue() {

	}

	private void initEvent() {
		mTvDialogOk.setOnClickListener(this);
		mTvDialogCancle.setOnClickListener(this);
		// A touch outside the dialog closes it without sending any message to the handler.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.tv_dialog_cancle) {
			mHandle.sendEmptyMessage(CONF_BACK_TO_99U);
			this.dismiss();
		} else if (v.getId() == R.id.tv_dialog_ok) {
			mHandle.sendEmptyMessage(CONFCONFIRM);
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.conf_create_exit_conference_dialog);
		initComponent();
		initComponentValue();
		initEvent();
	}
}
