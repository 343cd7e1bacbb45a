package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.List;

/**
 * 相册分类: the owner's catalogs, loaded and kept in sync on the device.
 */
public interface CatalogContract extends BasePresenter {

    void release();

    interface View2 extends BaseView {
        Context getContext();

        AlbumOwner getAlbumOwner();

        void showCatalogs(List<Catalog> catalogs);

        void showError(String message);
    }
}
