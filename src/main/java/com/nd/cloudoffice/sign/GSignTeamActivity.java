/*
 * Shows a map and a grid of team members' sign-ins for the day passed in the "time" extra, and
 * hands a chosen member back to the caller. onCreate starts the map asynchronously and submits a
 * background task. That task first shows rows cached in the local table, then fetches the day's
 * records from the server, shows them and caches them. Both passes go through setup on the UI
 * thread, and isLoca records which list the grid shows, because getView and onItemClick read that
 * same list. Picking a member from a marker's info window or from TeamListActivity finishes this
 * screen with that member and the day.
 */
package com.nd.cloudoffice.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nd.cloudoffice.googlemap.utils.GoogleLocationUtil;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.JodaTimeUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignTeamEx;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class GSignTeamActivity extends ErpSkinActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		MyAdapter.MyAdapterViewGetter<String>{

	/**
	 * Server records for the day, replaced whole by each fetch and read while isLoca is 1.
	 */
	private List<GetSign> lst = new ArrayList<GetSign>();
	private GoogleMap googleMap;

	private SignTeamEx signTeamEx = null;

	/**
	 * Rows read from the local cache for the day, read while isLoca is 0.
	 */
	private List<GetSign> locahostlst = new ArrayList<GetSign>();
	String taday;
	/**
	 * Members with and without a marker as last computed by setup; onClick passes them to
	 * TeamListActivity.
	 */
	int ySign = 0;
	int nSign = 0;
	/**
	 * 0 while the grid shows locahostlst and 1 once it shows lst; it is set only inside the UI
	 * tasks of update and updateView.
	 */
	int isLoca = 0;
	private String time;
	private GridView gridView;
	/**
	 * Screen width in pixels, set in onCreate; info windows take 80% of it, so a width of 1080
	 * gives 864.
	 */
	private int width = 0;
	private TextView numbers, peoples,timeview;
	/**
	 * Marker whose info window was last opened, so a grid tap can hide it before showing another.
	 */
	Marker finalmarker;
	Runnable mGetTeamSignList = new Runnable() {
		@Override
		public void run() {
			mGetTeamSigns();
		}
	};

	/**
	 * Maps a marker title, which is the person id as text, to its member for the info window.
	 */
	Map<String, GetSign> markmap = new HashMap<String, GetSign>();
	/**
	 * Maps a person id as text to its marker for grid taps.
	 */
	Map<String, Marker> markmaps = new HashMap<String, Marker>();
	/**
	 * Sets up custom info windows, marker clicks and centring once the map is ready. Any exception
	 * stops the remaining steps and is only printed.
	 */
	private void mapViewTest() {
		try {

			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker marker) {

					View contents = LayoutInflater.from(GSignTeamActivity.this).inflate(
							R.layout.item_marker, null);
					TextView name = (TextView) contents.findViewById(R.id.title);
					TextView address = (TextView) contents.findViewById(R.id.content);
					contents.setLayoutParams(new ViewGroup.LayoutParams((int) (width * 0.8),
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// Markers are titled with the person id, so the title finds the member that
					// setup stored.
					GetSign gt = markmap.get(marker.getTitle());
					final GetSign m = gt;
					if (gt != null) {
						name.setText(gt.getSPersonName() == null ? "" : gt
								.getSPersonName());
						address.setText(gt.getSAddress() == null ? "" : gt
								.getSAddress());
					}

					Button detail = (Button) contents.findViewById(R.id.save);
					detail.setText(getString(R.string.more_SignIn_title));
					// The click listener is replaced each time a window is built, so a click acts
					// on the member of the window shown last.
					googleMap
							.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

								@Override
								public void onInfoWindowClick(Marker marker) {

									Intent i = new Intent();
									// The person id goes out as text, the same form
									// onActivityResult forwards from TeamListActivity.
									i.putExtra("mPersonId","" + m.getPersonId());
									i.putExtra("mPersonName",m.getSPersonName());
									i.putExtra("day", time);
									setResult(RESULT_OK, i);
									GSignTeamActivity.this.finish();
									return;
								}
							});
					return contents;
				}
				@Override
				public View getInfoContents(Marker marker) {
					// The map asks for contents only when getInfoWindow returns null, and it
					// always returns a view here.
					return null;
				}
			});
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					finalmarker = marker;
					marker.showInfoWindow();
					// Returning true stops the map's default marker handling, so only this window
					// opens and the camera stays put.
					return true;
				}
			});
			// The map is centred first on the position saved by setLocationMsg on an earlier
			// visit, then on the current fix and on each later fix.
			iniReader = new IniReader();
			String la = iniReader.getValue(this, "Lan");
			String ln = iniReader.getValue(this, "Lng");
			double lat = Double.parseDouble(la);
			double lan = Double.parseDouble(ln);
			LatLng mlan = new LatLng(lat, lan);
			GoogleMapUtis.locationPos(googleMap, mlan);
			GoogleLocationUtil mGoogleLocationUtil = GoogleLocationUtil
					.getInstance(this, googleMap);
			Location mLocation = mGoogleLocationUtil.getLocation();
			setLocationMsg(mLocation);
			mGoogleLocationUtil
					.setLocationListener(new GoogleLocationUtil.MyLocationListener() {
						@Override
						public void onSuccess(Location mLocation) {
							setLocationMsg(mLocation);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	IniReader iniReader;

	/**
	 * Saves the fix as text so a later visit can centre on it at once, then moves the map there.
	 */
	private void setLocationMsg(Location mLocation) {
		iniReader.setValue(this, "Lan", "" + mLocation.getLatitude());
		iniReader.setValue(this, "Lng", "" + mLocation.getLongitude());
		LatLng mlan = new LatLng(mLocation.getLatitude(),
				mLocation.getLongitude());
		GoogleMapUtis.locationPos(googleMap, mlan);
	}

	/**
	 * Runs on the pool thread. Rows are filtered by the day in time and by the current user id,
	 * which is appended to the selection text.
	 */
	void getLocahost() {
		Cursor cursor = null;
		try {
			cursor = signTeamEx
					.Query(new String[] { "id", "UcUid", "PersonId",
							"SPersonName", "CustomerId", "SCustName",
							"DSignValue", "STimeValue", "SAddress", "Lat",
							"Lng", "SMemo", "SFilePaths","SMid"},
							"DSignValue=? "+" and UcUid="+ BaseHelper.ucId,
							new String[] { time }, null, null,
							null);
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					GetSign s = new GetSign();
					String ucUid = cursor.getString(cursor
							.getColumnIndex("UcUid"));
					// Ids stored as "0" and strings stored as "" count as unset, so those GetSign
					// fields keep their defaults.
					if (ucUid != null && !"0".equals(ucUid)) {
						s.setUcUid(ucUid);
					}
					String PersonId = cursor.getString(cursor
							.getColumnIndex("PersonId"));
					if (PersonId != null && !"0".equals(PersonId)) {
						s.setPersonId(Long.parseLong(PersonId));
					}

					String SPersonName = cursor.getString(cursor
							.getColumnIndex("SPersonName"));
					if (SPersonName != null && !"".equals(SPersonName)) {
						s.setSPersonName(SPersonName);
					}

					String CustomerId = cursor.getString(cursor
							.getColumnIndex("CustomerId"));
					if (CustomerId != null && !"0".equals(CustomerId)) {
						s.setCustomerId(Long.parseLong(CustomerId));
					}

					String SCustName = cursor.getString(cursor
							.getColumnIndex("SCustName"));
					if (SCustName != null && !"".equals(SCustName)) {
						s.setSCustName(SCustName);
					}

					String DSignValue = cursor.getString(cursor
							.getColumnIndex("DSignValue"));
					if (DSignValue != null && !"".equals(DSignValue)) {
						s.setDSignValue(DSignValue);
					}

					String STimeValue = cursor.getString(cursor
							.getColumnIndex("STimeValue"));
					if (STimeValue != null && !"".equals(STimeValue)) {
						s.setSTimeValue(STimeValue);
					}
					String SAddress = cursor.getString(cursor
							.getColumnIndex("SAddress"));
					if (STimeValue != null && !"".equals(SAddress)) {
						s.setSAddress(SAddress);
					}

					// A member without a location is cached as the text "null".
					String Lat = cursor.getString(cursor.getColumnIndex("Lat"));
					if (Lat != null && !"".equals(Lat) && !"null".equals(Lat)) {
						s.setLat(Double.parseDouble(Lat));
					}

					String Lng = cursor.getString(cursor.getColumnIndex("Lng"));
					if (Lng != null && !"".equals(Lng) && !"null".equals(Lng)) {
						s.setLng(Double.parseDouble(Lng));
					}
					String SMemo = cursor.getString(cursor
							.getColumnIndex("SMemo"));
					if (SMemo != null && !"".equals(SMemo)) {
						s.setSMemo(SMemo);
					}				
					String SFilePaths = cursor.getString(cursor
							.getColumnIndex("SFilePaths"));

					if (SFilePaths != null && !"".equals(SFilePaths)) {
						s.setSFilePaths(SFilePaths);
					}
					String SMid = cursor.getString(cursor
							.getColumnIndex("SMid"));
					if (SMid != null && !"".equals(SMid)) {
						s.setSMid(SMid);
					}
					locahostlst.add(s);
				}
			}

			// Cached rows are shown first so the screen fills before the network call; the server
			// pass always follows and draws again.
			if (locahostlst != null && locahostlst.size() > 0) {
				update();
				mGetTeamSigns();
			} else {
				mGetTeamSigns();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is closed even when reading fails, and only after mGetTeamSigns,
			// including its AddAll, has returned inside the try.
			signTeamEx.closeDBConnect();
		}
	}
	/**
	 * Submitted to the thread pool from onCreate so the database read and the network call stay
	 * off the UI thread.
	 */
	Runnable getLocahost = new Runnable() {
		@Override
		public void run() {
			getLocahost();
		}
	};

	void getReminds(){
		updateView();
	}

	/**
	 * Builds one grid cell from whichever list isLoca selects; setup gave MyAdapter that same
	 * list, so positions match.
	 */
	@Override
	public View getView(MyAdapter<String> adapter, int position,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(
					GSignTeamActivity.this).inflate(
					R.layout.item_person, null);
		}
		GetSign g = null;
		if (isLoca == 0) {
			g = locahostlst.get(position);
		} else {
			g = lst.get(position);
		}
		RoundImageView ri = (RoundImageView) convertView
				.findViewById(R.id.img);
		TextView tv = (TextView) convertView.findViewById(R.id.name);

		tv.setText(g.getSPersonName());
		// The signed-in user is shown with the "me" string instead of a name.
		if (SysContext.personId != null && SysContext.personId.equals("" + g.getPersonId())) {
			tv.setText(getString(R.string.Common_SignIn_me));
		}
		// A nonzero uid loads the head by uid; otherwise it is fetched by URL built from imgUrl,
		// the person id and size 80.
		long uid = BzSign.getUid(g.getPersonId()+"");
		if (uid != 0)
			BzSign.displayHead(this, uid, ri);
		else
			BzSign.displayHeadUrl(this,SysContext.imgUrl+g.getPersonId()+"/80",ri);
		// Members without a location are shown at half opacity with the lighter text colour.
		if (g.getLat() != null) {
			ri.setAlpha(1f);
			tv.setTextColor(getResources().getColor(R.color.signblack));
		} else {
			tv.setTextColor(getResources().getColor(R.color.signtext));
			ri.setAlpha(0.5f);
		}
		return convertView;
	}

	@SuppressLint("ResourceAsColor")
	void mGetTeamSigns() {

		ResponseEn mInitenEn = null;
		try {
			mInitenEn = BzSign.mGetRecords(time, "false");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mInitenEn != null) {
			// Code 1 marks success, and the data is then parsed into a list of GetSign.
			if (1 == mInitenEn.getCode()) {
				lst = JSONHelper.getEns(mInitenEn.getData().toString(),
						GetSign.class);

				if (lst != null) {
					// updateView only posts setup to the UI thread and returns, so AddAll caches
					// the list while it is being drawn.
					updateView();
					try {
						signTeamEx.AddAll(lst,time);
					} catch (Exception e) {
						e.printStackTrace();
					}finally {}
				}

			} else {
				final String msg = mInitenEn.getErrorMessage();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastHelper.displayToastShort(
								GSignTeamActivity.this, msg);
					}
				});
			}
		} else {
			// A null response means the call threw, so the generic failure message is shown.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastHelper.displayToastShort(
							GSignTeamActivity.this,
							getString(R.string.Common_alert_getFail));
				}
			});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String mPersonId = data.getStringExtra("mPersonId");
				String mPersonName = data.getStringExtra("mPersonName");
				Intent i = new Intent();
				i.putExtra("mPersonId", mPersonId);
				i.putExtra("mPersonName", mPersonName);
				i.putExtra("day", time);
				setResult(RESULT_OK, i);
				GSignTeamActivity.this.finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.list) {
			Intent i = new Intent(GSignTeamActivity.this,
					TeamListActivity.class);
			i.putExtra("time", time);
			i.putExtra("ySign", ySign+"");
			i.putExtra("nSign", nSign+"");
			startActivityForResult(i, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.activity_gteamsign);
		MapFragment mf = (MapFragment) getFragmentManager().findFragmentById(
				R.id.googleMap);
		// The map arrives later on the UI thread; until then googleMap is null and setup adds no
		// markers.
		mf.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap gMap) {
				googleMap = gMap;
				mapViewTest();
				// A list shown before the map was ready gets its markers now.
				if (gridView != null && gridView.getAdapter() != null) {
					setup(isLoca == 0 ? locahostlst : lst);
				}
			}
		});
		gridView = (GridView) findViewById(R.id.share_gridView);
		findViewById(R.id.list).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		signTeamEx = new SignTeamEx(this);
		Intent intent = getIntent();

		numbers = (TextView) findViewById(R.id.numbers);
		peoples = (TextView) findViewById(R.id.peoples);
		timeview = (TextView) findViewById(R.id.time);
		TextView day = (TextView) findViewById(R.id.day);
		time = intent.getStringExtra("time");
		timeview.setText(time);
		// Today comes from the server date when known and from the device clock otherwise,
		// formatted yyyy-MM-dd so it compares with time as text.
		taday = SysContext.serverDate;
		if (taday == null || "".equals(taday)) {
			taday = JodaTimeUtil.format("yyyy-MM-dd");
		}

		if (taday.equals(time)) {
			day.setText(getString(R.string.Common_SignIn_today));
		} else {
			day.setText(JodaTimeUtil.getDayOfWeek(time, this));
		}
		// Loading is submitted last, after every view it updates has been found.
		NDApp.threadPool.submit(getLocahost);
	}

	/**
	 * Moves the camera to the tapped member at zoom 16 and opens that marker's window; for a
	 * member without a location it only closes the open window.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GetSign g = null;
		if (isLoca == 0) {
			g = locahostlst.get(position);
		} else {
			g = lst.get(position);
		}

		if (finalmarker != null) {
			finalmarker.hideInfoWindow();
		}
		// Only members with a location have a marker, so the lookup below finds one once the map is
		// ready.
		if (g.getLat() != null && googleMap != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					new LatLng(g.getLat(), g.getLng()), 16);

			googleMap.moveCamera(cameraUpdate);
			String str = String.valueOf(g.getPersonId());
			Marker ma = markmaps.get(str);
			ma.showInfoWindow();
			finalmarker = ma;
		}
	}

	/**
	 * Must run on the UI thread. Adds markers but never clears old ones, so the server pass draws
	 * over the cached pass and the maps keep earlier entries. Before the map is ready no markers are
	 * added; onMapReady then runs this again for the list shown.
	 */
	void setup(List<GetSign> en) {

		Marker m = null;
		for (GetSign g : en) {
			String personId = String.valueOf(g.getPersonId());
			int iconId = R.drawable.gsign_location_red;
			if (personId.equals(SysContext.personId)) {
				iconId = R.drawable.gsign_location_bule;
			}
			if (googleMap != null && g.getLat() != null && g.getLng() != null) {
				m = googleMap.addMarker(new MarkerOptions().icon(
						BitmapDescriptorFactory.fromResource(iconId))
						.title(personId)
						.position(new LatLng(g.getLat(), g.getLng())));
				markmap.put(m.getTitle(), g);
				markmaps.put(personId, m);
			}
		}
		try {
			ySign = markmap.size();

			// For example, 10 members of whom 7 got markers give ySign 7 and nSign 3.
			nSign = en.size() - ySign;
		} catch (Exception e) {
			e.printStackTrace();
		}
		numbers.setText("" + ySign);
		peoples.setText("" + nSign);
		// A new adapter is built on each pass, so the grid shows exactly the list passed in.
		MyAdapter myAdapter = new MyAdapter(en, this);
		gridView.setAdapter(myAdapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Posts the cached list to the UI thread and marks it as the one shown.
	 */
	void update(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isLoca = 0;
				setup(locahostlst);
			}
		});

	}
	
	/**
	 * Posts the server list; isLoca changes inside the same UI task as the new adapter, so getView
	 * and onItemClick switch lists with it.
	 */
	void updateView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isLoca = 1;
				setup(lst);
			}
		});

	}
}
