/*
 * Shows one Photo passed as a parcelable extra full screen and finishes on a tap on the image. A
 * synced copy on disk is shown when it exists and is non-empty; otherwise the image is fetched
 * from its download URL with a listener bound to this activity.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.module_cloudalbum.ui.widget.loading.NdLoading;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 查看大图: one photo full screen; a tap closes it.
 */
public class CloudalbumBigPhotoActivity extends CloudalbumAnalyzeActivity {
    Photo photo;
    ImageView imageView;
    NdLoading progressView;

    public CloudalbumBigPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, Photo photo) {
        Intent intent = new Intent(context, CloudalbumBigPhotoActivity.class);
        intent.putExtra("bundlekey_photo", photo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_big_photo);
        imageView = (ImageView) findViewById(R.id.iv_big_photo);
        progressView = (NdLoading) findViewById(R.id.ndLoading);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing intent or extra leaves photo null, which the next check turns into finish.
        photo = getIntent() != null ? (Photo) getIntent().getParcelableExtra("bundlekey_photo") : null;
        // Returning right after finish means no image is requested for a photo without image data.
        if (photo == null || photo.getImage() == null) {
            finish();
            return;
        }
        if (ImageFileUtils.isFileNonEmpty(photo.getImage().getSyncLocalPath())) {
            ImageLoaderUtil.displayImageWithDefault(imageView, "file://" + photo.getImage().getSyncLocalPath());
        } else {
            // Asks for the FILE_SIZE_960 variant of the source rather than the original.
            String url = CommonUtil2.getDownloadUrl(photo.getImage().getSrc(), CommonUtil2.FILE_SIZE_960);
            ImageLoaderUtil.displayImageWithCallback(imageView, url, new BigPhotoLoadListener(this));
        }
    }
}
