/*
 * Same timed popup flow as the common reward screen, but the header background is tinted from the
 * info's hex color and the reward items go into a ListView through
 * StarLifeSpecialRewardItemAdapter. The activity closes itself after TIME milliseconds. Every
 * finish cancels that timer, applies the theme's close animations and posts reward_event_next.
 */
package com.nd.pbl.pblcomponent.reward;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import javax.inject.Singleton;

/**
 * 特殊奖励提示
 */
@Singleton
public class StarLifeSpecialRewardActivity extends Activity {

	private LinearLayout mllCommonReward;

	private View mViewHeadBg;

	private ImageView mivRewardSource;

	private TextView mtvTitle;

	private ListView mlvItems;

	private StarLifeRewardInfo mInfo;

	/**
	 * 提示框展示时长
	 */
	private static final int TIME = 2500;

	/**
	 * 结束动画效果
	 */
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;
	Handler handler = new Handler();
	/*
	 * 用于延时关闭提示
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(runnable);
			finish();
		}
	};

	@Override
	public void finish() {
		// Cancelling the pending close keeps a manual finish from being followed by a second timed
		// one and a duplicate reward_event_next.
		handler.removeCallbacks(runnable);
		super.finish();
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);
		EventBus.postEvent("reward_event_next");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starapp_life_special_reward);
		mllCommonReward = (LinearLayout) findViewById(R.id.starapp_life_ll_special_reward_view);
		mViewHeadBg = findViewById(R.id.starapp_life_view_special_reward_head_bg);
		mivRewardSource = (ImageView) findViewById(R.id.starapp_life_iv_special_reward_source);
		mtvTitle = (TextView) findViewById(R.id.starapp_life_tv_speical_reward_title);
		mlvItems = (ListView) findViewById(R.id.starapp_life_lv_special_reward);
		Bundle bundle= this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("KEY_REWARD_INFO")) {
			mInfo=bundle.getParcelable("KEY_REWARD_INFO");
		}
		if (mInfo != null) {
			// 设置头部背景色
			GradientDrawable drawable = (GradientDrawable) mViewHeadBg
					.getBackground();
			// The color14 resource is the fallback when the header color string is null or not
			// hex, since parseLong throws NumberFormatException in both cases.
			long color = getResources().getColor(R.color.color14);
			try {
				// Parsing as a long accepts eight-digit ARGB strings above the int range; the cast
				// keeps the low 32 bits, so "FF336699" becomes opaque 0xFF336699.
				color = Long.parseLong(mInfo.getHeadBgColor(), 16);
			} catch (NumberFormatException e) {
			}
			drawable.setColor((int) color);

			ImageLoader.getInstance().displayImage(mInfo.getRewardSourceUrl(),
					mivRewardSource, ImageLoaderUtils.getCommonImageOption());
			mtvTitle.setText(mInfo.getRewardDesc());
			// A null item array leaves the list without an adapter, so it shows no rows.
			if (mInfo.getItems() != null) {
				StarLifeSpecialRewardItemAdapter adapter = new StarLifeSpecialRewardItemAdapter(
						this, Arrays.asList(mInfo.getItems()));
				mlvItems.setAdapter(adapter);
			}
		}
		// 目的为了获取当前Activity的退出动画
		TypedArray ta = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });
		int activityStyle = ta.getResourceId(0, 0);
		ta.recycle();
		ta = getTheme()
				.obtainStyledAttributes(
						activityStyle,
						new int[] {
								android.R.attr.activityCloseEnterAnimation,
								android.R.attr.activityCloseExitAnimation });
		activityCloseEnterAnimation = ta.getResourceId(0, 0);
		activityCloseExitAnimation = ta.getResourceId(1, 0);
		ta.recycle();
		// The delayed close is posted only after the close animations are read, so finish always
		// has them.
		handler.postDelayed(runnable, TIME);
		Animation startLoadAnimation = AnimationUtils.loadAnimation(this, R.anim.starapp_life_reward_view_in);
		mllCommonReward.startAnimation(startLoadAnimation);
	}
}
