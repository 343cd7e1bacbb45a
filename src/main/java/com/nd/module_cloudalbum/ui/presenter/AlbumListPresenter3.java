/*
 * Drives the album list screen as a chain of three background jobs, each subscribed on an io
 * thread and observed on the Android main thread. loadAlbums reads the context, owner, current
 * user id and env type from the view and starts the list load. LoadAlbumListSubscriber then calls
 * loadMoreAlbums to fill photo counts, AlbumRefreshSubscriber calls refreshAlbumCounts, and that
 * step's subscriber shows the final list. Each subscription is added to one CompositeSubscription,
 * which unsubscribe releases.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.ui.presenter.IAlbumListPresenter;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.RxUtils;
import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumListPresenter3 implements IAlbumListPresenter {

    /**
     * Package-visible because the subscribers call this view directly to show lists and errors.
     */
    final IAlbumListPresenter.AlbumListView view;

    //管理下发订阅资源的集合
    private CompositeSubscription subscriptions;

    public AlbumListPresenter3(IAlbumListPresenter.AlbumListView view) {
        this.view = view;
        //初始化订阅资源容器
        subscriptions = RxUtils.newCompositeSubscriptionIfNeeded(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解除状态订阅
     */
    @Override
    public void unsubscribe() {
        RxUtils.unsubscribeIfNotNull((Subscription) subscriptions);
    }


    /**
     * 根据相册信息，获取并显示相册内照片个数信息
     * 1. 调用获取相册照片个数的接口
     * 2. 根据接口返回信息，遍历列表，重新设置照片个数
     * 3. 返回相册信息列表
     * 4. 更新UI，显示相册列表
     * 5. 获取照片个数出错，直接显示原相册信息列表
     */

    public void loadMoreAlbums(final Context mContext, final String prefix, final List<Album> albums, final AlbumOwner owner,final String userId,final String token) {
        // The count step writes counts into this same albums list and emits it. The prefix travels
        // on to AlbumRefreshSubscriber as its keyword.
        Subscription subscription = Observable.create(new FillPhotoCountOnSubscribe(this,albums,mContext,owner,userId,token))
                .subscribeOn(Schedulers.io())//subscribe方法调用的时候创建一个子线程来执行block
                .observeOn(AndroidSchedulers.mainThread())//让下面的订阅者运行在Android主线程中
                .subscribe(new AlbumRefreshSubscriber(this,albums,prefix));
        subscriptions.add(subscription);

    }

    /**
     * 加载相册信息列表，然后重新设置相册照片个数
     */
    public void loadAlbums(final String prefix) {


        final Context mContext = view.getContext();
        final AlbumOwner owner = view.getAlbumOwner();
        final String userId = String.valueOf(UserInfoUtil.getCurrentUserId());
        // The value passed on as token is the environment type from AlbumPathManager, and it is
        // forwarded unchanged to the local sync DAO calls.
        final String token = AlbumPathManager.getInstance().getEnvType();

        //1.加载相册信息列表
        Subscription subscription = Observable.create(
                new LoadAlbumListOnSubscribe(this,mContext, prefix,owner,userId,token))
                .subscribeOn(Schedulers.io())//subscribe方法调用的时候创建一个子线程来执行block
                .observeOn(AndroidSchedulers.mainThread())//让下面的订阅者运行在Android主线程中
                .subscribe(new LoadAlbumListSubscriber(this,mContext, prefix,owner,userId,token));
        subscriptions.add(subscription);
    }

    /**
     * 刷新每个相册内的照片个数
     */
    public void refreshAlbumCounts(final String keyword, final List<Album> albums) {
        // Final step of the chain. Its subscriber shows the emitted list, or shows the albums
        // given here if the step fails.
        Subscription subscription = Observable.create(
                new RefreshAlbumCountOnSubscribe(this,albums,keyword))
                .subscribeOn(Schedulers.io())//subscribe方法调用的时候创建一个子线程来执行block
                .observeOn(AndroidSchedulers.mainThread())//让下面的订阅者运行在Android主线程中
                .subscribe(new AlbumListDisplaySubscriber(this,albums));

        subscriptions.add(subscription);
    }


}
