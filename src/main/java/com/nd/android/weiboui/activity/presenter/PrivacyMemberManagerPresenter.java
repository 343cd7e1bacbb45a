/*
 * Loads and saves the user id lists behind the two forbid privacy settings. getGroupListUser runs
 * PrivacyManager's observable on an IO thread and passes each emitted id list to the view.
 * saveUserConfigData sends the list as a forbid-from bean when pageType is FORBIT_OTHERS_MOMENT,
 * and as a forbid-to bean otherwise. It then stores the config the server returns in
 * PrivacyManager and tells the view the save completed. pageType should be set before saving,
 * since its default of -1 takes the forbid-to branch.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidFromBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidToBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacyMemberManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivacyMemberManagerPresenter extends BasePresenter<IPrivacyMemberManager> {
    /**
     * Starts false; only the setter changes it, and this class never reads it itself.
     */
    private boolean isUserDataChanged;
    /**
     * Chooses which forbid list saveUserConfigData sends; -1 until setPageType is called.
     */
    private int pageType;

    public PrivacyMemberManagerPresenter() {
        isUserDataChanged = false;
        pageType = -1;
    }

    /**
     * 获取分组列表中的用户
     */
    public void getGroupListUser(ArrayList<Long> groupList, ArrayList<String> selectedList) {
        // The ids go to the view directly, with no user-info lookup; any error reaches the view as
        // onError(null).
        Observable.create(PrivacyManager.generateUserListObservable(groupList, selectedList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Long>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onError(null);
                        }
                    }

                    @Override
                    public void onNext(List<Long> userIdList) {
                        if (getView() != null) {
                            getView().onGroupUserGeted(userIdList);
                        }
                    }
                });
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isUserDataChanged() {
        return isUserDataChanged;
    }


    public void saveUserConfigData(final ArrayList<Long> userIdList) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                try {
                    MicroblogPrivacyConfigBasicBean basicBean;
                    // pageType is read on the IO thread when the task runs, so a setPageType call
                    // made in between decides which bean is sent.
                    if (pageType == PrivacyManager.FORBIT_OTHERS_MOMENT) {
                        MicroblogPrivacyConfigForbidFromBean forbidFromBean = new MicroblogPrivacyConfigForbidFromBean();
                        forbidFromBean.setForbidFrom(userIdList);
                        basicBean = forbidFromBean;
                    } else {
                        MicroblogPrivacyConfigForbidToBean forbidToBean = new MicroblogPrivacyConfigForbidToBean();
                        forbidToBean.setForbidTo(userIdList);
                        basicBean = forbidToBean;
                    }
                    // The config the server returns, not the local list, becomes PrivacyManager's
                    // shared config, through onNext.
                    MicroblogPrivacyConfig userPrivacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), basicBean);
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
                            getView().onSaveDataComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a DaoException reaches the view; other errors, and errors after the
                        // view is gone, produce no callback.
                        if (e != null && e instanceof DaoException && getView() != null) {
                            getView().onError((DaoException) e);
                        }
                    }

                    @Override
                    public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        // onNext runs before onCompleted, so the config is already stored when the
                        // view is told the save is done.
                        PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
                    }
                });
        // Tracked in subscriptions, unlike the subscription made in getGroupListUser.
        subscriptions.add(subscription);

    }

    public void setIsUserDataChanged(boolean isDataChange) {
        this.isUserDataChanged = isDataChange;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }
}
