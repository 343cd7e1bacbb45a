/*
 * First main-thread step of the album list chain. A non-empty list is handed to the presenter's
 * photo-count step, together with the stored context, keyword, owner, user id and token. A null or
 * empty list is shown at once. A load failure shows an error tip, built from the error or the
 * photo-list-failure string, and no list.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class LoadAlbumListSubscriber extends Subscriber<List<Album>> {
    final AlbumListPresenter3 presenter;
    /**
     * The prefix given to loadAlbums, carried on to the later refresh steps.
     */
    final String keyword;
    final Context context;

    final AlbumOwner owner;
    final String userId;
    final String token;

    LoadAlbumListSubscriber(AlbumListPresenter3 presenter, Context context, String keyword, AlbumOwner owner, String userId, String token) {
        this.presenter = presenter;
        this.context = context;
        this.keyword = keyword;
        this.owner = owner;
        this.userId = userId;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拉取相册列表成功
     */
    public void handleAlbumList(List<Album> albums) {
        // Counts are fetched only when at least one album exists. Otherwise the chain stops here
        // and the view gets the list as is.
        if (albums != null&&albums.size()>0) {
            //获取照片统计信息
            presenter.loadMoreAlbums(context, keyword, albums,owner,userId,token);
        } else {
            presenter.view.showAlbums(albums);//显示相册列表，更新UI
        }
    }


    /**
     * 拉取相册列表出错
     */
    @Override
    public void onError(Throwable throwable) {
        String msgTips = ErrorMessageUtils.getErrorMessageOrDefault(throwable,
                R.string.cloudalbum_get_photo_list_failure);
        presenter.view.showError(msgTips);
    }

    @Override
    public void onCompleted() {
    }
    @Override
    public void onNext(List<Album> albums) {
        handleAlbumList(albums);
    }
}
