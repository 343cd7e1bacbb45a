/*
 * Wraps the official-account HTTP calls in Observables. follow and unfollow choose the collect or
 * the subscribe call by type, run it on the io scheduler and deliver the result on the main
 * thread. The text helpers pick result strings by the same type rule. The remaining methods load
 * avatar pictures and build a confirm dialog.
 */
package com.nd.module_im.im.util;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import android.content.Context;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.core.OfficialAccountHttpCom;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Following official accounts ("ENT" accounts are collected instead), and the texts around it.
 */
public final class FollowHelper {
    /**
     * Only this exact type string switches to the collect calls; any other value, null included,
     * uses the subscribe calls.
     */
    private static final String TYPE_ENT = "ENT";

    private FollowHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<OfficialAccountDetail> follow(final long pspId, final String type) {
        // Nothing is requested until someone subscribes. Each subscription makes one request and
        // then either emits one detail and completes, or passes the thrown exception to onError.
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    OfficialAccountHttpCom com = OfficialAccountHttpCom.getInstance();
                    subscriber.onNext(TYPE_ENT.equals(type) ? com.collectOfficialAccount(pspId)
                            : com.subscribeOfficialAccount(pspId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Because of observeOn, the error reaches the subscriber on the main thread,
                    // not on the io thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OfficialAccountDetail> unfollow(final long pspId, final String type) {
        return Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    OfficialAccountHttpCom com = OfficialAccountHttpCom.getInstance();
                    // Mirrors follow: for ENT the collect is cancelled, and for any other type the
                    // account is unsubscribed.
                    subscriber.onNext(TYPE_ENT.equals(type) ? com.cancelCollectOfficialAccount(pspId)
                            : com.unsubscribeOfficialAccount(pspId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OfficialAccountDetail> followPsp(long pspId, String type) {
        // Returns the same observable that follow builds, with nothing added.
        return follow(pspId, type);
    }

    public static String getFollowResultText(boolean follow, String type, boolean success) {
        Context context = IMSDKGlobalVariable.getContext();
        int res;
        // There are four outcomes per kind. Example: type ENT with follow false and success true
        // picks im_psp_cancel_collect_success.
        if (TYPE_ENT.equals(type)) {
            res = follow ? (success ? R.string.im_psp_collect_success : R.string.im_psp_collect_fail)
                    : (success ? R.string.im_psp_cancel_collect_success : R.string.im_psp_cancel_collect_fail);
        } else {
            res = follow ? (success ? R.string.im_psp_follow_success : R.string.im_psp_follow_fail)
                    : (success ? R.string.im_psp_unfollow_success : R.string.im_psp_unfollow_fail);
        }
        return context.getString(res);
    }

    /**
     * Same text as getFollowResultText, for an account named by its uri.
     */
    public static String getFollowResultMessage(boolean follow, String uri, boolean success) {
        OfficialAccountDetail detail = nd.sdp.android.im.contact.psp.OfficialAccountWrapper.getOfficialAccountByUri(uri);
        // An unknown uri gives a null type, so the non-ENT follow texts are used.
        return getFollowResultText(follow, detail == null ? null : detail.getType(), success);
    }

    public static void loadAvatar(String url, ImageView imageView, int size) {
        ChatImageLoader.getInstance().displayImage(IMStringUtils.getFullImageUrl(url, size), imageView);
    }

    /**
     * Loads an article's picture; a picture still on the device is shown from there.
     */
    public static void loadAvatar(IPictureFile picture, ImageView imageView, int size) {
        // A null picture clears whatever image the view showed before.
        if (picture == null) {
            imageView.setImageDrawable(null);
            return;
        }
        String path = picture.getPath();
        // The local file is used only when its path is set and the file exists; otherwise the
        // remote url is loaded.
        if (!android.text.TextUtils.isEmpty(path) && new java.io.File(path).exists()) {
            // The file scheme prefix lets the same url-based loader read the local file.
            loadAvatar("file://" + path, imageView, size);
        } else {
            loadAvatar(picture.getUrl(), imageView, size);
        }
    }

    public static String formatName(String name) {
        // A null name becomes empty, which leaves just the pair of curly quotes.
        return "\u201c" + (name == null ? "" : name) + "\u201d";
    }

    public static MaterialDialog createConfirmDialog(Context context, int titleRes, String content,
                                                     MaterialDialog.ButtonCallback callback,
                                                     int negativeRes, int positiveRes) {
        // Builds the dialog but does not show it; the caller must call show.
        return new MaterialDialog.Builder(context)
                .title(titleRes)
                .content(content)
                .negativeText(negativeRes)
                .positiveText(positiveRes)
                .callback(callback)
                .build();
    }
}
