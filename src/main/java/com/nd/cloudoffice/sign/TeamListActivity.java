/*
 * Shows a team's sign-in ranking for the day passed in the "time" extra. It first fills the screen
 * from a locally cached JSON copy, then, if the device is online, fetches fresh records on a pool
 * thread, caches them and redraws. setData splits the members into signed (having a longitude) and
 * unsigned, puts the first three signed members into the header slots and leaves the rest for the
 * list, whose adapter the sort button switches between two lists. Tapping a header slot or a list
 * row returns that person's id, name and day as the result and closes the screen.
 */
package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.adapter.TeamAdapter;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.JodaTimeUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignTeamSortEx;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends ErpSkinActivity implements OnClickListener,OnItemClickListener{

	/**
	 * Members backing the default list; replaced by each parse of cached or fetched JSON, and both
	 * the UI thread and the pool thread write it.
	 */
	private List<GetSign> lst = new ArrayList<GetSign>();
	private ListView mListView;
	private View contentView,empty;
	private TeamAdapter mAdapter;
	private TextView numbers,peoples,sort;
	/**
	 * Counts of signed and unsigned members shown in the header; isSign is the sort toggle, 0
	 * showing lst and 1 showing noSignLst.
	 */
	private int ySign = 0,nSign = 0,isSign = 0;
	private String time;
	private View sortView,sortFirst,sortSecond,sortThird;
	private RoundImageView first,second,third;
	private TextView firstName,firstTime,secondName,secondTime,thirdName,thirdTime;
	private TextView timeview;
	private SignTeamSortEx signTeamSortEx = null;
	
	/**
	 * Unsigned members plus signed members ranked fourth or lower; rebuilt on every setData call.
	 */
	private List<GetSign> noSignLst;
	/**
	 * Turns a sign-in time into hours and minutes for the header slots.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signTeamSortEx = new SignTeamSortEx(this);
		setContentView(R.layout.activity_teamlist);
		contentView = findViewById(R.id.content);
		mListView = (ListView) findViewById(R.id.listView);
		numbers = (TextView) findViewById(R.id.numbers);
		peoples = (TextView) findViewById(R.id.peoples);
		timeview = (TextView) findViewById(R.id.time);
		empty = findViewById(R.id.empty);
		sortView = findViewById(R.id.sortView);
		findViewById(R.id.back).setOnClickListener(this);
		TextView day = (TextView) findViewById(R.id.day);
		sort = (TextView) findViewById(R.id.sort);
		sort.setOnClickListener(this);
		
		// The requested day; it keys the cache query, the server request and every result intent.
		time = getIntent().getStringExtra("time");
		timeview.setText(time);
		
		// The server date is preferred; the device date in yyyy-MM-dd form is the fallback when it
		// is null or empty, so the comparison below stays on the same format.
		String date = SysContext.serverDate;
		if(date == null || "".equals(date))
			date = JodaTimeUtil.format("yyyy-MM-dd");
		if(date.equals(time))
			day.setText(getString(R.string.Common_SignIn_today));
		else
			day.setText(JodaTimeUtil.getDayOfWeek(time, this));
		
		second = (RoundImageView) findViewById(R.id.second);
		secondName = (TextView) findViewById(R.id.secondName);
		secondTime = (TextView) findViewById(R.id.secondTime);
		
		first = (RoundImageView) findViewById(R.id.first);
		firstName = (TextView) findViewById(R.id.firstName);
		firstTime = (TextView) findViewById(R.id.firstTime);
		
		third = (RoundImageView) findViewById(R.id.third);
		thirdName = (TextView) findViewById(R.id.thirdName);
		thirdTime = (TextView) findViewById(R.id.thirdTime);
		
		sortSecond = findViewById(R.id.sortSecond);
		sortThird = findViewById(R.id.sortThird);
		sortFirst = findViewById(R.id.sortFirst);
		
		getLocahost();
	}
	
	/**
	 * Wraps the network load so it can be submitted to the shared thread pool instead of running
	 * on the UI thread.
	 */
	Runnable mGetTeamSignList = new Runnable() {
		@Override
		public void run() 
		{
			mGetTeamSigns();
		}
	};
	
	/**
	 * Runs on the UI thread from onCreate, so setData and updateLocalView are called directly
	 * here. The cached copy is drawn first; the network fetch starts only after this and only when
	 * online.
	 */
	void getLocahost() {
		long loadStart = System.currentTimeMillis();
		try {
			// Rows are matched on the day as a bound argument and on the current user's id, so one
			// user's cache never fills another's ranking.
			Cursor cursor = signTeamSortEx.Query(new String[]{"id","UcUid","TeamJson"}, 
					"DSign=? and UcUid="+BaseHelper.ucId, new String[]{this.time}, 
					null, null, null);
			if(cursor.getCount() >0)
			{
				while(cursor.moveToNext()) {
					String localJson = cursor.getString(cursor.getColumnIndex("TeamJson"));
					try {
						// Each cached row overwrites lst; with several matching rows the last one
						// parsed stays on screen.
						lst = null;
						lst = JSONHelper.getEns(localJson,GetSign.class);
						if(lst!=null&&lst.size()>0) {
							setData();
							updateLocalView();
						}else {
							empty.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				mListView.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
			}
			// Offline, the method returns after the toast, so the cached data (or the empty view)
			// is all the user sees.
			if(!com.erp.common.util.BaseHelper.hasInternet(this)) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{
						ToastHelper.displayToastLong(TeamListActivity.this,getString(R.string.Common_alert_netNotWork));
					}
				});
				return;
			}
			Log.d("Time", "签到排行本地--loadFinish:"+(System.currentTimeMillis()-loadStart));
			NDApp.threadPool.submit(mGetTeamSignList);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs on every path, including the offline return.
			signTeamSortEx.closeDBConnect();
		}
	}
	
	/**
	 * Runs on a pool thread; every view change here is posted with runOnUiThread, and setData
	 * posts its own view updates.
	 */
	void mGetTeamSigns() {
		ResponseEn resultEn = null;
		try {
			long loadStart = System.currentTimeMillis();
			resultEn = BzSign.mGetRecords(time,"true");
			Log.d("Time", "签到排行服务端--loadFinish::"+(System.currentTimeMillis()-loadStart));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(resultEn != null) {
			// A code of 1 means success; the raw data is cached only when it parses to at least
			// one member, so an empty reply keeps the earlier cached copy.
			if(resultEn.getCode() == 1) {
				Object json = resultEn.getData();
				String pJson = json.toString();
				lst = JSONHelper.getEns(pJson, GetSign.class);
				if(lst!=null&&lst.size()>0) {
					signTeamSortEx.AddTeam(BaseHelper.ucId, time, json.toString());
					setData();
					updateView();
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() 
						{
							empty.setVisibility(View.VISIBLE);
						}
					});
				}
				return;
			}else {
				final String msg = resultEn.getErrorMessage();
				runOnUiThread(new Runnable() {
					@Override
					public void run() 
					{
						empty.setVisibility(View.VISIBLE);
						ToastHelper.displayToastShort(TeamListActivity.this,msg);
					}
				});
				return;
			}
		}else {
			// A null response means the request threw; only a failure toast is shown, and any
			// cached data drawn earlier stays visible.
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					ToastHelper.displayToastShort(TeamListActivity.this,getString(R.string.Common_alert_getFail));
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.back) {
			finish();
		}else if(id == R.id.add) {
			if(GoogleMapUtis.isInChina(this))
				startActivity(new Intent(this,SignPlaceAddActivity.class));
			else
				startActivity(new Intent(this,GSignPlaceAddActivity.class));
		}else if(id == R.id.sort) {
			// The sort button does nothing until setup has created the adapter.
			if(mAdapter == null)
				return;
			// Each tap flips the toggle, so the list alternates between the unsigned and the
			// signed-order view.
			if(isSign == 0) {
				isSign = 1;
				mAdapter.updateList(noSignLst);
			}else {
				isSign = 0;
				mAdapter.updateList(lst);
			}
		}
	}

	/**
	 * Must run after lst is set and before setup, because setup reads the counts and lists
	 * computed here. Called from both threads, so it posts its view changes.
	 */
	void setData()
	{
		long loadStart = System.currentTimeMillis();
		List<GetSign> signLst = new ArrayList<GetSign>();
		 noSignLst = new ArrayList<GetSign>();
		// With one member there is nothing to switch between, so the sort button is hidden.
		if(lst.size() == 1)
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					sort.setVisibility(View.GONE);
				}
			});
		for(final GetSign sign:lst) {
			// A member counts as signed when a longitude is present.
			if(sign.getLng() != null)
				signLst.add(sign);
			else
				noSignLst.add(sign);
		}
		try {
			// Counts come from the full list before the top three are removed. Example: 5 members,
			// 4 with a longitude: ySign 4, nSign 1; afterwards lst holds 2 and noSignLst holds 2.
			ySign =signLst.size();
			nSign =lst.size()-ySign;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(signLst!=null&&signLst.size()>0){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sortView.setVisibility(View.VISIBLE);
				}
			});
			
			// the first three signed-in members fill the ranking header and leave the list
			for(int i = 0;i<signLst.size();i++) {
				
				final GetSign item = signLst.get(i);
				final String mPersonName = item.getSPersonName();
				// Index order of signLst decides the ranking, so the first three signed members in
				// the reply fill the slots.
				final String STime = sdf.format(item.getSTime());
				final long mPersonId = item.getPersonId();
				// A non-zero uid loads the head image through it; zero falls back to the image URL
				// built from the person id with an 80 suffix.
				final long uid = BzSign.getUid(""+mPersonId);
				
				if(i == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() 
						{
							if(uid != 0)
								BzSign.displayHead(TeamListActivity.this, uid, first);
							else
								BzSign.displayHeadUrl(TeamListActivity.this, SysContext.imgUrl+mPersonId+"/80", first);
							firstName.setText(mPersonName);
							// The current user's own entry shows the localised "me" label instead
							// of the name.
							if(SysContext.personId != null && SysContext.personId.equals(String.valueOf(item.getPersonId())))
								firstName.setText(getString(R.string.Common_SignIn_me));
							firstTime.setText(STime);
							sortFirst.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.putExtra("mPersonId",String.valueOf(mPersonId));
									intent.putExtra("mPersonName",mPersonName);
									intent.putExtra("day",time);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							});
						}
					});
					// Removing from lst while looping over signLst is allowed because the loop
					// walks a separate list.
					lst.remove(item);
				}else if(i == 1){
					runOnUiThread(new Runnable() {
						@Override
						public void run() 
						{
							if(uid != 0)
								BzSign.displayHead(TeamListActivity.this, uid, second);
							else
								BzSign.displayHeadUrl(TeamListActivity.this, SysContext.imgUrl+mPersonId+"/80", second);
							sortSecond.setVisibility(View.VISIBLE);
							secondName.setText(mPersonName);
							if(SysContext.personId != null && SysContext.personId.equals(String.valueOf(item.getPersonId())))
								secondName.setText(getString(R.string.Common_SignIn_me));
							secondTime.setText(STime);
							sortSecond.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.putExtra("mPersonId",String.valueOf(mPersonId));
									intent.putExtra("mPersonName",mPersonName);
									intent.putExtra("day",time);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							});
						}
					});
					lst.remove(item);
				}else if(i == 2){
					runOnUiThread(new Runnable() {
						@Override
						public void run() 
						{
							if(uid != 0)
								BzSign.displayHead(TeamListActivity.this, uid, third);
							else
								BzSign.displayHeadUrl(TeamListActivity.this, SysContext.imgUrl+mPersonId+"/80", third);
							sortThird.setVisibility(View.VISIBLE);
							thirdName.setText(mPersonName);
							if(SysContext.personId != null && SysContext.personId.equals(String.valueOf(item.getPersonId())))
								thirdName.setText(getString(R.string.Common_SignIn_me));
							thirdTime.setText(STime);
							sortThird.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.putExtra("mPersonId",String.valueOf(mPersonId));
									intent.putExtra("mPersonName",mPersonName);
									intent.putExtra("day",time);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							});
						}
					});
					lst.remove(item);
				}else {
					// Signed members past the third also go into noSignLst, after the unsigned
					// ones.
					noSignLst.add(item);
				}
			}
			Log.d("Time", "签到排行前三--loadFinish::"+(System.currentTimeMillis()-loadStart));
		}else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					sortView.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Reuses the existing adapter on later loads, keeping whichever list the sort toggle selects;
	 * only the first call builds it on lst.
	 */
	void setup() {
		long loadStart = System.currentTimeMillis();
		contentView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.VISIBLE);
		if(mAdapter != null)
			mAdapter.updateList(isSign == 1 ? noSignLst : lst);
		else {
			mAdapter = new TeamAdapter(this, lst);
			mListView.setAdapter(mAdapter);
		}
		mListView.setOnItemClickListener(this);
		numbers.setText(""+ySign);
		peoples.setText(""+nSign);
		Log.d("Time", "签到排行列表--loadFinish::"+(System.currentTimeMillis()-loadStart));
	}
	
	/**
	 * For callers already on the UI thread.
	 */
	void updateLocalView() {
		empty.setVisibility(View.GONE);
		setup();
	}
	
	/**
	 * Posts to the UI thread because mGetTeamSigns runs on a pool thread.
	 */
	void updateView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				empty.setVisibility(View.GONE);
				setup();
				
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GetSign sign = new GetSign();
		// The position must be read from the same list the adapter currently shows, which the
		// toggle decides.
		if(isSign == 1)
			sign = noSignLst.get(position);
		else
			sign = lst.get(position);
		final String mPersonId = String.valueOf(sign.getPersonId());
		final String mPersonName = sign.getSPersonName();
		Intent intent = new Intent();
		intent.putExtra("mPersonId",mPersonId);
		intent.putExtra("mPersonName",mPersonName);
		intent.putExtra("day", time);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
