/*
 * Opens the video of the video detail screen's favorite in a photo view pager when its attachment
 * is tapped. It builds one VideoInfo from the favorite's content and starts the pager on that
 * single item. It then stores the pager in the activity and registers the activity for the pager's
 * view-created and finish events.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.contentService.ContentService;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;

class VideoAttachActionListener implements AttachViewFactory.onAttachActionListener {
    final CollectionsVideoDetailActivity2 activity;

    @Override
    public boolean onAttachItemClick(View view, Favorite favorite) {
        // The activity's favorite is the one read here. When it is null no pager opens, and the
        // tap still returns false.
        if (activity.favorite != null) {
            String videoUrl = ContentService.instance.getDownloadFileUrl(activity.favorite.content.video);
            // SIZE_960 feeds the big thumb and SIZE_480 the small thumb, both taken from the same
            // capture image.
            String bigThumbUrl = ContentService.instance.getDownloadPictureUrl(activity.favorite.content.capture.image,
                    CsManager.CS_FILE_SIZE.SIZE_960.getSize());
            String sThumbUrl = ContentService.instance.getDownloadPictureUrl(activity.favorite.content.capture.image,
                    CsManager.CS_FILE_SIZE.SIZE_480.getSize());
            VideoInfo info = VideoInfo.newBuilder()
                    .videoUrl(videoUrl)
                    .thumb(sThumbUrl)
                    .bigthumb(bigThumbUrl)
                    .size(activity.favorite.content.size)
                    .md5(activity.favorite.content.md5)
                    .build();

            ArrayList datas = new ArrayList<>();
            datas.clear();
            datas.add(info);
            // Index 0 starts the pager on the only item in the list. The tapped view is cast to
            // ImageView, so the attachment view must be one.
            activity.photoViewPager = PhotoViewPagerManager.startView(activity, (ImageView) view, datas, 0, activity);
            activity.photoViewPager.setOnViewCreatedListener(activity);
            activity.photoViewPager.setOnFinishListener(activity);
        }
        return false;
    }

    VideoAttachActionListener(final CollectionsVideoDetailActivity2 activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
