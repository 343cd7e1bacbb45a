/*
 * Entry point for launching an app entry. It maps the entry's type code to a new launcher instance
 * and returns that launcher's result, or false for null input or an unknown type.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.impl.CmpAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.SelfAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.WebAppLaunch;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class AppLaunchAgency {
    private static String TAG = "AppLaunchAgency";

    public AppLaunchAgency() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按应用类型选择启动方式
     */
    public static boolean  launchApp (Context context, AppCategoryItem itemEntity){
        if(context==null || itemEntity==null) {
            return false;
        }

        AbsAppLaunch absAppLaunch = null;
		// A fresh launcher is created on every call, and launchApp repeats the null check before
		// _launchApp runs.
		switch (itemEntity.getType()) {
		case 1:
            //Web应用
            absAppLaunch = new WebAppLaunch();
			break;
		case 2:
            //Cmp应用
            absAppLaunch = new CmpAppLaunch();
            break;
		case 3:
            //应用中心自有应用
            absAppLaunch = new SelfAppLaunch();
			break;
		case 4:
            //外部应用
            absAppLaunch = new ExternalAppLaunch();
			break;
		// Unknown codes, for example 0 or 5, are logged and reported as failure without launching
		// anything.
		default:
			Logger.e(TAG, "App类型错误，错误类型为：" + itemEntity.getType());
			return false;
		}
		return absAppLaunch.launchApp(context,itemEntity);
    }
}
