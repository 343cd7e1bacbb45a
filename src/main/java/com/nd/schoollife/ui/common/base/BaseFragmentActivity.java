/*
 * Base activity that puts subclass content in a container that can be swapped for a network-error
 * panel, with an optional header above it and a loading dialog fragment on top. onCreate builds
 * the base layout, then calls the subclass hooks onInitialize, createHeaderView, initData and
 * initListeners in that order. Tasks drive the screen through the LoadingView2 methods:
 * showLoading and dismissLoading add and remove the dialog, and processReloadViewDisplay picks the
 * normal or the error container. onResume and onPause open and close an analytics session and
 * page, and register this activity with ActivityTracker while it is in the foreground.
 */
package com.nd.schoollife.ui.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.ActivityTracker;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.fragment.LoadingDialog;
import com.nd.smartcan.commons.util.logger.Logger;

import lib.dependency.nd.com.forumui.R;

import utils.EventAspect;

/**
 * 
 * Activity基类
 * 
 * 
 */
public abstract class BaseFragmentActivity extends SocialBaseCompatActivity implements LoadingView2 {

	/**
	 * Joined with the class name, minus its last eight characters (the length of "Activity"), to
	 * form pageName. For example, PostListActivity gives "social_forum_PostList". The characters
	 * are cut whatever they are.
	 */
	private final String pagePrefix = "social_forum_";
	// 当前页面名称
	private String pageName;
	// 当前视图的重新加载监听
	private ReloadClickListener reloadClickListener = null;
	// 网络错误时显示布局的容器
	private LinearLayout errorView = null;
	// 正常显示时布局的容器
	private RelativeLayout normalView = null;
	// 当前是否正在显示错误视图
	private boolean showingError = false;
	// 当前是否处于前台
	private boolean resumed = false;

	// Activity扩展的动作按钮
	private Button actionButton = null;
	// Activity顶部的头视图
	private View headerView = null;
	// 头视图容器
	private FrameLayout headerContainer = null;
	protected Context context;
	// loading dialog
	private LoadingDialog loadingDialog = null;

	/**
	 * 初始化各个子控件及变量
	 */
	private void initViews() {
		// Calls the superclass directly because this class's own setContentView inflates into
		// normalView, which is still null at this point.
		super.setContentView(R.layout.forum_base_fragment_activity);

		normalView = (RelativeLayout) findViewById(R.id.base_fragment_normal_view);
		headerContainer = (FrameLayout) findViewById(R.id.base_fragment_header);
		errorView = (LinearLayout) findViewById(R.id.base_fragment_network_error);

		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.base_fragment_network_error) {
					// A tap only reloads when a listener is set. The error panel is then hidden,
					// but normalView stays gone until showNormalView or processReloadViewDisplay
					// runs after the reload.
					if (reloadClickListener != null) {
						reloadClickListener.onReloadClicked();
						errorView.setVisibility(View.GONE);
					}
				}
			}
		});
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 创建显示在Activity顶部的视图
	 * 
	 * @param context
	 *            activity的上下文
	 * @return 显示在Activity顶部的视图，若为null，则不添加顶部视图
	 */
	protected abstract View createHeaderView(Context context);

	/**
	 * 初始化数据,可包括从Intent中获取数据, 获取各类传入信息
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void onInitialize(Bundle savedInstanceState);

	public void setReloadClickListener(ReloadClickListener listener) {
		this.reloadClickListener = listener;

	}

	protected View getRootView() {
		return findViewById(R.id.base_root_view);
	}

	@Override
	public void dismissLoading() {
		// Skipped while finishing, so no fragment transaction is started on an activity that is
		// going away.
		if (isFinishing()) {
			return;
		}
		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		if (null != loadingDialog) {
			// loadingDialog is not cleared here, so a later showLoading removes it again before
			// adding a new one.
			manager.remove(loadingDialog).commitAllowingStateLoss();
		}
	}

	/**
	 * 显示网络错误提示信息
	 */
	public void showNetworkError() {
		errorView.setVisibility(View.VISIBLE);
		normalView.setVisibility(View.GONE);
		showingError = true;
	}

	/**
	 * 显示正常视图
	 */
	public void showNormalView() {
		normalView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		showingError = false;
	}

	/**
	 * 初始化子视图各个子控件及相关变量
	 */
	protected abstract void initData();

	protected abstract void initListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initViews because setContentView inflates with this context.
		context = this;

		try {
			// initViews runs first so that normalView exists when a subclass calls setContentView
			// from onInitialize.
			initViews();

			onInitialize(savedInstanceState);

			headerView = createHeaderView(this);
			if (headerView != null && headerContainer != null) {
				headerContainer.addView(headerView);
				headerContainer.setVisibility(View.VISIBLE);
			}

			initData();

			initListeners();

		} catch (Exception e) {
			// An exception from any hook is logged and the remaining hooks are skipped, but
			// onCreate still finishes and pageName is still set.
			e.printStackTrace();
			Logger2.error(BaseFragmentActivity.class.getSimpleName(), e.getMessage());
		}

		// 初始化page名称
		pageName = pagePrefix + getClass().getSimpleName()
				.substring(0, getClass().getSimpleName().length() - Activity.class.getSimpleName().length());
	}

	@Override
	protected void onDestroy() {
		// Clears the tracker on pause, and on destroy only if still resumed; onResume sets it
		// again, so it holds this activity only while it is in the foreground.
		if (resumed) {
			ActivityTracker.getInstance().setActivity(null);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		resumed = false;
		ActivityTracker.getInstance().setActivity(null);
		// Ends the session and the page that onResume started, using the same pageName as the key.
		EventAspect.endSession(this);
		// 自定义页面事件统计
		EventAspect.endPage(this, pageName);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 自定义事件统计初始化
		EventAspect.beginSession(this);
		// 自定义页面事件统计
		EventAspect.startPage(this, pageName);
		Logger.i(EventTracker.TAG, "页面名为：" + pageName);
		ActivityTracker.getInstance().setActivity(this);
		// resumed tells onDestroy whether the tracker may still point at this activity.
		resumed = true;
	}

	@Override
	public final void processReloadViewDisplay(boolean loaded) {
		// Without a reload listener the containers are left as they are, so a screen that cannot
		// reload never shows the error panel this way. true shows normalView and false shows the
		// error panel.
		if (reloadClickListener != null) {
			if (loaded) {
				showNormalView();
			} else {
				showNetworkError();
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Subclass layouts go into normalView rather than replacing the whole window, so the
		// header and the error panel stay around them.
		LayoutInflater.from(context).inflate(layoutResID, normalView);
	}

	@Override
	public void showLoading() {
		if (isFinishing()) {
			return;
		}

		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();

		if (null != loadingDialog) {
			// The tracked dialog is removed in the same transaction that adds the new one, so it
			// is replaced rather than stacked.
			manager.remove(loadingDialog);
		}
		loadingDialog = new LoadingDialog();
		// commitAllowingStateLoss avoids an exception when this runs after the activity state has
		// been saved.
		manager.add(loadingDialog, "loading").commitAllowingStateLoss();

	}
}
