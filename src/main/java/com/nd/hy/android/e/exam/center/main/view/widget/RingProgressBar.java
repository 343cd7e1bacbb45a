/*
 * Draws a progress ring behind centred text. A grey circle is drawn first, then a coloured arc
 * from the top, clockwise, whose length follows mDrawPerCent. The text shows either an "N%" string
 * or the current and total values with their labels, and setShowPercent switches between the two.
 * setPerCent stores a target percent and posts mDrawRunnable. The runnable moves mDrawPerCent
 * toward that target every 30 ms, updating the percent text and redrawing until the two match.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

import java.math.BigDecimal;

public class RingProgressBar extends RelativeLayout
{
    private static final int DEFAULT_BG_COLOR = 0x4dd9d9d9;

    private static final int DEFAULT_FG_COLOR = 0xffffb819;

    /**
     * 绘制百分比
     */
    private int mDrawPerCent;

    /**
     * 进度数值字号
     */
    private float mProgressValueTextSize = 37.0f;

    /**
     * 进度标签字号
     */
    private float mProgressLabelTextSize = 11.0f;

    /**
     * Target percent set by setPerCent. The runnable reads it on every step, so changing it
     * mid-animation retargets the running animation.
     */
    private int mPerCent;

    private Paint mPaint;

    private int mBgColor;

    private int mFgColor;

    // 绘制百分比数字颜色，默认等于前景色
    private int mPerCentTextColor;

    private float mPerCentTextSize;

    /**
     * Ring stroke width in pixels, also used as the inset of the arc's bounds.
     */
    private float strokeWidth;

    private TextView mTvPerCent;

    private LinearLayout percentLayoutView;

    private LinearLayout innerTextLayout;

    private TextView txtProgressValue;

    private TextView txtTotalProgressValue;

    private TextView txtProgressLabel;

    private TextView txtTotalProgressLabel;

    private String mPercentLabel;

    private String mPercentTotalLabel;

    private boolean showPercent = false;

    private boolean onlyShowCurrentProgress = false;

    private boolean isShowTxtAnim;

    /**
     * True while the runnable chain posted by setPerCent keeps reposting itself; it stops
     * setPerCent from starting a second chain.
     */
    private boolean isPlaying;

    public RingProgressBar(Context context)
    {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; without this only the child text views would draw and
        // the ring would never appear.
        this.setWillNotDraw(false);

        // Attributes are read before initView because the text size and colour it applies come
        // from them. The setPerCent call inside setTypedArray only posts the runnable, which runs
        // later, after initView has created mTvPerCent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        setTypedArray(typedArray);
        initView(context);

    }

    private void drawCornerArc(RectF rect, float start, float sweep,
            int padding, Canvas canvas, Paint pain)
    {
        canvas.drawArc(rect, start, sweep, false, pain);
    }

    private void drawSectorProgressBar(Canvas canvas, Paint pain)
    {
        // Integer arithmetic truncates: 37 gives 37 * 360 / 100 = 133 degrees.
        final int degress = mDrawPerCent * 360 / 100;
        // strokeWidth is already in pixels, as read with getDimension. The same value insets the
        // oval so the stroke stays inside the view.
        int temp = (int) strokeWidth;
        RectF oval = new RectF(temp, temp, this.getWidth() - temp,
                this.getHeight() - temp);

        pain.setStrokeWidth(temp);

        pain.setColor(mBgColor);
        // The full background circle is drawn first, then the foreground arc on top of it. Both
        // start at -90 degrees, the top of the ring.
        drawCornerArc(oval, -90, 360, temp >> 1, canvas, pain);

        pain.setColor(mFgColor);
        drawCornerArc(oval, -90, degress, temp >> 1, canvas, pain);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams()
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public static String getFloatDec(float value)
    {
        BigDecimal bd = new BigDecimal(value);
        // Rounding mode 4 is ROUND_HALF_UP, so 3.456 becomes 3.46. Whole results print without a
        // fraction: 5.0 gives "5" and 2.5 gives "2.5".
        bd = bd.setScale(2, 4);
        float f = bd.floatValue();

        if (isDec(f))
        {
            return String.valueOf((int) f);
        }
        else
        {
            return String.valueOf(f);
        }
    }

    private static boolean isDec(float value)
    {
        // True when the value has no fractional hundredths. For 2.5 the left side is 200 and the
        // right side 250, so false; for 5.0 both sides are 500.
        return (int) value * 100 == (int) (value * 100);
    }

    /**
     * 设置百分数文字
     */
    private void setPerText(int perCent)
    {
        // Only updates when showPercent is set; otherwise the text is left unchanged.
        if (showPercent)
        {
            String province = perCent + "%";
            Spannable spannable = new Spannable.Factory().newSpannable(province);

            int length = province.length();
            // The span covers every character except the last. For 75, the "75" of "75%" is drawn
            // at twice the size and the % sign at normal size.
            spannable.setSpan(new RelativeSizeSpan(2.0f), 0, length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvPerCent.setText(spannable);
        }
    }

    private void setTypedArray(TypedArray typedArray)
    {
        mFgColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_fgColor, DEFAULT_FG_COLOR);
        mBgColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_bgColor, DEFAULT_BG_COLOR);
        strokeWidth = typedArray.getDimension(R.styleable.RingProgressBar_rpb_strokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f,
                        getResources().getDisplayMetrics()));
        showPercent = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showPercent, true);
        // getDimension takes its default as pixels, so the fallback is 10 px, not 10 dp.
        mPerCentTextSize = typedArray.getDimension(R.styleable.RingProgressBar_rpb_perTextSize, 10.0f);
        // Read after mFgColor so that the foreground colour can serve as its default.
        mPerCentTextColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_perTextColor, mFgColor);
        mPercentLabel = typedArray.getString(R.styleable.RingProgressBar_rpb_percent_label);
        mPercentTotalLabel = typedArray.getString(R.styleable.RingProgressBar_rpb_percent_total_label);

        isShowTxtAnim = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showTxtAnim, true);
        // Must come before recycle. The animation starts with mDrawPerCent at 0 and moves toward
        // this value.
        setPerCent(typedArray.getInteger(R.styleable.RingProgressBar_rpb_per, 0));
        typedArray.recycle();
    }

    protected void initView(Context context)
    {
        // Both text columns are centred in the ring and overlap; setShowPercent keeps only one of
        // them visible.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        //百分比
        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        // The percent text is sized in pixels, while the value and label texts below use
        // setTextSize's default unit, sp.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        percentLayoutView.addView(mTvPerCent);

        addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        LayoutParams innerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        innerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerTextLayout.setLayoutParams(innerLp);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);

        //当前进度值
        txtProgressValue = new TextView(context);
        txtProgressValue.setTextSize(mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressValue);
        //当前进度标签
        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressLabel);

        //总进度值
        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressValue);
        //总进度标签
        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText((mPercentTotalLabel));
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Passing 1 as the subject turns the verb rule on (RelativeLayout.TRUE).
        lp2.addRule(CENTER_HORIZONTAL, 1);
        // The total label is added to this layout itself, not to innerTextLayout, with only
        // horizontal centring. Because of that, innerTextLayout's visibility does not hide it;
        // only setOnlyShowCurrentProgress does.
        addView(txtTotalProgressLabel, lp2);
        // Only innerTextLayout's visibility is set here; percentLayoutView keeps its default
        // visibility until setShowPercent is called.
        innerTextLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
        addView(innerTextLayout);
    }

    public boolean isOnlyShowCurrentProgress()
    {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent()
    {
        return showPercent;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // 初始化画笔
        if (null == mPaint)
        {
            // The paint is created once, on the first draw. STROKE style makes drawArc draw a band
            // of strokeWidth rather than a filled wedge.
            mPaint = new Paint();
            mPaint.setAntiAlias(true); // 抗锯齿
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // 绘制扇形进度条
        drawSectorProgressBar(canvas, mPaint);
        // Children draw after onDraw, so the text sits on top of the ring.
        super.onDraw(canvas);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress)
    {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
    }

    public void setPerCent(int perCent)
    {
        // While an animation runs, only the target is stored; the running runnable picks it up on
        // its next step.
        mPerCent = perCent;
        if (!isPlaying)
        {
            // A target of 0 posts the runnable without marking it as playing.
            if (perCent > 0)
            {
                isPlaying = true;
            }
            this.post(mDrawRunnable);
        }
    }

    public void setPerCentTextSize(int defaultTextSize)
    {
        // defaultTextSize goes through getDimension, so it must be a dimension resource id; the
        // result is in pixels.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(defaultTextSize));
    }

    public void setProgress(float downPoints, float totalPoints)
    {
        txtProgressValue.setText(getFloatDec(downPoints));
        txtTotalProgressValue.setText(getFloatDec(totalPoints));
        // The result is truncated to an int: 7.5 of 10 gives 75. With totalPoints 0, the division
        // gives infinity, which casts to Integer.MAX_VALUE, or NaN for 0 of 0, which casts to 0.
        setPerCent((int) (downPoints * 100 / totalPoints));
    }

    public void setShowPercent(boolean showPercent)
    {
        this.showPercent = showPercent;
        // Exactly one of the two centred layouts is visible after this call.
        percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        innerTextLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
    }

    private final Runnable mDrawRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mDrawPerCent < mPerCent)
            {
                // Eases toward the target: each step is 1 plus an eighth of the remaining gap.
                // From 0 to 75 the drawn value goes 10, 19, 27, 34 and so on, with steps of 1 near
                // the end.
                mDrawPerCent += 1 + ((mPerCent - mDrawPerCent) >> 3);
                // The clamp keeps a step from passing the target.
                if (mDrawPerCent > mPerCent)
                {
                    mDrawPerCent = mPerCent;
                }
            }
            else if (mDrawPerCent > mPerCent)
            {
                mDrawPerCent -= 1 + ((mDrawPerCent - mPerCent) >> 3);
                if (mDrawPerCent < mPerCent)
                {
                    mDrawPerCent = mPerCent;
                }
            }

            // With isShowTxtAnim false, the text shows the target at once while the ring keeps
            // animating.
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();

            // Reposts every 30 ms until the drawn value reaches the target. Clearing isPlaying
            // then lets the next setPerCent post a fresh runnable.
            if (mDrawPerCent != mPerCent)
            {
                postDelayed(this, 30);
            }
            else
            {
                isPlaying = false;
            }
        }
    };
}
