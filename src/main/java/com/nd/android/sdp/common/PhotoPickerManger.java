/*
 * Static entry point for the picker library. The start methods open the photo picker, the
 * pick-and-crop flow or the preview screen for an Activity or Fragment. The remaining helpers
 * decode what those screens return in onActivityResult. Each start method forwards to
 * PhotoPickerActivity, ChooseACropImageActivity or PreviewActivity, and the caller's requestCode
 * comes back unchanged. The caller then passes the returned Intent to the matching reader: the
 * crop reader for startCropImage, the picker reader for startPhotoPicker, and the preview reader
 * for startPreviewImage(s).
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.utils.PickerDataUtils;
import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * startCropImage 系列接口返回值所需的工具类如下
 * 1.获取裁剪后图片路径 - getCropResultFromActivityResult
 * 2.启动图片缩放 - scaleImage
 * startPhotoPicker 接口返回值所需的工具类如下
 * 1.获取选择的图片数据 - getPickerResultFromActivityResult
 * 2.将选择的图片数据进行筛选 - selectPickerDataList
 * startPreviewImage/startPreviewImages 接口返回值所需的工具类如下
 * 1.获取预览后选择的图片数据 - getPreviewResultFromActivityResult
 * 2.将预览后选择的图片数据进行筛选 - selectPickerDataList
 */

public class PhotoPickerManger {

    /**
     * Extra key under which a PhotoIncludeVideoResult is read by
     * getPickerResultFromActivityResult.
     */
    public static final String KEY_SELECTED_PHOTO_INCLUDE_VIDEO = "selected_photo_include_video";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private PhotoPickerManger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从Activity回调中获取裁剪后的图片
     * ICropResult 内存储了裁剪结果和原始图片
     */
    public static ICropResult getCropResultFromActivityResult(@NonNull Intent data) {
        // These are the keys ChooseACropImageActivity sets on a finished crop. getStringExtra
        // gives null for an absent key, and the crop path is also null when no output Uri was
        // known.
        String cropImagePath = data.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH);
        String originalPath = data.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH);
        return new CropResultImpl(cropImagePath, originalPath);
    }

    /**
     * 从Activity回调中获取选中的图片视频
     * 返回的Result内有图片和视频的集合
     */
    @Nullable
    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(@NonNull Intent data) {
        // A missing extra, or one of another type, yields null rather than an exception.
        Serializable serializable = data.getSerializableExtra(KEY_SELECTED_PHOTO_INCLUDE_VIDEO);
        if (serializable == null || !(serializable instanceof PhotoIncludeVideoResult)) {
            return null;
        }
        return ((PhotoIncludeVideoResult) serializable);
    }

    @Nullable
    public static Result getPreviewResultFromActivityResult(@NonNull Intent data) {
        // Reads the "SELECTED_PHOTOS" key, not the "SELECTED_PHOTOS_V2" key that the crop flow
        // reads. Returns null if the extra is absent or of another type.
        Parcelable parcelable = data.getParcelableExtra("SELECTED_PHOTOS");
        if (parcelable == null || !(parcelable instanceof Result)) {
            return null;
        }
        return ((Result) parcelable);
    }

    /**
     * 从返回的list中筛选出指定MediaType的数据
     */
    public static List<IPickerData> selectPickerDataList(ArrayList<IPickerData> list, MediaType type) {
        // Delegates filtering by media type to PickerDataUtils.
        return PickerDataUtils.selectPickerDataList(list, type);
    }

    public static void scaleImage(Context context, String originalPath, String desPath, int maxHeight)
            throws ScaleException {
        // Delegates to Utils.scaleImage. Failures surface as the checked ScaleException.
        Utils.scaleImage(context, originalPath, desPath, maxHeight);
    }


    public static void startPhotoPicker(@NonNull Activity activity, int requestCode, @NonNull PickerConfig config) {
        // The picker behaviour comes entirely from config. This class adds no defaults of its own.
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    public static void startPhotoPicker(@NonNull Fragment fragment, int requestCode, @NonNull PickerConfig config) {
        PhotoPickerActivity.startWithConfig(fragment, requestCode, config);
    }

    /**
     * Each crop overload maps one to one onto a ChooseACropImageActivity.start overload, which
     * fills omitted sizes with -1 and chooses the face-detection default.
     */
    public static void startCropImage(Activity activity, int requestCode) {
        ChooseACropImageActivity.start(activity, requestCode);
    }

    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY);
    }

    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY, outputX, outputY);
    }

    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY, int outputX, int outputY, boolean isFaceDetection) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY, outputX, outputY, isFaceDetection);
    }

    public static void startCropImage(Activity activity, int requestCode, int aspectX, int aspectY, boolean isFaceDetection) {
        ChooseACropImageActivity.start(activity, requestCode, aspectX, aspectY, isFaceDetection);
    }

    public static void startCropImage(Activity activity, int requestCode, boolean isFaceDetection) {
        ChooseACropImageActivity.start(activity, requestCode, isFaceDetection);
    }

    public static void startCropImage(Fragment fragment, int requestCode) {
        // Fragment variants deliver the result to the fragment's onActivityResult rather than the
        // host activity's.
        ChooseACropImageActivity.start(fragment, requestCode);
    }

    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY);
    }

    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY, outputX, outputY);
    }

    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY, boolean isFaceDetection) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY, outputX, outputY, isFaceDetection);
    }

    public static void startCropImage(Fragment fragment, int requestCode, int aspectX, int aspectY, boolean isFaceDetection) {
        ChooseACropImageActivity.start(fragment, requestCode, aspectX, aspectY, isFaceDetection);
    }

    public static void startCropImage(Fragment fragment, int requestCode, boolean isFaceDetection) {
        ChooseACropImageActivity.start(fragment, requestCode, isFaceDetection);
    }

    public static void startCropImageWithCropIntent(Activity originalcaller, int requestCode, Intent cropIntent) {
        // Runs the caller's own crop Intent after the pick step. Size and face-detection settings
        // do not apply.
        ChooseACropImageActivity.startWithCropIntent(originalcaller, requestCode, cropIntent);
    }

    /**
     * @param selectedItemList 初始化已经选中的图片数据
     * @param maxCount         最大可选数量(包含已经选中的数量)
     */
    public static void startPreviewImages(Activity activity, ArrayList<String> selectedItemList, int maxCount, int requestCode) {
        // maxCount includes the items already in selectedItemList. The chosen items come back
        // through getPreviewResultFromActivityResult.
        PreviewActivity.start(activity, selectedItemList, maxCount, requestCode);
    }

    /**
     * @param selectedItemList 初始化已经选中的图片数据
     * @param maxCount         最大可选数量(包含已经选中的数量)
     */
    public static void startPreviewImages(Fragment context, ArrayList<String> selectedItemList, int maxCount, int requestCode) {
        PreviewActivity.start(context, selectedItemList, maxCount, requestCode);
    }

    public static void startPreviewImage(Activity activity, String selectedItem, int requestCode) {
        // Single-image preview. Its result is read the same way as the multi-image variant.
        PreviewActivity.start(activity, selectedItem, requestCode);
    }

    public static void startPreviewImage(Fragment context, String selectedItem, int requestCode) {
        PreviewActivity.start(context, selectedItem, requestCode);
    }
}
