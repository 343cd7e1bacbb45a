/*
 * Shows a loaded bitmap in an ImageView as a circle. display accepts only ImageView wrappers and
 * hands off to roundCorners. roundCorners chooses which size to work from and falls back to the
 * source bitmap if memory runs out. getRoundedCornerBitmap crops a centered square and masks it
 * with a circular path. When needBound is set, the circle is inset by 3 pixels and laid over a
 * full-size white circle, which leaves a white ring around the image.
 */
package com.nd.android.sdp.im.boxparser.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

public class CircleBitmapDisplayer implements BitmapDisplayer {

    /**
     * When true, the masked image is inset by 3 pixels on each side and framed by a white ring;
     * the no-argument constructor leaves it false.
     */
    private boolean needBound = false;

    public CircleBitmapDisplayer() {
        needBound = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CircleBitmapDisplayer(boolean needBound) {
        this.needBound = needBound;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        Bitmap resultBitmap = roundCorners(bitmap, imageAware);
        imageAware.setImageBitmap(resultBitmap);
    }

    /**
     * Returns the circular bitmap. If building it throws OutOfMemoryError, the error is logged and
     * the source bitmap is returned unchanged.
     */
    public Bitmap roundCorners(Bitmap srcBitmap, ImageAware imageAware) {
        Bitmap resultBitmap = srcBitmap;
        int bitmapWidth = srcBitmap.getWidth();
        int bitmapHeight = srcBitmap.getHeight();
        int viewWidth = imageAware.getWidth();
        int viewHeight = imageAware.getHeight();
        Log.e("HYK", "bw = " + bitmapWidth + " , bh = " + bitmapHeight + " , vw = " + viewWidth + " , vh = " + viewHeight);
        ImageSize imageSize = new ImageSize(bitmapWidth, bitmapHeight);
        ImageSizeUtils.defineTargetSizeForView(imageAware, imageSize);
        // A view that is not measured yet reports a size of 0 or less, so the size is taken from
        // the target size that the image loader derives for the view.
        if (viewWidth <= 0 || viewHeight <= 0) {
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, imageSize);
            viewWidth = targetSize.getWidth();
            viewHeight = targetSize.getHeight();
        }

        try {
            // The view size is used only when the bitmap has a zero dimension; otherwise the
            // square is cut from the bitmap's own width and height.
            if (bitmapWidth == 0 || bitmapHeight == 0) {
                resultBitmap = getRoundedCornerBitmap(resultBitmap, viewWidth, viewHeight);
            } else {
                resultBitmap = getRoundedCornerBitmap(resultBitmap, bitmapWidth, bitmapHeight);
            }
        } catch (OutOfMemoryError e) {
            Log.e("HYK", "getRoundedCornerBitmap OutOfMemoryError");
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }
        return resultBitmap;
    }

    /**
     * Despite their names, pixels is the width and squareTL is the height. The square's side is
     * the smaller of the two, and the crop is centered along the longer side.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels,
                                          int squareTL) {

        if (bitmap == null) return null;
        int newWidth = Math.min(pixels, squareTL);

        int startX = 0;
        int startY = 0;

        boolean height_is_Bigger_than_pixels = (pixels < squareTL);
        boolean pixels_height_is_equal = (pixels == squareTL);

        // Center the square crop along the longer side
        if (!pixels_height_is_equal) {
            if (height_is_Bigger_than_pixels) {
                // For example, width 100 and height 160 give a side of 100. The offset is 60, and
                // 60 / 2 + 0.5 truncates to 30, so rows 30 through 129 are kept. For an odd
                // difference of 61, the integer halving gives 30 as well.
                startY = squareTL - pixels;
                startY = (int) (startY / 2 + 0.5f);
            } else {
                startX = pixels - squareTL;
                startX = (int) (startX / 2 + 0.5f);
            }
        }

        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is not drawn on.
        Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas bitmapCanvas = new Canvas(bitmapCopy);

        Paint paintTemp = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTemp.setStyle(Style.FILL);
        paintTemp.setColor(Color.WHITE);
        bitmapCanvas.saveLayer(startX, startY, newWidth, newWidth, paintTemp, Canvas.ALL_SAVE_FLAG);

        bitmapCanvas.restore();
        paintTemp.reset();

        Bitmap clipBitmap = Bitmap.createBitmap(bitmapCopy, startX, startY, newWidth, newWidth);
        // If no crop bitmap is produced, the uncropped source is returned.
        if (clipBitmap == null) return bitmap;

        Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setStyle(Style.FILL);
        clipPaint.setColor(Color.WHITE);

        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(newWidth, newWidth, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            Log.e("HYK", "create clipBitmap IllegalArgumentException");
            L.e(e, "Can't create bitmap with rounded corners. IllegalArgumentException.");
            // If the empty output bitmap cannot be created, the square crop is returned without
            // the circular mask.
            return clipBitmap;
        }

        BitmapDrawable clipBitmapDrawable = new BitmapDrawable(clipBitmap);
        Canvas clipCanvas = new Canvas(output);
        RectF clipRectF = new RectF(0, 0, newWidth, newWidth);
        RectF frameRect;
        if (needBound) {
            int widthDivThree = newWidth;
            // The 3-pixel inset shrinks the circle so that the later white frame shows around it.
            frameRect = new RectF(3, 3, widthDivThree - 3, widthDivThree - 3);
        } else {
            frameRect = clipRectF;
        }

        Path clipPath = new Path();
        // Two 180-degree arcs over the same rectangle close into a full circle, or an ellipse if
        // the rectangle is not square.
        clipPath.arcTo(frameRect, 0, 180);
        clipPath.arcTo(frameRect, 180, 180);
        clipPath.close();

        clipCanvas.drawPath(clipPath, clipPaint);

        // The layer saved with this paint is composited with SRC_IN on restore. That keeps the
        // cropped image only where the white circle was drawn, and everything outside it becomes
        // transparent.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clipBitmapDrawable.setBounds(0, 0, newWidth, newWidth);

        clipCanvas.saveLayer(clipRectF, clipPaint, Canvas.ALL_SAVE_FLAG);

        clipBitmapDrawable.draw(clipCanvas);

        clipCanvas.restore();
        if (!needBound) {
            clipPaint.reset();
            clipPath.reset();
            // The crop is no longer needed once it has been drawn into output, so its pixels are
            // released here.
            clipBitmap.recycle();
        } else {

            BitmapDrawable frameBitmapDrawable = new BitmapDrawable(output);
            Bitmap frameBitmap = Bitmap.createBitmap(newWidth, newWidth, Bitmap.Config.ARGB_8888);
            Canvas frameCanvas = new Canvas(frameBitmap);
            RectF frameRectF = new RectF(0, 0, newWidth, newWidth);
            clipPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            clipPaint.setColor(Color.WHITE);
            // Drawn without the SRC_IN mode set above, on the full-size circle, so the white shows
            // as a ring around the inset image.
            clipPaint.setXfermode(null);
            clipPath.reset();
            clipPath.arcTo(frameRectF, 0, 180);
            clipPath.arcTo(frameRectF, 180, 180);
            clipPath.close();

            frameCanvas.drawPath(clipPath, clipPaint);

            // SRC_ATOP draws the circular image only where the white frame circle already has
            // pixels. The 3-pixel band of white outside the inset circle stays visible as the
            // ring.
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            frameBitmapDrawable.setBounds(0, 0, newWidth, newWidth);

            frameCanvas.saveLayer(frameRectF, clipPaint, Canvas.ALL_SAVE_FLAG);

            frameBitmapDrawable.draw(frameCanvas);

            frameCanvas.restore();
            clipPaint.reset();
            clipPath.reset();
            // Both intermediate bitmaps are recycled, so only frameBitmap stays valid for the
            // caller.
            output.recycle();
            clipBitmap.recycle();
            return frameBitmap;
        }
        return output;
    }
}
