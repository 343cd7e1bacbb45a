/*
 * Handles an official-account QR code. The id after the prefix is parsed, the account detail is
 * fetched off the main thread, and then either the account info screen opens or a toast is shown,
 * both on the main thread. The static helpers start the info screen or the chat screen from a
 * given context.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.ApiServiceHelper;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrCodePspAction implements IQrCodeAction {

    static class PspNotFoundException extends Exception {
        PspNotFoundException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    static class NetWorkNotAvaliableException extends Exception {
        NetWorkNotAvaliableException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public QrCodePspAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The detail object and the followed flag travel as extras; the scan path below always passes
     * false.
     */
    static void gotoPspInfoActivity(Context context, boolean hasFollowed, OfficialAccountDetail detailInfo) {
        Intent intent = new Intent(context, PspInfoActivity.class);
        intent.putExtra("psp_info_data", detailInfo);
        intent.putExtra("PSP_HAS_FOLLOWED", hasFollowed);
        context.startActivity(intent);
    }

    static void gotoPspChatActivity(Context context, String officialAccountId,
                                    String name, String logo) {
        Intent intent = ActivityUtil.getChatIntent(context, "" + officialAccountId, name, logo, ChatFragment_Psp.class);
        // NEW_TASK lets a context that is not an activity start the screen, and CLEAR_TOP closes
        // screens above an existing chat instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static void processPspActionAsync(final Context context, final String url) {
        // As in the friend action, a non-numeric or non-positive id is ignored, so no request is
        // made.
        String strPspID = url.replace("http://im.example/s/official/", "");
        long pspID = 0l;
        if (!TextUtils.isEmpty(strPspID)) {
            try {
                pspID = Long.parseLong(strPspID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pspID > 0) {
                final long finalPspID = pspID;
                // The lookup runs on an io thread through subscribeOn, and observeOn moves the
                // callbacks to the main thread because they start activities and show toasts.
                Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
                    @Override
                    public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                        try {
                            OfficialAccountDetail detailInfo = ApiServiceHelper.getInstance()
                                    .getOfficialAccountDetailWithUid("" + finalPspID);
                            // A null detail, or one without an id, is reported as a missing
                            // account rather than as a network problem.
                            if ((detailInfo == null) || (detailInfo.getPsp_id() <= 0)) {
                                subscriber.onError(new PspNotFoundException());
                            } else {
                                subscriber.onNext(detailInfo);
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {
                            // Any thrown exception reaches the error callback, where an
                            // IOException is told apart as a network failure.
                            subscriber.onError(e);
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<OfficialAccountDetail>() {
                            @Override
                            public void call(OfficialAccountDetail officialAccountDetail) {
                                gotoPspInfoActivity(context, false, officialAccountDetail);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                // Only an IOException gets the short network toast; a missing
                                // account and every other error show the long does-not-exist
                                // toast.
                                if (throwable instanceof PspNotFoundException) {
                                    ToastUtils.show(context, R.string.im_obj_no_exist, Toast.LENGTH_LONG);
                                } else if (throwable instanceof IOException) {
                                    ToastUtils.show(context, R.string.qrcode_network_unavaliable, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.show(context, R.string.im_obj_no_exist, Toast.LENGTH_LONG);
                                }
                            }
                        }, new Action0() {
                            // Nothing is left to do on completion, since navigation already
                            // happened in onNext.
                            @Override
                            public void call() {

                            }
                        });
            }
        }
    }

    @Override
    public void action(Context context, String url) {
        processPspActionAsync(context, url);
    }
}
