/*
 * Shows a list of dialing regions for the user to pick from and returns the chosen one to the
 * caller. onCreate reads the landscape flag and fixes the orientation, then builds the region
 * list, which begins with five fixed entries followed by every entry of the shared region map.
 * Each row is shown by its localized country name. A tap sends back the region's numeric code and
 * display name with RESULT_OK and closes the screen.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UcChooseRegionCodeActivity extends UcBaseActivity {

    private static final String TAG = "UcChooseRegionCodeActivity";
	/** 列表显示 */
	ListView mListView;
    private boolean mIsLandscape = false;

	/** 国家码集合. */
	private List<Region> mRegions = new ArrayList<Region>();
	
	public UcChooseRegionCodeActivity() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 初始化数据.
	 */
	private void initCountryCode() {
		
		/*
		 * 把中国，美国，中国台湾等排在前面
		 */
		mRegions.add(new Region("CN", 86));
		// Pinned entries are not checked against the map, so a region also present in the map
		// appears a second time further down.
		mRegions.add(new Region("US", 1));
		mRegions.add(new Region("TW", 886));
		mRegions.add(new Region("HK", 852));
		mRegions.add(new Region("IN", 91));

		// Map entries follow the pinned ones in whatever order the map's key set iterates.
		Map<String, Integer> map = RegionCodeUtil.getRegionCodeMap();
		for (String countryCode : map.keySet()) {
			mRegions.add(new Region(countryCode, map.get(countryCode)));
		}
		
    
	}
	
	private void initData() {
		// Requires the login-page properties to hold "uc_is_landscape" as a Boolean, because a
		// missing value fails when it is unboxed.
		mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        initData();
        // The flag maps to exactly one of the two constants, so one of the branches below always
        // applies.
        int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ;
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {  // 默认
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		// The orientation is requested before the base class and the layout are set up.
		super.onCreate(savedInstanceState);

        initCountryCode();
        setContentView(R.layout.uc_component_activity_choose_region_code);
        setTitle(R.string.uc_component_choose_region);

		mListView = (ListView) findViewById(android.R.id.list);
		// ArrayAdapter renders each row with Region.toString, so rows show displayName rather than
		// the country code.
		mListView.setAdapter(new ArrayAdapter<Region>(this,
				R.layout.uc_component_list_item, mRegions));
		// Type-to-filter also matches against displayName.
		mListView.setTextFilterEnabled(true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against positions outside mRegions, for example a position past the end
				// of an empty list.
				if (position < 0 || position > mRegions.size() - 1) {
					return;
				}

				Intent i = new Intent();
				i.putExtra("RegionCode", mRegions.get(position).code);
				i.putExtra("RegionDisplayName", mRegions.get(position).displayName);

				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

/**
	 * 国家信息
	 */
	private class Region {
		/** 国家码 */
		public String countryCode;

		/** 区域码 */
		public int code;

		/** 显示名 */
		public String displayName;

		/**
		 * 构造函数.
		 * 
		 * @param countryCode 国家码
		 * @param code 区域码
		 */
		public Region(String countryCode, int code) {
			this.countryCode = countryCode;
			this.code = code;
			// An empty language with the country code yields the country's name in the device's
			// default locale, for example "US" gives "United States" under English.
			this.displayName = new Locale("", countryCode).getDisplayCountry();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String toString() {
			return displayName;
		}
	}
}
