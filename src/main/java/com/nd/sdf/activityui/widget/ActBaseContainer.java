/*
 * Relative layout holding a content area and a tips overlay that is hidden at first. The tips can
 * show progress or a static message, and clicking them calls the reload listener. Subclasses put
 * their own layout into the content area through setContentView.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdp.imapp.fix.Hack;

public class ActBaseContainer extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = ActBaseViewContainer.class.getSimpleName();

    /**
     * Protected so subclasses can reach the tips overlay directly.
     */
    protected ActTipsView mTipsView;
    protected Context mCtx;
    private RelativeLayout mContainerLayout;
    private ActOnReloadClickedListener mActOnReloadClickedListener;

    public ActBaseContainer(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActBaseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtx = context;
        initView();
    }

    /**
     * The tips view must be found after inflation. It starts hidden, so content is what shows
     * until a show method is called.
     */
    private void initView() {
        LayoutInflater.from(mCtx).inflate(R.layout.act_base_contain_view, this);
        mContainerLayout = (RelativeLayout) findViewById(R.id.base_container_view);
        mTipsView = (ActTipsView) findViewById(R.id.tips_view);
        mTipsView.setOnClickListener(this);
        mTipsView.setVisibility(GONE);
    }

    /**
     * Makes the content visible and hides the tips; clearing the animation stops any progress
     * spinner left running.
     */
    public void hideTips() {
        mContainerLayout.setVisibility(VISIBLE);
        if (mTipsView.getVisibility() == VISIBLE) {
            mTipsView.setVisibility(GONE);
        }
        //end animation
        mTipsView.clearAnimation();
    }

    /**
     * Only clicks on the tips view count, and only when a reload listener has been set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tips_view) {
            if (mActOnReloadClickedListener != null) {
                mActOnReloadClickedListener.onReloadClicked();
            }
        }
    }

    /**
     * Inflates into the content area, so each call adds to what is already there rather than
     * replacing it.
     */
    public void setContentView(int res) {
        LayoutInflater.from(mCtx).inflate(res, mContainerLayout);
    }

    public void setContentView(View view) {
        mContainerLayout.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public void setContentVisibility(int visibility) {
        mContainerLayout.setVisibility(visibility);
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mActOnReloadClickedListener = listener;
    }

    /**
     * Does not hide the content area; callers use setContentVisibility if the tips should replace
     * the content.
     */
    public void showProgressTips(String tips, String tips1, int iconId) {
        if (mTipsView.getVisibility() == GONE) {
            mTipsView.setVisibility(VISIBLE);
        }
        mTipsView.showProgressTipsView(tips, tips1, iconId);
    }

    /**
     * Same visibility handling as showProgressTips, but the icon is static and any running
     * animation is stopped.
     */
    public void showTips(String tips, String tips1, int iconId) {
        if (mTipsView.getVisibility() == GONE) {
            mTipsView.setVisibility(VISIBLE);
        }
        mTipsView.showTipsView(tips, tips1, iconId);
    }
}
