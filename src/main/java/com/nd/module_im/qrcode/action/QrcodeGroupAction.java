/*
 * Handles a group QR code. The group id after the prefix is parsed, the group's detail map is
 * fetched on an io thread, and on the main thread either the group detail screen opens as a
 * non-member view or a toast is shown. Failures are sorted by exception type into a network
 * message or an invalid-group message.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.ApiServiceHelper;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrcodeGroupAction implements IQrCodeAction {

    public QrcodeGroupAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String url) {
        processGroupActionAsync(context, url);
    }

    static class NetWorkNotAvaliableException extends Exception {
        NetWorkNotAvaliableException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The id, the raw detail map and the membership flag are passed as extras to
     * SearchGroupDetailActivity.
     */
    final void gotoSearchGroupDetailActivity(Context context, long gid, Boolean isMyGroup, HashMap<String,
            Object> detailInfo) {
        Intent intent = new Intent(context, SearchGroupDetailActivity.class);
        intent.putExtra("KEY_GID", gid);
        intent.putExtra("KEY_DETAIL", detailInfo);
        intent.putExtra("KEY_IS_MY_GROUP", isMyGroup);
        context.startActivity(intent);
    }

    /**
     * 群的二维码扫描行为
     *
     * @param context context
     * @param url     url
     */
    private void processGroupActionAsync(final Context context, final String url) {
        // For example, the prefix followed by 42 gives groupID 42. Text that fails to parse leaves
        // it at 0, so nothing is requested.
        String strGroupID = url.replace("http://im.example/s/group/", "");
        long groupID = 0l;
        if (!TextUtils.isEmpty(strGroupID)) {
            try {
                groupID = Long.parseLong(strGroupID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (groupID > 0) {
                final long finalGroupID = groupID;
                Observable.create(new Observable.OnSubscribe<HashMap<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super HashMap<String, Object>> subscriber) {
                        try {
                            HashMap<String, Object> detail = ApiServiceHelper.getInstance()
                                    .getGroupDetailInfo(String.valueOf(finalGroupID));
                            // A null detail is reported through the local network exception type,
                            // which is the only case that gets the network toast.
                            if (detail == null) {
                                subscriber.onError(new NetWorkNotAvaliableException());
                            } else if (TextUtils.equals(detail.get("gid") + "", "000000000000000000000000")) {
                                subscriber.onError(new Exception());
                            } else {
                                subscriber.onNext(detail);
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {
                            // Thrown exceptions, IOException included, end in the invalid-group
                            // toast, unlike in the official-account action.
                            subscriber.onError(e);
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<HashMap<String, Object>>() {
                            @Override
                            public void call(HashMap<String, Object> stringObjectHashMap) {
                                // The scan path always opens the screen with isMyGroup set to
                                // false.
                                gotoSearchGroupDetailActivity(context, finalGroupID, false, stringObjectHashMap);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof NetWorkNotAvaliableException) {
                                    ToastUtils.show(context, R.string.qrcode_network_unavaliable, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.show(context, R.string.qrcode_group_invalid, Toast.LENGTH_LONG);
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {

                            }
                        });

            }
        }
    }

}
