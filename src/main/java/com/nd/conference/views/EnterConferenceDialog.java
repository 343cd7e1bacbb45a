/*
 * Dialog offering video entry, audio entry or cancel. Each button click first dismisses the
 * dialog, then calls the matching IWorker method chosen by the clicked view's id. If iWorker is
 * null, a click only dismisses.
 */
package com.nd.conference.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class EnterConferenceDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView tvEnter;
	private TextView tvEnterAudio;
	private TextView tvCancle;

	private IWorker iWorker;

	public EnterConferenceDialog(Context context, IWorker iWorker) {
		super(context, R.style.MyDialog);
		this.iWorker = iWorker;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(this.isShowing()){
			try {
				// dismiss can throw IllegalArgumentException, for example when the window is no
				// longer attached; the error is logged and the click is still dispatched.
				this.dismiss();
			} catch (IllegalArgumentException e) {
				DebugUtils.loges("EnterConferenceDialog", e);
			}
		}
		// Ids other than the three buttons are dismissed with no callback.
		int id = v.getId();
		if (id == R.id.tv_enter) { //进入视频
			if(iWorker != null){
				iWorker.entryDirect();
			}
		} else if (id == R.id.tv_enter_audio) { //进入音频
			if(iWorker != null){
				iWorker.startAudio();
			}
		} else if (id == R.id.tv_cancle) {
			if(iWorker != null){
				iWorker.cancel();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view_content = LayoutInflater.from(getContext()).inflate(R.layout.conf_dialog_enter_conference, null);
		
		tvEnter = (TextView) view_content.findViewById(R.id.tv_enter);
		tvEnterAudio = (TextView) view_content.findViewById(R.id.tv_enter_audio);
		tvCancle = (TextView) view_content.findViewById(R.id.tv_cancle);

		setContentView(view_content);
		
		// Listeners are attached only after setContentView, in onCreate, so the buttons react only
		// once the dialog has been created.
		tvEnter.setOnClickListener(this);
		tvEnterAudio.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
	}
	
	/**
	 * Callbacks run after the dialog has been dismissed, on the thread that delivered the click.
	 */
	public static interface IWorker {
		public void cancel(); //取消
		public void startAudio(); //音频
		public void entryDirect(); //视频
	}
	

}
