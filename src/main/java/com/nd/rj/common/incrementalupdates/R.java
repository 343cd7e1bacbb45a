package com.nd.rj.common.incrementalupdates;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 颜色定义 **/
    public static final class color{
    	//普通状态下的字体颜色
    	public static final int inc_dialog_btn_text_normal = 2131690861;
    	//点击后的字体颜色
    	public static final int inc_dialog_btn_text_pressed = 2131690862;
    	public static final int inc_dialog_apk_full_size = 2131690859;
    	public static final int inc_dialog_apk_incremental_size = 2131690860;
    	public static final int inc_btn_dialog_update = 2131691837;

    	public color() {
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    }

	/** 资源文件id **/
    public static final class drawable {
        public static final int inc_update_icon=2130840544;//通知图标；
        public static final int inc_bg_dialog_upgrade=2130840542;//对话框背景；
        public static final int inc_ic_force_upgrade=2130840543;//强制升级的背景；

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** id定义 **/
    public static final class id {
    	public static final int tvVerContentTip=2131758575;//版本更新内容提示文字；
    	public static final int wsvContent=2131758576;//版本更新信息内容；
    	public static final int tvVerContent=2131758577;//版本更新信息（TextView）；
    	public static final int tvVerNumber=2131758574;//版本更新信息（新版本号）；
    	public static final int ivForceUpgrade=2131758573;//是否是强制升级；
    	
		public static final int llApkSize=2131758578;//APK版本大小；
		public static final int tvApkFullSize=2131758579;//APK版本全量大小；
		public static final int tvApkIncrementalSize=2131758580;//APK版本增量大小；
    	
    	public static final int btnUpdateLater=2131758581;//继续使用；
    	public static final int btnUpdateNow=2131758582;//立即更新；

    	public id() {
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    }

    /** 布局文件id **/
    public static final class layout {
    	public static final int inc_activity_upgrade_dialog=2130969770;//升级对话框

    	public layout() {
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    }

    /** 字符串定义 **/
    public static final class string{
    	
    	//弹出框，更新提示文字
    	public static final int inc_update_content_tip = 2131299596;
    	public static final int inc_update_find_new_ver = 2131299597;
    	
    	/** 已经有新版本，请升级 **/
    	public static final int inc_please_upgrade_to_new_ver = 2131299595;
    	
    	public static final int inc_upgrade_update_now = 2131299623;
    	public static final int inc_upgrade_wait_force_update = 2131299625;
    	public static final int inc_upgrade_update_later = 2131299622;
    	public static final int inc_upgrade_update_text = 2131299624;

    	public static final int inc_upgrade_prepare_text = 2131299607;
    	public static final int inc_upgrade_ok = 2131299606;
    	public static final int inc_upgrade_cancel = 2131299600;
    	public static final int inc_upgrade_failure_text = 2131299603;

    	/** 开始下载 **/
    	public static final int inc_upgrade_download_now = 2131299601;
    	public static final int inc_upgrade_force_updating = 2131299604;

    	public static final int inc_update_force_content_tip = 2131299598;
    	/** 正在下载 **/
    	public static final int inc_upgrade_downloading_progress = 2131299602;

		public static final int inc_download_uninstall_app=2131299594;
		public static final int inc_upgrade_merging_patch = 2131299605;
		public static final int inc_upgrade_add_to_queue = 2131299599;
		
		public static final int inc_upgrade_status_code_101 = 2131299608;
		public static final int inc_upgrade_status_code_200 = 2131299609;
		public static final int inc_upgrade_status_code_201 = 2131299610;
		public static final int inc_upgrade_status_code_202 = 2131299611;
		public static final int inc_upgrade_status_code_203 = 2131299612;
		public static final int inc_upgrade_status_code_204 = 2131299613;
		public static final int inc_upgrade_status_code_205 = 2131299614;
		public static final int inc_upgrade_status_code_206 = 2131299615;
		public static final int inc_upgrade_status_code_207 = 2131299616;
		public static final int inc_upgrade_status_code_208 = 2131299617;
		public static final int inc_upgrade_status_code_209 = 2131299618;
		public static final int inc_upgrade_status_code_210 = 2131299619;
		public static final int inc_upgrade_status_code_211 = 2131299620;
		
		/**安装包大小**/
		public static final int inc_upgrade_update_apk_size = 2131299621;

		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
    }
    
    /** 样式定义**/
    public static final class style{
    	public static final int UpgradeDialogStyle=2131428004;
    	public static final int btn_upgrade=2131428143;

    	public style() {
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    }
}
