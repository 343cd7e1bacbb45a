/*
 * Lists stored performance records, oldest first, and opens ShowPerformActivity for the record
 * that is tapped. onCreate binds an ArrayAdapter directly to mMainBeans. onResume rebuilds that
 * list from MainComponentUtils data, and onPause starts MainComponentUtils.cleanPreData on a new
 * thread. Each row's text comes from MainBean.toString, a formatted timestamp followed by a fixed
 * label.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ShowPerformListActivity extends Activity {
	private static final String TAG = "ShowPerformListActivity";
	private Skin mSkin;
	private ListView showListView = null;
	private ArrayAdapter listAdapter = null;
	private List<MainBean> mMainBeans = new ArrayList<ShowPerformListActivity.MainBean>();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	
	@SuppressWarnings("unchecked")
	private void initialData() {
		mMainBeans.clear();
		// Each key is the prefix "appfactory_per@@" followed by a time in milliseconds. The prefix
		// is stripped and the rest parsed as a long, so "appfactory_per@@1500" gives 1500. A
		// suffix that fails to parse becomes 0.
		HashMap<String, String> tmp = MainComponentUtils.getListPerData("appFactoryPerformance");
		if (tmp != null) {
			MainBean tmpBean = null;
			String time = null;
			long times = 0;
			for (String key : tmp.keySet()) {
				time = key.replace("appfactory_per@@", "");
				try {
					times = Long.valueOf(time);
				} catch (NumberFormatException e) {
					Log.w(TAG, "time change long exception " + e.getMessage());
					times = 0;
				}
				
				// The bean keeps the full key as its id. That key is later handed to
				// ShowPerformActivity.
				tmpBean = new MainBean(key, times);
				mMainBeans.add(tmpBean);
			}
			Collections.sort(mMainBeans, new Comparator<MainBean>() {

				@Override
				public int compare(MainBean lhs, MainBean rhs) {
					long l = lhs.getTimeMills();
					long r = rhs.getTimeMills();
					// Returns 1 only when the left time is larger, so the list ends up in
					// ascending time order, with records whose time failed to parse (0) at the
					// top.
					return l - r > 0 ? 1 : -1;
				}
			});
		}
		// The adapter wraps mMainBeans directly, so refilling (or only clearing) the list and
		// notifying is enough; onCreate must run before this to set listAdapter.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkin = Skin.create(this);
		setContentView(R.layout.maincomponent_showperform_activity);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);
		DataCollection.stopAllMethodTracing();
		showListView = (ListView) findViewById(R.id.myListView);
		listAdapter = new ArrayAdapter(this, R.layout.maincomponent_showperform_item, android.R.id.text1, mMainBeans);

		showListView.setAdapter(listAdapter);

		showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is checked against the current list before it is used.
				if (position >= 0 && position < mMainBeans.size()) {
					MainBean tmp = mMainBeans.get(position);
					// Records with an empty id open nothing.
					if (tmp != null && !tmp.getId().isEmpty()) {
						Intent performListIntent = new Intent(ShowPerformListActivity.this, ShowPerformActivity.class);
						// The extra name is the same text as the key prefix, and its value is the
						// full key.
						performListIntent.putExtra("appfactory_per@@", tmp.getId());
						startActivity(performListIntent);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		mSkin.destory();
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
		new Thread() {
			@Override
			public void run() {
				MainComponentUtils.cleanPreData();
			}
		}.start();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The data is reloaded every time the screen comes to the front. onCreate has already
		// created listAdapter by then.
		initialData();
	}

	/**
	 * An inner class, so toString can use the activity's shared sdf.
	 */
	class MainBean {
		private String id;
		private long timeMills = 0;

		public MainBean() {
		}

		public MainBean(String paramId, long time) {
			id = paramId;
			timeMills = time;
		}

		public String getId() {
			return id;
		}

		public long getTimeMills() {
			return timeMills;
		}

		@Override
		public String toString() {
			long time = getTimeMills();
			// SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds.
			return sdf.format(time) + "----测试记录";
		}
	}
}
