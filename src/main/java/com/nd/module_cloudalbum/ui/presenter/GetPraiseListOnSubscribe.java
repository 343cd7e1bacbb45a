/*
 * Background job that fetches one page of praise entries for an album from PraiseService, with the
 * owner from PraisePresenter's view. It emits the ResultGetPraise to PraiseErrorSubscriber, which
 * passes the page to the view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class GetPraiseListOnSubscribe implements Observable.OnSubscribe<ResultGetPraise> {
    final PraisePresenter presenter;
    final String albumId;
    final int page;

    GetPraiseListOnSubscribe(PraisePresenter presenter, String albumId, int page) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 满足条件，请求获取赞接口
     *
     * @param subscriber 该节点输出的结果，传递给后面的节点
     */
    public void fetchPraiseList(Subscriber<? super ResultGetPraise> subscriber) {
        new ArrayList<>();
        // The page size is fixed at 20. The page number comes from the number argument of
        // loadPraiseList.
        try {
            //请求服务器，获取点赞用户的列表
            ResultGetPraise praiseList = com.nd.module_cloudalbum.sdk.remote.PraiseService.getPraisePage(albumId, page, 20, presenter.view.getOwner());
            //把之前请求的onNext的处理完成，并返回处理结果数据提交到UI层
            subscriber.onNext(praiseList);
        } catch (ResourceException e) {
            e.printStackTrace();
            // A ResourceException goes to onError, where PraiseErrorSubscriber sends nothing to
            // the view.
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
        fetchPraiseList(subscriber);
    }
}
