/*
 * Handles a tap on a photo in the business works waterfall list by choosing between a locally
 * synced copy and the remote photo. When the holder's adapter reports a sync mark for its album,
 * sync key, owner, current user and environment path, the local photo record is looked up and
 * handed to the hosting list activity. Otherwise the remote photo is opened if the network is up,
 * or a no-network toast is shown. The adapter's album, syncKey and owner must already be set when
 * a click arrives.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class BusinessPhotoClickListener implements View.OnClickListener {
    /**
     * Its photo is replaced with the local record in the synced branch before it is handed to the
     * activity.
     */
    final PhotoExt photoExt;
    final Photo photo;
    final Context context;
    final BusinessWorksAdapter_waterfall.WorksViewHolder holder;

    BusinessPhotoClickListener(BusinessWorksAdapter_waterfall.WorksViewHolder holder,Context context, Photo photo,PhotoExt ext) {
        this.holder = holder;
        this.context = context;
        this.photo = photo;
        this.photoExt = ext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The context may be a theme wrapper, so it is unwrapped to reach the activity; if no
        // activity is found the tap does nothing.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this.context);
        if(activity != null) {
            String userId = String.valueOf(UserInfoUtil.getCurrentUserId());
            String rootPath = AlbumPathManager.getInstance().getEnvType();
            // The sync mark lookup takes the sync key as a string, the current user id and the
            // environment root path, so one album can be marked for one user and environment only.
            if(SyncMarkDao.hasSyncMark(this.context,  this.holder.adapter.album.getAlbumId(),  String.valueOf(this.holder.adapter.syncKey),  this.holder.adapter.owner, userId, rootPath)) {
                // If the local record is missing or the host is not the business photo list
                // activity, the tap does nothing; it does not fall back to the remote photo.
                Photo localPhoto = AlbumPhotoCounter.findPhoto(this.context,  this.holder.adapter.album.getAlbumId(), this.photo.getPhotoId(),  this.holder.adapter.owner, userId, rootPath);
                if(localPhoto != null && activity instanceof CloudalbumBusinessPhotoListActivity) {
                    CloudalbumBusinessPhotoListActivity listActivity = (CloudalbumBusinessPhotoListActivity)activity;
                    this.photoExt.setPhoto(localPhoto);
                    listActivity.openLocalPhoto(this.photoExt);
                }
            } else if(CommonUtil2.isNetworkAvailable(this.context)) {
                if(activity instanceof CloudalbumBusinessPhotoListActivity) {
                    ((CloudalbumBusinessPhotoListActivity)activity).openRemotePhoto(this.photoExt);
                }
            } else {
                ToastUtils2.showResource(this.context, R.string.cloudalbum_net_warn_no_network);
            }
        }

    }
}
