/*
 * Builds and runs a settings screen. initView reads SettingComponentConfig flags to show or hide
 * each row, adds configured extra rows, and then styles each group's visible rows as single,
 * first, middle or last items. One onClick compares the clicked view with the stored row fields
 * and opens a component page, an activity, a dialog or a cache operation. Results from elsewhere
 * come back as mHandler messages, such as a new version, log upload status or finish. Two
 * receivers registered in onCreate and unregistered in onDestroy refresh login-dependent rows and
 * the cache label, and onResume refreshes the cache size and item events.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.guide.SettingComponent;
import com.nd.guide.SettingComponentConfig;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.update.AppUpdateHandler;
import com.nd.smartcan.frame.update.VersionInfo;
import com.nd.ui.bean.ConfigItem;
import com.nd.ui.bean.LogCommitDialog;
import com.nd.ui.broadcast.NewVersionBroadcastReceiver;
import com.nd.ui.cachemanager.CacheManager;
import com.nd.ui.cachemanager.CacheUtil;
import com.nd.ui.helper.ToastUtil;
import com.nd.ui.networkutils.Utils;
import com.nd.ui.task.UpLoadLogService;
import com.nd.ui.view.SettingItemView;
import com.sdp.nd.social.settingui.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import utils.AfWebViewUtils;
import utils.EventAspect;

/**
 * The activity is its own click listener, so every row shares one onClick. initView must fill the
 * view fields before any handler message or broadcast reads them, and onCreate calls it before
 * registering either receiver.
 */
public class SettingsActivity extends SocialBaseCompatActivity implements View.OnClickListener {

	/**
	 * Event URI passed to AppFactory.triggerEvent when the update row is tapped; the check itself
	 * runs in whichever component handles that event.
	 */
	private static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
	/**
	 * Delay in milliseconds before FINISH_VIEW closes this screen after the logout page is opened,
	 * so with 500 the activity finishes half a second after goPage returns.
	 */
	public static final long DELAY_FINISHTIME = 500;
	/**
	 * Message sink shared with UpLoadLogService and NewVersionBroadcastReceiver; its what codes
	 * are the public constants declared further down.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages can still arrive after finish() has been called, for example a delayed
			// FINISH_VIEW or a late upload result, so they are dropped rather than touching views
			// or showing toasts.
			if (isFinishing()) {
				return;
			}
			String str;
			switch (msg.what) {
			// The badge field is null-checked because it is assigned only in initView.
			case SEETING_NEWVERSION:
				if (mNewverImage != null) {
					mNewverImage.setVisibility(View.VISIBLE);
				}
				break;

			// The three upload states each show a short toast with a fixed string resource.
			case UPING_LOG:
				str = getString(R.string.setting_upLoading);
				Toast.makeText(SettingsActivity.this, str,
					Toast.LENGTH_SHORT).show();
							
				break;
			case UP_LOG_FAIL:
				str = getString(R.string.setting_upLoad_fail);
				 Toast.makeText(SettingsActivity.this, str, Toast.LENGTH_SHORT).show();
				break;
				
			case UP_LOG_SUCCESS:
				str = getString(R.string.setting_upLoad_sucess);
				Toast.makeText(SettingsActivity.this, str, Toast.LENGTH_SHORT).show();
				break;
			// Opens the log upload choice dialog; this is the handler passed to checkUpLoad in
			// onClick.
			case SHOW_DIALOG:
				createUploadLogDialog();
				break;
			// Refreshes the tab design badge with the current count from SettingComponent before
			// showing it.
			case SEETING_NEWTABNUM:
				if (mNewTabConfImage != null) {
					mNewTabConfImage.setText(String.valueOf(SettingComponent.getNewTabNum()));
					mNewTabConfImage.setVisibility(View.VISIBLE);
				}
				break;
			// Posted with a delay by doExitApplication.
			case FINISH_VIEW:
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Badges for a new version and for the tab design row's new count; initView flags or handler
	 * messages make them visible.
	 */
	private TextView mNewverImage, mNewTabConfImage;
	private RelativeLayout mRLCommentSetting;
	private RelativeLayout mRLHomePage;
	private RelativeLayout mRLMoreApplication;
	private RelativeLayout mRLCheckUpdate;
	private RelativeLayout mUploadFile;
	private RelativeLayout mRLSelLange;
	private RelativeLayout mAboutUs;
	private RelativeLayout mRLAccountSecurity;
	private RelativeLayout mRLTabDesign; // 设置自定义导航

	/**
	 * Path of the downloaded package reported to the update listener in showDialog, used to build
	 * the install intent.
	 */
	String mApkPath;
	/**
	 * Set to this activity in onCreate and used as the dialog context in createUploadLogDialog.
	 */
	Context mContext;

	private TextView mNewVersion;

	private TextView mLogout;

	/**
	 * Intent extra key. Exactly "0" hides the toolbar's up button; any other value, or no extra,
	 * shows it.
	 */
	public static final String KEY_NEEDBACKBTN = "key_needbackbtn";
	private RelativeLayout mRLVersion;
	/**
	 * Receiver for the new version broadcast, built in onCreate around mHandler and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver;

	private TextView tvAboutUs; // 关于我们文本
	private String mAboutUsPageUrl; // 关于我们H5页面的URL
	private ViewGroup vgMore; // 其他模块

	private ViewGroup vgUserSetting; // 用户设置模块

	private RelativeLayout mChangePassword;
	/**
	 * Non-null only when the clear cache row is enabled, which is why every cache path checks it
	 * first.
	 */
	private CacheManager mCacheManager;
	private RelativeLayout mClearCahe;
	private TextView mTvCacheSize;
	
	/**
	 * Styles a group's visible children as one rounded block, counting only VISIBLE children so
	 * GONE and INVISIBLE rows are skipped. One visible child gets the single-item background. With
	 * several, the first and last get their end backgrounds and the rest the middle one. For
	 * example, visible children at indexes 0, 2 and 3 become first, middle and last, while hidden
	 * index 1 keeps its background. It must run again whenever a row's visibility changes.
	 */
	private void configSettingGroup(ViewGroup settingGroup, boolean isAppSetting){
		int allExitsViewNum = settingGroup.getChildCount();
		List<Integer> exitsViewIndex = new ArrayList<Integer>(allExitsViewNum);
		for(int i= 0; i < settingGroup.getChildCount(); i++){
			if (settingGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
				exitsViewIndex.add(i);
			}
		}
		// With nothing visible, only the app setting group acts: its title turns INVISIBLE,
		// keeping its space, and the more title turns GONE.
		if(exitsViewIndex.size() == 0){
			// 当前group没有显示的子元素
			if(isAppSetting){
				findViewById(R.id.setting_group_title_appsetting).setVisibility(View.INVISIBLE);
				findViewById(R.id.setting_group_title_more).setVisibility(View.GONE);
			}
		} else if(exitsViewIndex.size() == 1){
			// 当前group只有一个显示的元素
			int index = exitsViewIndex.get(0);
			settingGroup.getChildAt(index).setBackgroundResource(R.drawable.setting_preference_one_item);
		} else if(exitsViewIndex.size() > 1){
			for(int i = 0; i< exitsViewIndex.size(); i++){
				if(i == 0){
					int index = exitsViewIndex.get(i);
					settingGroup.getChildAt(index).setBackgroundResource(R.drawable.setting_preference_first_item);
				} else if(i == exitsViewIndex.size() - 1){
					int index = exitsViewIndex.get(i);
					settingGroup.getChildAt(index).setBackgroundResource(R.drawable.setting_preference_last_item);
				} else {
					int index = exitsViewIndex.get(i);
					settingGroup.getChildAt(index).setBackgroundResource(R.drawable.setting_preference_item);
				}
			}
		}
	}
	
	/**
	 * 账号与安全组件
	 */
	private void initAccountSecurity() {
		// 不是游客则显示
		if (SettingComponentConfig.sShowAccountSecurity
				&& (!UCManager.getInstance().isGuest())) {
			// Called from initView and again on the login broadcast, so this row follows guest
			// status without the screen being recreated.
			mRLAccountSecurity.setVisibility(View.VISIBLE);
			mRLAccountSecurity.setOnClickListener(this);
		} else {
			mRLAccountSecurity.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载列表项目
	 */
	private void initGroupItem(ViewGroup group, List<ConfigItem> configItems) {
		// A null or empty list adds nothing; otherwise each ConfigItem becomes a new
		// SettingItemView appended to the end of the group, in list order.
		if(configItems != null && !configItems.isEmpty()){
			for(ConfigItem configItem: configItems){
				SettingItemView settingItemView = new SettingItemView(this);
				settingItemView.setData(configItem);
				group.addView(settingItemView);
			}
		}

	}

	/**
	 * Asks CacheManager for the cache size and updates the label in the callback. A result of zero
	 * or less hides the label. A size that CacheUtil.isNeedClearCache judges over the trigger
	 * value is cleared at once without UI, then the label is hidden. Otherwise the formatted size
	 * is shown. Nothing happens when clearing is disabled, because mCacheManager is then null.
	 */
	private void updateCacheSizeView() {
		if (mCacheManager != null) {
			mCacheManager.statCacheSize(getApplicationContext(), new CacheManager.StatCacheSizeCallback() {

				@Override
				public void onStatCompleted(long result) {
					if (result <= 0) {
						mTvCacheSize.setVisibility(View.INVISIBLE);
					} else {
						if (CacheUtil.isNeedClearCache(result, SettingComponent.getmMaxClearCacheTriggerValue())) {
							// 清除缓存
							mCacheManager.clearCacheNoUI(getApplicationContext(), new CacheManager.ClearCacheCallback() {

								@Override
								public void onClearCompleted() {
									mTvCacheSize.setVisibility(View.INVISIBLE);
								}
							});
						} else {
							mTvCacheSize.setVisibility(View.VISIBLE);
							mTvCacheSize.setText(CacheUtil.formatSize(result));
						}
					}
				}
			});
		}
	}
	
	/**
	 * Message codes for mHandler, public so that code holding the handler can send them.
	 */
	public static final int SEETING_NEWVERSION = 0x1;
	public static final int UPING_LOG = 0x2;
	public static final int UP_LOG_FAIL = 0x3;
	public static final int UP_LOG_SUCCESS = 0x4;
	public static final int SHOW_DIALOG = 0x5;
	public static final int SEETING_NEWTABNUM = 0x6;
	public static final int FINISH_VIEW = 0x7;
	/**
	 * Runs on the main thread because it is registered without a handler, so it may touch views
	 * directly.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean groupChanged = false;
			String action = intent.getAction();
			// Home, recent apps and assist presses arrive as a close-system-dialogs broadcast
			// whose reason extra names the trigger; only these three reasons start automatic cache
			// clearing.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)
						|| SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)
						|| SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
					// 自动清理缓存
					CacheUtil.autoClearCache(context, SettingComponent.getmMaxClearCacheTriggerValue());
				}
			} else if ("setting_event_user_login".equals(action)) {
				// After login, rows may change visibility, so both groups are restyled. The change
				// password row then follows the same guest, third-party login and config rules as
				// initView, and groupChanged records whether its visibility actually flipped.
				initAccountSecurity();
				configSettingGroup(vgUserSetting, true);
				configSettingGroup(vgMore, false);
				if (!isGuest() && !is3rdLogin()) {
					if (SettingComponentConfig.sShowChangePassword) {
						if(mChangePassword.getVisibility() != View.VISIBLE){
							mChangePassword.setVisibility(View.VISIBLE);
							groupChanged = true;
						}
					} else {
						if(mChangePassword.getVisibility() != View.GONE){
							mChangePassword.setVisibility(View.GONE);
							groupChanged = true;
						}
					}
				} else {
					if(mChangePassword.getVisibility() != View.GONE){
						mChangePassword.setVisibility(View.GONE);
						groupChanged = true;
					}
				}

				if (isGuest()) {
					mLogout.setVisibility(View.GONE);
				} else {
					mLogout.setVisibility(View.VISIBLE);
				}
				// The more group was styled before the password row changed, so it is styled again
				// only when that row flipped.
				if(groupChanged){
					configSettingGroup(vgMore, false);
				}
			} else if ("setting_event_user_logout".equals(intent.getAction())) {
				// On logout, the password row is hidden and the group restyled only if the row was
				// not already GONE; the logout button is hidden in every case.
				if(mChangePassword.getVisibility() != View.GONE){
					mChangePassword.setVisibility(View.GONE);
					configSettingGroup(vgMore, false);
				}

				mLogout.setVisibility(View.GONE);
			} else if ("setting_event_update_cache_size_describe".equals(action)) {
				// app设置页面可能已经退出了
				if (!isFinishing()) {
					// The label is only hidden here; updateCacheSizeView recomputes it on the next
					// resume.
					mTvCacheSize.setVisibility(View.INVISIBLE);
				}
			}
		}
	};
	
	/**
	 * Calls triggerEvent on every SettingItemView child and skips the built-in rows, which are
	 * other view types.
	 */
	private void updateItemEvent(ViewGroup vg) {
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = vg.getChildAt(i);
			if (child instanceof SettingItemView) {
				((SettingItemView) child).triggerEvent();
			}
		}
	}
	 /**
     * 创建提交日志的Dialog
     */
    public void createUploadLogDialog() {
        // Each choice dismisses the dialog. Both upload choices pass mHandler so status messages
        // return here, with false for the latest log and true for continuing an upload.
        final LogCommitDialog mDialog = new LogCommitDialog(mContext);
        mDialog.show();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);// 底部显示
        mDialog.setClicklistener(new LogCommitDialog.ClickListenerInterface() {
            @Override
            public void doCancelUploadLog() {
                    mDialog.dismiss();
            }

            @Override
            public void doUploadLatestLog() {
                   UpLoadLogService.instance.doUpLoadFile(mHandler,false);
                   mDialog.dismiss();
            }
            @Override
            public void doContinueUploadLog() {
                  UpLoadLogService.instance.doUpLoadFile(mHandler,true);
                  mDialog.dismiss();
            }
        });
        
        
    }

	/**
	 * Opens the logout page, then queues FINISH_VIEW, so the screen closes DELAY_FINISHTIME later
	 * unless it is already finishing.
	 */
	public void doExitApplication() {
		AppFactory.instance().goPage(this,
				"cmp://com.nd.sdp.uc_component/logout");
		mHandler.sendEmptyMessageDelayed(FINISH_VIEW, DELAY_FINISHTIME);
}
	
	/** 主界面初始化 */
	public void initView() {
	    // Must run after setContentView: it looks up every row, applies each config flag, wires
	    // click listeners, adds configured items and styles both groups.
	    Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(R.string.setting_xy_setting);

		mRLHomePage = (RelativeLayout) findViewById(R.id.homepage_layout);
		mRLCommentSetting = (RelativeLayout) findViewById(R.id.commonsettings_layout);
		mRLAccountSecurity = (RelativeLayout) findViewById(R.id.account_security);
		mRLMoreApplication = (RelativeLayout) findViewById(R.id.suggestsubitopinion_layout);
		mRLCheckUpdate = (RelativeLayout) findViewById(R.id.helpupdate_layout);
		mRLTabDesign = (RelativeLayout) findViewById(R.id.tab_design_layout);
		mRLMoreApplication = (RelativeLayout) findViewById(R.id.suggestsubitopinion_layout);
		mRLCheckUpdate = (RelativeLayout) findViewById(R.id.helpupdate_layout);
		mLogout = (TextView) findViewById(R.id.login_out);
		mUploadFile = (RelativeLayout) findViewById(R.id.upload_file_layout);
		mRLSelLange = (RelativeLayout) findViewById(R.id.select_language_layout);
		mAboutUs = (RelativeLayout) findViewById(R.id.setting_rl_about_us);
		mChangePassword = (RelativeLayout) findViewById(R.id.setting_rl_change_password);

		/** 个人设置-展示和隐藏设置 */
		if (SettingComponentConfig.sShowHomePage) {
			mRLHomePage.setVisibility(View.VISIBLE);
		} else {
			mRLHomePage.setVisibility(View.GONE);
		}

		if (SettingComponentConfig.sShowTabConfig) {
			mRLTabDesign.setVisibility(View.VISIBLE);
		} else {
			mRLTabDesign.setVisibility(View.GONE);
		}

		if (SettingComponentConfig.sShowCommonSetting) {
			mRLCommentSetting.setVisibility(View.VISIBLE);
			mRLCommentSetting.setOnClickListener(this);
		} else {
			mRLCommentSetting.setVisibility(View.GONE);
		}
		// 账号与安全
		initAccountSecurity();

		/** 其他-展示和隐藏设置 */
		if (SettingComponentConfig.sShowMoreApp) {
			mRLMoreApplication.setVisibility(View.VISIBLE);
		} else {
			// With the more app row hidden, the update row is given the first-item background
			// instead.
			mRLMoreApplication.setVisibility(View.GONE);
			// 处理另外一个点击效果
			mRLCheckUpdate
					.setBackgroundResource(R.drawable.setting_preference_first_item);
		}

		if (SettingComponentConfig.sShowUploadLog) {
			mUploadFile.setVisibility(View.VISIBLE);
		} else {
			mUploadFile.setVisibility(View.GONE);
		}

		if (SettingComponentConfig.sShowLanguage) {
			mRLSelLange.setVisibility(View.VISIBLE);
		} else {
			mRLSelLange.setVisibility(View.GONE);
		}
		// 是否显示修改密码选项
		if (is3rdLogin() || isGuest()) {
			mChangePassword.setVisibility(View.GONE);
		} else {
			if (SettingComponentConfig.sShowChangePassword) {
				mChangePassword.setVisibility(View.VISIBLE);
			} else {
				mChangePassword.setVisibility(View.GONE);
			}
		}

		// 是否显示登出选项
		if (isGuest()) {
			mLogout.setVisibility(View.GONE);
		} else {
			mLogout.setVisibility(View.VISIBLE);
		}

		// 关于我们
		String aboutUsText = SettingComponentConfig.sAboutUsText;
		// Empty about text hides the row and leaves mAboutUsPageUrl null. Otherwise the label text
		// and page address come from config.
		if (TextUtils.isEmpty(aboutUsText)) {
			mAboutUs.setVisibility(View.GONE);
		} else {
			mAboutUsPageUrl = SettingComponentConfig.sAboutUsPageUrl;
			tvAboutUs = (TextView) findViewById(R.id.setting_tv_about_us);
			tvAboutUs.setText(aboutUsText);
			mAboutUs.setVisibility(View.VISIBLE);
			mAboutUs.setOnClickListener(this);
		}
		// 清除缓存
		mClearCahe = (RelativeLayout) findViewById(R.id.setting_rl_clear_cache);
		mTvCacheSize = (TextView) findViewById(R.id.setting_tv_cache_size);
		// The size label starts hidden and is filled in by updateCacheSizeView on resume.
		mTvCacheSize.setVisibility(View.INVISIBLE);
		if (SettingComponentConfig.sShowClearCache) {
			mClearCahe.setVisibility(View.VISIBLE);
			mCacheManager = CacheManager.instance();
			mClearCahe.setOnClickListener(this);

		} else {
			mClearCahe.setVisibility(View.GONE);
		}

		mNewVersion = (TextView) findViewById(R.id.newver_tx);
		mNewverImage = (TextView) findViewById(R.id.newver_image);
		mNewTabConfImage = (TextView) findViewById(R.id.newtabconf_image);

		// Flags 1 and 2 from SettingComponent decide whether the new version and tab design badges
		// start visible.
		if (SettingComponent.checkTabFlag(1)) {
			mNewverImage.setVisibility(View.VISIBLE);
		}

		if (SettingComponent.checkTabFlag(2)) {
			mNewTabConfImage.setText(String.valueOf(SettingComponent.getNewTabNum()));
			mNewTabConfImage.setVisibility(View.VISIBLE);
		}
		Intent intent = getIntent();
		String temp = intent.getStringExtra(KEY_NEEDBACKBTN);
		if (TextUtils.equals("0", temp)) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		mRLVersion = (RelativeLayout) findViewById(R.id.version_resume_layout);

		mRLVersion.setOnClickListener(this);
		mRLHomePage.setOnClickListener(this);
		mRLCommentSetting.setOnClickListener(this);
		mRLAccountSecurity.setOnClickListener(this);
		mRLMoreApplication.setOnClickListener(this);
		mRLCheckUpdate.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mUploadFile.setOnClickListener(this);
		mRLSelLange.setOnClickListener(this);
		mRLTabDesign.setOnClickListener(this);
		mChangePassword.setOnClickListener(this);
		
		vgMore = (ViewGroup) findViewById(R.id.setting_ll_more);
		vgUserSetting = (ViewGroup) findViewById(R.id.setting_ll_userSetting);
		// The about row is removed before the configured items are appended and added back
		// afterwards, so it stays the last child of the more group. Both groups are styled only
		// once all their children exist.
		vgMore.removeView(mAboutUs);
		initGroupItem(vgUserSetting, SettingComponent.getAppSettingConfigList());
		initGroupItem(vgMore, SettingComponent.getMoreConfigList());
		vgMore.addView(mAboutUs);
		configSettingGroup(vgUserSetting, true);
		configSettingGroup(vgMore, false);
		
	}
	/**
	 * Both checks query UCManager on every call, so callers such as the login broadcast see the
	 * current login state.
	 */
	boolean is3rdLogin() {
		return UCManager.getInstance().isloginThirdPlatform();
	}
	boolean isGuest() {
		return UCManager.getInstance().isGuest();
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by identity against the stored fields, and each branch reports its
		// own statistics event.
		if (v == mRLHomePage) {
			AppFactory.instance().goPage(this,
					"cmp://com.nd.social.weibo/weiboHomePage");
			EventAspect.statisticsEvent(this, "social_setting_clickMeHome", null);
		} else if (v == mRLCommentSetting) {
			AppFactory.instance().goPage(this,
					"cmp://com.nd.social.im/setting");
			EventAspect.statisticsEvent(this, "social_setting_clickCommentSetting", null);
		} else if (v == mRLAccountSecurity) {
			AppFactory.instance().goPage(this,
					"cmp://com.nd.sdp.uc_component/account_security");
			EventAspect.statisticsEvent(this, "social_setting_clickAccountSecurity", null);
		}else if (v == mRLMoreApplication) {
			AppFactory.instance().goPage(this,
					"cmp://com.nd.social.appbox/appboxList");
			EventAspect.statisticsEvent(this, "social_setting_clickMoreApp", null);
		}else if (v == mRLCheckUpdate) {
			EventAspect.statisticsEvent(this, "social_setting_clickUpdate", null);
			// Without a network, a long toast is shown instead of triggering the update check.
			if (Utils.isNetworkAvailable(this)) {
				AppFactory
						.instance()
						.triggerEvent(
								this,
								BEGIN_CHECK_UPDATE,
								null);
			} else {
				Toast.makeText(this,
						getString(R.string.setting_network_unavailable),Toast.LENGTH_LONG).show();
			}
		} else if (v == mLogout) {
			EventAspect.statisticsEvent(this, "social_setting_clickLogout", null);
			doExitApplication();
		} else if (v == mRLVersion) {
			EventAspect.statisticsEvent(this, "social_setting_clickResumeVersion", null);
			Intent intent = new Intent();
			intent.setClass(this, VersionResumeActivity.class);
			startActivity(intent);
		} else if (v == mUploadFile) {
			EventAspect.statisticsEvent(this, "social_setting_clickUploadFile", null);
			if (Utils.isNetworkAvailable(this)) {
				 // The service is given mHandler so it can post this screen's message codes back.
				 UpLoadLogService.instance.checkUpLoad(mHandler);
			} else {
				Toast.makeText(this,
						getString(R.string.setting_network_unavailable),Toast.LENGTH_LONG).show();
			}
		} else if (v == mRLSelLange) {
			EventAspect.statisticsEvent(this, "social_setting_clickLanguage", null);
			startActivity(new Intent(this, LanguageActivity.class));
		} else if (v == mRLTabDesign) {
			EventAspect.statisticsEvent(this, "social_setting_clickDefined", null);
			// Opening tab design clears the badge and flag 2 before navigating.
			mNewTabConfImage.setVisibility(View.GONE);
			SettingComponent.clearTabFlag(this, 2);
			try {
				// The source page URI is URL-encoded so its scheme and slashes travel as one query
				// value, and the result is requested with code 101. UTF-8 is a standard charset,
				// so the catch does not fire in practice.
				String pageUrl = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri="
						+ URLEncoder.encode(
							"cmp://com.nd.social.appsetting/appsetting",
									"utf-8");

				AppFactory.instance().goPageForResult(new PageUri(pageUrl),
						new ICallBackListener() {

							@Override
							public Activity getActivityContext() {
								return SettingsActivity.this;
							}

							@Override
							public int getRequestCode() {
								return 101;
							}
						});

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else if (v == mAboutUs) {
			EventAspect.statisticsEvent(this, "social_setting_clickAboutUs", null);
			// Opens the web view only when a page address was configured; about text without an
			// address does nothing on click.
			if(!TextUtils.isEmpty(mAboutUsPageUrl)){
				AfWebViewUtils.startAfWebView(this, mAboutUsPageUrl);
			}
		} else if (v == mChangePassword) {
			EventAspect.statisticsEvent(this, "social_setting_clickChangePassword", null);
			AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/modify_password");
		} else if (v == mClearCahe) {
			EventAspect.statisticsEvent(this, "social_setting_clickClearCache", null);
			if (mCacheManager != null) {
				//如果已经没有缓存，就提示已经完成
				long totalSize = mCacheManager.getTotalsize();
				// A total of zero reports success at once without clearing. Otherwise the cache is
				// cleared with UI, and the label is hidden when that finishes.
				if (totalSize == 0) {
					ToastUtil.show(R.string.setting_clear_cache_success);
				} else {
					mCacheManager.clearCache(SettingsActivity.this,
							new CacheManager.ClearCacheCallback() {

								@Override
								public void onClearCompleted() {
									ToastUtil.show(R.string.setting_clear_cache_success);
									mTvCacheSize
											.setVisibility(View.INVISIBLE);
								}
							});
				}
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removing the window background leaves all drawing to the layout.
		getWindow().setBackgroundDrawable(null);
		EventAspect.statisticsEvent(this, "social_setting_view", null);
		setContentView(R.layout.setting_activity_main);
		mContext = this;
		initView();

		// The versionName from PackageManager fills the version label; if the package lookup
		// fails, the label keeps its layout text.
		String version = null;
		try {
			String packageName = getPackageName();
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (version != null) {
			mNewVersion.setText(String.valueOf(version));
		}
		// The new version receiver gets mHandler so it can post SEETING_NEWVERSION-style messages
		// to this screen.
		mBroadcastReceiver = new NewVersionBroadcastReceiver(mHandler);
		IntentFilter it = new IntentFilter();
		it.addAction("com.nd.ui.broadcast.newversion");
		registerReceiver(mBroadcastReceiver, it);

		// One filter covers the login, logout and cache label events plus the system close-dialogs
		// broadcast, and all of them reach the same receiver.
		IntentFilter filter = new IntentFilter("setting_event_user_login");
		filter.addAction("setting_event_user_logout");
		//显示缓存大小的描述
		filter.addAction("setting_event_update_cache_size_describe");
		//注册系统广播
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells the upload service to clear its handler, removes queued handler work tagged with
		// this activity, and unregisters both receivers from onCreate. Each unregister must match
		// an earlier registerReceiver call or Android throws.
		UpLoadLogService.instance.clearHandler();
		mHandler.removeCallbacksAndMessages(this);
		//注销相关的广播接收者
		unregisterReceiver(receiver);
		unregisterReceiver(mBroadcastReceiver);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page and session timing pair with startPage and beginSession in onResume.
		EventAspect.endPage(this, "social_setting_main_page");
		EventAspect.endSession(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cache size and item events are refreshed on every resume because another page may have
		// changed them.
		updateCacheSizeView();
		// 每一个可点击的点击事件上报，item进行上报，因为这里可能刷新页面
		updateItemEvent(vgUserSetting);
		updateItemEvent(vgMore);
		
		EventAspect.startPage(this, "social_setting_main_page");
		EventAspect.beginSession(this);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar up arrow closes this screen.
		finish();
		return true;
	}

	
	/**
	 * 显示有新版本更新的Dialog
	 */
	public void showDialog() {
		// Builds the update prompt from AppUpdateHandler's stored version info. The description,
		// if any, is followed by a non-WiFi notice when WiFi is off, and the title includes the
		// version name when one is known. For example, no version info on mobile data gives the
		// generic title with only the notice as its message.
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

		VersionInfo versionInfo = AppUpdateHandler.getInstance()
				.getVersionInfo();
		String appVersionDescribe = "";
		if (versionInfo != null && !TextUtils.isEmpty(versionInfo.version_describe)) {
			appVersionDescribe = versionInfo.version_describe;
		}
		boolean isWifi = Utils.isWIFIActive(this);
		if (!isWifi) {//非wifi
			if(TextUtils.isEmpty(appVersionDescribe)){
				appVersionDescribe = getString(R.string.setting_not_wifi_download_tip);
			} else {
				appVersionDescribe += ("\n" + getString(R.string.setting_not_wifi_download_tip));
			}
		}
		String title = getString(R.string.setting_download_content_without_name);
		if (versionInfo != null
				&& (!TextUtils.isEmpty(versionInfo.version_name))) {
			title = getString(R.string.setting_download_content,versionInfo.version_name);
		} 
		builder.setTitle(title);
		// An empty message is skipped, so the dialog then shows only its title and buttons.
		if(!TextUtils.isEmpty(appVersionDescribe)){
			builder.setMessage(appVersionDescribe);
		}
		builder.setPositiveButton(
				getString(R.string.setting_to_download),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On success, the downloaded file path opens the system package
								// installer through ACTION_VIEW with the APK MIME type; an empty
								// path or a failed update does nothing.
								AppUpdateHandler.getInstance().update(
										SettingsActivity.this,
										new AppUpdateHandler.AppUpdateListener() {
											
											@Override
											public void onAppUpdateSuccess(
													String filename) {
												mApkPath = filename;
												if (!TextUtils
														.isEmpty(mApkPath)) {
													Intent install = new Intent(
														Intent.ACTION_VIEW);
													java.io.File file = new File(
															mApkPath);
													install.setDataAndType(
															Uri.fromFile(file),
															"application/vnd.android.package-archive");
													SettingsActivity.this.startActivity(install);
												}
											}
											
											@Override
											public void onAppUpdateFailed(String code, String error) {
											}
										});

								dialog.dismiss();
							}
						});
		// Cancel only dismisses the dialog.
		builder.setNegativeButton(getString(R.string.setting_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

}
