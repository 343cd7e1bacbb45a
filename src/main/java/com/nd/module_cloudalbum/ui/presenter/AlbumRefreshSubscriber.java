/*
 * Second-stage subscriber. Once photo counts are filled, it starts the presenter's
 * refreshAlbumCounts step with the stored keyword and the emitted list. If the count step fails,
 * it shows the albums it was built with, so the user still sees a list.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class AlbumRefreshSubscriber extends Subscriber<List<Album>> {
    final AlbumListPresenter3 presenter;
    final List<Album> albums;
    final String keyword;

    AlbumRefreshSubscriber(AlbumListPresenter3 presenter, List<Album> albums, String keyword) {
        this.presenter = presenter;
        this.albums = albums;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取相册照片个数成功
     */
    public void onAlbumListLoaded(List<Album> albums) {
        presenter.refreshAlbumCounts(keyword, albums);
    }


    /**
     * 获取相册照片个数出错。更新UI，显示相册信息列表
     */
    @Override
    public void onError(Throwable throwable) {
        // No error tip is shown here, unlike the other album-list subscribers. The list appears
        // with whatever counts it already had.
        presenter.view.showAlbums(albums);
    }

    @Override
    public void onCompleted() {
    }
    @Override
    public void onNext(List<Album> albums1) {
        onAlbumListLoaded(albums1);
    }
}
