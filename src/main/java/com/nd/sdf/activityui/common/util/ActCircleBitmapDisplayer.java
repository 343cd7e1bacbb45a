/*
 * Shows images as circles for Universal Image Loader. display accepts only ImageView targets and
 * hands the bitmap to roundCorners, which chooses the dimensions and calls getRoundedCornerBitmap.
 * That method cuts a centred square, masks it to a circle and, if needBound is set, frames it with
 * a white ring. On OutOfMemoryError the original bitmap is shown unchanged, and intermediate
 * bitmaps are recycled once the result has been drawn.
 */
package com.nd.sdf.activityui.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

/**
 * 圆角度工具
 * 
 */
public class ActCircleBitmapDisplayer implements BitmapDisplayer {
    /**
     * When true, the image circle is inset by 3 px on each side and a white ring fills the gap.
     */
    private boolean needBound = false;

    public ActCircleBitmapDisplayer() {
        this.needBound = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 圆角度工具
     * 
     * @param needBound 是否需要边框（true的时候需要边框），否则不需要
     */
    public ActCircleBitmapDisplayer(boolean needBound) {
        this.needBound = needBound;
    }

    /**
     * maxLength and minLength are width and height in either order; max holds the smaller and is
     * the side of the square. For a 400×300 bitmap, max is 300 and left is (100 / 2 + 0.5) cut to
     * 50, so the crop spans x 50 to 350. A 300×400 bitmap instead gets top = 50.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int maxLength, int minLength) {
        if (bitmap == null)
            return bitmap;
        int max = Math.min(maxLength, minLength);
        float left = 0;
        float top = 0;

        if (maxLength == minLength) {
            // 正方形
        } else if (maxLength > minLength) {
            // 宽图取中间一块1：1的
            left = (int) ((maxLength - minLength) / 2 + 0.5f);
        } else {
            // 大长图取中间一块1：1的
            top = (int) ((minLength - maxLength) / 2 + 0.5f);
        }

        // Works on a mutable ARGB_8888 copy, so the bitmap passed in is not drawn on.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas tempCanvas = new Canvas(output);
        Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setStyle(Paint.Style.FILL);
        tempPaint.setColor(Color.WHITE);
        tempCanvas.saveLayer(left, top, max, max, tempPaint, Canvas.ALL_SAVE_FLAG);
        tempCanvas.restore();
        tempPaint.reset();

        Bitmap squareBitmap = Bitmap.createBitmap(output, (int) left, (int) top, max, max);
        if (null == squareBitmap) {
            return bitmap;
        }

        Bitmap clipBitmap;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        try {
            // If the clip bitmap cannot be created, the square crop is returned without its
            // circular mask.
            clipBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            Logger.e("ActCircle", "create clipBitmap IllegalArgumentException");
            L.e(e, "Can't create bitmap with rounded corners. IllegalArgumentException.");
            return squareBitmap;
        }

        BitmapDrawable drawable = new BitmapDrawable(squareBitmap);
        // canvas draw part of bitmap
        Canvas canvas = new Canvas(clipBitmap);
        RectF rect = new RectF(0, 0, max, max);
        RectF rect2;
        if (needBound) {
            // With a border and max 300, the circle spans 3 to 297 and is 294 px across.
            rect2 = new RectF(3, 3, max - 3, max - 3);
        } else {
            rect2 = new RectF(0, 0, max, max);
        }

        // Two 180° arcs over the square rect2 make a full circle, which is filled white. The layer
        // is then composited with SRC_IN, so image pixels survive only where that circle was
        // drawn.
        Path ovalPath = new Path();
        ovalPath.arcTo(rect2, 0, 180);
        ovalPath.arcTo(rect2, 180, 180);
        ovalPath.close();
        canvas.drawPath(ovalPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        drawable.setBounds(0, 0, max, max);
        canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();

        // 不需要边框的直接返回
        if (!needBound) {
            // 清空数据
            paint.reset();
            ovalPath.reset();
            // 回收squareBitmap
            squareBitmap.recycle();
            return clipBitmap;
        }

        // For the border, the clipped image is drawn onto a new bitmap over a full-size white
        // disc. SRC_ATOP keeps the image only inside the disc, so the 3 px white ring outside the
        // inset circle stays visible.
        BitmapDrawable drawableBigger = new BitmapDrawable(clipBitmap);

        Bitmap biggerBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(biggerBitmap);

        RectF rect3 = new RectF(0, 0, max, max);

        // 边框
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The SRC_IN mode set for the clip above would keep the white off the empty bitmap.
        paint.setXfermode(null);

        // The path is rebuilt with the full-size circle, so the white shows around the inset image.
        ovalPath.reset();
        ovalPath.arcTo(rect3, 0, 180);
        ovalPath.arcTo(rect3, 180, 180);
        ovalPath.close();

        c2.drawPath(ovalPath, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        drawableBigger.setBounds(0, 0, max, max);
        c2.saveLayer(rect3, paint, Canvas.ALL_SAVE_FLAG);

        drawableBigger.draw(c2);

        c2.restore();

        // 清空数据
        paint.reset();
        ovalPath.reset();

        // 回收图片，免得占用内存
        clipBitmap.recycle();
        squareBitmap.recycle();

        // The crop and clip bitmaps recycled above were fully drawn into this one first, so only
        // biggerBitmap is still needed.
        return biggerBitmap;
    }

    @Override
    /**
     * 生成圆形图片
     * @param bitmap 需要处理的位图
     * @param imageAware target view
     * @param loadedFrom image loaded from
     */
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any ImageAware that does not wrap an ImageView fails immediately with
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException(
                    "ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageBitmap(roundCorners(bitmap, imageAware));
    }


    /**
     * The crop uses the bitmap's own width and height; the view's size is passed instead only when
     * the bitmap reports a side of 0.
     */
    public Bitmap roundCorners(Bitmap bitmap, ImageAware imageAware) {
        Bitmap rounded = null;

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int vw = imageAware.getWidth();
        int vh = imageAware.getHeight();

        Logger.e("ActCircle", "bw = " + bw + " , bh = " + bh + " , vw = " + vw + " , vh = " + vh);

        ImageSize size = new ImageSize(bw, bh);

        ImageSizeUtils.defineTargetSizeForView(imageAware, size);

        // 控件尺寸未知时使用计算出的目标尺寸
        if (vw <= 0 || vh <= 0) {
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, size);

            vw = targetSize.getWidth();
            vh = targetSize.getHeight();
        }

        try {

            if (bw == 0 || bh == 0) {
                rounded = getRoundedCornerBitmap(bitmap, vw, vh);
            } else {
                rounded = getRoundedCornerBitmap(bitmap, bw, bh);
            }


        } catch (OutOfMemoryError e) {
            Logger.e("ActCircle", "getRoundedCornerBitmap OutOfMemoryError");
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
            // On OutOfMemoryError the caller gets the original bitmap, uncropped and without the
            // circle.
            rounded = bitmap;
        }

        return rounded;

    }

}
