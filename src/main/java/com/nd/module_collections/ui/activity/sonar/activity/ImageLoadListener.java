/*
 * Feeds image load events back into the image detail screen. Start shows the overlay at 0%, and
 * progress updates the percentage. Completion or failure hides the overlay, with a toast on
 * failure. Completion also records the loaded URL.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener implements ImageLoaderUtils2.ImageLoadingCallback {
    final CollectionsImageDetailActivityForSonar activity;

    ImageLoadListener(CollectionsImageDetailActivityForSonar activity) {
        this.activity = activity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.progressView.setText("0%");
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // A zero total is skipped to avoid division by zero. With integer math, 512 of 2048 gives
        // 51200 / 2048 = 25%. current*100 is int, so it stays exact only while current is below
        // 21,474,837.
        if (total != 0) {
            activity.progressView.setText((current * 100) / total + "%");
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Hiding the overlay is what allows a tap on the image to open the full-screen viewer.
        activity.loadingView.setVisibility(View.GONE);
        activity.loadedUrl = imageUri;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.collections_load_image_failed), Toast.LENGTH_SHORT).show();
    }
}
