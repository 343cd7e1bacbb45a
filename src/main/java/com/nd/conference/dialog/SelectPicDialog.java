/*
 * Shows a transparent-styled picker dialog with four source buttons and a cancel button, and
 * reports the chosen source to one registered ICallBack as a GO_PICK_* code. Views are looked up
 * and wired in onCreate, so notifyPermission, which shows or hides the file button, only works
 * after the dialog has been created. Every button click, and every touch that reaches the dialog
 * itself, dismisses it.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;

public class SelectPicDialog extends Dialog implements View.OnClickListener {
	public static final String PERMISSION = "persmission";
	public static final int GO_PICK_LOCAL_FILE = 1;// 本地文件
	public static final int GO_PICK_FILE = 2;// 传文件
	public static final int GO_PICK_PHOTO = 3;// 传照片
	public static final int GO_PICK_CLOUND = 4;
	private Button btn_pick__local_file;
	private Button btn_pick_file;
	private Button btn_pick_photo;
	private Button btn_pick_clound;
	private Button btn_cancel;
	private Conference conference;
	private LinearLayout layout_2;
	private boolean hasPermission = false;
	private ICallBack mCallBack;

	public SelectPicDialog(Context context) {
		super(context, R.style.DialogTransparent);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * True makes the file button visible and false removes it from the layout (GONE, not just
	 * hidden); btn_pick_file is null until onCreate has run.
	 */
	public void notifyPermission(Boolean permission) {
		hasPermission = permission;
		if (hasPermission) {
			btn_pick_file.setVisibility(View.VISIBLE);
		} else {
			btn_pick_file.setVisibility(View.GONE);

		}
	}

	public interface ICallBack {
		void doClick(int pick);
	}

	/**
	 * Turns the clicked view id into a pick code for the callback; cancel and any unknown id send
	 * nothing. Without a callback nothing is reported, but the dialog is still dismissed.
	 */
	@Override
	public void onClick(View v) {
		if (mCallBack != null) {
			if (v.getId() == R.id.btn_pick_photo) {
				mCallBack.doClick(GO_PICK_PHOTO);

			} else if (v.getId() == R.id.btn_pick_local_file) {
				mCallBack.doClick(GO_PICK_LOCAL_FILE);
			} else if (v.getId() == R.id.btn_pick_file) {
				mCallBack.doClick(GO_PICK_FILE);
			} else if (v.getId() == R.id.btn_pick_clound) {
				mCallBack.doClick(GO_PICK_CLOUND);
			} else if (v.getId() == R.id.btn_cancel) {

			}
		}
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 setContentView(R.layout.conf_alert_dialog);
		 btn_pick__local_file = (Button) findViewById(R.id.btn_pick_local_file);
		 btn_pick_file = (Button) findViewById(R.id.btn_pick_file);
		 btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		 btn_pick_clound = (Button) findViewById(R.id.btn_pick_clound);
		 btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_pick_file.setOnClickListener(this);
		btn_pick__local_file.setOnClickListener(this);
		btn_pick_clound.setOnClickListener(this);
	}

	

	/**
	 * Touches that no button consumes land here, so tapping the empty, transparent area closes the
	 * dialog; returning true consumes the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}

	public void setCallBack(ICallBack iCallBack) {
		this.mCallBack = iCallBack;
	}
}
