/*
 * Layout base that holds content in an inner container, next to a network-error panel and a
 * progress bar from its base layout. Content is added through setContentView, tasks drive the
 * display through the LoadingView2 methods, and tapping the error panel calls the reload listener.
 * processReloadViewDisplay only swaps panels while a reload listener is set: true shows the
 * content and false shows the error panel.
 */
package com.nd.schoollife.ui.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;

import lib.dependency.nd.com.forumui.R;

/**
 * 
 * 带网络错误视图和加载进度的视图基类
 * 
 * 
 */
public abstract class BaseView extends RelativeLayout implements LoadingView2 {

	public static final String TAG = BaseView.class.getSimpleName();
	// 网络错误时显示布局的容器
	private LinearLayout mErrorView = null;
	// 内容视图的容器
	private RelativeLayout mContainerLayout;
	// 重新加载监听
	private ReloadClickListener mOnReloadClickedListener;
	// 当前是否正在显示错误视图
	private boolean isEmptyViewShowing = false;
	private ProgressBar mLoadingProgressBar;
	private Context mCtx;

	public BaseView(Context ctx) {
		super(ctx);
		this.mCtx = ctx;
		initView();
		
	}

	/**
	 * 初始化各个子控件及变量
	 */
	private void initView() {
		// Inflates into this view itself, so the error panel, the container and the progress bar
		// become its children.
		LayoutInflater.from(mCtx).inflate(R.layout.forum_view_base_layout, this);
		mErrorView = (LinearLayout) findViewById(R.id.base_network_error_view);
		mContainerLayout = (RelativeLayout) findViewById(R.id.base_container_view);
		mErrorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.base_network_error_view) {
					if (null != mOnReloadClickedListener) {
						// The panel is hidden after the callback, but the container stays gone
						// until hideErrorView or processReloadViewDisplay runs.
						mOnReloadClickedListener.onReloadClicked();
						mErrorView.setVisibility(View.GONE);
					}
				}
			}
		});
		mErrorView.setVisibility(View.GONE);

	}

	@Override
	public void dismissLoading() {
		try {
			// mLoadingProgressBar is only looked up in showLoading, so this does nothing before
			// the first showLoading.
			if (mLoadingProgressBar != null && mLoadingProgressBar.getVisibility() == View.VISIBLE) {
				mLoadingProgressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
		}

	}

	/**
	 * Returns the whole view, not the inner content container.
	 */
	public RelativeLayout getViewContainer() {
		return this;
	}

	public BaseView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.mCtx = ctx;
		initView();
	}

	public void hideErrorView() {
		mContainerLayout.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		isEmptyViewShowing = false;
	}

	/**
	 * True while the error panel from showErrorView is visible; hideErrorView clears it.
	 */
	public boolean isEmptyViewShowing() {
		return isEmptyViewShowing;
	}

	@Override
	public void processReloadViewDisplay(boolean dataHasEmptyStatus) {
		if (mOnReloadClickedListener != null) {
			if (dataHasEmptyStatus) {
				hideErrorView();
			} else {
				showErrorView();
			}
		}
	}

	public void setContentView(int layoutResID) {
		LayoutInflater.from(mCtx).inflate(layoutResID, mContainerLayout);
	}

	public void setContentView(View view) {
		// The view is added to the inner container and fills it in both directions.
		mContainerLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setOnReloadClickListener(ReloadClickListener listener) {
		this.mOnReloadClickedListener = listener;
	}

	public void showErrorView() {
		mErrorView.setVisibility(View.VISIBLE);
		mContainerLayout.setVisibility(View.GONE);
		isEmptyViewShowing = true;

	}

	@Override
	public void showLoading() {
		try {
			if (mLoadingProgressBar == null) {
				// Found on first use and kept for dismissLoading.
				mLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_baseview_loading);
			}
			if (mLoadingProgressBar.getVisibility() == View.GONE) {
				mLoadingProgressBar.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
		}
	}
}
