/*
 * Gates enroll actions on a logged-in user. Both loginValidate variants return true when a current
 * user exists. Otherwise they start the login flow and return false: either by opening the login
 * page at once, or by showing a confirm dialog whose right button opens it. The dialog is handed
 * to EnrollDialogUtil through a builder, under EnrollConfirmDlg.TAG.
 */
package com.nd.hy.android.enroll.utils;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.dialogfragment.EnrollConfirmDlg;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

public class EnrollLoginValidateUtil {

    /**
     * 要求登录验证
     */
    public static boolean loginValidate() {


        // With no user logged in, the caller gets false and the login page opens straight away,
        // with no dialog.
        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {
            showUcLogin();
            return false;
        }
    }

    /**
     * Returns false with no user logged in, after asking EnrollDialogUtil to show the confirm
     * dialog in the given fragment manager.
     */
    public static boolean loginValidate(FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        } else {
            showLoginDialog(fragmentManager);
            return false;
        }
    }


    /**
     * Passes a builder rather than a finished dialog, so the EnrollConfirmDlg is created only when
     * its build method is called.
     */
    public static void showLoginDialog(FragmentManager fragmentManager) {
        EnrollDialogUtil.safeShowDialogFragment(
                fragmentManager
                , new EnrollDialogUtil.IDialogBuilder<EnrollConfirmDlg>() {
                    @Override
                    public EnrollConfirmDlg build() {
                        return getLoginConfirmDlg();
                    }
                }
                , EnrollConfirmDlg.TAG
        );
    }

    /**
     * The left button only dismisses the dialog. The right button dismisses it and then opens the
     * login page. The single-button callback does nothing.
     */
    private static EnrollConfirmDlg getLoginConfirmDlg() {
        final EnrollConfirmDlg loginConfirmDlg = new EnrollConfirmDlg();
        loginConfirmDlg.setTitle(R.string.e_enroll_login_validate_title);
        loginConfirmDlg.setContent(R.string.e_enroll_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.e_enroll_login_validate_right);
        loginConfirmDlg.setOnBtnClickListener(
                new EnrollConfirmDlg.OnBtnClickListener() {
                    @Override
                    public void OnLeftClickListener() {
                        loginConfirmDlg.dismiss();
                    }

                    @Override
                    public void OnRightClickListener() {
                        loginConfirmDlg.dismiss();
                        showUcLogin();
                    }

                    @Override
                    public void OnSingleClickListener() {

                    }
                }
        );
        return loginConfirmDlg;
    }

    /**
     * Uses the application-wide context, not a caller's, and opens the user-center login page with
     * the guest-mode parameter set to false.
     */
    private static void showUcLogin() {
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }
}
