/*
 * Decides whether a picture message may be forwarded and reports the answer to the view. Without
 * the smiley mall, the answer is an immediate yes. With it, the big-thumbnail URL of the original
 * picture is resolved on an IO thread while the view shows progress. An empty URL or any exception
 * is then reported as an error rather than a result. A new check unsubscribes the previous one,
 * and cancel stops the current one.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.util.PictureUrlHelper;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查表情是否可以转发Presenter
 */
public class CheckEmotionMsgValidPresenter implements ICheckEmotionMsgValidPresenter {

    Subscription mCheckForwardSub;
    IView mView;
    private static final String KEY_CODE = "code";
    private static final String KEY_AVALIABLE = "available";
    private static final String KEY_TIP = "message";

    public CheckEmotionMsgValidPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        // Nulling the field keeps a later cancel or check from unsubscribing the same subscription
        // again.
        if (mCheckForwardSub != null) {
            mCheckForwardSub.unsubscribe();
            mCheckForwardSub = null;
        }
    }

    @Override
    public void checkForward(final Context context, final IPictureMessage select) {
        // Synchronous path: no progress is shown, and the result reaches the view before
        // checkForward returns.
        if (!IMComConfig.hasSmileyMall()) {
            mView.onGetCheckResult(context, select, true, null);
        } else {
            // Drops a pending check, so only the latest selection reaches the view.
            if (mCheckForwardSub != null) {
                mCheckForwardSub.unsubscribe();
            }
            mView.showProgress(context);
            mCheckForwardSub = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // Only resolves the URL. The decision depends on nothing about it except
                        // that it is non-empty.
                        String pictureUrl = PictureUrlHelper.getBigThumbUrl(select.getOriPicture());
                        subscriber.onNext(pictureUrl);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.onGetCheckResultError(context, e);
                            mView.dismissProgress();
                        }

                        @Override
                        public void onNext(String pictureUrl) {
                            // TextUtils.isEmpty treats null and empty the same, so either one
                            // fails the check with a null throwable.
                            if (TextUtils.isEmpty(pictureUrl)) {
                                mView.onGetCheckResultError(context, null);
                                mView.dismissProgress();
                                return;
                            }
                            // Any non-empty URL passes the check, with a null tip.
                            mView.onGetCheckResult(context, select, true, null);
                            mView.dismissProgress();
                        }
                    });
        }
    }
}
