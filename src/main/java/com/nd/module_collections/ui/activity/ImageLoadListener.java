/*
 * Mirrors the progress of an image load onto the image detail screen's progress layout and text. A
 * load reports a start, then any number of progress updates, then completion or failure. The start
 * shows the layout at 0%, and either ending hides it again; only a successful load is stored in
 * the activity's loadedImageUrl, while a failure shows the collections_load_image_failed toast.
 */
package com.nd.module_collections.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener implements ImageLoaderUtils2.ImageLoadingCallback {
    final CollectionsImageDetailActivity activity;

    public void onProgress(long current, long totle) {

    }

    public void onLoadingCancelled(String imageUrl, View view) {

    }

    public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.loadedImageUrl = imageUrl;
    }

    public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
        this.activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.getString(R.string.collections_load_image_failed), Toast.LENGTH_SHORT).show();
    }

    public void onLoadingStarted(String imageUrl, View view) {
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        this.activity.progressText.setText("0%");
    }

    public void onProgressUpdate(String imageUrl, View view, int current, int totle) {
        // The guard avoids an integer divide by zero when the total is unknown or empty. Integer
        // division rounds down: for example, 512 of 2048 gives 51200 / 2048 = 25, which is shown
        // as 25%.
        if (totle != 0) {
            this.activity.progressText.setText(current * 100 / totle + "%");
        }
    }

    ImageLoadListener(final CollectionsImageDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
