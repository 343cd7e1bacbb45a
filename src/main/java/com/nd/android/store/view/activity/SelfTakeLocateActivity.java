/*
 * Shows a pickup point's title and a location image fetched from the content service, scaling the
 * image to the width of the view. The caller passes the title and a dentry id through start, and
 * onCreate reads them back with getIntentData before initViews uses them. The base activity's load
 * lock is held from the image request until the loader reports completion, failure or
 * cancellation.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class SelfTakeLocateActivity extends NewStoreBaseActivity {

    private String mTitle;
    private String mLocateDentryId;

    private TextView mLocateTitleTv;
    private ImageView mLocateIv;

    private void getIntentData() {
        // These keys must match the ones written by start.
        mTitle = getIntent().getStringExtra("self_take_locate_title");
        mLocateDentryId = getIntent().getStringExtra("self_take_locate_dentryid");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_locate);

        mLocateTitleTv = (TextView) findViewById(R.id.tv_st_locate_title);
        mLocateIv = (ImageView) findViewById(R.id.iv_st_locate);
        mLocateTitleTv.setText(mTitle);

        // Turns the dentry id from the intent into a download URL for the image loader.
        String serviceUrl = CsManager.getDownCsUrlByRangeDen(mLocateDentryId);
        // Unlocked in the complete, failed and cancelled callbacks.
        lockLoadData();
        ImageLoader.getInstance().displayImage(serviceUrl, mLocateIv, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                unLockLoadData();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                unLockLoadData();
                if (loadedImage == null) {
                    return;
                }

                int imgWidth = mLocateIv.getWidth();
                // The height keeps the image's aspect ratio at the view's width. For example, a
                // 540 by 300 bitmap in a 1080-wide view gives a scale of 2.0 and a height of 600.
                int aliveHeight = (int) (((float) imgWidth / loadedImage.getWidth()) * loadedImage.getHeight());

                // If the view has not been laid out yet, its width is 0; the image is then left
                // unscaled.
                if (imgWidth <= 0 || aliveHeight <= 0) {
                    return;
                }
                // Filtering is off, so the bitmap is scaled by nearest-neighbour sampling.
                Bitmap aliveBitmap = Bitmap.createScaledBitmap(loadedImage, imgWidth, aliveHeight, false);
                mLocateIv.setImageBitmap(aliveBitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                unLockLoadData();
            }

            @Override
            public void onLoadingProgress(long current, long total) {

            }
        });
    }

    /**
     * The locateUrl argument is stored as the dentry id and is only turned into a URL in
     * initViews.
     */
    public static void start(Context context, String title, String locateUrl) {
        Intent intent = new Intent(context, SelfTakeLocateActivity.class);
        intent.putExtra("self_take_locate_title", title);
        intent.putExtra("self_take_locate_dentryid", locateUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_activity_self_take_locate);

        // Reports a page-view event before the views are set up.
        EventManager.getInstance().sendCustomEvent(SelfTakeLocateActivity.this, "social_shop_selfTakeLocation_view");

        getIntentData();
        initViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
