/*
 * Shows a short-lived reward popup built from the StarLifeRewardInfo parcel under KEY_REWARD_INFO:
 * a source icon, the description as title, and one row per reward item. onCreate reads the theme's
 * close animations, schedules an automatic finish after TIME milliseconds and plays the entrance
 * animation. Every finish, timed or not, cancels the pending close, plays those close animations
 * and posts the reward_event_next event on the EventBus.
 */
package com.nd.pbl.pblcomponent.reward;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Singleton;

/**
 * 普通奖励提示
 */
@Singleton
public class StarLifeCommonRewardActivity extends Activity {

	private LinearLayout mllCommonReward;

	private ImageView mivRewardType;

	private TextView mtvTitle;

	private LinearLayout mllRewardItems;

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
	/**
	 * Created with the activity, so the delayed close runs on the looper of the thread that
	 * constructs it.
	 */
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

	/**
	 * Each item is inflated without a parent and appended. Its text joins the description, "+" and
	 * the value, so "Coins" with 5 becomes "Coins+5". A null or empty array adds nothing.
	 */
	private void makeItems(StarLifeRewardInfo.RewardItem[] items) {
		if (items != null && items.length > 0) {
			for (StarLifeRewardInfo.RewardItem item : items) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.starapp_life_common_reward_item, null);
				ImageView item_icon = (ImageView) view
						.findViewById(R.id.starapp_life_iv_common_reward_item_icon);
				ImageLoader.getInstance().displayImage(
						item.getItemIconUrl(), item_icon,
						ImageLoaderUtils.getCommonImageOption());
				TextView desc = (TextView) view
						.findViewById(R.id.starapp_life_tv_common_reward_item_desc);
				StringBuilder descStr = new StringBuilder();
				descStr.append(item.getItemDesc()).append("+").append(item.getRewardValue());
				desc.setText(descStr.toString());
				mllRewardItems.addView(view);
			}
		}
	}
	@Override
	public void finish() {
		// Cancelling here stops the timer from finishing a second time after a manual close, which
		// would post reward_event_next twice.
		handler.removeCallbacks(runnable);
		super.finish();
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);
		EventBus.postEvent("reward_event_next");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starapp_life_common_reward);
		mllCommonReward = (LinearLayout) findViewById(R.id.starapp_life_ll_common_reward_view);
		mivRewardType = (ImageView) findViewById(R.id.starapp_life_iv_common_reward_source);
		mtvTitle = (TextView) findViewById(R.id.starapp_life_tv_common_reward_title);
		mllRewardItems = (LinearLayout) findViewById(R.id.starapp_life_ll_common_reward_items);
		Bundle bundle= this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("KEY_REWARD_INFO")) {
			mInfo=bundle.getParcelable("KEY_REWARD_INFO");
		}
		// Without the parcel, the popup still opens empty and closes on the timer.
		if (mInfo != null) {
			ImageLoader.getInstance().displayImage(mInfo.getRewardSourceUrl(),
					mivRewardType, ImageLoaderUtils.getCommonImageOption());
			mtvTitle.setText(mInfo.getRewardDesc());
			makeItems(mInfo.getItems());
		}
		// 目的为了获取当前Activity的退出动画
		TypedArray ta = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });
		// Two lookups: first the theme's window animation style, then that style's close enter and
		// exit animations. A missing attribute gives 0, which overridePendingTransition treats as
		// no animation.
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
		handler.postDelayed(runnable, TIME);
		Animation startLoadAnimation = AnimationUtils.loadAnimation(this, R.anim.starapp_life_reward_view_in);
		mllCommonReward.startAnimation(startLoadAnimation);
	}
}
