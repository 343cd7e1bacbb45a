package com.nd.module_cloudalbum.ui.presenter;

public interface IAlbumListPresenter {

    public interface AlbumListView {
    }
}
