/*
 * A themed confirmation dialog with a title, content text, a divider line and OK and cancel
 * labels, configured through chainable setters. The views are looked up in onCreate, which Dialog
 * runs on the first show. The setters therefore work only after the dialog has been created;
 * before that the fields are null. Button taps go to the listeners passed to setOKButton and
 * setNOButton, and the dialog also closes on a touch outside it.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;

public class CreateConferenceDialog extends Dialog implements android.view.View.OnClickListener {

	private static final String TAG = "CreateConferenceDialog";
	private TextView mTvDialogOk, mTvDialogCancle, mTvDialogTitle, mTvDialogContent;
	private ImageView mImageViewLine;
	private Context context;

	public CreateConferenceDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CreateConferenceDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void initComponent() {
		mTvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
		mTvDialogCancle = (TextView) findViewById(R.id.tv_dialog_cancle);
		mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
		mTvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
		mImageViewLine = (ImageView) findViewById(R.id.line);
	}

	private void initComponentValue() {

	}

	private void initEvent() {
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_dialog_cancle) {
			this.dismiss();
		} else if (v.getId() == R.id.tv_dialog_ok) {
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.conf_create_conference_dialog);
		initComponent();
		initComponentValue();
		initEvent();
	}

	/**
	 * Reduces the dialog to content only by hiding the title, the divider and the cancel label;
	 * setTitle or setNOButton show them again.
	 */
	public CreateConferenceDialog set2Init() {
		mTvDialogTitle.setVisibility(View.GONE);
		mImageViewLine.setVisibility(View.GONE);
		mTvDialogCancle.setVisibility(View.GONE);
		return this;
	}

	public CreateConferenceDialog setContent(String strcontent) {
		mTvDialogContent.setText(strcontent);
		return this;
	}

	/**
	 * Shows the divider together with the cancel label. The given listener replaces any earlier
	 * one and is the only tap handler, so the dialog stays open unless the listener dismisses it.
	 */
	public CreateConferenceDialog setNOButton(String strNO, final android.view.View.OnClickListener onClickListener) {
		mImageViewLine.setVisibility(View.VISIBLE);
		mTvDialogCancle.setVisibility(View.VISIBLE);
		mTvDialogCancle.setText(strNO);
		mTvDialogCancle.setOnClickListener(onClickListener);
		return this;
	}

	/**
	 * Forces the OK label visible. As with the cancel label, closing the dialog on a tap is left
	 * to the given listener.
	 */
	public CreateConferenceDialog setOKButton(String strYes, final android.view.View.OnClickListener onClickListener) {
		mTvDialogOk.setVisibility(View.VISIBLE);
		mTvDialogOk.setText(strYes);
		mTvDialogOk.setOnClickListener(onClickListener);
		return this;
	}

	public CreateConferenceDialog setTitle(String strTitle) {
		mTvDialogTitle.setVisibility(View.VISIBLE);
		mTvDialogTitle.setText(strTitle);
		return this;
	}
}
