/*
 * Turns the pilot album view contract into a yes/no badge decision. The presenter delivers the
 * loaded pilot albums to showPilotAlbums, which checks their statuses and passes the outcome to
 * the listener supplied by PilotAlbumManager. The owner, loading and error methods do nothing, so
 * an error reported through showError never reaches the listener.
 */
package com.nd.module_cloudalbum.sdk.common;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.ui.mvp.PilotAlbumContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 显隐小红点的回调
 */
class PilotAlbumCallback implements PilotAlbumContract.PilotAlbumView {

    final PilotAlbumManager manager;
    final PilotAlbumManager.OnResultListener callback;

    PilotAlbumCallback(PilotAlbumManager pilotAlbumManager, final PilotAlbumManager.OnResultListener callback){
        this.manager = pilotAlbumManager;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AlbumOwner getOwner() {
        return null;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoading(int i) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showPilotAlbums(ArrayList<PilotAlbumExt> pilotAlbumExts) {
        // 根据结果显隐小红点
        boolean needBadge = false;
        if (pilotAlbumExts != null) {
            // 判断是否存在状态<2的节
            for (PilotAlbumExt pilotAlbumExt : pilotAlbumExts) {
                // Any status below 2 triggers the badge; for example, statuses [3, 2, 1] give true
                // on the third item, while a null or empty list gives false.
                if (pilotAlbumExt.getStatus() < 2) {
                    needBadge = true;
                    break;
                }
            }
        }

        if (callback != null) {
            callback.onResult(needBadge);
        }
    }
}
