/*
 * A horizontal row of star images used as a tap-to-rate bar. The constructor reads size, spacing,
 * default and drawables from XML attributes, limits the default to the number of stars, and adds
 * one ImageView per star. Each star's click handler stores its position plus one as the rating,
 * redraws and tells the listener. setStar only changes which drawable each star shows; the rating
 * read by getStarCount changes only on a tap or at construction. The drawable setters just replace
 * fields, so new images appear only after setStar runs again.
 */
package com.nd.hy.android.ele.evaluation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;

public class RatingBarView extends LinearLayout {
    private Drawable starFillDrawable;
    private Drawable starEmptyDrawable;
    private int starCount;
    private float starPadding;
    private int starDeafult;

    private int mStarCount;
    /**
     * Overrides the meaning of View clickability: it gates only the star taps handled below.
     */
    private boolean mClickable = true;

    private OnRatingListener onRatingListener;
    /**
     * Passed back unchanged to the listener, so one listener can tell several bars apart.
     */
    private Object bindObject;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);

        // 变量的准备
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        // getDimension returns pixels, so the 44 fallback is also a raw pixel value.
        starPadding = a.getDimension(R.styleable.RatingBarView_starPadding, 44f);
        starCount = a.getInteger(R.styleable.RatingBarView_starCount, 5);
        starDeafult = a.getInteger(R.styleable.RatingBarView_starDefault, 0);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBarView_starEmpty);
        starFillDrawable = a.getDrawable(R.styleable.RatingBarView_starFill);
        a.recycle();
        // A default above the star count is cut down to it, e.g. 8 with 5 stars becomes 5.
        if (starDeafult > starCount) {
            starDeafult = starCount;
        }
        mStarCount = starDeafult;

        for (int i = 0; i < starCount; i++) {
            ImageView iv = getStarImageView(context, attrs);

            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // indexOfChild is zero-based, so tapping the third star stores 3.
                        mStarCount = indexOfChild(v) + 1;// 这个值可以通过getStarCount来获得
                        setStar(mStarCount, false);
                        if (onRatingListener != null) {
                            onRatingListener.onRating(bindObject, mStarCount);
                        }
                    }
                }
            });
            addView(iv);
        }

        // Draws the default rating once all stars exist, since setStar reaches each child by
        // index.
        setStar(starDeafult, false);

    }

    private ImageView getStarImageView(Context context, AttributeSet attrs) {
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The gap sits on the side following each star in reading order: left in right-to-left
        // layouts, right otherwise.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(context)) {
            iv.setPadding((int) starPadding, 0, 0, 0);
        } else {
            iv.setPadding(0, 0, (int) starPadding, 0);
        }
        iv.setImageDrawable(starEmptyDrawable);
        return iv;
    }

    public int getStarCount() {
        return mStarCount;
    }

    public void setBindObject(Object bindObject) {
        this.bindObject = bindObject;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    /**
     * Out-of-range counts are clamped, so setStar(7) on five stars fills all five and setStar(-2)
     * empties all.
     */
    public void setStar(int count, boolean animation) {
        if (count > starCount) {
            count = starCount;
        }
        if (count < 0) {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);

            if (animation) {
                // scaleAnimation
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 0, 1, 1);
                getChildAt(i).startAnimation(scaleAnimation);
            }
        }
        // Walks back from the last star to count, so together with the first loop every star is
        // set exactly once.
        for (int i = starCount - 1; i >= count; i--) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }

    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public interface OnRatingListener {
        public void onRating(Object bindObject, int count);
    }

}
