/*
 * Turns the result of an app update check or download into feedback. A failure shows a localized
 * Toast chosen by its error code. A success either records when a background download finished or
 * installs the downloaded APK. Both paths use the application context captured at construction,
 * and download-time state lives in the AppUpdate singleton.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.utils.EvnUtils;

/**
 * 更新检查的默认监听器
 */
public class DefaultAppUpdateListener implements IAppUpdateListener {
    private static final String TAG = "DefaultAppUpdateListener";
    private Context mContext;

    /**
     * 指示当更新检查或者下载新版本失败时，是否显示Toast提示
     */
    private boolean mbShowErrorToast = true;

    public DefaultAppUpdateListener(Context context) {
        // A null context is only logged; the object is still built, with mContext left null.
        if (context == null) {
            Logger.e(TAG, "context is null");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }
        // The application context is kept, so this listener holds no reference to an Activity.
        mContext = context.getApplicationContext();
    }

    public DefaultAppUpdateListener(Context context, boolean bShowErrorToast) {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }
        mContext = context.getApplicationContext();
        this.mbShowErrorToast = bShowErrorToast;
    }


    @Override
    public void onAppUpdateFailed(String code, String msg) {

        if (this.mbShowErrorToast) { // 仅当指定显示提示在才显示Toast
            String str = null;
            String errorCode = code;
            // A null or empty code becomes an empty string so the equals chain below cannot throw;
            // such a code then falls through to the generic network-error text.
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "";
            }
            if (errorCode.equals("NO_NEW_VERSION")) {
                str = mContext.getString(R.string.common_update_check_update_error_latest_version);
            } else if (errorCode.equals("PARSE_DATA_ERROR")) {
                str = mContext.getString(R.string.common_update_check_update_error_json);
            } else if (errorCode.equals("HAVE_DOWNING")) {
                str = mContext.getString(R.string.common_update_check_update_error_downloading);
            } else if (errorCode.equals("OTHER_ERROR")) {
                str = mContext.getString(R.string.common_update_check_update_error_others);
            } else if (errorCode.equals("DOWNLOAD_MANAGER_ERROR")) {
                str = mContext.getString(R.string.common_update_turn_on_download_manager);
            } else if (errorCode.equals("FILE_ERROR")) {
                str = mContext.getString(R.string.common_update_file_error);
            } else {
                str = mContext.getString(R.string.common_update_check_update_error_network);
            }
            // Lost connectivity overrides whatever the code selected, e.g. PARSE_DATA_ERROR while
            // offline shows the network-unavailable text.
            if (!EvnUtils.isNetworkAvailable(mContext)) {
                str = mContext.getString(R.string.common_update_network_unavailable);
            }

            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            // Logs the original code, so a null code prints as "code: null"; nothing is logged
            // when toasts are disabled.
            LogHandler.e(TAG, "code: " + code + ", msg:" + msg);
        }
    }

    @Override
    public void onAppUpdateSuccess(final String apkPath) {
        // back_down_tag is a marker value, not a file path: it means a background download
        // finished, so only the time is stored and no install starts.
        if (apkPath != null && "back_down_tag".equals(apkPath)) {
            //这是后台下载
            AppUpdate.instance().setLastDownFileTime(System.currentTimeMillis());
            Logger.i(TAG, "后台下载成功，记录一下时间---------" + AppUpdate.instance().getLastDownFileTime());
            return;
        }

        // A real download resets the stored background-download time to 0.
        AppUpdate.instance().setLastDownFileTime(0);
        LogHandler.d(TAG, "downloading apk success, path: " + apkPath);
        if (!TextUtils.isEmpty(apkPath)) {
            // The install is posted to the main looper so it runs on the UI thread, whichever
            // thread reports success.
            Handler handler = new Handler(mContext.getMainLooper());
            Runnable runnable = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    Tools.installApk(apkPath, mContext);
                }
            };
            handler.post(runnable);
        }
    }
}
