/*
 * Reads the guide component's properties from AppFactory and builds a list of image values from
 * consecutive GuideImage1, GuideImage2, … keys. It pages through them in a ViewPager. The start
 * button appears only on the last page. Pressing it records the guide as shown for this app
 * version, opens the finish page and closes the activity.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.guide.GuideComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.ui.Utils;
import com.nd.ui.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.dependency.nd.com.guide.R;

/**
 * Beginner guide: pages through the GuideImage1..n images of the guide component; "start" on the
 * last page marks the guide shown and opens the FinishGuidePage (login by default).
 */
public class GuideActivity extends Activity {
	/**
	 * Used when FinishGuidePage is missing or empty.
	 */
	private static final String DEFAULT_FINISH_PAGE = "cmp://com.nd.sdp.uc_component/login";

	public GuideActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_guide);
		final Map<String, Object> properties = getGuideProperties();
		final List<String> images = new ArrayList<String>();
		// The search stops at the first missing number: with GuideImage1, 2 and 4, only two pages
		// are shown. Without properties there are no images.
		for (int i = 1; properties != null && properties.get("GuideImage" + i) != null; i++) {
			images.add(String.valueOf(properties.get("GuideImage" + i)));
		}
		final View btnStart = findViewById(R.id.btn_guide_start);
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
		viewPager.setAdapter(new GuideAdapter(this, images));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The button shows only on the last page; with 3 images, that is position 2.
				btnStart.setVisibility(position == images.size() - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// The initial state is set here, since onPageSelected isn't called for the first page.
		// With zero or one images the button shows at once.
		btnStart.setVisibility(images.size() <= 1 ? View.VISIBLE : View.GONE);
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the flag together with the version code, so Utils.isUpdate returns false
				// until the app version changes.
				Utils.setShowWelcome(GuideActivity.this);
				Object page = properties == null ? null : properties.get("FinishGuidePage");
				String url = page == null || TextUtils.isEmpty(page.toString()) ? DEFAULT_FINISH_PAGE : page.toString();
				AppFactory.instance().goPage(GuideActivity.this, url);
				finish();
			}
		});
	}

	/**
	 * Returns the property map of the component entry whose class is GuideComponent, or null when
	 * there is no such entry.
	 */
	private Map<String, Object> getGuideProperties() {
		List<ComponentEntry> entries = AppFactory.instance().getComponentEntries();
		if (entries != null) {
			for (ComponentEntry entry : entries) {
				if (GuideComponent.class.getName().equals(entry.mEntryClass)) {
					return entry.mPropertyMap;
				}
			}
		}
		return null;
	}
}
