/*
 * Lists the stored sign-in places fetched through BzSign, and leads to the place editor or to a
 * map picker. mGetSimilarAdderss runs on NDApp.threadPool at creation and again on each local
 * REFRESH_PLACE_LIST broadcast. It replaces lst and rebuilds the list through updateView and setup
 * on the UI thread, or toasts an error. Rows open AddPlaceActivity with that place, and add opens
 * SignPlaceAddActivity or GSignPlaceAddActivity depending on GoogleMapUtis.isInChina. Both pass
 * the whole list as "addressLst".
 */
package com.nd.cloudoffice.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignPlaceListAcvitity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		MyAdapter.MyAdapterViewGetter<String> {

	/**
	 * Current places, replaced as a whole on each successful fetch and indexed by row position.
	 */
	private List<SignAddress> lst = new ArrayList<SignAddress>();
	private ListView mListView;
	private MyAdapter mAdapter;
	private View empty;
	private LocalBroadcastManager mLocalBroadcastManager;


	/**
	 * A row shows the short name and the full address. The signed view is looked up but left
	 * unchanged.
	 */
	@Override
	public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_place, null);
		}
		SignAddress signAddress = lst.get(position);

		TextView content = (TextView) convertView.findViewById(R.id.content);
		TextView nameTxt = (TextView) convertView.findViewById(R.id.name);
		TextView gouStatus = (TextView) convertView.findViewById(R.id.signed);

		nameTxt.setText(signAddress.getSSimpleAd());
		content.setText(signAddress.getSAddress());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			this.finish();
		} else if (id == R.id.add) {
			// Both branches pass the same extras. Only the target screen differs, chosen by
			// GoogleMapUtis.isInChina.
			if(GoogleMapUtis.isInChina(this)){
				Intent intent = new Intent(SignPlaceListAcvitity.this, SignPlaceAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("addressLst", (Serializable) lst);
				intent.putExtras(bundle);
				this.startActivity(intent);
			}else{
				Intent intent = new Intent(SignPlaceListAcvitity.this, GSignPlaceAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("addressLst", (Serializable) lst);
				intent.putExtras(bundle);
				this.startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acvitity_place);
		mListView = (ListView) findViewById(R.id.listView);
		empty = findViewById(R.id.empty);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		// The first fetch starts before the receiver is registered. Later refreshes come only from
		// the broadcast.
		NDApp.threadPool.submit(mGetSimilarAdderss);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLocalBroadcastManager.registerReceiver(mUpdateInfoReceiver, new IntentFilter(SysContext.REFRESH_PLACE_LIST));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onCreate registered, so no refresh is submitted after
		// destruction.
		mLocalBroadcastManager.unregisterReceiver(mUpdateInfoReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SignAddress signAddress = lst.get(position);
		Intent intent = new Intent(SignPlaceListAcvitity.this, AddPlaceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("signAddress", signAddress);
		bundle.putSerializable("addressLst", (Serializable) lst);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	/**
	 * Always builds a new adapter over lst. The empty view is shown for a null or empty list and
	 * hidden otherwise.
	 */
	void setup() {
		mAdapter = new MyAdapter(lst, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		if (null != lst && lst.size() > 0) {
			empty.setVisibility(View.GONE);
		} else {
			empty.setVisibility(View.VISIBLE);
		}
	}

	void updateView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setup();
			}
		});
	}

	/**
	 * Fetches with an empty argument. Code 1 means success, and the data is parsed into
	 * SignAddress objects. A null parse skips the redraw, and an exception or null response shows
	 * the generic failure toast.
	 */
	Runnable mGetSimilarAdderss = new Runnable() {

		@Override
		public void run() {
			ResponseEn responseEn = null;
			try {
				responseEn = BzSign.mGetSimilarAdderss("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != responseEn) {
				if (responseEn.getCode() == 1) {
					lst = JSONHelper.getEns(responseEn.getData().toString(), SignAddress.class);
					if (null != lst) {
						updateView();
					}
				} else {
					final String msg = responseEn.getErrorMessage();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastHelper.displayToastShort(SignPlaceListAcvitity.this, msg);
						}
					});
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastHelper.displayToastShort(SignPlaceListAcvitity.this,
								getString(R.string.Common_alert_getFail));
					}
				});
			}
		}
	};

	/**
	 * Each broadcast triggers a fresh background fetch and redraw.
	 */
	private BroadcastReceiver mUpdateInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NDApp.threadPool.submit(mGetSimilarAdderss);
		}
	};
}
