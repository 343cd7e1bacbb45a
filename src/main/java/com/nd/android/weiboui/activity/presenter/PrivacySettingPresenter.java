/*
 * Reads and toggles the user's privacy switch, keeping PrivacyManager's shared config in step with
 * the server. getUserPrivacySetting fetches the config on an IO thread, stores it through
 * PrivacyManager.setPrivacyConfig, then notifies the view. switchPrivacyState sends the opposite
 * of the use flag in the config PrivacyManager currently holds. It then stores the returned
 * config, notifies the view and logs an open or close statistics event based on the new flag. In
 * both methods a DaoException is reported to the view.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigSwitchStateBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacySetting;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

/**
 * 隐私设置Presenter
 */
public class PrivacySettingPresenter extends BasePresenter<IPrivacySetting> {

    /**
     * 获取用户隐私设置配置
     */
    public void getUserPrivacySetting() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                try {

                    // Both org ids are read on the IO thread at run time.
                    MicroblogPrivacyConfig userPrivacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());

                    subscriber.onNext(userPrivacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().onPrivacyConfigGet();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than DaoException are not reported to the view.
                        if (e instanceof DaoException && getView() != null) {
                            getView().onError((DaoException) e);
                        }
                    }

                    @Override
                    public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        // Stored before onCompleted fires, so the view reads the fresh config when
                        // it is notified.
                        PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * 切换隐私状态(关闭<->打开)
     */
    public void switchPrivacyState() {
        // This subscription is not kept in the subscriptions list.
        Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                MicroblogPrivacyConfigSwitchStateBean bean = new MicroblogPrivacyConfigSwitchStateBean();
                // A stored flag of 1 becomes 0, and any other value becomes 1: 1 gives 0, 0 gives
                // 1, and 2 gives 1.
                if (PrivacyManager.getPrivacyConfig().getUseFlag() == 1) {
                    bean.setUseFlag(0);
                } else {
                    bean.setUseFlag(1);
                }
                try {
                    // The bean sent carries only the new use flag.
                    MicroblogPrivacyConfig userPrivacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), bean);
                    subscriber.onNext(userPrivacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().onPrivacyConfigChanged();
                        }
                        // Reads the config stored in onNext, so the logged event follows the flag
                        // the server returned, not the one requested.
                        if (1 == PrivacyManager.getPrivacyConfig().getUseFlag()) {
                            EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_friends_privacy_open", null);
                        } else {
                            EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_friends_privacy_close", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null && e instanceof DaoException && getView() != null) {
                            getView().onError((DaoException) e);
                        }
                    }

                    @Override
                    public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
                    }
                });
    }

}
