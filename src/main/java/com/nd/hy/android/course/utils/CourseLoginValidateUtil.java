/*
 * Gates actions behind a logged-in check. Each loginValidate variant returns true when
 * UCManagerUtil reports a logged-in user; otherwise it returns false after prompting for login.
 * The no-argument form opens the login page at once. The FragmentManager form first shows a
 * confirm dialog, and that dialog's right button opens the page. The dialog goes through
 * CourseViewUtil.safeShowDialogFragment under CommonConfirmDlg.TAG, so a dialog already visible
 * under that tag is not stacked again.
 */
package com.nd.hy.android.course.utils;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
* <p>
* Description: 登陆验证
* </p>
*/
public class CourseLoginValidateUtil {

    private static CommonConfirmDlg getLoginConfirmDlg() {

        final CommonConfirmDlg loginConfirmDlg = new CommonConfirmDlg();
        loginConfirmDlg.setTitle(R.string.course_login_validate_title);
        loginConfirmDlg.setContent(R.string.course_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.course_login_validate_right_text);
        // The right button dismisses the dialog before opening the login page. The left button
        // only dismisses, and the single-button callback does nothing.
        loginConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnRightClickListener() {
                loginConfirmDlg.dismiss();
                showUcLogin();
            }

            @Override
            public void OnLeftClickListener() {
                loginConfirmDlg.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });
        return loginConfirmDlg;
    }

    /**
     * The return value reflects the login state before the login page was opened, so callers
     * should treat false as a reason to stop the current action.
     */
    public static boolean loginValidate() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {
            showUcLogin();
            return false;
        }
    }

    public static boolean loginValidate(FragmentManager fragmentManager) {

        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {
            showLoginDialog(fragmentManager);
            return false;
        }
    }

    public static void showLoginDialog(FragmentManager fragmentManager) {
        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getLoginConfirmDlg();
            }
        }, CommonConfirmDlg.TAG);
    }

    private static void showUcLogin() {
        // Opens the user-center login component page with guest mode turned off, using the
        // application context.
        AppFactory.instance().goPage(AppContextUtils.getContext(),"cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }

}
