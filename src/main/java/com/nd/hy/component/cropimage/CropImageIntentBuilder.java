/*
 * Collects crop settings and turns them into an Intent for the system crop action. The ratio,
 * output size and save uri are fixed at construction. The source image and face detection flag can
 * be set afterwards through chained setters. getIntent reads every setting when it is called, so
 * the setters must run before it.
 */
package com.nd.hy.component.cropimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds the crop request for an image: the aspect ratio, the output size (0 for the crop's own
 * size) and the uri the cropped JPEG is written to. It is served by the system's crop action.
 */
public class CropImageIntentBuilder {

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final int mAspectX;
    private final int mAspectY;
    private final int mOutputX;
    private final int mOutputY;
    private final Uri mSaveUri;
    /**
     * Stays null until setSourceImage is called; the intent then carries no data uri.
     */
    private Uri mSourceImage;
    /**
     * On by default; the intent sends the inverse of this flag as noFaceDetection.
     */
    private boolean mDoFaceDetection = true;

    public CropImageIntentBuilder(int aspectX, int aspectY, int outputX, int outputY, Uri saveUri) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mAspectX = aspectX;
        mAspectY = aspectY;
        mOutputX = outputX;
        mOutputY = outputY;
        mSaveUri = saveUri;
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        mSourceImage = sourceImage;
        return this;
    }

    public CropImageIntentBuilder setDoFaceDetection(boolean doFaceDetection) {
        mDoFaceDetection = doFaceDetection;
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(mSourceImage, "image/*");
        // Grants the crop activity read access to the source and write access to the save uri for
        // this request.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mAspectX);
        intent.putExtra("aspectY", mAspectY);
        // Sizes are sent only when both are positive; for example, 300 by 0 sends neither and
        // leaves the size to the crop.
        if (mOutputX > 0 && mOutputY > 0) {
            intent.putExtra("outputX", mOutputX);
            intent.putExtra("outputY", mOutputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", !mDoFaceDetection);
        // No bitmap comes back in the result; the crop is written as JPEG to the save uri given
        // below.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSaveUri);
        return intent;
    }
}
