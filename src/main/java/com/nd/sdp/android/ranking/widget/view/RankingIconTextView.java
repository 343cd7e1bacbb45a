/*
 * Compound view inflated from a layout that shows a ranked user's score text with an optional icon
 * loaded through Universal Image Loader; setData fills both from one RankingItemData.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Score of a ranked user: its icon and its text.
 */
public class RankingIconTextView extends LinearLayout {
    private ImageView mIcon;
    private TextView mText;

    public RankingIconTextView(Context context) {
        this(context, null);
    }

    public RankingIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ranking_icon_text_view, this, true);
        mIcon = (ImageView) findViewById(R.id.ranking_score_icon);
        mText = (TextView) findViewById(R.id.ranking_score_text);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param type 0 in list rows, 1 in the top cards (centred)
     */
    public void setData(int type, RankingItemData data) {
        // Gravity is set before the null check, so a null item still changes the alignment but
        // leaves the previous text and icon in place.
        setGravity(type == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        if (data == null) {
            return;
        }
        mText.setText(data.getRankDesc());
        // With no icon URL the icon is GONE and the text takes its space; otherwise the icon is
        // shown and loaded asynchronously with the shared image options.
        if (TextUtils.isEmpty(data.getScoreIcon())) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getScoreIcon(), mIcon, ImageLoaderUtils.getCommonImageOption());
        }
    }
}
