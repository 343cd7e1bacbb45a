/*
 * Image view that decodes a bitmap from an ImageSource, fits it centred in the view, then allows
 * pinch zoom between 1x and the max scale and dragging while zoomed. Uri images are decoded with a
 * power-of-two sample size so their longer side is at most twice the larger screen side. All shown
 * geometry lives in one Matrix. resetMatrix rebuilds it for new images and sizes, the gesture
 * callbacks post changes onto it, and applyMatrix hands it to the ImageView. Load outcomes go to
 * the event listener and taps to the tap listener.
 */
package com.nd.sdp.android.ele.large.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

/**
 * Shows a large image scaled down to the view on decoding, with pinch zoom (up to the max scale)
 * and panning.
 */
public class LargeImageView extends ImageView {

    /**
     * Of these callbacks, setImage calls only onReady, onImageShow and onImageLoadError.
     */
    public interface OnImageEventListener {

        void onReady();

        void onImageShow();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);
    }

    public static class DefaultOnImageEventListener implements OnImageEventListener {

        @Override
        public void onReady() {
        }

        @Override
        public void onImageShow() {
        }

        @Override
        public void onPreviewLoadError(Exception e) {
        }

        @Override
        public void onImageLoadError(Exception e) {
        }

        @Override
        public void onTileLoadError(Exception e) {
        }
    }

    public interface OnViewTapListener {

        void onViewTap(MotionEvent e);
    }

    /**
     * The current image transform, rebuilt by resetMatrix and changed in place by the gesture
     * listeners.
     */
    private final Matrix mMatrix = new Matrix();
    private float mMaxScale = 2f;
    /**
     * Zoom relative to the fitted size. onScale keeps it between 1 and mMaxScale, and panning
     * needs it above 1.
     */
    private float mScale = 1f;
    private boolean mPanEnabled = true;
    private boolean mZoomEnabled = true;
    private OnImageEventListener mOnImageEventListener;
    private OnViewTapListener mOnViewTapListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to have any effect.
        setScaleType(ScaleType.MATRIX);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeImageView);
            mPanEnabled = a.getBoolean(R.styleable.LargeImageView_panEnabled, true);
            mZoomEnabled = a.getBoolean(R.styleable.LargeImageView_zoomEnabled, true);
            String assetName = a.getString(R.styleable.LargeImageView_assetName);
            int src = a.getResourceId(R.styleable.LargeImageView_src, 0);
            a.recycle();
            // assetName wins when both attributes are given, and with neither no image is loaded.
            // No listener can be set yet, so a failed load here is not reported.
            if (assetName != null) {
                setImage(ImageSource.asset(assetName));
            } else if (src != 0) {
                setImage(ImageSource.resource(src));
            }
        }
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the proposed scale: at mScale 1.5, max 2 and a gesture factor of 1.6, the
                // target 2.4 is cut to 2.
                float target = Math.max(1f, Math.min(mMaxScale, mScale * detector.getScaleFactor()));
                // Posts only the ratio to the clamped target (2 / 1.5, about 1.33 here), so the
                // matrix and mScale stay in step at the limits.
                float factor = target / mScale;
                mScale = target;
                // Scales about the fingers' focus point, so that point stays under the fingers.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(e);
                }
                // The tap listener runs first; performClick then reaches any click listener and
                // gives the result.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is ignored unless panning is on and the image is zoomed in past its
                // fitted size.
                if (!mPanEnabled || mScale <= 1f) {
                    return false;
                }
                // GestureDetector reports scroll distance as previous minus current position, so
                // negating it moves the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setImage(ImageSource source) {
        try {
            Bitmap bitmap = decode(source);
            // A null bitmap means the data could not be decoded; throwing routes it to the same
            // catch that reports other failures.
            if (bitmap == null) {
                throw new IllegalArgumentException("cannot decode " + source.getUri());
            }
            setImageBitmap(bitmap);
            // Reset after setting the bitmap, so the fit uses the new drawable's size and any
            // earlier zoom is dropped.
            resetMatrix();
            if (mOnImageEventListener != null) {
                // Both callbacks fire together, synchronously, once the bitmap is in place.
                mOnImageEventListener.onReady();
                mOnImageEventListener.onImageShow();
            }
        } catch (Exception e) {
            // On any failure the previously shown bitmap stays, and the error only goes to the
            // listener, if one is set.
            if (mOnImageEventListener != null) {
                mOnImageEventListener.onImageLoadError(e);
            }
        }
    }

    private Bitmap decode(ImageSource source) throws Exception {
        if (source.getUri() == null) {
            // Resource sources carry no uri and are decoded at full size, without sampling.
            return BitmapFactory.decodeResource(getResources(), source.getResource());
        }
        String uri = source.getUri().toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = open(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The limit is twice the larger screen side: 3840 on a 1080x1920 display.
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 2;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: with a 10000-pixel side and a 3840
        // limit it goes 1, then 2 (5000), then 4 (2500), decoding at a quarter.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        // The bounds pass consumed the first stream, so a fresh one is opened for the real decode.
        options.inJustDecodeBounds = false;
        in = open(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closes the second stream even when decoding throws.
            in.close();
        }
    }

    private InputStream open(String uri) throws Exception {
        // Asset uris are read from the AssetManager by the path after the prefix; other uris, such
        // as file and content, go through the ContentResolver.
        if (uri.startsWith("file:///android_asset/")) {
            return getContext().getAssets().open(uri.substring("file:///android_asset/".length()));
        }
        return getContext().getContentResolver().openInputStream(android.net.Uri.parse(uri));
    }

    private void resetMatrix() {
        mScale = 1f;
        mMatrix.reset();
        // Fitting needs a drawable and a laid-out size. Before layout the matrix stays identity,
        // and onSizeChanged fits it later.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            // CENTER scales uniformly so the whole image fits, then centres it; this fitted state
            // counts as scale 1.
            mMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change refits the image, discarding the current zoom and pan.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zoom disabled the scale detector never sees events; the gesture detector still gets
        // all of them for taps and panning.
        if (mZoomEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setMaxScale(float maxScale) {
        // Applies from the next pinch; a current scale above the new maximum is left as it is.
        mMaxScale = maxScale;
    }

    public void setPanEnabled(boolean panEnabled) {
        mPanEnabled = panEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        mOnImageEventListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }
}
