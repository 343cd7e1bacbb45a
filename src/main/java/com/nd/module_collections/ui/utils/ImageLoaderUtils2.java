package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

/**
 * Image display options, a bitmap helper and gallery saving built on Universal Image Loader.
 */
public class ImageLoaderUtils2 {

    // ImageLoader configuration
    public static DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.general_picture_normal) // The image that is displayed while loading
            .showImageForEmptyUri(R.drawable.general_picture_error) // 空url
            .showImageOnFail(R.drawable.general_picture_error) // No cache image or loading failed
            .cacheOnDisk(true).cacheInMemory(true).writeLog(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
            .build();

    /**
     * Same as pictureOptions except that nothing is shown while loading.
     */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null) // No image while loading
            .showImageForEmptyUri(R.drawable.general_picture_error) // 空url
            .showImageOnFail(R.drawable.general_picture_error) // No cache image or loading failed
            .cacheOnDisk(true).cacheInMemory(true).writeLog(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
            .build();

    private static final DisplayImageOptions circleOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)// The image that is displayed while loading
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)// empty url
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)// No cache image or loading failed
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new CircleProcessor())
            .considerExifParams(true).build();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {

        // A rotation of 0 returns the same bitmap without copying it.
        if (orientationDegree != 0) {

            Matrix matrix_flip = new Matrix();
            matrix_flip.postRotate(orientationDegree);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix_flip, true);

            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();

        // The scale factors are target size divided by source size. For example, 200 to 100 gives
        // 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    public static void displayImage4(ImageView imageview, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, imageview, pictureOptions, null);
    }

    public static void displayImageWithCallback(ImageView imageView, String imagePath, ImageLoadingCallback callback) {
        ImageLoader.getInstance().displayImage(imagePath, imageView, pictureOptions,
                new ImageLoadingCallbackListener(callback), new ImageProgressCallbackListener(callback));
    }


    public static void displayImageWithOptions(ImageView imageView, String imagePath,
                                               DisplayImageOptions options,
                                               ImageLoadingCallback callback) {
        ImageLoader.getInstance().displayImage(imagePath, imageView, options,
                new DisplayImageLoadingListener(callback), new DisplayImageProgressListener(callback));
    }


    public static void saveImageToGallery(String imageUri, Favorite item, Context context) {
        if (item == null || TextUtils.isEmpty(imageUri)) {
            Toast.makeText(context, R.string.collections_save_image_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        ImageLoader imageLoder = ImageLoader.getInstance();
        // Saves only images already in the disk cache; nothing is downloaded here.
        File file = DiskCacheUtils.findInCache(imageUri, imageLoder.getDiskCache());
        if (file != null && file.exists()) {
            File saveFile = null;
            try {
                saveFile = new LocalFileUtil(context).getPath(item);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.collections_save_image_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // If getPath threw an exception, the method has already returned above.
            Utils.copyfile(file, saveFile, true);
            // The media scan broadcast makes the saved copy show up in the gallery.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(saveFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
            Toast.makeText(context, R.string.imcommon_save_complete, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.imcommon_pic_not_dowloadyet, Toast.LENGTH_SHORT).show();
        }

    }

    public static void displayCircleImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, circleOptions);
    }


    public static void displayImageUtils(ImageView imageView, String imagePath, ImageLoadingCallback callback) {
        Utils.displayImage(imageView, imagePath, pictureOptions, new UtilsImageLoadingListener(callback), new UtilsImageProgressListener(callback));
    }





    /**
     * Callback that the wrapper listeners below forward the loader's events to.
     */
    public interface ImageLoadingCallback {
        /**
         * Is called when image loading task was started
         *
         * @param imageUri Image URI
         * @param view     View for image
         */
        void onLoadingStarted(String imageUri, View view);

        /**
         * Is called when an error was occurred during image loading
         *
         * @param imageUri   Image URI
         * @param view       View for image
         * @param failReason {@link FailReason} describing the error
         */
        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        /**
         * Is called when image is loaded successfully (and displayed in View if one was specified)
         *
         * @param imageUri      Image URI
         * @param view          View for image
         * @param loadedImage 加载完的图片
         */
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        /**
         * Is called when image loading task was cancelled because View for image was reused in ListView
         *
         * @param imageUri Image URI
         * @param view     View for image
         */
        void onLoadingCancelled(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, int current, int total);

        void onProgress(long visitedLen, long totalLen);
    }

}
