/*
 * Pages through the square topic list. Each getSquareTopicList call fetches the next page of SIZE
 * topics on an IO thread and hands the items to the attached ITopicPartitionList view on the main
 * thread. mPage, offset and isLoadAll carry paging progress between calls, and isLoading blocks a
 * second request. Neither callback clears isLoading, so the caller resets it with
 * setLoading(false) before asking for another page.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题分类
 *
 */
public class TopicPartitionPresenter extends BasePresenter<ITopicPartitionList>{

    /**
     * Page size sent to the service, and the threshold for spotting the last page.
     */
    private static int SIZE = 20;

    boolean isLoading = false;

    /**
     * Index of the last page received; starting at -1 makes the first request ask for page 0.
     */
    private int mPage = -1;

    /**
     * Running total of items received, compared with the server's count to detect the end.
     */
    int offset = 0;
    boolean isLoadAll = false;
    boolean isLoadMore = false;

    public TopicPartitionPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取话题专区数据
     */
    public synchronized void getSquareTopicList(){
        if(isLoading){
            return;
        }
        
        isLoading = true;
        Subscription subscription = Single.create(new Single.OnSubscribe<MicroblogTopicList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super MicroblogTopicList> singleSubscriber) {
                GlobalSetting.getVirtualOrgId();
                GlobalSetting.getVirtualVOrgId();

                try {
                    // Requests page mPage+1, reading mPage on the IO thread; mPage itself only
                    // changes in onSuccess on the main thread.
                    MicroblogTopicList mList = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopicList(mPage+1, SIZE,true);

                    singleSubscriber.onSuccess(mList);

                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogTopicList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(MicroblogTopicList microblogList) {
                // The page counter advances on every success, even an empty one, so the next call
                // asks for the following page.
                mPage++;
                if (microblogList == null || microblogList.getItems() == null || microblogList.getItems().size() <= 0) {
                    return;
                }

                int itemsTotal = microblogList.getItems().size();
                if(getView() != null){
                    getView().onInitDataGet(microblogList.getItems());
                }

                offset += itemsTotal;
                // Example with SIZE 20 and a count of 40: the second page brings offset to 40,
                // equal to the count, so loading ends although that page was full. With a count of
                // 45, the third page of 5 ends it by being short.
                if(itemsTotal< SIZE || offset == microblogList.getCount()){
                    isLoadAll = true;
                }
            }

            @Override
            public void onError(Throwable error) {
                if(getView() != null){
                    getView().onDaoException((DaoException)error);
                }
            }
        });
        subscriptions.add(subscription);
    }

    public boolean isLoadAll() {
        return isLoadAll;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
