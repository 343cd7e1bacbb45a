/*
 * startActivityForResult is the only entry. It turns the photo's image source into an input uri
 * and names a fresh output file in the activity's cache directory. It then packs both, with the
 * photo and the crop settings, into extras and starts the crop activity for a result under the
 * given request code.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUCropActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Opens the crop screen for a photo's local image: a square crop (a portrait) written to a file
 * in the app cache, which the crop screen then uploads.
 */
public class UCropIntent {

    public UCropIntent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivityForResult(Activity activity, Photo photo, int requestCode) {
        // Returns without starting anything when the activity, the photo, its image or the image's
        // source is missing.
        if (activity == null || photo == null || photo.getImage() == null || photo.getImage().getSrc() == null) {
            return;
        }
        String src = photo.getImage().getSrc();
        Uri input = src.startsWith("file://") || src.startsWith("/") ? Uri.fromFile(new File(Uri.parse(src).getPath()))
                : Uri.parse(src);
        // The millisecond timestamp gives each crop its own output file name.
        File output = new File(activity.getCacheDir(), "cloudalbum_crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, CloudalbumUCropActivity.class);
        intent.putExtra("com.nd.module_cloudalbum.InputUri", input);
        intent.putExtra("com.nd.module_cloudalbum.OutputUri", Uri.fromFile(output));
        intent.putExtra("com.nd.module_cloudalbum.InputUri_entity", photo);
        // A fixed 1:1 ratio makes the crop square; the request code is also sent under the crop
        // type key.
        intent.putExtra("com.nd.module_cloudalbum.AspectRatioSet", true);
        intent.putExtra("com.nd.module_cloudalbum.AspectRatioX", 1f);
        intent.putExtra("com.nd.module_cloudalbum.AspectRatioY", 1f);
        intent.putExtra("com.nd.module_cloudalbum.CompressionQuality", UCrop.DEFAULT_COMPRESS_QUALITY);
        intent.putExtra("com.nd.module_cloudalbum.UcropType", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
