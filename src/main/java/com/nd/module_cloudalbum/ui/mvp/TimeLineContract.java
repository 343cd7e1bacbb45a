package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;

import java.util.ArrayList;

/**
 * 上传图片: several local photos uploaded into the owner's pilot album.
 */
public interface TimeLineContract extends BasePresenter {

    void destroy();

    void uploadPhotos(Context context, String ownerId, ArrayList<String> filePaths);

    interface TimeLineView extends BaseView {
        AlbumOwner getOwner();

        /**
         * total photos are being uploaded.
         */
        void showUploadProgress(int total);

        void hideProgress();

        void onAlbumUploaded(Album album, ArrayList<String> failList);

        void onUploadFinished(int total, ArrayList<String> failList);
    }
}
