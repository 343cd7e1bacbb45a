/*
 * Shows a saved video favourite inside the multimedia detail layout. createContentView reads the
 * Favorite from the "favorite" extra. When hasVideo passes, it asks AttachViewFactory for the
 * attachment view, whose actions go to VideoAttachActionListener. loadContent then fills that view
 * and the header, or shows a toast when there is no video. While photoViewPager is set, Back
 * closes the viewer instead of the page; onFinish clears it. The "more" menu uses a video-type
 * dialog with VideoDetail2MenuListener.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.DimensionUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.attachView.AttachVideoView;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Detail page of a video favourite: the capture picture; a tap plays the video in the photo
 * viewer. "Open" goes to the page the video was saved from.
 */
public class CollectionsVideoDetailActivity2 extends CollectionsMultiMediaBaseDetailActivity
        implements Callback, OnViewCreatedListener, OnFinishListener {
    Favorite favorite;
    String pageUrl;
    /**
     * Non-null means the photo viewer is showing; onBackPressed reads it and onFinish clears it.
     */
    PhotoViewPagerFragment photoViewPager;
    private AttachVideoView attachView;

    public CollectionsVideoDetailActivity2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected View createContentView() {
        favorite = getIntent().getParcelableExtra("favorite");
        // Without a playable video no content view is created, so attachView stays null.
        if (!hasVideo()) {
            return null;
        }
        attachView = (AttachVideoView) AttachViewFactory.createAttachView(this, favorite, new VideoAttachActionListener(this));
        return attachView;
    }

    @Override
    protected void loadContent() {
        // Repeats the check, because attachView is null whenever createContentView returned early.
        if (!hasVideo()) {
            com.nd.module_collections.ui.utils.ToastUtils2.show(R.string.collections_tips_null);
            return;
        }
        pageUrl = favorite.content.link;
        attachView.setAttachInfo(favorite);
        // This bindHeader takes the raw creation time in milliseconds.
        bindHeader(favorite.icon, favorite.title, favorite.create_time);
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        // The view is full width and 200dp tall, with 10dp margins left, top and right and none at
        // the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dip2px(this, 200));
        params.setMargins(DimensionUtils.dip2px(this, 10), DimensionUtils.dip2px(this, 10), DimensionUtils.dip2px(this, 10), 0);
        return params;
    }

    @Override
    protected void showDetailDialog() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog,
                CollectionsDetailDialog.TYPE_VIDEO);
        dialog.show();
        dialog.setOnItemClickLintener(new VideoDetail2MenuListener(this, dialog));
    }

    /**
     * All four parts are needed; an empty video string counts as no video, because
     * TextUtils.isEmpty treats null and "" alike.
     */
    public boolean hasVideo() {
        return favorite != null && favorite.content != null && !TextUtils.isEmpty(favorite.content.video)
                && favorite.content.capture != null;
    }

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onFinish() {
        // Clearing it lets the next Back close the page itself.
        photoViewPager = null;
    }

    @Override
    public void onBackPressed() {
        // While the viewer is open, Back only exits the viewer and the page stays.
        if (photoViewPager != null) {
            photoViewPager.exit();
            return;
        }
        super.onBackPressed();
    }
}
