package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;

import java.util.List;

/**
 * 业务相册列表 with local sync: synced albums are read from the device.
 */
public interface IAlbumListPresenter {

    void unsubscribe();

    interface AlbumListView {
        Context getContext();

        AlbumOwner getAlbumOwner();

        void showAlbums(List<Album> albums);

        void showError(String message);
    }
}
