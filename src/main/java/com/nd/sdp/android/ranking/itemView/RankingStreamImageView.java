/*
 * Image view whose height follows its width at a fixed ratio, and which draws the stored bitmap
 * with rounded top corners and square bottom corners. onMeasure derives the height from the width.
 * onDraw builds a masked copy of the bitmap on each pass and draws it at the origin, skipping the
 * superclass drawing entirely.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.imapp.fix.Hack;

public class RankingStreamImageView extends ImageView {
    /**
     * Width divided by this gives height. For example, a width of 173 gives a height of 200.
     */
    private static final float RADIO = 0.865F;
    private Bitmap mBmpSrc;

    public RankingStreamImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RankingStreamImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingStreamImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Bitmap createRoundCornerImage(Bitmap src) {
        // Uses the full view width, not the padded width used in onMeasure, and truncates the
        // result. For example, width 200 gives 231.
        int height=(int) (getWidth()/RADIO);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(getWidth(),height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0,0,getWidth(),height);
        int topConner =(int) getResources().getDimension(R.dimen.ranking_dimen_dip2);

        // The rounded rectangle becomes the opaque mask for the whole bitmap.
        canvas.drawRoundRect(rect, topConner, topConner, paint);

        // Filling a strip as tall as the corner radius along the bottom squares off the two bottom
        // corners, leaving only the top ones rounded.
        RectF bottomRect = new RectF(0, height - topConner, getWidth(), height);
        canvas.drawRect(bottomRect, paint);


        // With SRC_IN, the source bitmap, scaled into rect, is kept only where the mask is already
        // opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, null, rect, paint);

        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until a bitmap with non-zero width and height has been stored.
        if (null != mBmpSrc && 0 != mBmpSrc.getHeight() && 0 != mBmpSrc.getWidth()) {

            canvas.drawBitmap(createRoundCornerImage(mBmpSrc), 0, 0, null);
        }
    }

    public void setTopRoundRecBmp(Bitmap bitmap) {
        // Only stores the bitmap; it is shown the next time onDraw runs.
        mBmpSrc = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w_size = MeasureSpec.getSize(widthMeasureSpec);
        w_size = w_size - this.getPaddingLeft() - this.getPaddingRight();
        // Adds 0.5 so the cast rounds instead of truncating. For example, a content width of 173
        // with no padding gives 200.0 + 0.5, which becomes 200.
        int h_size = (int) (w_size / RADIO + this.getPaddingTop() + this.getPaddingBottom() + 0.5F);
        // EXACTLY makes the superclass accept this height regardless of the parent's height spec.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h_size, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
