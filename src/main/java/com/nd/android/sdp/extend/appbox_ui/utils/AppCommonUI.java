/*
 * Shows and hides a blocking progress overlay on an activity's content view. showProgress returns
 * the overlay it added, so the caller can reuse it on the next call and pass it to
 * removeProgressBar. Both methods post their view changes to the content view, so the changes run
 * later on the UI thread. Both also tell an optional IProgressClickable whether the screen's own
 * controls should accept taps.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.sdp.imapp.fix.Hack;

public class AppCommonUI {
	public AppCommonUI() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * showProgress calls this with false and removeProgressBar with true.
	 */
	public interface IProgressClickable {
		/**
		 * 进度条显示时的控件是否可点击，通常是activity实现这个接口
		 */
		public void setClickableWhenProgress(boolean clickable);
	}

	/**
	 * 移除进度条
	 * @param clickable 控制是否使Activity中控件可被点击，通常给Activity实现IProgressClickable接口
	 * @param flPb	移除的进度条类型
	 */
	public static void removeProgressBar(Activity activity, IProgressClickable clickable, FrameLayout flPb) {
		// A null overlay means nothing was shown, so neither the view nor the clickable state is
		// touched.
		if (flPb != null) {
			final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
			decorView.post(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					decorView.removeView(flPb);
				}
			});
			// Clickability is restored at once, before the posted removal has run.
			if (clickable != null) {
				clickable.setClickableWhenProgress(true);
			}
		}
	}

	/**
	 * 显示进度条
	 * @param clickable 控制是否使Activity中控件可被点击，通常给Activity实现IProgressClickable接口
	 * @param flPb 已经创建的进度显示类型，如果为null，新建一个
	 */
	public static FrameLayout showProgress(Activity activity, IProgressClickable clickable, FrameLayout flPb) {

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		final FrameLayout finalFlPb;

		if (flPb == null) {
			flPb = new FrameLayout(activity);
			// The overlay fills the content view so it covers the whole screen, with a large
			// spinner centered inside.
			flPb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
			FrameLayout.LayoutParams paramsLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsLP.gravity = android.view.Gravity.CENTER;
			flPb.addView(progressBar, paramsLP);

			// 为flPb设置onClick事件，让下层的view不能接受事件
			flPb.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
				}
			});
		}
		finalFlPb=flPb;

		decorView.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Removing first lets a reused overlay be shown again without adding a view that
				// already has a parent. It also moves the overlay on top of anything added since.
				decorView.removeView(finalFlPb);
				decorView.addView(finalFlPb);
			}
		});

		if (clickable != null) {
			clickable.setClickableWhenProgress(false);
		}
		return flPb;
	}

}
