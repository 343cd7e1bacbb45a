/*
 * A picker button that opens the photo picker and routes its result back, with every decision
 * delegated to an ImageInfoProvider. onClick asks the provider whether picking may start, lets it
 * prepare, then launches PhotoPickerActivity with the provider's request code and config.
 * onActivityResult matches that same request code to return the selection.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ImagePicker extends BasePicker implements IActivityRelate {

    public interface ImageInfoProvider
    {
        public boolean prePickImageCheck();
        public void doStuffBeforePickImage();
        public PickerConfig getImagePickerConfig();
        public int getImagePickerRequestCode();
        public void onPickImageOrVideoResult(PhotoIncludeVideoResult result);
    }

    public ImageInfoProvider mInfoProvider = null;


    public ImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context);
        mInfoProvider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A null provider or a false pre-check ends the click before any preparation or launch.
        if (mInfoProvider == null || !mInfoProvider.prePickImageCheck())
        {
            return;
        }

        mInfoProvider.doStuffBeforePickImage();
        PhotoPickerActivity.startWithConfig(mActivity, mInfoProvider.getImagePickerRequestCode(), mInfoProvider.getImagePickerConfig());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }

        if (data == null)
        {
            return;
        }

        // Uses mInfoProvider without a null check, so it must be set when a result arrives; other
        // request codes are ignored.
        if (requestCode == mInfoProvider.getImagePickerRequestCode())
        {
            // Reads the extra under a fixed key and casts it; if the extra is absent, the provider
            // receives null.
            PhotoIncludeVideoResult includeVideoResult = (PhotoIncludeVideoResult) data
                    .getSerializableExtra("selected_photo_include_video");

            mInfoProvider.onPickImageOrVideoResult(includeVideoResult);
        }
    }
}
