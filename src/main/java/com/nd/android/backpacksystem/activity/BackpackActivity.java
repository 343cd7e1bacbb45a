/*
 * Hosts two pages in a ViewPager, a MybagFragment and an ItemLogFragment, switched from a
 * SwitchView in the header. onCreate sets the layout, then initView wires the header buttons,
 * builds the pager adapter and picks the starting page. Page order is mirrored for right-to-left
 * layouts, so the bag page sits at index 1 there and at index 0 otherwise. Fragments report
 * themselves through onAttach, which updates the activity's fields and registers them with the
 * adapter. onResume and onPause bracket page tracking, and onDestroy stops audio playback and
 * clears the shared BackpackSystemData.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.ItemLogFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.android.backpacksystem.widget2.BackpackHost;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 背包总入口
 *
 */
public class BackpackActivity extends SocialBaseCompatActivity implements BackpackHost,  BasePullToRefreshFragment.OnRefreshListener{

	ViewPager mViewPager;
	SwitchView switchView;
	
	private MybagFragment mybagFragment;
	ItemLogFragment itemLogFragment;

	private BackpackPagerAdapter mAdapter;
	ViewPager.OnPageChangeListener mPageChangeListener;

	/**
	 * Starts true; initView clears it only on the right-to-left path, where the pager opens on
	 * page 1.
	 */
	boolean mbInit = true;

	
	
	public BackpackActivity() {
		super();
		// Built in the constructor, so it already exists when initView attaches it to the pager.
		mPageChangeListener = new BackpackPageListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initView() {
	    // The back button is hidden only when the extra is exactly "noneed". A missing extra
	    // yields null, "noneed".equals(null) is false, and the button is shown and wired.
	    if ("noneed".equals(getIntent().getStringExtra("key_need_back_button"))) {
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btnHeaderLeft).setOnClickListener(new BackButtonListener(this));
		}
		
		View ivInvalidItems = findViewById(R.id.btnHeaderRight);
		// The right header button is visible only when this component exists and its
		// "showInvalidItemList" property is true. Otherwise it stays hidden, but its click
		// listener is set either way.
		ComponentBase cb = AppFactory.instance().getComponent("com.nd.social.backpack");
		boolean showInvalidItemList = false;
		if (null != cb) {
			showInvalidItemList = cb.getPropertyBool("showInvalidItemList", false);
		}
		if (showInvalidItemList) {
			ivInvalidItems.setVisibility(View.VISIBLE);
		} else {
			ivInvalidItems.setVisibility(View.GONE);
		}
		ivInvalidItems.setOnClickListener(new InvalidItemsListener(this));

		// 左右切换.
		switchView = (SwitchView) findViewById(R.id.bp_switch_view);
		switchView.setLeftTabText( getString(R.string.bp_header_tab_my_gift));
		switchView.setRightTabText( getString(R.string.bp_header_tab_backpack));
		switchView.setOnSwitchListener(new SwitchListener(this));
		
		//背包记录与 背包
		mybagFragment = MybagFragment.newInstance();		
		itemLogFragment = ItemLogFragment.newInstance(false);
		// Each page is a one-entry map from fragment key to fragment; the list order is the page
		// order.
		List<Map<String, Fragment>> fs = new ArrayList<Map<String, Fragment>>( 2 );
		
		///生成adapter
		if (BackpackUtils.isRtl(this)) {
			final Map<String, Fragment > itemLogFragmentMap = new HashMap<String, Fragment> ();
			itemLogFragmentMap.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
			fs.add( itemLogFragmentMap);
			
			final Map< String, Fragment > myBagFragmentMap = new HashMap<String,Fragment>(); ;
			myBagFragmentMap.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
			fs.add(myBagFragmentMap );
		} else {
			final Map<String, Fragment > myGiftFragmentMap = new HashMap<String, Fragment> ();
			myGiftFragmentMap.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
			fs.add(myGiftFragmentMap );
			
			final Map< String, Fragment > itemLogFragmentMap = new HashMap<String,Fragment>(); 
			itemLogFragmentMap.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
			fs.add(itemLogFragmentMap );
		}
		this.mAdapter = new BackpackPagerAdapter(getSupportFragmentManager(),  fs);
		/// 设置adater.		
		
		mViewPager = (ViewPager) findViewById(R.id.bp_viewpager);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mViewPager.setAdapter(mAdapter);
	
		// The starting page is the bag fragment in both cases: index 1 for right-to-left, index 0
		// otherwise.
		if (BackpackUtils.isRtl(this)) {
			mbInit = false;
			mViewPager.setCurrentItem(1);
		} else {
			mViewPager.setCurrentItem(0);
		}
		
		BackpackUtils.trackEvent(this, "social_backpack_item_list");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bp_activity_backpack);

		getWindow().setBackgroundDrawable(null);
		
		initView();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // 停止播放
	    AudioRecordManager.stopPlayer();
	    // Clears the shared singleton data when the activity is destroyed, so a later instance
	    // does not start with it.
	    BackpackSystemData.INSTANCE.clearData();
	}


	/**
	 * 注册fragment
	 * */
	@Override
	public void onAttach(String key, Fragment fragment) {
		// A field is replaced only when both the key and the runtime type match, so a fragment
		// instance attached later takes the place of the one created in initView.
		if( MybagFragment.FRAGMENT_KEY.equals(key) && fragment instanceof MybagFragment ) {
			mybagFragment = (MybagFragment)fragment;
			Logger.d("backpack","onAttach MybagFragment,hashCode: " + mybagFragment.hashCode() );
		}else if( ItemLogFragment.FRAGMENT_KEY.equals(key) && fragment instanceof ItemLogFragment ) {
			itemLogFragment = (ItemLogFragment)fragment;
			Logger.d("backpack","onAttach itemLogFragment, hashCode: " + itemLogFragment.hashCode());			
		}

		// mAdapter is still null if a fragment attaches before initView has assigned it, for
		// example during super.onCreate. In that case the fragment is only stored in the field.
		if( mAdapter != null ) {
			mAdapter.registerFragment(key, fragment);	
		}	
		
	}

	@Override
	protected void onPause() {
		super.onPause();		
		// Ends the "homePage" tracking that onResume begins, so each resume/pause pair covers one
		// visible period.
		BackpackUtils.endPage(this, "homePage");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BackpackUtils.beginPage(this , "homePage");
	}
	
	
	/**
	 * The activity takes no action on refresh events from its fragments.
	 */
	@Override
	public void onBeforeRefresh(BasePullToRefreshFragment.LoadType type) {
		
	}

	@Override
	public void onRefreshing(BasePullToRefreshFragment.LoadType type) {
		
	}

	@Override
	public void onAfterRefresh(BasePullToRefreshFragment.LoadType type) {
		
	}
}
