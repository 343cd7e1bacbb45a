/*
 * Draws a circular progress ring with centred text: a full background circle, a foreground arc
 * sized to a percentage, and a vertical block holding the percentage text and an optional
 * sub-heading. The constructor builds the two text views, reads the styled attributes into
 * colours, stroke width and initial values, then adds the text block in the order the attributes
 * chose. Each percentage change runs a 1000 ms animator that moves the drawn value towards the
 * target. Each frame rewrites the text through the presenter and invalidates, so onDraw repaints
 * the arcs from the drawn value.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 圆环百分比组件
 *
 */
public class RingProgressView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Degrees in a full turn, used both as the background sweep and to scale a percentage into an
     * angle.
     */
    private final static int FULL_ANGLE = 360;
    private static final int DEFAULT_BG_COLOR = 0xffd8d8d8;
    private static final int DEFAULT_FG_COLOR = 0xff1e98fb;
    /**
     * The cast truncates towards zero, so 42.7 becomes "42%".
     */
    public static final IPerPresenter DEFAULT_PRESENTER = new IPerPresenter() {
        @Override
        public String genText(float perCent) {
            return (int) perCent + "%";
        }
    };

    private TextView mTvSubHead;
    private TextView mTvPerCent;
    private IPerPresenter mPerPresenter;

    private int mBgColor;
    private int mFgColor;
    private int strokeWidth;
    /**
     * The value currently drawn and shown; it moves frame by frame while an animation runs.
     */
    private float mDrawPerCent;
    /**
     * The target value that the running animation heads towards.
     */
    private float mPerCent;
    private Paint mPaint;
    private Paint mPaintCircle;
    private boolean isTitleFirst;
    private boolean isPlaying;
    private ValueAnimator mCurrAnimator;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initView must run before setTypedArray, because setTypedArray sets text, size and colour
        // on these views and they would still be null otherwise.
        initView(context);

        // A ViewGroup skips onDraw by default; without this call the ring would never be painted.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressView);
        setTypedArray(typedArray);
        typedArray.recycle();

        // Runs after the attributes are read, because isTitleFirst decides the child order.
        appendViews(context);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void appendViews(Context context) {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (isTitleFirst) {
            linearLayout.addView(mTvSubHead);
            linearLayout.addView(mTvPerCent);
        } else {
            linearLayout.addView(mTvPerCent);
            linearLayout.addView(mTvSubHead);
        }
        addView(linearLayout);
    }

    /**
     * The angle is in radians and screen y grows downward, so centre (100,100), angle -π/2 and
     * radius 50 give (100,50), the top of the circle.
     */
    private float[] computePoint(float centerX, float centerY, float startAngle, float radius) {
        float x = (float) (centerX + (Math.cos(startAngle) * radius));
        float y = (float) (centerY + (Math.sin(startAngle) * radius));
        return new float[] {x, y};
    }

    // Draws the arc and, if requested, filled circles at both ends as rounded caps
    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int radius, Canvas canvas, Paint paint, boolean isNeedCorner) {
        float diameter = rectF.right - rectF.left;
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

        float halfDiameter = diameter / 2;
        float centerX = rectF.left + halfDiameter;
        float centerY = rectF.top + halfDiameter;
        // Degrees are converted to radians; a start of -90 degrees puts the first cap at the top.
        float[] p1 = computePoint(centerX, centerY, (float)(startAngle * Math.PI / 180), halfDiameter);
        float[] p2 = computePoint(centerX, centerY, (float)((startAngle + sweepAngle) * Math.PI / 180), halfDiameter);
        if(isNeedCorner){
            // The fill paint is made once and reused; only its colour is copied from the stroke
            // paint on each call.
            if (mPaintCircle == null) {
                mPaintCircle = new Paint();
                mPaintCircle.setStyle(Paint.Style.FILL);
                mPaintCircle.setAntiAlias(true);
            }
            mPaintCircle.setColor(paint.getColor());
            canvas.drawCircle(p1[0], p1[1], radius, mPaintCircle);
            canvas.drawCircle(p2[0], p2[1], radius, mPaintCircle);
        }
    }

    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // The cast applies before the multiply, and integer division follows: 37.9 gives 37 * 360
        // / 100 = 133 degrees, while 100 gives 360.
        int sweepAngle = (int)mDrawPerCent * FULL_ANGLE / 100;

        int insetStroke = strokeWidth;
        // A stroke is centred on its path, so insetting by the full width leaves a half-stroke
        // margin; a 200 px wide view with stroke 16 gives a rect from 16 to 184.
        RectF rectF = new RectF(insetStroke, insetStroke, getWidth() - insetStroke, getHeight() - insetStroke);
        paint.setStrokeWidth(insetStroke);
        paint.setColor(mBgColor);
        // The cap radius is half the stroke, for example 8 for 16, so the caps match the arc's
        // thickness.
        drawCornerArc(rectF, -90, FULL_ANGLE, insetStroke >> 1, canvas, paint, true);
        paint.setColor(mFgColor);
        // Caps are skipped at zero sweep, so a 0% ring shows no coloured dot at the top.
        drawCornerArc(rectF, -90, sweepAngle, insetStroke >> 1, canvas, paint, sweepAngle > 0);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    private void initView(Context context) {
        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        mTvPerCent.setText("-");

        mTvSubHead = new TextView(context);
        mTvSubHead.setLayoutParams(getDefaultLayoutParams());
    }

    private void setTypedArray(TypedArray arr) {
        mFgColor = arr.getColor(R.styleable.RingProgressView_ringFgColor, DEFAULT_FG_COLOR);
        mBgColor = arr.getColor(R.styleable.RingProgressView_ringBgColor, DEFAULT_BG_COLOR);
        // The fallback of 16 is taken as raw pixels.
        strokeWidth = arr.getDimensionPixelOffset(R.styleable.RingProgressView_ringStrokeWidth, 16);
        isTitleFirst = arr.getBoolean(R.styleable.RingProgressView_ringTitleFirst, false);

        // This starts an animation from the drawn value, which is 0 during construction, up to the
        // attribute value.
        setPerCent(arr.getInteger(R.styleable.RingProgressView_ringPer, 0));

        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, arr.getDimension(R.styleable.RingProgressView_ringPerTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        mTvPerCent.setTextColor(arr.getColor(R.styleable.RingProgressView_ringPerTextColor, 0xffbb0000));

        // A missing or empty string hides the sub-heading.
        setSubHead(arr.getString(R.styleable.RingProgressView_ringSubText));

        mTvSubHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, arr.getDimension(R.styleable.RingProgressView_ringSubTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        mTvSubHead.setTextColor(arr.getColor(R.styleable.RingProgressView_ringSubTextColor, Color.BLACK));
    }

    private void setupPerCent(float animatedValue) {
        mDrawPerCent = animatedValue;
        if (mPerPresenter == null) {
            // When no presenter is set, the default is installed before this frame's text is made.
            mPerPresenter = DEFAULT_PRESENTER;
        }
        mTvPerCent.setText(mPerPresenter.genText(mDrawPerCent));
        this.invalidate();
    }

    public IPerPresenter getPerPresenter() {
        return mPerPresenter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue returns an Object, which the cast unboxes to a float.
        setupPerCent((float) animation.getAnimatedValue());
        // The animator is dropped only once a frame's value equals the target exactly.
        if (mDrawPerCent == mPerCent){
            mCurrAnimator.cancel();
            mCurrAnimator = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            // STROKE style makes drawArc paint an outline ring instead of a filled wedge.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    /**
     * Sets a CharSequence of text to be displayed.
     */
    public void setSubHead(CharSequence text) {
        boolean isEmpty = TextUtils.isEmpty(text);
        mTvSubHead.setText(isEmpty ? "" : text);
        mTvSubHead.setVisibility(isEmpty ? GONE : VISIBLE);
    }

    public void setPerCent(float perCent) {
        mPerCent = perCent;

        // Cancelling first keeps two animators from feeding updates at once.
        if (mCurrAnimator != null){
            mCurrAnimator.cancel();
        }
        // The new animation starts from the value drawn now, so a change made mid-animation
        // continues from where the ring is instead of jumping.
        mCurrAnimator = ValueAnimator.ofFloat(mDrawPerCent, perCent).setDuration(1000);
        mCurrAnimator.addUpdateListener(this);
        mCurrAnimator.start();
    }

    /**
     * 延迟 delayTimeMillis 毫秒后设置值
     * @param delayTimeMillis
     * @param per
     */
    public void setPerCent(final float per, int delayTimeMillis){
        // A zero or negative delay sets the value at once on the calling thread.
        if (delayTimeMillis > 0){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPerCent(per);
                }
            }, delayTimeMillis);
        }else {
            setPerCent(per);
        }
    }

    public void setPerCentNoAnim(float per) {
        // The target is updated too, so a running animation cannot later stop at a stale target.
        // Any running animator is cancelled, so it sends no further updates.
        if (mCurrAnimator != null) {
            mCurrAnimator.cancel();
            mCurrAnimator = null;
        }
        mPerCent=per;
        // This updates the text and invalidates at once, with no animator involved.
        setupPerCent(per);
    }

    /**
     * Passing null is allowed; the next update puts DEFAULT_PRESENTER back in place.
     */
    public void setPerPresenter(IPerPresenter perPresenter) {
        mPerPresenter = perPresenter;
    }

    /**
     * Turns the drawn percentage into the text shown in the centre of the ring.
     */
    public interface IPerPresenter {
        String genText(float perCent);
    }
}
