/*
 * A RelativeLayout that paints a ring: a full background circle, plus a foreground arc whose sweep
 * follows a percent value, with centred text views drawn on top. setPerCent stores the target and
 * posts mDrawRunnable, which moves the drawn percent toward the target every 30 ms, redrawing and
 * updating the percent text until the two match. The constructor reads the XML attributes before
 * initView creates the child views, because initView uses those values. setProgress formats a
 * value and a total and turns them into a percent. setShowPercent switches between the percent
 * text and the value/total layout.
 */
package com.nd.sdp.android.view.template.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.view.template.R;

import java.math.BigDecimal;

/**
 * 圆形进度条，前景色部分随进度变化
 */
public class RingProgressBar extends RelativeLayout {
    private static final int DEFAULT_FG_COLOR = 0xffffb819;

    private static final int DEFAULT_BG_COLOR = 0xffffffff;

    /**
     * Sizes in sp, the default unit of TextView.setTextSize(float), used for the value and label
     * text views.
     */
    private float mProgressValueTextSize = 37;

    private float mProgressLabelTextSize  = 11;

    private int  mBgColor;

    private int  mFgColor;

    private TextView txtProgressValue;

    private TextView txtProgressLabel;

    private TextView txtTotalProgressValue;

    private TextView txtTotalProgressLabel;

    /**
     * showPercent decides which of the two centred layouts is visible; onlyShowCurrentProgress
     * hides the total value and total label.
     */
    private boolean showPercent = false;
    private boolean onlyShowCurrentProgress = false;


    private String mPercentLabel, mPercentTotalLabel; //百分比附加单位“%”或numbers/total

    /**
     * Only the visibility of the two total views changes; the ring and the current value stay as
     * they are.
     */
    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    private LinearLayout percentLayoutView;
    private LinearLayout innerTextLayout;

    private TextView mTvPerCent;

    private Paint mPaint;

    /**
     * mPerCent is the target percent; mDrawPerCent is the percent currently painted, which the
     * runnable moves toward the target.
     */
    private int mPerCent;

    private int mDrawPerCent;

    private int mPerCentTextColor;

    private float mPerCentTextSize;

    private float strokeWidth;

    /**
     * 是否在动画执行期间
     */
    private boolean isPlaying;
    /**
     * 圆环进度百分比文字是否需要动画
     */
    private boolean isShowTxtAnim;

    /**
     * Each tick moves mDrawPerCent by 1 plus an eighth of the remaining gap, clamped so it never
     * passes the target. For example, going from 0 to 80 the steps are 1 + (80 >> 3) = 11, then 1
     * + (69 >> 3) = 9, shrinking to 1 near the end.
     */
    private final Runnable mDrawRunnable = new Runnable() {

        @Override
        public void run() {
            if (mDrawPerCent < mPerCent) {
                mDrawPerCent += 1 + ((mPerCent - mDrawPerCent) >> 3);
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                mDrawPerCent -= 1 + ((mDrawPerCent - mPerCent) >> 3);
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            // With text animation off, the text jumps straight to the target while the ring still
            // animates.
            setPerText(isShowTxtAnim? mDrawPerCent : mPerCent);
            invalidate();
            // The runnable reposts itself until the drawn value reaches the target. Only then is
            // isPlaying cleared, so the next setPerCent posts a new run.
            if (mDrawPerCent != mPerCent) {
                postDelayed(this, 30);
            } else {
                isPlaying = false;
            }
        }
    };

    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // RelativeLayout, as a ViewGroup, skips onDraw by default; clearing the flag lets onDraw
        // paint the ring.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
            .VtRingProgressBar);
        // Attributes must be read first because initView uses the text size, colours, labels and
        // showPercent that setTypedArray stores.
        setTypedArray(typedArray);
        initView(context);
    }

    /**
     * 画弧
     * @param oval 绘制弧的外切矩形
     * @param startAngle 起始角度
     * @param sweepAngle 角度跨度
     * @param strokeWidthByHalf 线宽二分之一
     * @param canvas canvas
     * @param paint paint
     */
    private void drawCornerArc(RectF oval, float startAngle, float sweepAngle,
                               int strokeWidthByHalf, Canvas canvas, Paint paint) {
        // useCenter is false, so only a stroked arc is drawn and not a pie wedge.
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }

    /**
     * 绘制圆形进度条
     *
     * @param canvas
     * @param paint
     */
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        final int degree = mDrawPerCent;
        // The division is integer arithmetic, truncated before the value becomes a float. For
        // example, 33 percent gives 360 * 33 / 100 = 118 degrees, not 118.8.
        final float sweepAngle = (360 * degree) / 100;
        //先画背景整圆，再画前景进度弧
        final int strokeWidth = (int) this.strokeWidth;
        // A stroke straddles the oval's edge, so insetting the oval by the full stroke width keeps
        // the ring inside the view bounds.
        RectF oval = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight()
            - strokeWidth);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(mBgColor);
        // Both arcs start at -90 degrees, the top of the circle. The foreground arc is drawn
        // second so it covers the background ring.
        drawCornerArc(oval, -90, 360, strokeWidth >> 1, canvas, paint);
        paint.setColor(mFgColor);
        drawCornerArc(oval, -90, sweepAngle, strokeWidth >> 1, canvas, paint);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Rounds half-up to two decimals through BigDecimal, then drops the decimal part when it is
     * zero: 1.5f gives "1.5" and 4.0f gives "4".
     */
    public static String getFloatDec(float f) {
        BigDecimal bigDecimal = new BigDecimal(f);
        float result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // The whole-number case prints the rounded result, so 2.999 gives "3".
        return isDec(result) ? String.valueOf((int) result) : String.valueOf(result);
    }

    /**
     * Compares the integer part times 100 with the value times 100 truncated. For example, 3.0
     * gives 300 == 300, which is true, while 3.5 gives 300 != 350, which is false.
     */
    private static boolean isDec(float f) {
        return ((int) f) * 100 == ((int) (f * 100));
    }

    /**
     * When showPercent is false nothing is written, so the percent text keeps its last value.
     */
    private void setPerText(int per) {
        if (showPercent) {
            StringBuilder sb = new StringBuilder();
            sb.append(per).append("%");
            Spannable text = new Spannable.Factory().newSpannable(sb.toString());
            //数字放大两倍，"%"保持原大小
            text.setSpan(new RelativeSizeSpan(2f), 0, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPerCent.setText(text);
        }
    }

    /**
     * Each attribute falls back to a default. The stroke width defaults to 4dp converted to
     * pixels, the percent text size to 10 px, and the percent text colour to the foreground
     * colour.
     */
    private void setTypedArray(TypedArray typedArray) {
        //前景色
        mFgColor = typedArray.getColor(R.styleable.VtRingProgressBar_vtrpb_fgColor, DEFAULT_FG_COLOR);
        //背景色
        mBgColor = typedArray.getColor(R.styleable.VtRingProgressBar_vtrpb_bgColor, DEFAULT_BG_COLOR);
        //线宽
        strokeWidth = typedArray.getDimension(R.styleable.VtRingProgressBar_vtrpb_strokeWidth,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        //是否显示百分比
        showPercent = typedArray.getBoolean(R.styleable.VtRingProgressBar_vtrpb_showPercent, true);
        //圆形进度条中间字体大小
        mPerCentTextSize = typedArray.getDimension(R.styleable.VtRingProgressBar_vtrpb_perTextSize,
            10);
        //圆形进度条中间字体颜色
        mPerCentTextColor = typedArray.getColor(R.styleable.VtRingProgressBar_vtrpb_perTextColor,
            mFgColor);

        mPercentLabel = typedArray.getString(R.styleable.VtRingProgressBar_vtrpb_percent_label);

        mPercentTotalLabel = typedArray.getString(R.styleable.VtRingProgressBar_vtrpb_percent_total_label);

        isShowTxtAnim = typedArray.getBoolean(R.styleable.VtRingProgressBar_vtrpb_showTxtAnim, true);

        //当前进度
        setPerCent(typedArray.getInteger(R.styleable.VtRingProgressBar_vtrpb_per, 0));
        // The starting percent is applied above, before initView creates mTvPerCent. This is safe
        // because setPerCent only posts the runnable, which runs after construction. The array is
        // recycled last and must not be read afterwards.
        typedArray.recycle();
    }

    /**
     * Builds two centred layouts that overlap: percentLayoutView holds the percent text, and
     * innerTextLayout holds the value, the label and the total value. The total label is added
     * separately.
     */
    protected void initView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // This one params object is shared by both inner layouts, so a change to it affects both.
        layoutParams.addRule(CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(layoutParams);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);
        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        // The unit is PX because mPerCentTextSize came from getDimension, which already returns
        // pixels.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        percentLayoutView.addView(mTvPerCent);
        this.addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        innerTextLayout.setLayoutParams(layoutParams);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);
        txtProgressValue = new TextView(context);
        txtProgressValue.setTextSize(mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressValue);


        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressLabel);

        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressValue);
        // Only innerTextLayout's visibility follows showPercent here; percentLayoutView stays
        // visible until setShowPercent is called.
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
        this.addView(innerTextLayout);

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());
        RelativeLayout.LayoutParams tlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The value 1 is RelativeLayout.TRUE. The label is centred horizontally only, so
        // vertically it sits at the top of the ring.
        tlParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // The total label is added directly to this layout, beside the inner text layout.
        this.addView(txtTotalProgressLabel, tlParams);

    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created on the first draw and reused for every later one.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The ring is painted before super.onDraw, and the child text views are drawn after
        // onDraw, so the text appears over the ring.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    /**
     * While an animation runs, only the target changes, and the running runnable picks up the new
     * value on its next tick. When idle, a new run is posted, and isPlaying is set only for a
     * positive target.
     */
    public void setPerCent(int perCent) {
        mPerCent = perCent;
        if (!isPlaying) {
            if (perCent > 0) {
                isPlaying = true;
            }
            post(mDrawRunnable);
        }
    }

    public void setPerCentTextSize(int resID) {
        // Takes a dimension resource id, not a size, and applies the resolved pixel value.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resID));
    }

    /**
     * For example, value 3 and total 4 show "3" and "4", and the percent becomes (int) (300 / 4) =
     * 75.
     */
    public void setProgress(float value, float total) {
        txtProgressValue.setText(getFloatDec(value));
        txtTotalProgressValue.setText(getFloatDec(total));
        // A total of 0 gives 0 percent rather than an infinite or NaN division.
        setPerCent(total == 0 ? 0 : (int) (value * 100 / total));

    }

    /**
     * Toggles both layouts together, so exactly one of the percent text and the value/total layout
     * is visible afterwards.
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        percentLayoutView.setVisibility(showPercent ? VISIBLE : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }
}
