/*
 * Receives the album list emitted by the photo-count refresh step on the main thread and hands it
 * to the presenter's view. On failure it shows an error tip, built from the error or the
 * album-information-failed string, and then shows the list it was built with.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class AlbumListDisplaySubscriber extends Subscriber<List<Album>> {
    final AlbumListPresenter3 presenter;
    /**
     * Fallback list for onError, so the view still gets albums, with their previous counts, when
     * the refresh fails.
     */
    final List<Album> albums;

    AlbumListDisplaySubscriber(AlbumListPresenter3 presenter, List<Album> albums) {
        this.presenter = presenter;
        this.albums = albums;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 刷新相册信息成功。更新UI，显示相册信息列表
     */
    public void showAlbums(List<Album> albums) {
        presenter.view.showAlbums(albums);
    }


    /**
     * 刷新相册信息列表出错。更新UI，显示相册信息列表
     */
    @Override
    public void onError(Throwable throwable) {
        String msgTips = ErrorMessageUtils.getErrorMessageOrDefault(throwable,
                R.string.cloudalbum_menu_get_album_information_failed);
        presenter.view.showError(msgTips);
        presenter.view.showAlbums(albums);
    }

    @Override
    public void onCompleted() {
    }
    @Override
    public void onNext(List<Album> albums1) {
        showAlbums(albums1);
    }
}
