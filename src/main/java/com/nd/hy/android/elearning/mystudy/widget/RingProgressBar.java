/*
 * Draws a circular progress ring behind centered text and animates the ring toward a target
 * percentage. The constructors read colors, stroke width, labels and the starting percentage from
 * XML attributes in setTypedArray. initView then builds two overlapping centered text groups: a
 * percentage label, or a current/total value pair, and setShowPercent keeps one of them visible.
 * setProgress and setPerCent store the target in mPerCent and post mDrawRunnable, which moves
 * mDrawPerCent toward it every 30 ms, updates the text and invalidates the view. onDraw paints a
 * background circle and a foreground arc sized by mDrawPerCent, and isPlaying keeps a second
 * animation loop from starting while one runs.
 */
package com.nd.hy.android.elearning.mystudy.widget;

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

import com.nd.hy.android.elearning.mystudy.R;

import java.math.BigDecimal;

/** 圆环进度条
 */
public class RingProgressBar extends RelativeLayout {
    /**
     * 画笔对象
     */
    private Paint mPaint;
    private TextView mTvPerCent;
    private LinearLayout innerTextLayout;
    private LinearLayout percentLayoutView;

    private TextView txtProgressValue;

    private TextView txtProgressLabel;

    private TextView txtTotalProgressValue;
    private TextView txtTotalProgressLabel;

    private float mProgressValueTextSize = 37;
    private float mProgressLabelTextSize =  11;

    private boolean showPercent = false;
    private boolean onlyShowCurrentProgress = false;
    /**
     * 画多大的圆弧
     */
    private int mPerCent;
    /**
     * 已经画了画了多大的圆弧
     */
    private int mDrawPerCent;
    /**
     * 是否正在画中,正在画中，就不要再进行画了
     */
    private boolean isPlaying;

    /**
     * 前景色
     */
    private int mFgColor;
    /**
     * 背景色
     */
    private int mBgColor;

    /**
     * Ring thickness in pixels. It is used both as the paint's stroke width and as the inset of
     * the ring's bounds.
     */
    private float strokeWidth;
    /**
     * 百分比字体大小
     */
    private float mPerCentTextSize;
    /**
     * 百分比字体颜色
     */
    private int mPerCentTextColor;

    /**
     * Captions from XML for the current and total value texts; each is null when its attribute is
     * absent.
     */
    private String mPercentLabel;
    private String mPercentTotalLabel;

    /**
     * 默认的前景色值
     */
    private final static int DEFAULT_FG_COLOR = 0xffffb819;
    /**
     * 默认的背景色值
     */
    private final static int DEFAULT_BG_COLOR = 0xffffffff;

    /**
     * When true, the percentage text counts up along with the ring. When false, the text shows the
     * final target at once.
     */
    private boolean isShowTxtAnim;

    /**
     * Passes a null attribute set, so every value comes from the defaults in setTypedArray.
     */
    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        // This constructor reads the attributes and builds the children itself, once.
        super(context, attrs);
        // A ViewGroup skips onDraw by default; clearing this flag lets the ring be painted.
        setWillNotDraw(false);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        // Attributes must be read before initView, which uses the text size, colors, labels and
        // showPercent read here.
        setTypedArray(t);
        initView(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        setTypedArray(t);
        initView(context);

    }

    /**
     * 画圆弧
     *
     * @param canvas
     */
    private void drawCornerArc(final RectF rect, float startAngle, float sweepAngle,
                               int radius, Canvas canvas, Paint mPaint) {
        // useCenter is false, so with the STROKE paint only the arc's outline is drawn, not a pie
        // slice.
        canvas.drawArc(rect, startAngle, sweepAngle, false, mPaint);
    }

    /**
     * 画扇形圆形进度条
     * @param canvas 画布对象
     * @param paint 画笔对象
     */
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Converts the percentage to degrees with integer math: 25 gives 25*360/100 = 90, a
        // quarter turn, and 33 gives 118.
        int angle = mDrawPerCent * 360 / 100;

        //圆环宽度
        int strokeWidthPx = (int) strokeWidth;

        // Insets the bounds by the stroke width on every side, so the stroke, which is centered on
        // the path, stays inside the view.
        RectF wheelRect = new RectF(strokeWidthPx, strokeWidthPx,
                getWidth() - strokeWidthPx, getHeight() - strokeWidthPx);


        paint.setStrokeWidth(strokeWidthPx);
        paint.setColor(mBgColor);

        // The full 360-degree background circle is drawn first, so the foreground arc painted over
        // it stays visible. Starting at -90 puts both arcs' start at the top, and positive sweeps
        // run clockwise.
        drawCornerArc(wheelRect, -90, 360, strokeWidthPx >> 1, canvas, paint);
        paint.setColor(mFgColor);
        drawCornerArc(wheelRect, -90, angle, strokeWidthPx >> 1, canvas, paint);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams(){
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER;
        return llParams;
    }


    /**
     * Eases mDrawPerCent toward mPerCent in steps of 1 plus an eighth of the remaining gap, so
     * large gaps close quickly and small ones close one unit at a time. Going from 0 to 80, a gap
     * of 80 gives a step of 11 (reaching 11), then a gap of 69 gives a step of 9 (reaching 20),
     * and so on. The clamp stops any overshoot, and the loop reposts itself every 30 ms until the
     * two values match, then clears isPlaying.
     */
    private final Runnable mDrawRunnable = new Runnable() {

        public void run() {
            if (mDrawPerCent < mPerCent) {
                int d = mPerCent - mDrawPerCent;
                mDrawPerCent += 1 + (d >> 3);
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                int d = mDrawPerCent - mPerCent;
                mDrawPerCent -= 1 + (d >> 3) ;
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            // With text animation off, the label jumps straight to the target while the ring still
            // animates.
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();
            if (mDrawPerCent != mPerCent) {
                postDelayed(this, 30);
            } else {
                isPlaying = false;
            }

        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created lazily on the first draw and reused afterwards. STROKE style makes
        // the arcs rings rather than filled sectors.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true); // 消除锯齿
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }


    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;

        // Hides only the total value and its label; the current value stays visible.
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    /**
     * 设置百分比数值
     * @param perCent
     */
    public void setPerCent(int perCent) {
        mPerCent = perCent;
        // While an animation runs, a new value only retargets it, because the running loop reads
        // mPerCent on every step. A value of 0 or less does not set isPlaying, but the runnable is
        // still posted so the ring can move back down.
        if (!isPlaying) {
            if (perCent > 0) {
                isPlaying = true;
            }
            post(mDrawRunnable);
        }
    }

    /**
     * 设置字体大小
     * @param resId dimens资源
     */
    public void setPerCentTextSize(int resId) {
        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resId));
    }

    public void setProgress(float currentProgress, float totalProgress){
        txtProgressValue.setText(getFloatDec(currentProgress));
        txtTotalProgressValue.setText(getFloatDec(totalProgress));

        // The result is truncated toward zero: 3 of 8 gives 37.5, which is stored as 37.
        int presend = (int)(100 * currentProgress / totalProgress);
        setPerCent(presend);
    }

    /**
     * Rounds half-up to two decimals and drops the fraction for whole numbers: 5.0 becomes "5",
     * while 2.5 stays "2.5".
     */
    public static String getFloatDec(float f){
        BigDecimal bg = new BigDecimal(f);
        float r = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if(isDec(r)){
            return String.valueOf((int)r);
        }
        return String.valueOf(r);
    }

    private static boolean isDec(float r){
        // True when the value has no hundredths beyond its integer part. It compares the integer
        // part times 100 with the value times 100, truncated.
        return ((int)r)*100 == (int)(r*100);

    }

    /**
     * 设置是否显示百分比数值
     * @param showPercent
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        percentLayoutView.setVisibility(showPercent ? VISIBLE  : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }

    private void setPerText(int progress) {
        if (showPercent) {
            String strProgress = progress + "%";
            Spannable wordtoSpan = new Spannable.Factory().newSpannable(strProgress);
            // The span covers every character except the trailing "%", so for "45%" the digits are
            // drawn at twice the base size.
            wordtoSpan.setSpan(new RelativeSizeSpan(2f), 0, strProgress.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvPerCent.setText(wordtoSpan);
        }
    }

    /**
     * 设置Style TypedArray
     *
     * @param typeArray
     *            TypedArray
     */
    private void setTypedArray(TypedArray typeArray) {
        // 前景色
        mFgColor = typeArray.getColor(R.styleable.RingProgressBar_ele_mystudy_rpb_fgColor,
                DEFAULT_FG_COLOR);
        // 背景色
        mBgColor = typeArray.getColor(R.styleable.RingProgressBar_ele_mystudy_rpb_bgColor,
                DEFAULT_BG_COLOR);

        // 前景宽度
        strokeWidth = typeArray.getDimension(R.styleable.RingProgressBar_ele_mystudy_rpb_strokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));

        //是否显示百分比数值
        showPercent = typeArray.getBoolean(R.styleable.RingProgressBar_ele_mystudy_rpb_showPercent, true);

        //百分比字体大小
        mPerCentTextSize = typeArray.getDimension(R.styleable.RingProgressBar_ele_mystudy_rpb_perTextSize, 10);

        // Defaults to the foreground color, which is why mFgColor is read first.
        mPerCentTextColor = typeArray.getColor(R.styleable.RingProgressBar_ele_mystudy_rpb_perTextColor,
                mFgColor);

         mPercentLabel = typeArray.getString(R.styleable.RingProgressBar_ele_mystudy_rpb_percent_label);
         mPercentTotalLabel = typeArray.getString(R.styleable.RingProgressBar_ele_mystudy_rpb_percent_total_label);

        //是否带百分比数值动画
        isShowTxtAnim = typeArray.getBoolean(R.styleable.RingProgressBar_ele_mystudy_rpb_showTxtAnim, true);

        // 显示的百分比
        int progress = typeArray.getInteger(R.styleable.RingProgressBar_ele_mystudy_rpb_per, 0);
        // Starts the ring moving toward the XML percentage. The runnable is only posted here, so
        // it runs after the constructor has built the child views.
        setPerCent(progress);
        // The TypedArray is recycled once all attributes are read, so it must not be used after
        // this point.
        typeArray.recycle();
    }

    protected void initView(Context context){

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This single params object is shared by both text groups, so the two groups sit centered
        // on top of each other.
        layoutParams.addRule(CENTER_IN_PARENT);


        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(layoutParams);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);

        percentLayoutView.addView(mTvPerCent);
        addView(percentLayoutView);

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
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
        addView(innerTextLayout);

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());

        RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The total label is added directly to this layout rather than to innerTextLayout. It is
        // therefore horizontally centered on its own, and its visibility does not follow that
        // group.
        totalParams.addRule(CENTER_HORIZONTAL, 1);

        addView(txtTotalProgressLabel, totalParams);
    }
}
