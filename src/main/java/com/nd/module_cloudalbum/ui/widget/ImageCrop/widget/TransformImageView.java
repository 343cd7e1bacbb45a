/*
 * Shows a bitmap through a matrix that callers move, scale and rotate. It loads that bitmap from a
 * content uri, shrunk by power-of-two sampling so no side passes a limit. setImageUri decodes the
 * bitmap, sets it and calls onImageLaidOut so subclasses can place it, then tells the listener.
 * The post methods add a change to currentMatrix, push the matrix to the view, and report the new
 * scale or angle. The scale and angle getters read the matrix back through a shared scratch array.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image view whose picture is moved, scaled and turned by a matrix, and that loads its image
 * from a uri at a bounded size.
 */
public class TransformImageView extends ImageView {
    /**
     * The single transform on the image; every post call adds to it, so it holds all changes since
     * the image was set.
     */
    protected final Matrix currentMatrix = new Matrix();
    protected Bitmap bitmap;
    protected Uri imageUri;
    protected Uri outputUri;
    protected int maxBitmapSize;
    protected TransformImageListener transformImageListener;
    /**
     * Scratch array for Matrix.getValues, reused by both getters.
     */
    private final float[] values = new float[9];

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with whatever image matrix is set, instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    /**
     * Largest side of the loaded bitmap; 0 uses the screen's larger side.
     */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /**
     * The uris are stored before decoding, so they hold the new values even if decoding fails; a
     * failure goes to onLoadFailure and the same exception is rethrown.
     */
    public void setImageUri(@NonNull Uri imageUri, Uri outputUri) throws Exception {
        this.imageUri = imageUri;
        this.outputUri = outputUri;
        try {
            bitmap = decode(imageUri);
        } catch (Exception e) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        setImageBitmap(bitmap);
        // The hook runs before onLoadComplete, so the image is already placed when the listener
        // hears of it.
        onImageLaidOut();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        // The limit is maxBitmapSize, or the screen's larger side when it is zero or less.
        int max = maxBitmapSize > 0 ? maxBitmapSize : Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        int sample = 1;
        // Doubles the sample until both sampled sides fit: 4000x3000 with a max of 1920 tries 2
        // (2000 is too wide), then 4 (1000x750) and stops at 4.
        while (options.outWidth / sample > max || options.outHeight / sample > max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = getContext().getContentResolver().openInputStream(uri);
        try {
            // The stream is opened a second time because the bounds pass used up the first one.
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            // decodeStream gives null for data it cannot decode; throwing here lets setImageUri
            // report it as a load failure.
            if (result == null) {
                throw new IOException("cannot decode " + uri);
            }
            return result;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Called once the bitmap is set; subclasses place it.
     */
    protected void onImageLaidOut() {
        // The base version applies the current matrix unchanged.
        setImageMatrix(currentMatrix);
    }

    public void postScale(float deltaScale, float px, float py) {
        // A delta of 0 is skipped because it would collapse the image; deltas multiply the scale,
        // so 1 changes nothing but still notifies.
        if (deltaScale != 0) {
            currentMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentMatrix);
            if (transformImageListener != null) {
                transformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postTranslate(float dx, float dy) {
        // Translation is skipped when both deltas are 0, and it never notifies the listener.
        if (dx != 0 || dy != 0) {
            currentMatrix.postTranslate(dx, dy);
            setImageMatrix(currentMatrix);
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(currentMatrix);
            if (transformImageListener != null) {
                transformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    public float getCurrentScale() {
        currentMatrix.getValues(values);
        // The scale is the length of the first column, which stays the same under rotation: scale
        // 2 turned 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, so the result is 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        currentMatrix.getValues(values);
        // MSKEW_X is minus sin times scale and MSCALE_X is cos times scale, so atan2 gives minus
        // the angle; negating it gives degrees in -180..180, e.g. 30 after postRotate(30).
        return (float) -(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * Called from setImageUri and from postScale and postRotate; postTranslate calls nothing.
     */
    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
