/*
 * Image view that sizes one side from the other using an aspect ratio, and that can draw a bitmap
 * with only its top corners rounded. onMeasure takes the ratio from the ranking_image_show_ratio
 * attribute when it parses as a float, and otherwise from the drawable's intrinsic size. It then
 * rewrites the height spec, or failing that the width spec, as exact. Separately,
 * setTopRoundRecBmp stores a bitmap that onDraw scales to the view width and masks, in place of
 * the normal drawable, each time it draws.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.android.ranking.R;

public class RankingAutoSizeImageView extends ImageView {

    /**
     * Filled only by the two-argument constructor. When it is null, onMeasure uses no ratio
     * attribute.
     */
    private TypedArray ta;
    /**
     * These flags are set when onMeasure first sees WRAP_CONTENT and are never cleared afterwards.
     */
    private boolean widthWrapContent;
    private boolean heightWrapContent;
    private Bitmap mBmpSrc;
    private Bitmap createRoundCornerImage(Bitmap source) {
        // The height keeps the bitmap's aspect at the view's width: a 200x100 bitmap in a 300 px
        // wide view gives 0.5 × 300 = 150.
        int nHeight = (int)((float)(mBmpSrc.getHeight() * 1.0 / mBmpSrc.getWidth()) * getWidth());
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(getWidth(), nHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        RectF rect = new RectF(0, 0, getWidth(), nHeight);
        int nR = (int)getResources().getDimension(R.dimen.ranking_dimen_dip2);
        canvas.drawRoundRect(rect, nR, nR, paint);
        // This square-cornered strip, as tall as the radius, covers the bottom corners of the
        // rounded rectangle, so only the top two stay rounded.
        canvas.drawRect(new RectF(0, nHeight - nR, getWidth(), nHeight), paint);
        // SRC_IN keeps the source pixels only where the mask drawn above is opaque, which cuts the
        // scaled bitmap to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);
        return target;
    }

    protected float getRatio() {
        Drawable d = getDrawable();

        float ratio = 0f;
        if (d != null) {
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();

            // A ratio of 0 tells onMeasure to leave the measure specs unchanged.
            if (width != 0 && height != 0) {
                ratio = (float) width / height;
            }
        }

        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a usable bitmap the drawable is drawn normally; the check also avoids dividing
        // by zero in createRoundCornerImage.
        if (mBmpSrc != null && mBmpSrc.getHeight() != 0 && mBmpSrc.getWidth() != 0) {
            canvas.drawBitmap(createRoundCornerImage(mBmpSrc), 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    public void setTopRoundRecBmp(Bitmap bitmap) {
        mBmpSrc = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String strRatio = null;
        if (ta != null) {
            strRatio = ta.getString(R.styleable.RankingAutoSizeImageView_ranking_image_show_ratio);
        }

        ViewGroup.LayoutParams lp = getLayoutParams();

        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthWrapContent = true;
        }
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightWrapContent = true;
        }
        // When both dimensions wrap content, only the height is derived.
        if (heightWrapContent) {
            float ratio = getRatio();

            if (strRatio != null) {
                try  {
                    // A value that fails to parse leaves the drawable's ratio in place.
                    ratio = Float.parseFloat(strRatio);
                } catch (Exception e) {

                }
            }

            // 指定宽, 调整高

            if (ratio > 0) {
                // With a 300 px width spec, no padding and ratio 1.5, the height becomes (int)(200
                // + 0.5) = 200. The added 0.5 rounds to the nearest pixel before truncation.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) ((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / ratio
                                + getPaddingTop() + getPaddingBottom() + 0.5f), MeasureSpec.EXACTLY);
            }
        } else if (widthWrapContent) {
            float ratio = getRatio();

            // 指定高, 调整宽
            if (ratio > 0) {
                // Vertical padding is removed before scaling by the ratio, and no horizontal
                // padding is added back: a 100 px height with ratio 2 gives (int)(200.5) = 200.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) ((MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()) * ratio
                                + 0.5f), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RankingAutoSizeImageView(Context context) {
        super(context);
    }

    public RankingAutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ta = getContext().obtainStyledAttributes(attrs, R.styleable.RankingAutoSizeImageView);
    }

    public RankingAutoSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
