/*
 * Lets the user take a photo with the system camera or pick one from the gallery, then crops it to
 * a square through the CropImage screen and notifies the CropHandler. takePhoto and
 * openPhotoLibraryMenu start the activity for a result, and the host activity must pass its
 * onActivityResult calls to dealOnActivityResult. dealOnActivityResult uses the request code to
 * route a camera or gallery result into the crop step, and the crop result to the handler. The
 * camera writes to the crop params uri, and that same uri is both the crop source and the crop
 * target, so a camera photo is cropped in place.
 */
package com.nd.sdp.star.starmodule.util.takePhoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.cropPhoto.CropHandler;
import com.nd.sdp.star.starmodule.util.simplecropimage.CropImage;

/**
 * 照相机拍照类
 */
public class PhotoTaker {

    /**
     * Request codes, one per step, so that dealOnActivityResult can tell which activity returned.
     */
    public final static int CAMERA_PICKED_WITH_DATA = 1;

    public final static int PHOTO_PICKED_WITH_DATA = 2;

    public final static int CROP_PHOTO_WITH_DATA = 3;

    /**
     * Edge length in pixels of the square crop output, sent as outputX and outputY. Change it
     * before the crop starts, because startCropImage reads it at that moment.
     */
    private int sizeForMyAvatar = 320;

    private Activity mContext;
    private CropHandler mHandler;


    public PhotoTaker(Activity context, CropHandler cropHandler,
                      String tempDir) {
        mContext = context;
        mHandler = cropHandler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a 1:1 crop intent for the system crop action. return-data is false, so the cropped
     * image is written to the crop params uri instead of being returned in the result extras.
     */
    private Intent getCropImageIntent(Activity context, Uri uri, int width, int height) {
        // 弹出裁切对话框
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra("output", mHandler.getCropParams().uri);
        return intent;
    }


    /**
     * Opens the CropImage screen on the given source image with a square sizeForMyAvatar output.
     * It writes to the crop params uri and reports back under CROP_PHOTO_WITH_DATA.
     */
    private void startCropImage(Uri uri) {
        Intent intent = new Intent(mContext, CropImage.class);

        intent.putExtra("source-path", uri);
        intent.putExtra("scale", true);
        intent.putExtra("target-path", mHandler.getCropParams().uri);
        intent.putExtra("outputY", sizeForMyAvatar);
        intent.putExtra("outputX", sizeForMyAvatar);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("crop-params", mHandler.getCropParams());
        mContext.startActivityForResult(intent, CROP_PHOTO_WITH_DATA);
    }

    /**
     * 拍照或相册选择图片上传后的处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void dealOnActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK, such as a cancel, is dropped, so the handler is not
        // called.
        if (Activity.RESULT_OK == resultCode && mHandler != null && mContext != null) {
            if (CAMERA_PICKED_WITH_DATA == requestCode) {

                // The camera saved its photo to this uri through EXTRA_OUTPUT in takePhoto, so the
                // intent data is not needed here.
                Uri uri = mHandler.getCropParams().uri;
                startCropImage(uri);
            } else if (PHOTO_PICKED_WITH_DATA == requestCode) {

                // The gallery pick returns the chosen image's content uri in the result intent.
                startCropImage(data.getData());
            } else if (CROP_PHOTO_WITH_DATA == requestCode) {

                // Passes null because the cropped image is already at the crop params uri, which
                // the handler can read.
                mHandler.onPhotoCropped(null);
            }
        }
    }

    public int getSizeForMyAvatar() {
        return sizeForMyAvatar;
    }

    public void openPhotoLibraryMenu() {
        if (mContext != null) {

            // Both entry points refuse to run and show a toast when external storage is not
            // mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "vnd.android.cursor.dir/image");
                try {
                    mContext.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                } catch (Exception e) {
                    ToastUtil.show(mHandler.getCropParams().getString(
                            R.string.starapp_common_gallery_not_found));
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(mHandler.getCropParams().getString(
                        R.string.starapp_common_sd_card_not_found));
            }
        }
    }

    public void setSizeForMyAvatar(int sizeForMyAvatar) {
        this.sizeForMyAvatar = sizeForMyAvatar;
    }

    /**
     * 调用系统的照相机拍照
     */
    public void takePhoto() {

        if (mContext != null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to this uri, and the camera branch of
                // dealOnActivityResult later reads it from there.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mHandler.getCropParams().uri);
                try {
                    mContext.startActivityForResult(intent, CAMERA_PICKED_WITH_DATA);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(mHandler.getCropParams().getString(
                        R.string.starapp_common_sd_card_not_found));
            }
        }
    }

}
