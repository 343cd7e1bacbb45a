/*
 * Checks whether a user is logged in and, if not, sends them to the login component, either
 * directly or after a confirm dialog. Both loginValidate variants return at once: false only means
 * no user was logged in at call time, and the login outcome is not awaited.
 */
package com.nd.sdp.android.module.mutual.util;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.view.widget.CommonConfirmDlg;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

public class LoginValidateUtil {
    /**
     * Builds a fresh dialog on each call: the left button only dismisses, while the right one
     * dismisses and then opens login. The listener captures the final local so it dismisses the
     * very instance it belongs to.
     */
    private static CommonConfirmDlg getLoginConfirmDlg() {
        final CommonConfirmDlg loginConfirmDlg = new CommonConfirmDlg();
        loginConfirmDlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
        loginConfirmDlg.setTitle(R.string.ele_mf_login_validate_title);
        loginConfirmDlg.setContent(R.string.ele_mf_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.ele_mf_login_validate_right_text);
        loginConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                loginConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                loginConfirmDlg.dismiss();
                showUcLogin();
            }
        });
        return loginConfirmDlg;
    }

    /**
     * 不显示登录提示弹框的登录验证
     */
    public static boolean loginValidate() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {
            showUcLogin();
            return false;
        }
    }

    /**
     * 显示登录提示弹框的登录验证
     */
    public static boolean loginValidate(FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {

            // The builder defers creating the dialog until ViewUtil needs one, and a visible
            // dialog under the same tag makes repeated calls add nothing.
            ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    return getLoginConfirmDlg();
                }
            }, CommonConfirmDlg.TAG);
            return false;
        }

    }

    private static void showUcLogin() {
        // Uses the application context rather than a caller's, so it also works from
        // loginValidate(), which receives no context.
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }
}
