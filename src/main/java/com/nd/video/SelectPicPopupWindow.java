/*
 * Activity used as a pick-source menu. Each source button stores its own result code (1 to 4) and
 * closes the menu, so the launching screen learns the choice from the result code. The boolean
 * extra under PERMISSION decides whether the file button is shown. Taps on the panel show a tip
 * instead of closing, while other stray touches close the menu.
 */
package com.nd.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.Conference;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private Button btn_pick__local_file, btn_pick_file, btn_pick_photo,
			btn_cancel, btn_pick_clound;
	private LinearLayout layout_2;
	private Conference conference;
	private boolean hasPermission = false;

	/**
	 * Result codes are positive, so they stay distinct from Activity.RESULT_OK (-1) and
	 * RESULT_CANCELED (0).
	 */
	public static final int GO_PICK_LOCAL_FILE = 1;
	public static final int GO_PICK_FILE = 2;
	public static final int GO_PICK_PHOTO = 3;
	public static final int GO_PICK_CLOUND = 4;
	public static final String PERMISSION = "persmission";

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_pick_photo) {
			setResult(GO_PICK_PHOTO);
		} else if (view.getId() == R.id.btn_pick_local_file) {
			setResult(GO_PICK_LOCAL_FILE);
		} else if (view.getId() == R.id.btn_pick_file) {
			setResult(GO_PICK_FILE);
		} else if (view.getId() == R.id.btn_pick_clound) {
			setResult(GO_PICK_CLOUND);
		} else if (view.getId() == R.id.btn_cancel) {
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conf_alert_dialog);

		btn_pick__local_file = (Button) this
				.findViewById(R.id.btn_pick_local_file);
		btn_pick_file = (Button) this.findViewById(R.id.btn_pick_file);
		btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
		btn_pick_clound = (Button) this.findViewById(R.id.btn_pick_clound);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		layout_2 = (LinearLayout) this.findViewById(R.id.pop_layout);
		layout_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.select_pic_close_tip),
						Toast.LENGTH_SHORT).show();

			}
		});
		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_pick_file.setOnClickListener(this);
		btn_pick__local_file.setOnClickListener(this);
		btn_pick_clound.setOnClickListener(this);

		Intent intent = getIntent();
		// A missing intent or extra leaves hasPermission false, which hides the file button.
		if (intent != null) {
			hasPermission = intent.getBooleanExtra(PERMISSION, false);
		}

		if (!hasPermission) {
			btn_pick_file.setVisibility(View.GONE);
		}
	}

	/**
	 * Called only for touches that no view consumed, so these close the menu without setting a
	 * result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
