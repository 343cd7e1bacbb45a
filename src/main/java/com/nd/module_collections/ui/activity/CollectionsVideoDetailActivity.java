package com.nd.module_collections.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Older detail page of a video favourite: the capture picture; a tap hands the video to a player
 * app. "Open" goes to the page the video was saved from.
 */
public class CollectionsVideoDetailActivity extends CollectionsBaseDetailActivity implements View.OnClickListener {
    /**
     * Stays null when the extra is missing; onClick checks it before use.
     */
    Favorite favorite;
    /**
     * Link of the page the video was saved from; stays null when initData returns early.
     */
    String pageUrl;
    private ImageView captureView;

    public CollectionsVideoDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void createContentView() {
        captureView = findView(R.id.iv_Image);
        // The layout is shared with the image detail page, so its background panel is hidden here.
        findView(R.id.rl_background).setVisibility(View.GONE);
        captureView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        favorite = getIntent().getParcelableExtra("favorite");
        // Without content nothing is bound, so the header and picture stay empty.
        if (favorite == null || favorite.content == null) {
            return;
        }
        pageUrl = favorite.content.link;
        bindHeader(favorite.icon, favorite.title,
                DateUtil.getDateStringFromMillisecond(favorite.create_time, DateUtil.NOW_DATE));
        // The capture is optional; without it the picture stays blank, but a tap can still play
        // the video.
        if (favorite.content.capture != null) {
            ImageLoader.getInstance().displayImage(
                    ContentService.instance.getDownloadFileUrl(favorite.content.capture.image), captureView);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_activity_image_detail;
    }

    @Override
    protected void onMoreClicked() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this,
                R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_VIDEO);
        dialog.show();
        dialog.setOnItemClickLintener(new VideoDetailMenuListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        // With no video a tap does nothing.
        if (favorite != null && favorite.content != null && favorite.content.video != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(ContentService.instance.getDownloadFileUrl(favorite.content.video)), "video/*");
            // startActivity throws ActivityNotFoundException when no installed app can handle a
            // video intent.
            startActivity(intent);
        }
    }
}
