/*
 * Shows the view's image cut to a shape, with an optional mask laid over it, and caches each layer
 * in an offscreen bitmap the size of the view. onSizeChanged, and onAttachedToWindow after a
 * detach, build three bitmaps: the shape drawn by drawShape, the mask drawn by drawMask, and a
 * merge bitmap. When dirty, onDraw paints the image into the merge bitmap through the image
 * matrix, lays the mask over it, and keeps only the pixels the shape covers. It then copies the
 * merge bitmap to the screen. Shape and mask come from the siShape and siMask attributes or from
 * the two setters, and onDetachedFromWindow recycles all three bitmaps.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nd.android.skin.loader.SkinManager;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 形状蒙版 View. 使用 setShapeImageResource，设置 shape，可以是 shape xml。
 * 使用 setMaskImageResource，设置 mask。
 */
public class MaskShapImageView extends ImageView {
    private static final String logTag = MaskShapImageView.class.getSimpleName();

    /**
     * DST_IN keeps the image-plus-mask pixels only where the shape bitmap has alpha, scaled by
     * that alpha, so a transparent shape pixel erases what lies under it.
     */
    private final static PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN); // 显示 src 与 dtc 重合部份
    /**
     * CLEAR mode, created in loadAttributes, wipes the merge bitmap to transparent before each
     * recomposition.
     */
    PorterDuffXfermode clearXfermode;

    /**
     * The merge bitmap holds the composed result. The shape and static (mask) bitmaps each hold
     * one layer drawn ahead of time, which is redrawn only on a size change or a setter call.
     */
    private Bitmap    mergeBitmap;
    private Paint     mergePaint;
    private Canvas    mergeCanvas;

    private Paint mStaticPaint;
    private Canvas mStaticCanvas;
    private Bitmap mStaticBitmap;

    private Paint   shapePaint;
    private Bitmap    shapeBitmap;
    private Canvas    shapeCanvas;

    private Drawable shapeDrawable;
    private Drawable maskDrawable;

    /**
     * Marks the merge bitmap as stale. It is set by invalidate and by shape canvas creation, and
     * onDraw clears it only when the view had a drawable to paint.
     */
    private boolean dirty = true;
    private Matrix  drawMatrix;
    /**
     * When true, onMeasure trims the view to a square of the smaller measured side.
     */
    private boolean forceSquare = false; // 是否强制正方形
    /**
     * Last size from onSizeChanged. onAttachedToWindow and both setters use it to redraw layers
     * outside a size change.
     */
    private int  viewWidth;
    private int viewHeight;

    private boolean showMask = true;
    private boolean showShap = true;

    public MaskShapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public MaskShapImageView(Context context) {
        super(context);
        loadAttributes(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Builds a matrix that fits the drawable in the view: one uniform scale by the smaller of the
     * two ratios, then an offset that centers it. As a side effect, drawMatrix is reset to null
     * and is set only when the drawable has a positive size and does not already match. Otherwise
     * the returned matrix is identity, so callers must test drawMatrix. Example: a 100x50 drawable
     * in a 200x200 view gives ratios 2 and 4, so the scale is 2, the image is 200x100, and the
     * offset is (0, 50).
     */
    private Matrix computeDrawMatrix(Drawable drawable, int viewWidth, int viewHeight) {
        drawMatrix = null;
        Matrix matrix = new Matrix();

        final int dwidth = drawable.getIntrinsicWidth();
        final int dheight = drawable.getIntrinsicHeight();

        // A negative intrinsic size, which a drawable with no fixed size reports, counts as
        // fitting on that axis.
        boolean fits = (dwidth < 0 || viewWidth == dwidth) && (dheight < 0 || viewHeight == dheight);

        if (dwidth > 0 && dheight > 0 && !fits) {

            // Bounds are set to the intrinsic size so that only the matrix does the scaling.
            drawable.setBounds(0, 0, dwidth, dheight);
            final float watioW = viewWidth / (float) dwidth;
            final float watioH = viewHeight / (float) dheight;
            final float scale = Math.min(watioW, watioH); // 使用小的那个尺寸来缩放
            matrix.setScale(scale, scale); // 统一缩放
            // 计算居中距离
            final float distX = (viewWidth - dwidth * scale) * 0.5f;
            final float distY = (viewHeight - dheight * scale) * 0.5f;
            // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel, so
            // 12.6 becomes 13.
            matrix.postTranslate((int) (distX + 0.5f), (int) (distY + 0.5f));
            drawMatrix = matrix;

        }
        return matrix;
    }


    /**
     * Rebuilds the mask layer only when both sides are positive and either no canvas exists or the
     * size changed. A call with equal old and new sizes and an existing canvas does nothing. On
     * out-of-memory it tries once more at half width and half height.
     */
    private void createMaskCanvas(int w, int h, int oldw, int oldh) {
        boolean diff = (w != oldw) || (h != oldh);

        boolean ok = (w > 0) && (h > 0);
        if (ok) {
            if (mStaticCanvas == null || diff) {
                mStaticCanvas = new Canvas();
                try {
                    mStaticBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }catch (OutOfMemoryError oom){
                    oom.printStackTrace();
                    Logger.w(MaskShapImageView.class.getSimpleName(), "createMaskCanvas w=" + w + ",h=" + h +
                                                                        ",oldw=" + oldw + ",oldh=" + oldh);
                    mStaticBitmap = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.ARGB_8888);
                }
                mStaticCanvas.setBitmap(mStaticBitmap);
                mStaticPaint.reset();
                drawMask(mStaticCanvas, mStaticPaint, w, h);
            }

        }
    }

    /**
     * Runs from every constructor, so the paints and CLEAR mode exist before any size or draw
     * callback. For both siShape and siMask it prefers the drawable resolved through the skin
     * context, and falls back to the TypedArray's own drawable when that lookup throws or returns
     * null.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
            TypedValue value = new TypedValue();
            a.getValue(R.styleable.ShaderImageView_siShape, value);
            Drawable tempShapeDrawable = null;
            try {
                // Any exception from the skin lookup is swallowed so that the fallback below runs.
                tempShapeDrawable = SkinManager.getInstance().getSystemSkinContext().getDrawable(value.resourceId);
            } catch (Exception e) {
            }
            if (tempShapeDrawable == null) {
                tempShapeDrawable = a.getDrawable(R.styleable.ShaderImageView_siShape);
            }

            shapeDrawable = tempShapeDrawable;

            TypedValue value2 = new TypedValue();
            a.getValue(R.styleable.ShaderImageView_siMask, value2);
            Drawable tempMaskDrawable = null;
            try {
                tempMaskDrawable = SkinManager.getInstance().getSystemSkinContext().getDrawable(value2.resourceId);
            } catch (Exception e) {
            }
            if (tempMaskDrawable == null) {
                tempMaskDrawable = a.getDrawable(R.styleable.ShaderImageView_siMask);
            }
            maskDrawable = tempMaskDrawable;

            a.recycle();
        }
        // 如果是 fitCenter 则改为 centerCrop
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }

        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setColor(Color.BLACK);

        mStaticPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStaticPaint.setColor(Color.BLACK);

        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }


    /**
     * Follows the same rebuild rule as createMaskCanvas. It also recreates the merge bitmap and
     * paint and marks the view dirty, so the shape and merge bitmaps are replaced together.
     */
    private void createShapeCanvas(int w, int h, int oldw, int oldh) {
        boolean diff = (w != oldw) || (h != oldh);
        boolean ok = (w > 0) && (h > 0);

        if (ok) {
            if (shapeCanvas == null || diff) {

                shapeCanvas = new Canvas();
                try {
                    shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }catch (OutOfMemoryError oom){
                    oom.printStackTrace();
                    Logger.w(MaskShapImageView.class.getSimpleName(), "createShapeCanvas w=" + w + ",h=" + h +
                            ",oldw=" + oldw + ",oldh=" + oldh);
                    shapeBitmap = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.ARGB_8888);
                }
                shapeCanvas.setBitmap(shapeBitmap);
                shapePaint.reset();
                drawShape(shapeCanvas, shapePaint, w, h);



                mergeCanvas = new Canvas();
                try {
                    mergeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }catch (OutOfMemoryError oom){
                    oom.printStackTrace();
                    mergeBitmap = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.ARGB_8888);
                }
                mergeCanvas.setBitmap(mergeBitmap);
                mergePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dirty = true;
            }
        }
    }

    /**
     * A bitmap mask whose size differs from w by h is fitted and centered without distortion. Any
     * other drawable, or a bitmap already at that size, is stretched to fill w by h. With no mask
     * set, the layer stays transparent.
     */
    protected void drawMask(Canvas c, Paint p, int w, int h) {
        if (maskDrawable != null) {
            if (maskDrawable instanceof BitmapDrawable ) {
                Matrix matrix = computeDrawMatrix(maskDrawable, w, h);
                // computeDrawMatrix sets drawMatrix only when the bitmap must be scaled; otherwise
                // the drawable reaches the stretch below.
                if (drawMatrix != null) {
                    int count = c.getSaveCount();
                    c.save();
                    c.concat(matrix);
                    maskDrawable.draw(c);
                    c.restoreToCount(count);
                    return;
                }
            }
            maskDrawable.setBounds(0, 0, w, h);
            maskDrawable.draw(c);
        }

    }

    /**
     * Places the shape by the same rule as drawMask. Its alpha later decides which image pixels
     * survive.
     */
    protected void drawShape(Canvas c, Paint p, int w, int h) {
        if (shapeDrawable != null) {
            if (shapeDrawable instanceof BitmapDrawable ) {
                Matrix matrix = computeDrawMatrix(shapeDrawable, w, h);
                if (drawMatrix != null) {
                    int count = c.getSaveCount();
                    c.save();
                    c.concat(matrix);
                    shapeDrawable.draw(c);
                    c.restoreToCount(count);
                    return;
                }
            }
            shapeDrawable.setBounds(0, 0, w, h);
            shapeDrawable.draw(c);
        }
    }

    /**
     * Each call marks the cached composite stale before asking for a redraw, so the next onDraw
     * rebuilds the layers instead of reusing the old merge bitmap.
     */
    public void invalidate() {
        dirty = true;
        super.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching recycled and cleared the bitmaps, so reattaching rebuilds them at the last
        // known size. The null canvas check forces creation despite the equal old and new sizes. A
        // size of zero, before the first layout, creates nothing and leaves the work to
        // onSizeChanged.
        if (shapeCanvas == null || mStaticCanvas == null || mergeCanvas == null) {
            createShapeCanvas(viewWidth, viewHeight, viewWidth, viewHeight);
            createMaskCanvas(viewWidth, viewHeight, viewWidth, viewHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Canvases are cleared along with their recycled bitmaps so that onAttachedToWindow's null
        // check sees them as gone.
        if (shapeBitmap != null) {
            shapeCanvas = null;
            shapeBitmap.recycle();
            shapeBitmap = null;
        }

        if (mStaticBitmap != null) {
            mStaticCanvas = null;
            mStaticBitmap.recycle();
            mStaticBitmap = null;
        }

        if (mergeBitmap != null) {
            mergeCanvas = null;
            mergeBitmap.recycle();
            mergeBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 系统的 ImageView.onDraw 不会调用的。
        if (!isInEditMode()) {
            // The offscreen layer blends the composite as one unit. The finally block restores to
            // this count even when drawing throws.
            final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            try {
                // Recomposes only when stale. Otherwise the cached merge bitmap is drawn as it is.
                if (dirty) {
                    if (mergePaint == null) {
                        mergePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    }
                    mergePaint.setXfermode(clearXfermode);
                    mergeCanvas.drawPaint(mergePaint); // 清空
                    // 画源图片
                    Drawable drawable = getDrawable();
                    if (drawable != null) {
                        // With no drawable, dirty stays true, so nothing is copied to the screen
                        // and the next draw tries again.
                        dirty = false;
                        // The image matrix carries the scale type's transform (CENTER_CROP unless
                        // set otherwise), so the image lands in the merge bitmap where ImageView
                        // itself would put it.
                        Matrix matrix = getImageMatrix();
                        if (matrix == null) {
                            drawable.draw(mergeCanvas);
                        } else {
                            int count2 = mergeCanvas.getSaveCount();
                            mergeCanvas.save();
                            mergeCanvas.concat(matrix);
                            drawable.draw(mergeCanvas);
                            mergeCanvas.restoreToCount(count2);
                        }
                        mergePaint.reset();
                        mergePaint.setFilterBitmap(false);

                        // 补画mask
                        if (maskDrawable != null && mStaticBitmap != null && showMask) {
                            mergePaint.setXfermode(null);
                            mergeCanvas.drawBitmap(mStaticBitmap, 0, 0, mergePaint);
                        }

                        // 画出 shape 剪出的部分
                        if(showShap) {
                            // Order matters: applying DST_IN last trims everything drawn so far to
                            // the shape. With showShap false, the full rectangle is kept.
                            mergePaint.setXfermode(dstInXfermode);
                            mergeCanvas.drawBitmap(shapeBitmap, 0, 0, mergePaint);
                        }
                    }
                }

                // Reached when composing succeeded on this frame or an earlier one. It is skipped
                // while no drawable has been composed yet.
                if (!dirty) {
                    mergePaint.setXfermode(null);
                    canvas.drawBitmap(mergeBitmap, 0, 0, mergePaint);
                }


            } catch (Exception e) {
                // Drawing exceptions are logged and swallowed, so a failed frame leaves this view
                // blank instead of ending the draw pass.
                String msg = "Exception occured while drawing " + getId();
                Logger.d(logTag, msg + e.toString());
                e.printStackTrace();
            } finally {
                canvas.restoreToCount(count);
            }

        } else {
            // Edit mode (layout preview) skips the layers and draws as a plain ImageView.
            super.onDraw(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (forceSquare) {
            // Example: a measured size of 300x200 becomes 200x200.
            int dim = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(dim, dim);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layers are rebuilt for the new size first. viewWidth and viewHeight are stored
        // afterwards and are read only by later calls.
        createShapeCanvas(w, h, oldw, oldh);
        createMaskCanvas(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;
    }

    /**
     * Loads the drawable through the skin utility. If the mask layer already exists, it is erased
     * and redrawn at the last view size. Before the first layout, the new drawable is picked up
     * when the layer is created. The invalidate that follows forces recomposition.
     */
    public void setMaskImageResource(@DrawableRes int resId){
        maskDrawable = CommonSkinUtils.getDrawable(getContext(), resId);
        if (mStaticCanvas != null && mStaticBitmap != null) {
            mStaticBitmap.eraseColor(Color.TRANSPARENT);
            mStaticPaint.reset();
            drawMask(mStaticCanvas, mStaticPaint, viewWidth, viewHeight);
        }
        invalidate();
    }

    /**
     * Same flow as setMaskImageResource, applied to the shape layer.
     */
    public void setShapeImageResource(@DrawableRes int resId){
        shapeDrawable = CommonSkinUtils.getDrawable(getContext(), resId);
        if (shapeCanvas != null && shapeBitmap != null) {
            shapeBitmap.eraseColor(Color.TRANSPARENT);
            shapePaint.reset();
            drawShape(shapeCanvas, shapePaint, viewWidth, viewHeight);
        }
        invalidate();
    }

    /**
     * Both flags take effect only at the next recomposition; neither setter calls invalidate.
     */
    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public void setShowShap(boolean showShap) {
        this.showShap = showShap;
    }
}
