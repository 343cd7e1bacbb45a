/*
 * Lists upgrade outcomes, each with a numeric code, and turns a code into a message for the user.
 * Codes from 100 to 199 mean success and 200 and up mean errors. The message is found by building
 * a string resource name from the code, and showTip shows that message as a long toast.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;
import com.nd.sdp.imapp.fix.Hack;

public enum UpdateStatus {


	// ========================================upgrade=====================================
	/**
	 * 当前版本是最新版本，无需升级
	 */
	LATEST_VERSION(101),

	// ====================================ERROR=====================================
	
	/**
	 * 未知错误
	 */
	UNKNOWN_ERROR(200),
	/**
	 * 外部存储（SD卡）不可写
	 */
	EXTERNAL_STORAGE_NOT_WRITEABLE(201),

	/**
	 * 离线状态
	 */
	OFF_LINE(202),

	/**
	 * 老的apk本地未被找到
	 */
	SRC_APK_NOT_FOUND(203),

	
	/**
	 * 拷贝老apk到本地目录失败
	 */
	COPY_FILE_FAILED(204),

	/**
	 * 合成新的apk过程失败
	 */
	APPLY_PATCH_FAILED(205),


	/**
	 * 下载新版本失败
	 */
	DOWNLOAD_FAILED(206),

	/**
	 * 新生成的apk文件md5码检测时不一致
	 */
	MD5_CHECK_FAILS(207),

	/**
	 * 检测版本失败
	 */
	CHECK_VERSION_FAILED(208), 
	
	/**
	 * 正在更新中
	 */
	UPDATING(209),

	/**
	 * 网络问题
	 */

	NETWORK_ERROR(210),
	
	/**
	 * 检测版本更新URL错误。
	 */
	CHECK_URL_ERROR(211);
	

	// =============================================END========================================

	private final int mStatusCode;
	private UpdateStatus(int statusCode) {
		mStatusCode = statusCode;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static String getCustomUpdateStatusMessage(Context context,UpdateStatus code) {
		String msg = "";
		try {
			// The name comes from the number, so UPDATING with 209 looks up
			// inc_upgrade_status_code_209, and a new constant needs a string resource named to
			// match.
			int resId = ResourceUtil.getStringId(context, "inc_upgrade_status_code_" + code.mStatusCode);
			LogUtil.d("UpdateStatus", "resId=" + resId);
			msg = context.getString(resId);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("UpdateStatus", e.getMessage());
			msg = "";
		}
		return msg;
	}

	private boolean isSuccess() {

		// Only LATEST_VERSION, at 101, falls in this range, because every other constant is 200 or
		// above.
		if (mStatusCode >= 100 && mStatusCode < 200) {
			return true;
		} else {
			return false;
		}
	}
	

	public static void showTip(Context context, UpdateStatus code) {
		Toast.makeText(context, getCustomUpdateStatusMessage(context,code), Toast.LENGTH_LONG).show();
	}
}
