/*
 * Background job that fetches the first praise page for an album through
 * PraiseService.getFirstPraisePage, with the owner from PraisePresenter's view. It emits the
 * result to PraiseSubscriber3, which shows it or shows an error tip.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class GetPraiseOnSubscribe implements Observable.OnSubscribe<ResultGetPraise> {
    final PraisePresenter presenter;
    final String albumId;

    GetPraiseOnSubscribe(PraisePresenter presenter, String albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 满足条件，请求获取赞接口
     *
     * @param subscriber 该节点输出的结果，传递给后面的节点
     */
    public void fetchPraise(Subscriber<? super ResultGetPraise> subscriber) {
        new ArrayList<>();
        // Unlike the paged variant, this call passes no page number or size.
        try {
            //请求服务器，获取点赞用户的列表
            ResultGetPraise newsAccounts = com.nd.module_cloudalbum.sdk.remote.PraiseService.getFirstPraisePage(albumId, presenter.view.getOwner());
            //把之前请求的onNext的处理完成，并返回处理结果数据提交到UI层
            subscriber.onNext(newsAccounts);
        } catch (ResourceException e) {
            e.printStackTrace();
            // Only a ResourceException is caught and forwarded, and PraiseSubscriber3 turns it
            // into a tip for the view.
            subscriber.onError(e);
        }
    }


    /*
    * (non-Javadoc)
    *
    * @see rx.functions.Action1#call(java.lang.Object)
    */
    @Override
    public void call(Subscriber<? super ResultGetPraise> subscriber) {
        fetchPraise(subscriber);
    }
}
