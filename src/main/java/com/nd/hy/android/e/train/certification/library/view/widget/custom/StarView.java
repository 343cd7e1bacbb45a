/*
 * Compound star-rating view that inflates five star images and a score label into itself. setScore
 * picks the integer band the score falls in, lights that many stars fully, and shows a half image
 * on the next star when the fraction is above .5. It then writes the raw score into the label.
 * lightStar maps its two flags to one of three drawables.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

public class StarView extends LinearLayout {
    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's children to this LinearLayout, which is why initView
        // can find them through this view's findViewById and must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.ele_etc_star_view, this, true);
        initView();
    }

    private ImageView mIvStar1;
    private ImageView mIvStar2;
    private ImageView mIvStar3;
    private ImageView mIvStar4;
    private ImageView mIvStar5;
    private TextView mTvScore;

    private void initView() {
        mIvStar1 = (ImageView) findViewById(R.id.iv_ele_etc_star1);
        mIvStar2 = (ImageView) findViewById(R.id.iv_ele_etc_star2);
        mIvStar3 = (ImageView) findViewById(R.id.iv_ele_etc_star3);
        mIvStar4 = (ImageView) findViewById(R.id.iv_ele_etc_star4);
        mIvStar5 = (ImageView) findViewById(R.id.iv_ele_etc_star5);
        mTvScore = (TextView) findViewById(R.id.tv_ele_etc_score);
    }

    /**
     * isHalf only matters when isLight is true; an unlit star always gets the dark image.
     */
    private void lightStar(ImageView starView, boolean isLight, boolean isHalf) {
        if (isLight) {
            if (isHalf) {
                starView.setImageResource(R.drawable.ele_etc_star_dark_half);
            } else {
                starView.setImageResource(R.drawable.ele_etc_star_light);
            }
        } else {
            starView.setImageResource(R.drawable.ele_etc_star_dark);
        }
    }


    /**
     * Example: 3.7 lights stars 1 to 3 fully and star 4 as half, because 3.7 > 3.5; exactly 3.5
     * adds no half star because the test is strict. A score below 1.0, including a negative one,
     * matches no band and changes no star, and any score of 5 or more lights all five.
     */
    public void setScore(float score) {
        if (score >= 1.0f && score < 2.0f) {
            lightStar(mIvStar1, true, false);
            if (score > 1.5) {
                lightStar(mIvStar2, true, true);
            }
        }
        if (score >= 2.0f && score < 3.0f) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            if (score > 2.5) {
                lightStar(mIvStar3, true, true);
            }
        }
        if (score >= 3.0f && score < 4.0f) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            if (score > 3.5) {
                lightStar(mIvStar4, true, true);
            }
        }
        if (score >= 4.0f && score < 5.0f) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            lightStar(mIvStar4, true, false);
            if (score > 4.5) {
                lightStar(mIvStar5, true, true);
            }
        }
        if (score >= 5.0f) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            lightStar(mIvStar4, true, false);
            lightStar(mIvStar5, true, false);
        }
        // Uses the float's string form, so 4 shows as "4.0".
        mTvScore.setText(score + "");
    }
}
