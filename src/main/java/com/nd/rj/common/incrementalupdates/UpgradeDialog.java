/*
 * Builds the upgrade prompt dialog from a ManualUpgradeParam and, when the user accepts, hands the
 * upgrade to IncrementalUpdatesService. The constructor inflates the layout and fills every view
 * at once, so the parameter must be complete before construction. getDialog attaches the decline
 * listener and shows the dialog. setOtherMD5 must be called before the user presses update for its
 * value to reach the service.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeDialog extends Dialog implements android.view.View.OnClickListener{
	private Context mContext;
	private ManualUpgradeParam mManualUpgradeParam;
	private String appOtherMD5;
	private OnClickListener mOnNegativeListener;
	private TextView tvVerHistory;
	/**关联的标签**/
	private String mTag;

	public UpgradeDialog(Context context, ManualUpgradeParam manualUpgradeParam) {
		super(context);
		mContext = context;
		mManualUpgradeParam = manualUpgradeParam;
		// The window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//透明的窗口背景；
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.inc_activity_upgrade_dialog);
		initData();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	private void initData() {

		//找到控件;
		TextView tvVerNumber = (TextView)findViewById(R.id.tvVerNumber);
		TextView tvVerContentTip=(TextView)findViewById(R.id.tvVerContentTip);
		tvVerHistory= (TextView) findViewById(R.id.tvVerContent);
		ImageView ivForceUpgrade=(ImageView)findViewById(R.id.ivForceUpgrade);
		
		//找到对应的按钮及事件绑定;
		Button btnUpdateLater=(Button)findViewById(R.id.btnUpdateLater);
		Button btnUpdateNow=(Button)findViewById(R.id.btnUpdateNow);
		// An installed app gets the update-now label, and any other app gets the download-now
		// label.
		btnUpdateNow.setText(mManualUpgradeParam.appInstalled ? R.string.inc_upgrade_update_now : R.string.inc_upgrade_download_now);
		btnUpdateNow.setOnClickListener(this);
		btnUpdateLater.setOnClickListener(this);
		
		//UI显示处理;
		UpgradeInfo mUpgradeInfo=mManualUpgradeParam.upgradeInfo;
		// The forced layout is used only when the app is installed and the update is forced. A
		// forced update for an app that is not installed shows the normal text.
		if(mManualUpgradeParam.appInstalled && mUpgradeInfo.isForce()){

			ivForceUpgrade.setVisibility(View.VISIBLE);
			tvVerNumber.setText(R.string.inc_please_upgrade_to_new_ver);
			int contentId = R.string.inc_update_force_content_tip;
			tvVerContentTip.setText(contentId);
		}else{
			ivForceUpgrade.setVisibility(View.GONE);
			String tvVerNumberStr;
			if(mManualUpgradeParam.appInstalled){
				tvVerNumberStr = mContext.getString(R.string.inc_update_find_new_ver, mUpgradeInfo.getNewestVersionName());
				
			} else {
				String newestVersionName = mUpgradeInfo.getNewestVersionName();
				// A null or empty version name becomes an empty string, so the formatted text
				// never shows the word null.
				if (TextUtils.isEmpty(newestVersionName))
					newestVersionName = "";
				tvVerNumberStr=mContext.getString(R.string.inc_download_uninstall_app, mManualUpgradeParam.appName,newestVersionName);
			}
			tvVerNumber.setText(tvVerNumberStr);
			tvVerContentTip.setText(R.string.inc_update_content_tip);
		}

		//更新历史记录；
		String versionHistory = mUpgradeInfo.getNewestVersionHistory();
		if(TextUtils.isEmpty(versionHistory)){
			tvVerHistory.setText(" ");
		}else{
			tvVerHistory.setText(versionHistory);

		}



		TextView tvApkFullSize = (TextView) findViewById(R.id.tvApkFullSize);
		int fullSize=mUpgradeInfo.getFullPackageInfo().getPackageSize();
		// A size of zero or less hides the whole size row.
		if(fullSize<=0){
			findViewById(R.id.llApkSize).setVisibility(View.GONE);;
		}else{
			findViewById(R.id.llApkSize).setVisibility(View.VISIBLE);
			tvApkFullSize.setText(Utils.getSize(fullSize));
		}
		
		TextView tvApkIncrementalSize = (TextView) findViewById(R.id.tvApkIncrementalSize);

		if(mUpgradeInfo.hasIncrementalInfo()){
			
			/**添加文字中的删除线**/
			tvApkFullSize.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
			tvApkIncrementalSize.setVisibility(View.VISIBLE);
			int size=mUpgradeInfo.getIncrementalPackageInfo().getPackageSize();
			tvApkIncrementalSize.setText(Utils.getSize(size));
		}else{
			tvApkIncrementalSize.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.btnUpdateLater){
			// A decline listener from the caller takes over, and the dialog stays open unless that
			// listener dismisses it. Without a listener the dialog simply closes.
			if(mOnNegativeListener!=null){
				this.mOnNegativeListener.onClick(this, BUTTON_NEGATIVE);
			}else{
				dismiss();
			}
		}else if(id==R.id.btnUpdateNow){
			// The dialog closes and the added-to-queue toast appears before the service is
			// started.
			dismiss();

			Toast.makeText(mContext, mContext.getString(R.string.inc_upgrade_add_to_queue), Toast.LENGTH_SHORT).show();
			upgrade();//开始更新；
		}
	}

	/** 设置取消监听 **/
	public void getDialog(android.content.DialogInterface.OnClickListener onNegativeListener){
		mOnNegativeListener=onNegativeListener;
		show();
	}

	/**
	 * 升级；
	 * */
	private void upgrade() {
		Intent intent=new Intent(mContext,IncrementalUpdatesService.class);
		intent.putExtra("app_name", mManualUpgradeParam.appName);
		intent.putExtra("update_info", mManualUpgradeParam.upgradeInfo);
		intent.putExtra("app_path", mManualUpgradeParam.appPath);
		// The MD5 extra is added only when setOtherMD5 supplied a non-empty value.
		if (!TextUtils.isEmpty(appOtherMD5))
			intent.putExtra("app_MD5", appOtherMD5);
		mContext.startService(intent);
	}
	
	public void setOtherMD5(String otherMD5){
		appOtherMD5 = otherMD5; 
	}
	public void setTag(String tag){
		mTag = tag;
	}
	public String getTag(){
		return mTag;
	}

	/**
	 * 更新版本历史信息
	 * @param history
	 */
	public void updateVersionHistory(String history) {
		// A null history is ignored, keeping the text set during construction.
		if(history != null){
			tvVerHistory.setText(history);
		}
	}
}
