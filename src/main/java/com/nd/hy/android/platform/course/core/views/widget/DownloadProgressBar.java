/*
 * Draws a circular progress ring behind centred text and animates the drawn value toward a target
 * percentage. Styled attributes are read first in setTypedArray. initView then builds two centred
 * text columns on top of each other: a percent column (mTvPerCent plus an explain label) and a
 * value column (current and total values with their labels). showPercent makes one of them
 * visible. setPerCent stores the target and posts mDrawRunnable, which moves mDrawPerCent toward
 * mPerCent, refreshes the percent text and invalidates, so onDraw paints a full background ring
 * and a coloured arc sized from mDrawPerCent.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.platform.course.core.R;

import java.math.BigDecimal;

public class DownloadProgressBar extends RelativeLayout {
    private static final int DEFAULT_FG_COLOR = 0xFF3598DB;  //字体颜色
    private static final int DEFAULT_BG_COLOR = 0xFFD9D9D9;
    private int mBgColor;

    private int mFgColor;

    private float mProgressValueTextSize;   //显示进度值的文字大小
    private float mProgressLabelTextSize;   //显示进度标签的文字大小

    private int mPerCentTextColor;  //百分比颜色

    private float mPerCentTextSize; //百分值文字大小

    /**
     * Percentage the arc currently shows; mDrawRunnable steps it toward mPerCent and
     * drawSectorProgressBar turns it into degrees.
     */
    private int mDrawPerCent;

    /**
     * Target percentage set through setPerCent.
     */
    private int mPerCent;

    private float strokeWidth;

    private Paint mPaint;

    /**
     * True while a mDrawRunnable pass is queued or rescheduling itself; setPerCent checks it so
     * only one runnable chain runs at a time.
     */
    private boolean isPlaying;

    private TextView mTvPerCent;

    private String mPercentLabel;

    private String mPercentTotalLabel;
    private String mPercentExplainLabel;    //解释标签的文字
    private float mPercentExplainLabelSize;

    private LinearLayout innerTextLayout;

    private TextView txtProgressLabel;
    private TextView txtProgressExplainLabel;
    private TextView txtProgressValue;

    private TextView txtTotalProgressLabel;
    private TextView txtTotalProgressValue;

    private LinearLayout percentLayoutView;

    private boolean showPercent = true;     //是否显示百分比进度条，否则将显示数值进度条

    private boolean onlyShowCurrentProgress = true; //当showPercent=false时，此值有效，仅显示当前进度的数值，否则显示进度/总进度的数值

    /**
     * When false, the percent text jumps straight to the target while the arc still animates.
     */
    private boolean isShowTxtAnim;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; clearing this flag is what lets onDraw paint the
        // ring.
        setWillNotDraw(false);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HyCsDownloadProgressBar);
        // Attributes must be loaded before initView, which reads the sizes, labels and showPercent
        // set here.
        setTypedArray(arr);

        initView(context);
    }

    /**
     * @param rectF      - 圆弧所在的矩形
     * @param startAngle -开始角度
     * @param sweepAngle - 扫过角度
     * @param radius     -  半径除以2
     * @param canvas     - 画布
     * @param paint      - 画笔
     */
    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int radius, Canvas canvas, Paint paint) {
        // useCenter is false, so only a stroked ring segment is drawn, not a filled wedge.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    // 绘制扇形进度条
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Integer math truncates: 25 gives 90 degrees, 33 gives 11880 / 100 = 118.
        final int drawFrontAngle = mDrawPerCent * 360 / 100;

        // strokeWidth comes from getDimension, which is already in pixels. It serves as the stroke
        // width and as the inset of the arc rectangle.
        final int radius = (int) strokeWidth;
        // A stroke is centred on its path, so insetting by the full width keeps the outer half of
        // the stroke inside the view with half a width to spare.
        final RectF r = new RectF(radius, radius, getWidth() - radius, getHeight() - radius);

        paint.setStrokeWidth(radius);

        //画背景
        paint.setColor(mBgColor);
        // Both arcs start at -90 degrees, the top of the circle, and sweep clockwise; the
        // background always covers the full 360.
        drawCornerArc(r, -90, 360f, radius >> 1, canvas, paint);

        //画前景
        paint.setColor(mFgColor);
        paint.setShadowLayer(8, 0, 6, 0x0f000000);
        drawCornerArc(r, -90f, drawFrontAngle, radius >> 1, canvas, paint);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }
    /**
     * Rounds half up to two decimals and drops the fraction when the rounded value is whole: 3.456
     * gives "3.46", 2.5 gives "2.5", 4.0 gives "4". The BigDecimal is built from the float's exact
     * binary value, so ties are judged on the stored value rather than its decimal spelling.
     */
    public static String getFloatDec(float value){
        //保留两位小数
        BigDecimal b = new BigDecimal(value);
        float rounded = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (isDec(rounded)) {
            // This branch uses the rounded value. A value such as 2.999 rounds to 3.0, passes
            // isDec, and prints "3".
            return String.valueOf((int) rounded);
        } else {
            return String.valueOf(rounded);
        }

    }

    /**
     * Compares the whole part times 100 with the truncated value times 100; they match only when
     * there is nothing at the hundredths level, e.g. 3.0 gives 300 == 300, 2.5 gives 200 != 250.
     */
    private static boolean isDec(float f) {
        return (int) f * 100 == (int) (f * 100);
    }

    /**
     * Does nothing in value mode; otherwise shows e.g. "42%" at twice the TextView's size through
     * one span over the whole string.
     */
    private void setPerText(int i) {
        if (showPercent) {
            String perText = i + "%";
            Spannable sp = new Spannable.Factory().newSpannable(perText);
            sp.setSpan(new RelativeSizeSpan(2.0f), 0, perText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPerCent.setText(sp);
        }
    }

    /**
     * 加载自定义属性
     */
    private void setTypedArray(TypedArray array) {
        mFgColor = array.getColor(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_fgColor, DEFAULT_FG_COLOR);
        mBgColor = array.getColor(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_bgColor, DEFAULT_BG_COLOR);
        // The defaults passed to getDimension are raw pixel values, not dp, except the stroke width.
        strokeWidth = array.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_strokeWidth, ResourceUtils.dpToPx(getContext(), 6));
        showPercent = array.getBoolean(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_showPercent, true);
        mPerCentTextSize = array.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_perTextSize, 10);
        mProgressValueTextSize = array.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_nopercent_valueTextSize, 35);
        mProgressLabelTextSize = array.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_nopercent_labelTextSize, 11);

        mPerCentTextColor = array.getColor(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_perTextColor, mFgColor);
        mPercentLabel = array.getString(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_label);
        mPercentTotalLabel = array.getString(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_total_label);
        isShowTxtAnim = array.getBoolean(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_showTxtAnim, true);

        mPercentExplainLabel = array.getString(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_explain_label);
        mPercentExplainLabelSize = array.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_explain_labelSize, 12);

        // This runs before initView, so mTvPerCent does not exist yet; setPerCent only posts
        // mDrawRunnable, and the text is written when that runs later.
        final int per = array.getInteger(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_per, 0);
        setPerCent(per);

        array.recycle();
    }

    protected void initView(final Context context) {
        {
            // First block: the percent column, centred in this layout.
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            percentLayoutView = new LinearLayout(context);
            percentLayoutView.setLayoutParams(lp);
            percentLayoutView.setOrientation(LinearLayout.VERTICAL);

            mTvPerCent = new TextView(context);
            final LinearLayout.LayoutParams mTvAllCountlp = getDefaultLayoutParams();
            mTvAllCountlp.topMargin = 16;
            mTvPerCent.setLayoutParams(mTvAllCountlp);
            mTvPerCent.setTextSize(mPerCentTextSize);
            mTvPerCent.setTextColor(mFgColor);
            mTvPerCent.setShadowLayer(8, 0, 6, 0x0f000000);
            percentLayoutView.addView(mTvPerCent);
            // Placeholder until a posted mDrawRunnable pass writes the percentage; in value mode
            // setPerText skips it, but the column is hidden then.
            mTvPerCent.setText("-/-");

            txtProgressExplainLabel = new TextView(context);
            txtProgressExplainLabel.setText(mPercentExplainLabel);
            txtProgressExplainLabel.setTextSize(mPercentExplainLabelSize);
            txtProgressExplainLabel.setTextColor(this.getResources().getColor(android.R.color.white));
            txtProgressExplainLabel.setLayoutParams(getDefaultLayoutParams());
            percentLayoutView.addView(txtProgressExplainLabel);
            addView(percentLayoutView);
        }

        {
            // Second block: the value column, laid over the same centre, with current value and
            // label followed by total value and label.
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            innerTextLayout = new LinearLayout(context);
            innerTextLayout.setLayoutParams(lp);
            innerTextLayout.setOrientation(LinearLayout.VERTICAL);

            txtProgressValue = new TextView(context);
            txtProgressValue.setTextSize(mProgressValueTextSize);
            txtProgressValue.setTextColor(this.getResources().getColor(android.R.color.white));
            txtProgressValue.setLayoutParams(getDefaultLayoutParams());
            innerTextLayout.addView(txtProgressValue);

            txtProgressLabel = new TextView(context);
            txtProgressLabel.setText(mPercentLabel);
            txtProgressLabel.setTextSize(mProgressLabelTextSize);
            txtProgressLabel.setTextColor(this.getResources().getColor(android.R.color.white));
            txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
            innerTextLayout.addView(txtProgressLabel);

            txtTotalProgressValue = new TextView(context);
            txtTotalProgressValue.setTextSize(mProgressValueTextSize);
            txtTotalProgressValue.setTextColor(this.getResources().getColor(android.R.color.white));
            txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
            innerTextLayout.addView(txtTotalProgressValue);

            txtTotalProgressLabel = new TextView(context);
            txtTotalProgressLabel.setText(mPercentTotalLabel);
            txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
            txtTotalProgressLabel.setTextColor(this.getResources().getColor(android.R.color.white));
            txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());
            innerTextLayout.addView(txtTotalProgressLabel);

            addView(innerTextLayout);
        }

        // Only one column is visible; inside the value column the total pair shows only when
        // onlyShowCurrentProgress is false.
        percentLayoutView.setVisibility(showPercent ? VISIBLE : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is built on the first draw and reused for every frame; STROKE style makes
        // drawArc produce rings.
        if (mPaint == null) {
            mPaint = new Paint();

            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The ring is painted in onDraw, and the ViewGroup draws its child text views afterwards,
        // so the text sits on top.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    public void setOnlyShowCurrentProgress(boolean flag) {
        onlyShowCurrentProgress = flag;
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    public void setPerCent(int perCent) {
        mPerCent = perCent;

        // The drawn value is set to the target at once, so the posted runnable finds no gap: it
        // writes the text, invalidates and clears isPlaying in one pass.
        mDrawPerCent = mPerCent;

        // While a pass is pending no second one is posted; the pending pass reads the new mPerCent
        // when it runs.
        if (!isPlaying) {
            isPlaying = true;
            post(mDrawRunnable);
        }
    }

    public void setPerTextColor(int color) {
        mTvPerCent.setTextColor(color);
    }

    public void setProgress(float progressValue, float totalValue) {
        txtProgressValue.setText(DownloadProgressBar.getFloatDec(progressValue));
        txtTotalProgressValue.setText(DownloadProgressBar.getFloatDec(totalValue));

        // Example: 3.5 of 10 gives 35. A zero total makes the float division Infinity, cast to
        // Integer.MAX_VALUE, for positive progress, or NaN, cast to 0, for zero progress.
        int per = (int) (progressValue * 100 / totalValue);
        setPerCent(per);
    }

    /**
     * Unlike the two-argument form, these overloads leave mPerCent and the ring unchanged and put
     * the caller's text straight into the percent view, where a later setPerText call in percent
     * mode overwrites it.
     */
    public void setProgress(float progressValue, float totalValue, Spanned text) {
        txtProgressValue.setText(DownloadProgressBar.getFloatDec(progressValue));
        txtTotalProgressValue.setText(DownloadProgressBar.getFloatDec(totalValue));
        mTvPerCent.setText(text);
    }

    public void setProgress(float progressValue, float totalValue, String text) {
        txtProgressValue.setText(DownloadProgressBar.getFloatDec(progressValue));
        txtTotalProgressValue.setText(DownloadProgressBar.getFloatDec(totalValue));
        mTvPerCent.setText(text);
    }

    /**
     * Only swaps column visibility; text already set stays until the next update.
     */
    public void setShowPercent(boolean bln) {
        showPercent = bln;
        percentLayoutView.setVisibility(showPercent ? VISIBLE : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }

    /**
     * Each pass moves mDrawPerCent by one eighth of the remaining gap plus one, clamped at the
     * target, and reposts itself every 30 ms until they are equal. From 0 toward 100: 13, then 13
     * + 11 = 24, then 24 + 10 = 34. The +1 keeps gaps under 8 closing.
     */
    private final Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDrawPerCent < mPerCent) {
                mDrawPerCent += ((mPerCent - mDrawPerCent) >> 3) + 1;
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                mDrawPerCent -= ((mDrawPerCent - mPerCent) >> 3) + 1;
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();

            if (mDrawPerCent != mPerCent) {
                postDelayed(this, 30);

            } else {
                // Clearing the flag lets the next setPerCent post a new chain.
                isPlaying = false;
            }
        }
    };
}
