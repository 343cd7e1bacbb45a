/*
 * Chains two screens for its caller: on first creation it opens the photo picker for one still
 * image, passes the chosen file to the crop screen, and hands the crop screen's result Intent back
 * before finishing. A cancel at either step finishes it without setting a result.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;
import com.nd.sdp.imapp.fix.Hack;

public class CloudalbumSelectPhotoActivity extends CloudalbumAnalyzeActivity {
    private String selectedPath;
    private final int pickRequestCode = 1000;
    /**
     * Distinct from pickRequestCode so onActivityResult can tell the picker step from the crop
     * step.
     */
    private final int cropRequestCode = 1001;

    public CloudalbumSelectPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller's request code is both stored as an extra and used for startActivityForResult, so
     * the final result reaches the caller under that code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent selectIntent = new Intent(activity, CloudalbumSelectPhotoActivity.class);
        selectIntent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(selectIntent, requestCode);
    }

    private void readIntent() {
        Intent intent = getIntent();
    }

    public void openPicker() {
        PhotoPickerActivity.startWithConfig(this, pickRequestCode, new PickerConfig.Builder()
                .setMaxCount(1)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build());
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                if (data != null) {
                    PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (photoPickerResult != null && photoPickerResult.getPathList() != null && photoPickerResult.getPathList().size() > 0) {
                        selectedPath = photoPickerResult.getPathList().get(0);
                        // Unlike the portrait screen, no album id is set; the Photo carries only
                        // the current user id and the picked path.
                        com.nd.module_cloudalbum.sdk.bean.Photo cropPhoto = new com.nd.module_cloudalbum.sdk.bean.Photo();
                        cropPhoto.setUserId(AlbumAuthUtils.getCurrentUserId());
                        Image image = new Image();
                        image.setSrc(selectedPath);
                        cropPhoto.setImage(image);

                        UCropIntent.startActivityForResult(this, cropPhoto, cropRequestCode);
                    }
                }
            } else if (requestCode == cropRequestCode) {
                // crop activity
                if (data != null) {
                    // The crop screen's data is passed through unchanged; if it returned none, no
                    // result is set and the caller sees RESULT_CANCELED.
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled picker or crop ends this step, and since no result was set the caller
            // also sees a cancel.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_select_photo);
        readIntent();

        // Skipped when restoring after recreation so the picker is not opened a second time.
        if (savedInstanceState == null) {
            openPicker();
        }
    }

}
