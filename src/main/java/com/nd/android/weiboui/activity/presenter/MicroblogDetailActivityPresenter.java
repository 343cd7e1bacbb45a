/*
 * Loads the comment and interaction counters for one microblog in the background and hands them to
 * the detail page. The counter service is queried on an IO thread with the current virtual org
 * ids. A non-null result reaches the view on the main thread, together with the caller's
 * isFirstTime flag. The subscription is added to the subscriptions list inherited from
 * BasePresenter.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogDetailActivityPresenter extends BasePresenter<IMicroblogDetailPage> {

    public void getCurrentMicroblogCounter(final String Id, final boolean isFirstTime) {

        Subscription subscription = Single.create(new Single.OnSubscribe<CmtIrtObjectCounter>() {

            @Override
            public void call(SingleSubscriber<? super CmtIrtObjectCounter> singleSubscriber) {
                // Read inside the task, so these are the org ids current when the IO thread runs,
                // not when the method was called.
                long virtualOrgId = GlobalSetting.getVirtualOrgId();
                long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
                try {
                    ICmtIrtCounterService cmtIrtCounterService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();
                    // Requests counts for every object type that BottomMenuManager lists, for the
                    // given microblog id.
                    CmtIrtObjectCounter objectCounter = cmtIrtCounterService.getObjectCounter("MICROBLOG"
                            , "OBJECT", Id, BottomMenuManager.getAllCountObjectType()
                            , virtualOrgId, virtualVOrgId);
                    singleSubscriber.onSuccess(objectCounter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtObjectCounter>() {
                    @Override
                    public void onSuccess(CmtIrtObjectCounter counter) {
                        if (getView() != null && counter != null) {
                            getView().refreshCounter(counter, isFirstTime);
                        }
                    }

                    // Errors are dropped: the view keeps whatever counters it already shows and is
                    // not told.
                    @Override
                    public void onError(Throwable error) {
                    }
                });
        subscriptions.add(subscription);

    }

}
