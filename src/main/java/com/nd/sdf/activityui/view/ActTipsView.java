/*
 * Vertical, centred layout showing an icon above two lines of tip text. It has a progress mode,
 * where the icon runs a loading animation, and a static mode, which stops that animation first.
 */
package com.nd.sdf.activityui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ActTipsView extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvTips;
    private TextView mTvTips1;

    public ActTipsView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so inflation and view lookup happen
     * exactly once.
     */
    public ActTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
      // Inflating with this view as the root attaches the layout's children directly to this
      // LinearLayout.
      View view = LayoutInflater.from(context).inflate(R.layout.act_tips_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        mTvTips1 = (TextView) view.findViewById(R.id.tv_tips1);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_tips_icon);
    }

    /**
     * Overridden to stop only the icon's animation; the base implementation for this layout itself
     * is not called.
     */
    @Override
    public void clearAnimation() {
        if (mIvIcon.getAnimation() != null) {
            mIvIcon.clearAnimation();
        }
    }

    public void showProgressTipsView(String tips,String tips1,int iconId){
        mTvTips.setText(tips);
        mTvTips1.setText(tips1);
        mIvIcon.setImageDrawable(UiUtil.getDrawable(getContext(),iconId));
        // A new animation is loaded and started on every call, replacing any animation already
        // running on the icon.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.act_activity_list_loading);
        mIvIcon.startAnimation(operatingAnim);
    }

    public void showTipsView(String tips,String tips1,int iconId){
        // Stops the loading animation from showProgressTipsView so the static icon does not keep
        // spinning.
        clearAnimation();
        mTvTips.setText(tips);
        mTvTips1.setText(tips1);
        mIvIcon.setImageDrawable(UiUtil.getDrawable(getContext(),iconId));
    }
}
