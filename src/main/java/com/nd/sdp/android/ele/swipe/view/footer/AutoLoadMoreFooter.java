/*
 * Shows one of three footer state layouts (loading, load finished, load failed), stacked in a
 * FrameLayout, and switches which one is visible as load-state callbacks arrive. The child views
 * are created only in onFinishInflate, so the state callbacks rely on the footer having been
 * inflated from a layout first. After that, exactly one child is visible at a time, starting with
 * the loading view.
 */
package com.nd.sdp.android.ele.swipe.view.footer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.ele.swipe.R;
import com.nd.sdp.android.ele.swipe.event.OnLoadStateChangeListener;
import com.nd.sdp.imapp.fix.Hack;

public class AutoLoadMoreFooter extends FrameLayout implements OnLoadStateChangeListener {

    private View loadingView;
    private View loadFinishView;
    private View loadFailView;

    public AutoLoadMoreFooter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AutoLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflating with attachToRoot false gives each view layout params from this FrameLayout
     * without attaching it yet. The addView calls below then attach all three, and the visibility
     * set here makes loading the initial state.
     */
    private void initChildView() {
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_loading, this, false);
        loadingView.setVisibility(View.VISIBLE);
        loadFinishView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_load_finish, this, false);
        loadFinishView.setVisibility(View.GONE);
        loadFailView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_load_fail, this, false);
        loadFailView.setVisibility(View.GONE);

        addView(loadingView);
        addView(loadFinishView);
        addView(loadFailView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildView();
    }

    /**
     * Each state callback makes one child VISIBLE and the other two GONE, so hidden states take no
     * space and only one layout shows at a time.
     */
    @Override
    public void onLoadFail() {
        loadingView.setVisibility(View.GONE);
        loadFinishView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinish() {
        loadingView.setVisibility(View.GONE);
        loadFinishView.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadFinishView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
    }
}
