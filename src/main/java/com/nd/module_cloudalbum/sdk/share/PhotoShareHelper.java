/*
 * Opens the system share chooser for one photo. When the synced local file exists and is non-empty
 * it shares that file as a stream. Otherwise it shares the photo's download link as plain text,
 * and with neither available it shares nothing. A title, when set, becomes both the subject and
 * the chooser title.
 */
package com.nd.module_cloudalbum.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 分享图片: hands the photo to the system share sheet, as its synced file when there is one and
 * as its download link otherwise.
 */
public class PhotoShareHelper {

    public PhotoShareHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void share(Activity activity, Photo photo, AlbumOwner owner) {
        if (activity == null || photo == null || photo.getImage() == null) {
            return;
        }
        Image image = photo.getImage();
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (ImageFileUtils.isFileNonEmpty(image.getSyncLocalPath())) {
            intent.setType(TextUtils.isEmpty(image.getMime()) || !image.getMime().contains("/")
                    ? "image/*" : image.getMime());
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image.getSyncLocalPath())));
        } else if (!TextUtils.isEmpty(image.getSrc())) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, CommonUtil2.getFileDownloadUrl(image.getSrc()));
        } else {
            // With no usable local file and no source, there is nothing to share, so no chooser
            // opens.
            return;
        }
        if (!TextUtils.isEmpty(photo.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, photo.getTitle());
        }
        try {
            // An empty title leaves the chooser untitled. A device with no handler only gets a
            // logged stack trace; the user sees nothing.
            activity.startActivity(Intent.createChooser(intent, photo.getTitle()));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
