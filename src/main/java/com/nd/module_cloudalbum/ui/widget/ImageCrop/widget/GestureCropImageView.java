/*
 * Keeps a crop frame, cropRect, centred in the padded area with the target ratio. When the view or
 * image is laid out, onImageLaidOut scales the bitmap to just cover the frame and keeps that scale
 * as the lower limit. Touches feed a pinch detector, a drag detector and a two-finger angle
 * tracker, each applying its change to the inherited matrix. On finger up or cancel, the scale is
 * raised back to the limit and wrapCropBounds pulls the picture over the frame again.
 * cropAndSaveImage renders the frame's content through the same matrix into a file.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.nd.module_cloudalbum.ui.widget.ImageCrop.callback.BitmapCropCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The picture under the crop frame: dragged, pinched and turned with two fingers, never scaled
 * below covering the frame; cropAndSaveImage writes the part inside the frame.
 */
public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    /**
     * 0 or below means the bitmap's own ratio is used.
     */
    private float targetAspectRatio;
    /**
     * Caps on the result size; they take effect only when both are above 0.
     */
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    /**
     * Pinching stops at this many times minScale: 10 times a cover scale of 0.5 allows up to 5.
     */
    private float maxScaleMultiplier = 10;
    private int wrapAnimDuration = 500;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    /**
     * Scale at which the bitmap just covers the frame, set by onImageLaidOut.
     */
    private float minScale = 1;
    /**
     * Angle of the line between two fingers at the last event. It is NaN when no two-finger
     * gesture is running, so the first event of one only records the angle.
     */
    private float lastAngle = Float.NaN;
    private OnCropRectChangeListener cropRectChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    float factor = detector.getScaleFactor();
                    float next = getCurrentScale() * factor;
                    // Caps the factor so the scale lands exactly on the maximum: at a current
                    // scale of 4 with a maximum of 5, a factor of 1.5 becomes 1.25. Scaling down
                    // is not limited here; that is settled on finger up.
                    if (next > minScale * maxScaleMultiplier) {
                        factor = minScale * maxScaleMultiplier / getCurrentScale();
                    }
                    postScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the picture with the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Width over height of the crop frame; 0 takes the image's own ratio.
     */
    public void setTargetAspectRatio(float ratio) {
        this.targetAspectRatio = ratio;
        updateCropRect();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int size) {
        this.maxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        this.maxResultImageSizeY = size;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        this.maxScaleMultiplier = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(int duration) {
        this.wrapAnimDuration = duration;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    void setOnCropRectChangeListener(OnCropRectChangeListener listener) {
        this.cropRectChangeListener = listener;
    }

    RectF getCropRect() {
        return cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change moves the frame, so a loaded picture is fitted to it again.
        updateCropRect();
        if (bitmap != null) {
            onImageLaidOut();
        }
    }

    private void updateCropRect() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout there is no area, and the frame keeps its old value.
        if (w <= 0 || h <= 0) {
            return;
        }
        float ratio = targetAspectRatio;
        if (ratio <= 0) {
            // Without a target ratio or a bitmap, the frame falls back to a square.
            ratio = bitmap != null ? bitmap.getWidth() / (float) bitmap.getHeight() : 1;
        }
        float cw = w;
        // Fits the ratio to the width first, then to the height if too tall: in a 1000 x 800 area
        // a ratio of 1 gives 1000 x 1000, which is too tall, so 800 x 800, centred with 100 on
        // each side.
        float ch = w / ratio;
        if (ch > h) {
            ch = h;
            cw = h * ratio;
        }
        float left = getPaddingLeft() + (w - cw) / 2;
        float top = getPaddingTop() + (h - ch) / 2;
        cropRect.set(left, top, left + cw, top + ch);
        // The listener gets the live cropRect, not a copy, so later updates change the rect it
        // holds.
        if (cropRectChangeListener != null) {
            cropRectChangeListener.onCropRectChanged(cropRect);
        }
    }

    /**
     * Scales the picture to cover the frame and centres it there.
     */
    @Override
    protected void onImageLaidOut() {
        // Recomputes the frame first, because a target ratio of 0 depends on the bitmap just set.
        updateCropRect();
        if (bitmap == null || cropRect.width() <= 0) {
            super.onImageLaidOut();
            return;
        }
        // The larger of the two ratios makes the picture cover the frame on both axes. A 2000 x
        // 1000 bitmap in an 800 x 800 frame gets max(0.4, 0.8) = 0.8, which makes it 1600 x 800,
        // and it is then shifted so that its centre meets the frame's centre.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        minScale = scale;
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        super.onImageLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so scaling and dragging can act on the same move.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() == 2) {
            // Angle in degrees of the line from finger 0 to finger 1; the change between moves
            // turns the picture about the fingers' midpoint.
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(lastAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            lastAngle = angle;
        } else {
            lastAngle = Float.NaN;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Undoes any pinch below the cover scale by scaling about the frame's centre: a scale
            // of 0.6 with a minimum of 0.8 gets a factor of 1.333.
            if (getCurrentScale() < minScale) {
                postScale(minScale / getCurrentScale(), cropRect.centerX(), cropRect.centerY());
            }
            // Then closes any gap left by dragging or rotation.
            wrapCropBounds();
        }
        return true;
    }

    /**
     * Moves, and if needed enlarges, the picture so that it covers the crop frame again.
     */
    private void wrapCropBounds() {
        Matrix inverse = new Matrix();
        RectF crop = new RectF(cropRect);
        if (!currentMatrix.invert(inverse)) {
            return;
        }
        // Maps the frame back into bitmap pixels, which assumes currentMatrix maps bitmap to view
        // coordinates; a matrix that cannot be inverted leaves the picture as it is.
        inverse.mapRect(crop);
        // When the frame spans more than the whole bitmap on an axis, say 1200 px across a 1000 px
        // wide bitmap, the picture grows by 1.2 about the frame centre and the frame is mapped
        // again.
        float grow = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        if (grow > 1) {
            postScale(grow, cropRect.centerX(), cropRect.centerY());
            crop.set(cropRect);
            currentMatrix.invert(inverse);
            inverse.mapRect(crop);
        }
        // Per axis, the bitmap-space distance by which the frame sticks out. Overflow past the
        // left or top edge gives a positive value, overflow past the right or bottom a negative
        // one, and 0 means inside; crop.left = -30 gives 30.
        float[] shift = {
                crop.left < 0 ? -crop.left : Math.min(0, bitmap.getWidth() - crop.right),
                crop.top < 0 ? -crop.top : Math.min(0, bitmap.getHeight() - crop.bottom)};
        // mapVectors turns that distance into view space using only scale and rotation, and the
        // picture moves by its negative, so the bitmap edge meets the frame edge.
        currentMatrix.mapVectors(shift);
        postTranslate(-shift[0], -shift[1]);
    }

    /**
     * Draws what lies inside the frame into a bitmap (no larger than the maximum result size)
     * and writes it to the output uri.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, Uri output, BitmapCropCallback callback) {
        // A missing bitmap or output, or a frame with no width, is reported through the callback
        // instead of throwing.
        if (bitmap == null || output == null || cropRect.width() <= 0) {
            if (callback != null) {
                callback.onCropFailure(new IllegalStateException("nothing to crop"));
            }
            return;
        }
        OutputStream out = null;
        try {
            // One result pixel per bitmap pixel at the current scale: an 800 px wide frame at
            // scale 0.8 gives 1000 px.
            float factor = 1 / getCurrentScale();
            int width = Math.max(1, Math.round(cropRect.width() * factor));
            int height = Math.max(1, Math.round(cropRect.height() * factor));
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                    && (width > maxResultImageSizeX || height > maxResultImageSizeY)) {
                // Shrinks by the tighter cap and keeps the ratio: 1000 x 1000 with caps 500 x 400
                // gives min(0.5, 0.4) = 0.4, a 400 x 400 result, and the drawing factor shrinks
                // with it.
                float shrink = Math.min(maxResultImageSizeX / (float) width, maxResultImageSizeY / (float) height);
                factor *= shrink;
                width = Math.max(1, Math.round(width * shrink));
                height = Math.max(1, Math.round(height * shrink));
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Reads back to front. The matrix places the bitmap in view space, the translate moves
            // the frame's corner to the origin, and the scale turns view pixels into result
            // pixels.
            canvas.scale(factor, factor);
            canvas.translate(-cropRect.left, -cropRect.top);
            canvas.concat(currentMatrix);
            canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            // File uris are written directly by path; other uris go through the content resolver.
            out = output.getPath() != null && "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath())
                    : getContext().getContentResolver().openOutputStream(output);
            result.compress(format, quality, out);
            result.recycle();
            out.flush();
            if (callback != null) {
                callback.onBitmapCropped();
            }
        } catch (Exception e) {
            // Any failure while creating, drawing or writing reaches the callback, and the finally
            // block closes the stream in every case.
            if (callback != null) {
                callback.onCropFailure(e);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    interface OnCropRectChangeListener {
        void onCropRectChanged(@NonNull RectF cropRect);
    }
}
