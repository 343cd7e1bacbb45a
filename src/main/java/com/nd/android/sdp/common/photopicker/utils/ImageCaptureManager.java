/*
 * Prepares a camera capture intent that writes to a newly created file in the public Pictures
 * directory, remembers that file's path, and can later broadcast a media scan so the photo shows
 * up in the gallery. The path is the only state. dispatchTakePictureIntent sets it, and
 * onSaveInstanceState and onRestoreInstanceState carry it across activity recreation under the key
 * mCurrentPhotoPath. galleryAddPic needs that path from a prior dispatch or restore, because new
 * File(null) throws.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCaptureManager {

    public static final int REQUEST_TAKE_PHOTO = 1;
    private Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * createTempFile appends a generated number before .jpg, so two calls in the same second still
     * get distinct files. mkdir creates only the last directory level.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!pictures.exists()) {
            boolean mkdir = pictures.mkdir();
            if (!mkdir) throw new IOException();


        }
        File image = File.createTempFile(imageFileName, ".jpg", pictures);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * When no activity can handle the capture action, the intent is returned without EXTRA_OUTPUT
     * and no file is created, so any earlier path stays in place.
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
        }
        return takePictureIntent;
    }

    public void galleryAddPic() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString("mCurrentPhotoPath", currentPhotoPath);
        }
    }
}
