/*
 * Drives a two-step camera flow through the Activity's results. requestCapture sends the camera to
 * write into a new cache file; the caller forwards onActivityResult, which on a capture result
 * starts the crop activity on that file, and on a crop result decodes the 320 by 320 output and
 * returns it. A picked image skips the first step by calling handleImageUri directly. The two file
 * URIs live in fields, so the caller must call saveState and pass the saved bundle to the
 * constructor for them to survive the Activity being recreated.
 */
package com.nd.schoollife.ui.common.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Takes a photo with the camera or takes a picked image, crops it square and hands it back.
 */
public class PhotoCapturer {
    public static final int REQUEST_CAPTURE = 0x3101;
    public static final int REQUEST_CROP = 0x3102;
    private static final String KEY_CAPTURE = "photo_capturer_capture";
    private static final String KEY_CROP = "photo_capturer_crop";
    private static final int CROP_SIZE = 320;

    private final Activity mActivity;
    private Uri mCaptureUri;
    private Uri mCropUri;

    public PhotoCapturer(Activity activity, Bundle savedInstanceState) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mActivity = activity;
        // Restores the URIs written by saveState; with no saved state both start null.
        if (savedInstanceState != null) {
            mCaptureUri = savedInstanceState.getParcelable(KEY_CAPTURE);
            mCropUri = savedInstanceState.getParcelable(KEY_CROP);
        }
    }

    public void saveState(Bundle outState) {
        outState.putParcelable(KEY_CAPTURE, mCaptureUri);
        outState.putParcelable(KEY_CROP, mCropUri);
    }

    public Uri getCropUri() {
        return mCropUri;
    }

    private Uri newFileUri(String prefix) {
        // Uses the external cache when available, else the internal cache; the millisecond stamp
        // gives each capture or crop its own file name.
        return Uri.fromFile(new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir()
                : mActivity.getCacheDir(), prefix + System.currentTimeMillis() + ".jpg"));
    }

    public void requestCapture() {
        mCaptureUri = newFileUri("capture_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera to write the full photo to this file instead of returning
        // a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        mActivity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /** crops the image at the uri */
    public void handleImageUri(Uri uri) {
        mCropUri = newFileUri("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // return-data false together with EXTRA_OUTPUT sends the crop to the file rather than as a
        // bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * @return the cropped image once the crop has finished, else null
     */
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step returns null and leaves the URIs as they were.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAPTURE && mCaptureUri != null) {
            // A capture result returns null because it only starts the crop; the image comes back
            // with the later crop result.
            handleImageUri(mCaptureUri);
        } else if (requestCode == REQUEST_CROP && mCropUri != null) {
            // Decodes the crop file at full size; a missing or unreadable file gives null from
            // BitmapFactory.
            return BitmapFactory.decodeFile(mCropUri.getPath());
        }
        return null;
    }
}
