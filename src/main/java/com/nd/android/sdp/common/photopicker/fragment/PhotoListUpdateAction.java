/*
 * Passes the album list emitted by a directory load, unchanged, to the fragment's directory
 * adapter in one setData call. An empty list reaches the adapter like any other list.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

/**
 * 将加载到的相册列表设置到目录适配器
 */
class PhotoListUpdateAction implements Action1<List<Album2>> {
    final PhotoPickerFragment fragment;

    PhotoListUpdateAction(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<Album2> albums) {
        applyPhotoList(albums);
    }

    private void applyPhotoList(List<Album2> albums) {
        fragment.directoryAdapter.setData(albums);
    }
}
