/*
 * Shows up to two honor texts of a ranking item, stacked or side by side. setDataAndType stores
 * the arrangement and calls initView, which inflates the layout on first use, fills the texts and,
 * only when the view came from XML attributes, applies orientation, margins and text size. In
 * horizontal mode a posted check runs after layout and switches to vertical when the second text
 * is cut off with an ellipsis.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.DisplayUtil;

/**
 * 荣誉列表栏控件
 */
public class RankingHonorView extends LinearLayout {
    /**
     * Any type other than these two skips the orientation and size steps in initView, yet
     * setTextSize still applies whatever mTextSize holds.
     */
    public static final int VERTICAL = 0X11;
    public static final int HORIZONTAL = 0X12;
    private int type;

    private TextView mHonorDesc;
    private TextView mHonorOffset;

    private Context mContext;

    private float mTextSize;
    /**
     * Null when built with the one-argument constructor, in which case initView only fills the
     * texts.
     */
    private AttributeSet attr;

    public RankingHonorView(Context context) {
        super(context);
        this.mContext = context;
    }

    public RankingHonorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.attr = attrs;
    }

    /**
     * 获取密度
     * @return float
     */
    private float getDesity() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * The honor layout is inflated into this view on the first call only; a rebound item reuses it.
     */
    private void initView(RankingItemData data) {
        if (mHonorDesc == null) {
            LayoutInflater.from(mContext).inflate(R.layout.ranking_honor_view, this, true);
        }
        final LinearLayout gridLayout = (LinearLayout) findViewById(R.id.ranking_honor_gridLayout);
        mHonorDesc = (TextView) findViewById(R.id.ranking_honor_desc);
        mHonorOffset = (TextView) findViewById(R.id.ranking_honor_offset);
        setTextData(data);
        final LinearLayout.LayoutParams params = (LayoutParams) mHonorOffset
                .getLayoutParams();
        // Styled attributes exist only for views inflated from XML.
        if (attr != null) {
            final TypedArray typedArray = mContext.obtainStyledAttributes(attr,
                    R.styleable.RankingHonorView);
            if (type == VERTICAL) {
                // 垂直排列
                setLayoutVertical(params, gridLayout);
                // The default is the fontsize8 pixel size divided by density, e.g. 16px at density
                // 2.0 gives 8, which setTextSize then reads as sp.
                mTextSize = typedArray.getDimension(
                        R.styleable.RankingHonorView_ranking_text_size, mContext
                                .getResources().getDimensionPixelSize(
                                        R.dimen.fontsize8)
                                / getDesity());
            } else if (type == HORIZONTAL) {
                gridLayout.setOrientation(LinearLayout.HORIZONTAL);
                params.leftMargin = DisplayUtil.dip2px(mContext, 24);
                params.topMargin = 0;
                mTextSize = typedArray.getDimension(
                        R.styleable.RankingHonorView_ranking_text_size,
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.fontsize6) / getDesity());

                // Posting defers the check until the text has been laid out; before that getLayout
                // returns null. A positive ellipsis count on the last line means the side-by-side
                // text did not fit.
                mHonorOffset.post(new Runnable() {// 文字被省略时改为垂直排列
                    @Override
                    public void run() {
                        Layout layout = mHonorOffset.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                int ellipsisCount = layout
                                        .getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    setLayoutVertical(params, gridLayout);
                                }
                            }
                        }
                    }
                });
            }
            setTextSize();
            mHonorOffset.setLayoutParams(params);
            // Recycling returns the TypedArray to the framework's pool once its values have been
            // read.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * 垂直排列
     * @param params LayoutParams
     * @param gridLayout LinearLayout
     */
    private void setLayoutVertical(LayoutParams params, LinearLayout gridLayout) {
        // Mutates the given params only; the caller applies them with setLayoutParams.
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        params.leftMargin = 0;
        params.topMargin = DisplayUtil.dip2px(mContext, 8);
    }

    /**
     * 设置荣誉数据
     * @param data RankingItemData
     */
    private void setTextData(RankingItemData data){
        // Requires a non-null honor array, which RankingItemButtomView checks before calling. One
        // entry shows only the first text; two entries show each non-empty text; any other length
        // leaves both views as previously bound.
        if (data.getRankingHonorses().length == 1) {
            String honorDescStr = data.getRankingHonorses()[0].getDesc();
            if (!TextUtils.isEmpty(honorDescStr)) {
                mHonorDesc.setVisibility(VISIBLE);
                mHonorDesc.setText(honorDescStr);
            } else {
                mHonorDesc.setVisibility(GONE);
            }
            mHonorOffset.setVisibility(GONE);
        } else if (data.getRankingHonorses().length == 2) {
            String honorDescStr = data.getRankingHonorses()[0].getDesc();
            String honorOffsetStr = data.getRankingHonorses()[1].getDesc();
            if (!TextUtils.isEmpty(honorDescStr)) {
                mHonorDesc.setVisibility(VISIBLE);
                mHonorDesc.setText(honorDescStr);
            } else {
                mHonorDesc.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(honorOffsetStr)) {
                mHonorOffset.setVisibility(VISIBLE);
                mHonorOffset.setText(honorOffsetStr);
            } else {
                mHonorOffset.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置文字大小
     */
    private void setTextSize() {
        mHonorDesc.setTextSize(mTextSize);
        mHonorOffset.setTextSize(mTextSize);
    }

    /**
     * 外部设置数据和view的排列方式
     */
    public void setDataAndType(RankingItemData data, int aliment) {
        this.type = aliment;
        initView(data);
    }
}
