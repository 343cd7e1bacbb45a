/*
 * Hosts a MybagFragment built with newInstance(false, -1L, true, true) in bp_fl_mybag and acts as
 * its refresh listener, showing the progress bar only around NORMAL loads. The header back button
 * is hidden when the intent carries key_need_back_button = "noneed". Visits are tracked as
 * "invalid" between onResume and onPause.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class InvalidActivity extends SocialBaseCompatActivity implements
		BasePullToRefreshFragment.OnRefreshListener {
	private MybagFragment mybagFragment;
	private ProgressBar mPbLoading;

	public InvalidActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initView() {

		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);

		String parameter = getIntent().getStringExtra(
				"key_need_back_button");
		if ("noneed".equals(parameter)) {
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btnHeaderLeft).
							setOnClickListener(new InvalidActivityBackListener(this));
		}

		mybagFragment = MybagFragment.newInstance(false, -1L, true, true);

		// replace rather than add, so the container holds only this fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.bp_fl_mybag, mybagFragment).commit();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_activity_invalid);

		// Clearing the window background leaves all drawing to the layout.
		getWindow().setBackgroundDrawable(null);

		initView();
		// Tracked once per creation, separately from the page timing in onResume/onPause.
		BackpackUtils.trackEvent(this, "social_backpack_invalid_item_list");

	}

	@Override
	protected void onPause() {
		super.onPause();
		BackpackUtils.endPage(this, "invalid");
	}

	@Override
	protected void onResume() {
		super.onResume();
		BackpackUtils.beginPage(this, "invalid");
	}

	@Override
	public void onBeforeRefresh(BasePullToRefreshFragment.LoadType type) {
		// Other load types leave the bar alone; only NORMAL toggles it, and onAfterRefresh hides
		// it again.
		if (type == BasePullToRefreshFragment.LoadType.NORMAL) {
			mPbLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefreshing(BasePullToRefreshFragment.LoadType type) {

	}

	@Override
	public void onAfterRefresh(BasePullToRefreshFragment.LoadType type) {
		if (type == BasePullToRefreshFragment.LoadType.NORMAL) {
			mPbLoading.setVisibility(View.GONE);
		}
	}
}
