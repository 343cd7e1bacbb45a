/*
 * Shows a bottom-anchored, full-width dialog of five interaction effects. Tapping one sends its
 * numeric command through the presenter, records an analytics event and closes the dialog;
 * touching outside also closes it.
 */
package com.nd.conference.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.presenter.IConfSocialCmdPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

/**
 * 创建视效对话框
 *
 */
public class VisualEffectsDialog extends Dialog implements View.OnClickListener{
	private IConfSocialCmdPresenter mConfSocialPresneter;
	/**
	 * The content view is set here rather than in onCreate because the click targets are looked up
	 * right away. The presenter may be null, in which case clicks only dismiss.
	 */
	public VisualEffectsDialog(Activity activity, IConfSocialCmdPresenter confSocialCmdPresneter) {
		super(activity, R.style.EffectDialog);
		setContentView(R.layout.conf_dialog_effect);
		this.mConfSocialPresneter=confSocialCmdPresneter;
		InitDialog();
		
		findViewById(R.id.layout_flower).setOnClickListener(this);
		findViewById(R.id.layout_applause).setOnClickListener(this);
		findViewById(R.id.layout_egg).setOnClickListener(this);
		findViewById(R.id.layout_count).setOnClickListener(this);
		findViewById(R.id.layout_hurry).setOnClickListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	
	/**
	 * Changes the window attributes so the dialog spans the screen width, takes only the height of
	 * its content, and sits at the bottom.
	 */
	private void InitDialog() {
		Window window = getWindow();
		window.getWindowManager();
		WindowManager.LayoutParams p = window.getAttributes();

		window.setGravity(Gravity.BOTTOM);
		p.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		window.setAttributes(p);
		setCanceledOnTouchOutside(true);
	}

	
	
	/**
	 * Maps each layout to command codes 1 to 5 in the order flower, applause, egg, count, hurry.
	 * Each code is paired with its own label under the same event name. Any other view sends
	 * nothing but still dismisses.
	 */
	@Override
	public void onClick(View v) {
		if(mConfSocialPresneter==null){dismiss();return;}
		if(v.getId()==R.id.layout_flower){
			mConfSocialPresneter.sendSocialCmd(getContext(),1);
			//数据分析统计
			AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "撒花");
		}else if(v.getId()==R.id.layout_applause){
			mConfSocialPresneter.sendSocialCmd(getContext(),2);
			//数据分析统计
			AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "鼓掌");
		}else if(v.getId()==R.id.layout_egg){
			mConfSocialPresneter.sendSocialCmd(getContext(),3);
			//数据分析统计
			AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "扔鸡蛋");
		}else if(v.getId()==R.id.layout_count){
			mConfSocialPresneter.sendSocialCmd(getContext(),4);
			//数据分析统计
			AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "倒计时");
		}else if(v.getId()==R.id.layout_hurry){
			mConfSocialPresneter.sendSocialCmd(getContext(),5);
			//数据分析统计
			AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "听不清");
		}
		dismiss();
	}

}
