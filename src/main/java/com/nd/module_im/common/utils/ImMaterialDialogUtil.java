/*
 * Builds MaterialDialog instances: indeterminate progress dialogs, and confirmation dialogs whose
 * button clicks are forwarded to an IOnSureDialogListener. Progress dialogs are returned unshown,
 * so the caller decides when to show and dismiss them. Confirmation dialogs are shown at once.
 * Each button click closes the dialog before notifying the listener. The callback classes differ
 * in whether the listener may be null and whether the dialog is dismissed or cancelled.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public final class ImMaterialDialogUtil {

    /**
     * Receives the outcome of a confirmation dialog: onOk for the positive button and onCancel for
     * the negative one.
     */
    public interface IOnSureDialogListener{
        void onOk();
        void onCancel();
    }

    public ImMaterialDialogUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MaterialDialog createMaterialProgressDialog(@NonNull Context context, String title, String message){
        // Defaults to not cancelable, so a back press cannot close the dialog.
        return createMaterialProgressDialog(context, title, message, false);
    }

    public static MaterialDialog createMaterialProgressDialog(@NonNull Context context, String title, String message, boolean cancelable){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // An empty or null title or message is left out, so no blank header or body appears.
        if(!TextUtils.isEmpty(title))
            builder = builder.title(title);
        if(!TextUtils.isEmpty(message))
            builder = builder.content(message);
        // progress(true, 0) selects an indeterminate spinner rather than a bar with a value.
        return builder.progress(true, 0)
                .cancelable(cancelable)
                .build();
    }

    /**
     * 创建一个带取消监听器的进度条提示框
     */
    public static MaterialDialog createMaterialProgressDialog(@NonNull Context context, String title, String message, DialogInterface.OnDismissListener dismissListener){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if(!TextUtils.isEmpty(title))
            builder = builder.title(title);
        if(!TextUtils.isEmpty(message))
            builder = builder.content(message);
        // Always cancelable, so the user can close it and the dismiss listener then runs.
        return builder.progress(true, 0)
                .cancelable(true)
                .dismissListener(dismissListener)
                .build();
    }

    public static void showConfirmDialog(@NonNull Context context,
                                         @NonNull String title, @NonNull String content,
                                         boolean showPositive, boolean showNegative,
                                         boolean canceledOnTouchOutside,
                                         IOnSureDialogListener listener){

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .canceledOnTouchOutside(canceledOnTouchOutside);
        builder.title(title)
                .content(content);
        // Each button is added only when its flag is set. With both flags false, the dialog has no
        // buttons at all.
        if (showPositive) {
            // Uses the null-tolerant callbacks, so listener may be null here.
            builder.positiveText(R.string.im_chat_confirm)
                    .onPositive(new NullSafeOkCallback(listener));
        }
        if (showNegative) {
            builder.negativeText(R.string.im_chat_cancel)
                    .onNegative(new NullSafeCancelCallback(listener));
        }
        builder.show();
    }

    public static void showSureDialog(@NonNull Context context, @NonNull String title, @NonNull String message, @NonNull IOnSureDialogListener listener){
        // Unlike showConfirmDialog, both buttons always appear and the listener must not be null.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new OkButtonCallback(listener))
                .onNegative(new CancelButtonCallback(listener))
                .show();
    }

    /**
     * Used by showConfirmDialog. It accepts a null listener.
     */
    private static class NullSafeOkCallback implements MaterialDialog.SingleButtonCallback {
        private IOnSureDialogListener listener;

        NullSafeOkCallback(IOnSureDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            // Dismissing first closes the dialog even when no listener is set.
            dialog.dismiss();
            if (listener != null) {
                listener.onOk();
            }
        }
    }

    private static class NullSafeCancelCallback implements MaterialDialog.SingleButtonCallback {
        private IOnSureDialogListener listener;

        NullSafeCancelCallback(IOnSureDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Used by showSureDialog. It calls cancel rather than dismiss, which also fires any cancel
     * listener set on the dialog before closing it.
     */
    private static class OkButtonCallback implements MaterialDialog.SingleButtonCallback{

        private IOnSureDialogListener listener;

        OkButtonCallback(@NonNull IOnSureDialogListener listener){
            this.listener=listener;
        }
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.cancel();
            this.listener.onOk();
        }
    }

    private static class CancelButtonCallback implements MaterialDialog.SingleButtonCallback{

        private IOnSureDialogListener listener;

        CancelButtonCallback(@NonNull IOnSureDialogListener listener){
            this.listener=listener;
        }
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.cancel();
            this.listener.onCancel();
        }
    }
}
