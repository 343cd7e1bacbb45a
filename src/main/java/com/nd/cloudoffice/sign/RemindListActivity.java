/*
 * Lists sign-in reminders read through SingEx and lets the user switch each one on or off.
 * onCreate submits getRemind to NDApp.threadPool. getReminds turns each cursor row into a string
 * map appended to list, then updateView posts setup to the UI thread, which binds a fresh
 * MyAdapter. MyAdapter calls back into getView, which builds the weekday text and toggle icon and
 * writes toggles back through SingEx.Update. A local broadcast on SysContext.REFRESH_REMIND_LIST
 * clears list and reloads it, and tapping a row opens SignRemindActivity with that row's map.
 */
package com.nd.cloudoffice.sign;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SingEx;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindListActivity extends ErpSkinActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		MyAdapter.MyAdapterViewGetter<String> {

	private LocalBroadcastManager mLocalBroadcastManager;
	private View empty;
	private ListView mListView;
	private SingEx singEx = null;

	/**
	 * Wraps getReminds so it can be submitted to the thread pool, keeping the query off the UI
	 * thread.
	 */
	Runnable getRemind = new Runnable() {

		@Override
		public void run() {
			getReminds();
		}
	};

	/**
	 * Runs on a pool thread and appends to list rather than replacing it, which is why
	 * reFreshFrinedList swaps in an empty list first. Every column is read as a string, so a row
	 * with id 3 gives "3". A count of zero skips the loop but still calls updateView, so the empty
	 * view is shown.
	 */
	void getReminds() {

		try {
			String[] columns = { "id", "time", "monday", "tuesday",
					"wednesday", "thursday", "friday", "saturday", "sunday",
					"ison" };

			Cursor cursor = singEx.Query(columns, null, null, null, null, null);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", cursor.getString(cursor.getColumnIndex("id")));
					map.put("time",
							cursor.getString(cursor.getColumnIndex("time")));
					map.put("monday",
							cursor.getString(cursor.getColumnIndex("monday")));
					map.put("tuesday",
							cursor.getString(cursor.getColumnIndex("tuesday")));
					map.put("wednesday", cursor.getString(cursor
							.getColumnIndex("wednesday")));
					map.put("thursday", cursor.getString(cursor
							.getColumnIndex("thursday")));
					map.put("friday",
							cursor.getString(cursor.getColumnIndex("friday")));
					map.put("saturday", cursor.getString(cursor
							.getColumnIndex("saturday")));
					map.put("sunday",
							cursor.getString(cursor.getColumnIndex("sunday")));
					map.put("ison",
							cursor.getString(cursor.getColumnIndex("ison")));

					list.add(map);
				}
			}
			updateView();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is closed in finally. By this point updateView has only queued setup
			// on the UI thread and has not yet run it.
			singEx.closeDBConnect();
		}
	}

	/**
	 * Filled by the pool thread and read and toggled on the UI thread. reFreshFrinedList replaces
	 * this reference instead of clearing the list.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private MyAdapter<String> mAdapter;

	/**
	 * MyAdapter calls this for each row. It reads from list directly, so it relies on the adapter
	 * having been built over this same list, which setup does.
	 */
	@Override
	public View getView(MyAdapter<String> adapter, final int position,
			View convertView, ViewGroup parent) {
		// Inflates item_remind only when no recycled view is offered. Otherwise the recycled row
		// is fully rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_remind, null);
		}

		final Map<String, String> map = list.get(position);
		final String sid = map.get("id");
		TextView time = (TextView) convertView.findViewById(R.id.time);
		time.setText(map.get("time"));
		TextView content = (TextView) convertView.findViewById(R.id.content);
		// Each weekday flagged "1" adds its label plus "、", from Monday first to Sunday last. With
		// Monday and Friday set, this builds the weekt1 label, "、", the weekt5 label and a
		// trailing "、" before trimming.
		String ssdf = "";
		if ("1".equals(map.get("monday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt1) + "、";
		}
		if ("1".equals(map.get("tuesday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt2) + "、";
		}
		if ("1".equals(map.get("wednesday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt3) + "、";
		}
		if ("1".equals(map.get("thursday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt4) + "、";
		}
		if ("1".equals(map.get("friday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt5) + "、";
		}
		if ("1".equals(map.get("saturday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt6) + "、";
		}
		if ("1".equals(map.get("sunday"))) {
			ssdf = ssdf + this.getString(R.string.Common_SignIn_weekt0) + "、";
		}
		// Drops the trailing "、" left by the last added day. When no day is flagged, the text
		// stays empty.
		if (!"".equals(ssdf) && ssdf.length() > 0) {
			ssdf = ssdf.substring(0, ssdf.length() - 1);
		}

		content.setText(ssdf);

		final String ison = map.get("ison");
		final ImageView on_off = (ImageView) convertView
				.findViewById(R.id.on_off);

		// Any value other than "1", including null, shows the closed icon.
		if ("1".equals(ison)) {
			on_off.setImageResource(R.drawable.sign_ico_open);
		} else {
			on_off.setImageResource(R.drawable.sign_ico_close);
		}

		on_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ison is the value captured when the row was bound: "0" becomes "1", while "1" or
				// any other value, null included, becomes "0". For example, a row bound with null
				// shows closed, and one tap stores "0", so it still shows closed.
				String tempStr = ison;
				if ("0".equals(ison)) {
					on_off.setImageResource(R.drawable.sign_ico_open);
					tempStr = "1";
				} else {
					on_off.setImageResource(R.drawable.sign_ico_close);
					tempStr = "0";
				}

				try {
					ContentValues contentvalues = new ContentValues();
					contentvalues.put("ison", tempStr);

					// Writes the new flag to the row whose id matches this position's id. It then
					// mirrors the flag into the in-memory map, so the rebind after
					// notifyDataSetChanged captures the new ison for the next tap.
					singEx.Update(contentvalues, "id=? ",
							new String[] { sid });

					list.get(position).put("ison", tempStr);

					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acvitity_remind);
		mListView = (ListView) findViewById(R.id.listView);
		empty = findViewById(R.id.empty);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		singEx = new SingEx(this);

		// The first load runs on the pool thread. The list view gets its adapter only when setup
		// later runs on the UI thread.
		NDApp.threadPool.submit(getRemind);

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Registered here and unregistered in onDestroy, so refresh broadcasts stop reaching this
		// activity once it is destroyed.
		mLocalBroadcastManager.registerReceiver(mUpdateInfoReceiver,
				new IntentFilter(SysContext.REFRESH_REMIND_LIST));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(mUpdateInfoReceiver);
	}

	private BroadcastReceiver mUpdateInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			reFreshFrinedList();
		}

	};

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.back) {
			finish();
		} else if (viewId == R.id.add) {
			startActivity(new Intent(this, SignRemindActivity.class));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, String> map = list.get(position);

		Intent intent = new Intent(RemindListActivity.this,
				SignRemindActivity.class);
		Bundle bundle = new Bundle();
		// The row map can be passed as Serializable because getReminds builds each one as a
		// HashMap.
		bundle.putSerializable("remind", (Serializable) map);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * A new empty list replaces the old one before reloading, since getReminds only appends. Until
	 * setup binds a new adapter, the old adapter keeps showing the old list.
	 */
	void reFreshFrinedList() {

		list = new ArrayList<Map<String, String>>();
		NDApp.threadPool.submit(getRemind);
	}

	/**
	 * Builds a new adapter over the current list on every call, so the view follows whichever list
	 * reFreshFrinedList last installed. The empty placeholder is shown when the list has no rows.
	 */
	void setup() {
		mAdapter = new MyAdapter<String>(list, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		if (list == null || list.size() <= 0) {
			empty.setVisibility(View.VISIBLE);
		} else {
			empty.setVisibility(View.GONE);
		}
	}

	/**
	 * setup touches views, so it is posted to the UI thread; getReminds calls this from a pool
	 * thread.
	 */
	void updateView() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setup();
			}
		});
	}
}
