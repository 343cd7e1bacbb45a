/*
 * Builds a compound view. The constructor inflates the rank change layout into itself and keeps
 * its six child views, and each setter forwards one value to one of them, so callers fill a rank
 * summary without touching the layout.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One rank summary (company, department or level): name, rank number and change.
 */
public class RankChangeRelativeLayout extends RelativeLayout {
    /**
     * These fields are set once in the constructor; the setters rely on the layout holding every
     * one of the six ids.
     */
    private TextView mTvName;
    private TextView mTvRankNum;
    private TextView mTvChangeNum;
    private TextView mTvNum;
    private TextView mTvChangeValue;
    private ImageView mIvImage;

    public RankChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Inflating with this view as root attaches the layout's views as children, which is why
        // findViewById finds them right after.
        inflate(context, R.layout.ele_fnew_view_rank_change, this);
        mTvName = (TextView) findViewById(R.id.tv_rank_name);
        mTvRankNum = (TextView) findViewById(R.id.tv_rank_num);
        mTvChangeNum = (TextView) findViewById(R.id.tv_change_num);
        mTvNum = (TextView) findViewById(R.id.tv_rank_total);
        mTvChangeValue = (TextView) findViewById(R.id.tv_change_value);
        mIvImage = (ImageView) findViewById(R.id.iv_rank_change);
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvRankNumColor(int color) {
        mTvRankNum.setTextColor(color);
    }

    public void setTvChangeNumColor(int color) {
        mTvChangeNum.setTextColor(color);
    }

    public void setTvNum(String num) {
        mTvNum.setText(num);
    }

    public void setTvRankNum(String rankNum) {
        mTvRankNum.setText(rankNum);
    }

    public void setTvChangeNum(String changeNum) {
        mTvChangeNum.setText(changeNum);
    }

    public void setTvChangeValue(String changeValue) {
        mTvChangeValue.setText(changeValue);
    }

    public void setIvImageResource(int resId) {
        mIvImage.setImageResource(resId);
    }

    public void setIvImageVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        mIvImage.setVisibility(visibility);
    }
}
