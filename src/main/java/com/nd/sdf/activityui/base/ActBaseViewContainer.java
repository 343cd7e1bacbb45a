package com.nd.sdf.activityui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A screen part that holds its content layout plus a loading view and a tap-to-reload error view,
 * shown while its tasks run or after they fail.
 */
public class ActBaseViewContainer extends FrameLayout implements IActProcessView4Task {
    protected Context mCtx;
    private View mContentView;
    private ProgressBar mLoadingView;
    private TextView mErrorView;
    private boolean mHideContentWhenInitLoading;
    private ActOnReloadClickedListener mReloadListener;

    public ActBaseViewContainer(Context context) {
        this(context, null);
    }

    public ActBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mCtx).inflate(layoutId, this, false);
        addView(mContentView);
    }

    public void setHideContentWhenInitLoading(boolean hide) {
        mHideContentWhenInitLoading = hide;
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mReloadListener = listener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(mCtx);
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void showError(String message) {
        if (mErrorView == null) {
            mErrorView = new TextView(mCtx);
            mErrorView.setGravity(android.view.Gravity.CENTER);
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    if (mReloadListener != null) {
                        mReloadListener.onReloadClicked();
                    }
                }
            });
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorView.setText(message);
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskPreExecute(int taskCode, ActCallStyle callStyle) {
        if (callStyle == ActCallStyle.CALL_STYLE_INIT) {
            hideErrorView();
            showLoading();
            if (mHideContentWhenInitLoading && mContentView != null) {
                mContentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onTaskPostExecute(int taskCode, ActCallStyle callStyle, Object result) {
        hideLoading();
    }

    public void onDestroy() {
    }
}
