/*
 * A tappable flower tile showing an image and a count. A click notifies the listener to send
 * quickly and plays a chained animation: shrink, grow back, then scale up and fade while a helper
 * copy of the image shows, then a small rock left and right. mIsAniming marks a run in progress,
 * so selecting the tile replays the animation only when no run is flagged.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.flower.R;

public class FlowerTypeView extends RelativeLayout implements View.OnClickListener {
    private ImageView mIvFlower;
    private TextView mTvCount;
    private OnSendFlowerListener mListener;
    /**
     * Set true on click and cleared when the left rotation ends, before the last 300 ms right
     * rotation, so a selection during that step can start a new chain.
     */
    private boolean mIsAniming = false;
    /**
     * Helper image, visible only during the scale-and-fade step.
     */
    private ImageView mIvHelpAnim;


    public FlowerTypeView(Context context) {
        super(context);
        init(context);
    }

    public FlowerTypeView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public FlowerTypeView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    };

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.flower_send_type_view, this);
        mIvFlower = (ImageView) findViewById(R.id.iv_send_tpe_img);
        mIvHelpAnim = (ImageView) findViewById(R.id.iv_send_tpe_anim_help);
        mTvCount = (TextView) findViewById(R.id.tv_send_type_count);

        setOnClickListener(this);
    }

    /**
     * Builds new animation objects on each call and chains them through end listeners: shrink 200
     * ms, grow 200 ms, scale-and-fade 500 ms, rotate left 300 ms, rotate right 300 ms, about 1.5 s
     * in all.
     */
    private void setAnima() {
        // Scales from 1.0 to 0.9 around the view's centre (pivot 0.5 of its own width and height).
        ScaleAnimation shinkAnim = new ScaleAnimation( 1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shinkAnim.setDuration(200);
        final ScaleAnimation lagerAnim = new ScaleAnimation( 0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lagerAnim.setDuration(200);
        // scaleAnim and alphaAnim get no duration of their own; set.setDuration(500) below applies
        // to both children.
        final ScaleAnimation scaleAnim = new ScaleAnimation( 1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alphaAnim = new AlphaAnimation( 1.0f, 0.0f);
        // Pivot is the horizontal centre of the bottom edge, measured when this runs; a 100x80
        // image pivots at (50, 80). It turns 0 to 2 degrees, then the next one turns 2 to -1
        // degrees.
        final RotateAnimation aniRotateLeft = new RotateAnimation( 0, 2, mIvFlower.getWidth() / 2, mIvFlower.getHeight());
        aniRotateLeft.setDuration(300);
        final RotateAnimation aniRotateRight = new RotateAnimation( 2, -1, mIvFlower.getWidth() / 2, mIvFlower.getHeight());
        aniRotateRight.setDuration(300);
        final AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnim);
        set.addAnimation(alphaAnim);
        set.setDuration(500);

        shinkAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(lagerAnim);
            }
        });
        lagerAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(set);
            }
        });
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The helper image appears when scale-and-fade starts and is hidden again when the
                // left rotation starts.
                mIvHelpAnim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(aniRotateLeft);
            }
        });
        aniRotateLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mIvHelpAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(aniRotateRight);
                mIsAniming = false;
            }
        });
        mIvFlower.startAnimation(shinkAnim);
    }

    @Override
    public void onClick(View view) {
        // The listener is called before the animation starts; with no listener the tile still
        // animates.
        if (mListener != null) {
            mListener.quickSendFlower();
        }
        mIsAniming = true;
        setAnima();
    }

    /**
     * Both images get the same resource so the helper copy matches the flower.
     */
    public void setImageBg(int resId) {
        mIvFlower.setImageResource(resId);
        mIvHelpAnim.setImageResource(resId);
    }
    
    public void setFlowerCount(String content) {
        mTvCount.setText(content);
    }

    public void setOnSendFlowerListener(OnSendFlowerListener listener) {
        mListener = listener;
    }

    public interface OnSendFlowerListener {
        void quickSendFlower();
    }

    /**
     * Selecting recolours the count and plays the animation unless a run is flagged; deselecting
     * only restores the colour.
     */
    public void setTextSelectedBg(boolean isSelected) {
        if (isSelected) {
            mTvCount.setTextColor(getResources().getColor(R.color.flower_send_dialog_quick_send_text_selected));
            if (!mIsAniming) {
                setAnima();
            }
        }else {
            mTvCount.setTextColor(getResources().getColor(R.color.flower_send_dialog_quick_send_text_normal));
        }
    }

    /**
     * Lets a caller set the running flag directly; passing false lets the next selection replay
     * the animation.
     */
    public void setAnimTimes(boolean isAnim) {
        mIsAniming = isAnim;
    }

}
