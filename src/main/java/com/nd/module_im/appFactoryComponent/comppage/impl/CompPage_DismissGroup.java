/*
 * Handles the "dismiss_group" page by confirming and then dismissing a group rather than opening a
 * screen. goPage reads the groupId parameter, checks that the group exists locally and shows a
 * confirmation dialog; confirming shows a non-cancelable progress dialog and runs the dismissal on
 * an IO thread, and the outcome is delivered on the main thread where the progress dialog is
 * closed. mPendingDlg holds that progress dialog between dialogPending and clearDialogPending.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 解散群
 */
public class CompPage_DismissGroup extends CompPage_Base {
    
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_DISMISS_GROUP = "dismiss_group";
    private static final String GID = "groupId";
    /**
     * Set by dialogPending and cleared by clearDialogPending; one instance tracks one pending
     * dialog at a time, so a second dismissal started before the first finishes replaces the
     * reference.
     */
    private MaterialDialog mPendingDlg;

    public CompPage_DismissGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_DISMISS_GROUP;
    }
    
    @Override
    public void goPage(Context pContext, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (null != params && params.containsKey(GID)) {
            final String gid = params.get(GID);

            // Long.valueOf throws NumberFormatException for a non-numeric or null id, and that
            // exception is not caught here.
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.valueOf(gid));
            // A group missing from the local list gets a toast and no confirmation dialog.
            if (null == group) {
                ToastUtils.display(pContext, R.string.im_chat_not_found_group_detail);
            } else {
                showDismissGroupDialog(pContext, gid);
            }
        } else {
        	Logger.e("CompPage_DismissGroup","param is null");
        }
    }

    /**
     * Dismisses and forgets the dialog only while it is showing; a dialog no longer showing stays
     * referenced.
     */
    final void clearDialogPending() {
        if (null != mPendingDlg && mPendingDlg.isShowing()) {
            mPendingDlg.dismiss();
            mPendingDlg = null;
        }
    }

    private void dialogPending(int titleId, Context context) {
        // Indeterminate and non-cancelable, so the user cannot close it before the dismissal
        // reports back.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .progress(true, 0).cancelable(false);

        builder.title(titleId);
        mPendingDlg = builder.show();
    }

    final void dismissGroup(final Context pContext, final String gid) {
        dialogPending(R.string.im_chat_dismissing_group, pContext);
        // The SDK call runs on Schedulers.io() and results are observed on the main thread, so
        // dialog and toast updates happen on the UI thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // 在后台线程中解散群
                    boolean result = _IMManager.instance.getMyGroups().dismissGroup(Long.valueOf(gid));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                clearDialogPending();
                // Any exception thrown by the dismissal reaches here, and its message is shown as
                // a toast.
                ToastUtils.display(pContext, e.getMessage());
            }

            @Override
            public void onNext(Boolean result) {
                // The returned boolean is not inspected; true and false both just close the
                // progress dialog.
                clearDialogPending();
            }
        });
    }
    private void showDismissGroupDialog(final Context context, final String gid) {
        new MaterialDialog.Builder(context).title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_dismiss_group)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Only the positive button proceeds to dismissGroup; cancelling just
                        // records the event.
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
                        dismissGroup(context, gid);
                    }
                })
                .positiveColorRes(R.color.chat_dialog_positive_color).show();
    }
}
