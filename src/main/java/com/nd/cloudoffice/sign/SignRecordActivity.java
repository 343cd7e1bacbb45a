/*
 * Shows one person's sign-in records for a selected day, above a month calendar that shows a
 * sign-in count for each day. Cached copies are read from local tables first and then refreshed
 * from the server. Loading runs on NDApp.threadPool: getLocahostRecords leads to mGetSignList for
 * the day list, and getLocahosArryList leads to getMonthTimes for the counts. Results reach the UI
 * thread through updateView/setup and updateTimes/setTimes. Fields such as time, mPersonId,
 * nowyear, nowmonth, lst, tlst and locahostlst are shared between these threads. Rows not yet
 * uploaded can be sent again from the list, which may upload a photo before saving the record.
 */
package com.nd.cloudoffice.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.common.CloudPersonInfoBz;
import com.erp.common.common.EnvConfig;
import com.erp.common.common.GxUpServiceTask;
import com.erp.common.util.BaseHelper;
import com.erp.common.util.TextViewUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.MonthCircleGridAdapter;
import com.erp.common.widget.MonthWidgetCircleOuter;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.JodaTimeUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignDataEx;
import com.nd.cloudoffice.sign.domain.SignRecordEx;
import com.nd.cloudoffice.sign.domain.SignRecordTimesEx;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.cloudoffice.sign.entity.SignTimes;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click, scroll and item-click listener, and it builds the adapter's rows
 * itself, so getView below renders each entry of locahostlst.
 */
public class SignRecordActivity extends ErpSkinActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<String> {
	/**
	 * 人员ID
	 */
	private String mPersonId;
	/**
	 * Display name of the person being viewed; it comes from the starting intent or from the team
	 * picker result.
	 */
	private String mPersonName;
	private ListView mListView;
	private MyAdapter mMyAdapter;
	/**
	 * Milliseconds that must pass before the same calendar day can start another load. A repeat
	 * tap after 1000 ms is ignored; one after 1600 ms reloads.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1500;
	private TextView timeView;
	/**
	 * The record whose action panel (moreview) is open. getView matches rows to it by reference. A
	 * scroll, an item click or a return from the add-place screen sets it to null.
	 */
	private GetSign mGetSign;
	/**
	 * The record picked through its upload button; saveSign and the photo-upload callback both
	 * read it.
	 */
	private GetSign nGetSign;
	private GxUpServiceTask gxUpServiceTask;
	private File mPhotoStoreFile;
	private TextView signtimes;
	/**
	 * Set to 1 by an upload tap, so that onItemClick swallows the item click that follows instead
	 * of closing the open panel.
	 */
	private int state;
	private View loading;
	/**
	 * The selected day as yyyy-MM-dd. It is the query key for the local tables and for server list
	 * requests.
	 */
	private String time;
	private MonthWidgetCircleOuter monthWidget;
	/**
	 * Year and month the calendar shows. onCurDateGet updates them when the user pages to another
	 * month.
	 */
	private int nowyear;
	private int nowmonth;
	private int nowday;
	private RoundImageView mine;
	private TextView trajectory;
	private TextView name;
	private View empty;
	private TextView team;
	private View content;
	/**
	 * Today's date, fixed in onCreate. Month-count requests never reach past it.
	 */
	private String timevalue;
	private long lastClickTime = 0;
	/**
	 * The day of the last list load, used with lastClickTime to drop repeated taps on one day.
	 */
	private String lastClickDay;
	private TextView title;
	IniReader iniReader;
	/**
	 * Server rows for the selected day only, without local pending rows. setup counts them and the
	 * trajectory screen receives them.
	 */
	private List<GetSign> lst;
	/**
	 * Per-day sign counts for the shown month, filled from the cache or the server and drawn by
	 * setTimes.
	 */
	private List<SignTimes> tlst = new ArrayList<SignTimes>();

	/**
	 * Rows the list shows: local rows not yet uploaded first, then server rows. Each load rebuilds
	 * it.
	 */
	private List<GetSign> locahostlst = new ArrayList<GetSign>();
	/**
	 * Helpers for the local tables: pending sign records, cached day-list JSON, and cached
	 * month-count JSON.
	 */
	private SignDataEx signDataEx = null;
	private SignRecordEx signRecordEx = null;
	private SignRecordTimesEx signRecordTimesEx = null;

	/**
	 * Background task that loads the day list, cache first and then server.
	 */
	Runnable getLocahostRecord = new Runnable() {
		@Override
		public void run() {
			getLocahostRecords();
		}
	};

	/**
	 * Background task that loads the month counts, cache first and then server.
	 */
	Runnable getLocahostRecordTimes = new Runnable() {
		@Override
		public void run() {
			getLocahosArryList();
		}
	};
	/** 触发月历收起/展开动画的滑动距离 **/
	private int AnimLength = 300;
	/** 按下时的Y坐标 **/
	private float downPos;

	private float intDefaultX;
	private float intDefaultY;
	private float intWidth;
	private float intHeight;

	/**
	 * Passing 0 makes getMonthTimes take the year and month from the selected day.
	 */
	Runnable mGetArryList = new Runnable() {
		public void run() {
			getMonthTimes(0, 0);
		}
	};

	/**
	 * Loads counts for the month the calendar currently shows.
	 */
	Runnable mGetCurDateArryList = new Runnable() {
		public void run() {
			getMonthTimes(nowyear, nowmonth);
		}
	};

	Runnable mGetSignListnew = new Runnable() {
		public void run() {
			mGetSignList();
		}
	};

	/**
	 * Returning true consumes touches that land on the panel itself. Asking the parent not to
	 * intercept keeps the ListView from treating them as scrolls or item clicks.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
	};

	/**
	 * Sends nGetSign to the server as a SignData. Code 1 deletes the local pending row with the
	 * same record id and reloads, so the row moves from the local part of locahostlst to the
	 * server part. Any other code shows the server message; a null response shows the save-failure
	 * text. Each branch hides the spinner on the UI thread.
	 */
	Runnable saveSign = new Runnable() {
		public void run() {
			if (nGetSign != null) {
				ResponseEn en = BzSign.mAddRecoeds(copyToSign());
				if (en != null) {
					String msg = getString(R.string.Common_alert_savSucc);
					// 本地数据库记录销毁
					if (1 == en.getCode()) {
						signDataEx.Delete("id=?", new String[] { nGetSign.getRecordId() });
						// This call runs on the pool thread and blocks it until both the day list
						// and the month counts are fetched again.
						refreshListView();
					} else {
						msg = en.getErrorMessage();
					}
					// Copied to a final local so the UI-thread runnable can capture it.
					final String finalMsg = msg;
					runOnUiThread(new Runnable() {
						public void run() {
							loading.setVisibility(View.GONE);
							ToastHelper.displayToastShort(SignRecordActivity.this, finalMsg);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							loading.setVisibility(View.GONE);
							ToastHelper.displayToastShort(SignRecordActivity.this,
									getString(R.string.Common_alert_savFail));
						}
					});
				}
			}
		}
	};

	/**
	 * Uploads mPhotoStoreFile from a pool thread. When the upload reports the stored file key, the
	 * record's SFilePaths is replaced with that key and saveSign is queued, so the record is saved
	 * only after its photo has a server key.
	 */
	private void getSessions() {
		NDApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				if (mPhotoStoreFile == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastHelper.displayToastShort(SignRecordActivity.this,
									getString(R.string.Common_alert_UpImageFail));
						}
					});
				}
				// Uploads as the current user, with the local path and file name of the photo.
				gxUpServiceTask = new GxUpServiceTask(SignRecordActivity.this, BzSign.getUserId(),
						mPhotoStoreFile.getAbsolutePath(), mPhotoStoreFile.getName(), true,
						new GxUpServiceTask.MyIDataProcessListener() {
							@Override
							public void onNotifyProgress(String tag, String fileName, boolean isDownload, long progressSize, long totalSize) {

							}

							@Override
							public void onNotifyPostFail(String tag, String fileName, boolean isDownload, final Exception e) {
								runOnUiThread(new Runnable() {
									public void run() {
										ToastHelper.displayToastShort(SignRecordActivity.this, e.getMessage());
									}
								});

								loading.setVisibility(View.GONE);
							}

							@Override
							public void onNotifyPostExecute(String tag, String fileName, boolean isDownload, Object result) {
								//签到签退这里不用
							}

							@Override
							public void onNotifyBeginExecute(String tag, String fileName, boolean isDownload) {
								Log.d("onNotifyBeginExecute", "自动上传图片开始");
							}

							@Override
							public void onUpFilePathGetted(String fileKey, String fileUrl) {
								// The record keeps the returned key rather than the URL, and the
								// server save is queued only at this point.
								nGetSign.setSFilePaths(fileKey);
								NDApp.threadPool.submit(saveSign);
							}
						});
				// The current environment type decides which upload service is used.
				gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
			}
		});

	}

	/**
	 * Reads AutoMode from the ini store. Any value other than "0", a missing value, or an
	 * exception while reading counts as automatic.
	 */
	private boolean isAuto() {
		boolean isAuto = true;
		try {
			iniReader = new IniReader();
			String state = iniReader.getValue(this, "AutoMode");
			if ("0".equals(state)) {
				isAuto = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAuto;
	}

	/**
	 * Reads LaterMode the same way; only "0" turns it off.
	 */
	private boolean isLater() {
		boolean islater = true;
		try {
			iniReader = new IniReader();
			String state = iniReader.getValue(this, "LaterMode");
			if ("0".equals(state)) {
				islater = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return islater;
	}

	/**
	 * Returns whether the Wi-Fi network reported by the system connectivity service is currently
	 * connected.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetworkInfo.isConnected();
	}

	/**
	 * The list's item-click listener is not set here; setup attaches it each time it installs a
	 * new adapter.
	 */
	void bindEvent() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.team).setOnClickListener(this);
		mListView.setOnScrollListener(this);
		trajectory.setOnClickListener(this);
	}

	/**
	 * Builds the save request from nGetSign. Only fields that are non-null or non-zero are copied,
	 * so unset values keep SignData's defaults. The customer id is sent as text, so 42 becomes
	 * "42". DSign comes from DSignValue and STime from STimeValue.
	 */
	SignData copyToSign() {
		SignData mSignData = new SignData();
		if (nGetSign.getLat() != null) {
			mSignData.setLat(nGetSign.getLat());
		}
		if (nGetSign.getLng() != null) {
			mSignData.setLng(nGetSign.getLng());
		}
		if (nGetSign.getSFilePaths() != null) {
			mSignData.setSFilePaths(nGetSign.getSFilePaths());
		}
		if (nGetSign.getSCustName() != null) {
			mSignData.setSCustName(nGetSign.getSCustName());
		}
		if (nGetSign.getPersonId() != 0) {
			mSignData.setPersonId(nGetSign.getPersonId());
		}
		if (nGetSign.getAddressId() != 0) {
			mSignData.setAddressId(nGetSign.getAddressId());
		}
		if (nGetSign.getDSignValue() != null) {
			mSignData.setDSign(nGetSign.getDSignValue());
		}
		if (nGetSign.getSTimeValue() != null) {
			mSignData.setSTime(nGetSign.getSTimeValue());
		}
		if (nGetSign.getSAddress() != null) {
			mSignData.setSAddress(nGetSign.getSAddress());
		}
		if (nGetSign.getSMemo() != null) {
			mSignData.setSMemo(nGetSign.getSMemo());
		}
		if (nGetSign.getSMid() != null) {
			mSignData.setSMid(nGetSign.getSMid());
		}
		if (nGetSign.getSCustName() != null) {
			mSignData.setSCustName(nGetSign.getSCustName());
		}
		if (nGetSign.getCustomerId() != 0) {
			mSignData.setCustomerId(nGetSign.getCustomerId() + "");
		}
		return mSignData;
	}

	/**
	 * 上下滑动超过一定距离时收起或展开月历
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Measures the vertical distance from the last down position. Down at y=800 and a move to
		// y=480 gives 320, which is at least 300 and collapses the calendar; a move to y=1120
		// expands it. Every event still goes to super, so the list and its children get it too.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPos = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downPos - event.getY() >= AnimLength) {
				monthWidget.startUpAnim();
			} else if (event.getY() - downPos >= AnimLength) {
				monthWidget.startDownAnim();
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Loads month counts for nowyear/nowmonth. Cached rows are drawn first; with a network
	 * connection getMonthTimes then fetches fresh counts. When the shown month is the current
	 * month, the range ends today, which matches the key getMonthTimes uses when caching.
	 */
	void getLocahosArryList() {
		try {
			String stime = JodaTimeUtil.getCurrentMonthStartTime(nowyear, nowmonth);
			String etime = JodaTimeUtil.getCurrentMonthEndtTime(nowyear, nowmonth);
			String signtime = timevalue;
			int signmonth = JodaTimeUtil.getMonthOfYear(signtime);
			int year = JodaTimeUtil.getYear(signtime);
			// Only later months of the same year are skipped here; getMonthTimes also skips later
			// years.
			if (nowyear == year && nowmonth > signmonth) {
				return;
			}
			if (nowmonth == signmonth && nowyear == year) {
				etime = timevalue;
			}
			// The cache key is the exact start, end and person, the same triple that getMonthTimes
			// writes.
			Cursor cursor = signRecordTimesEx.Query(new String[] { "id", "PersonId", "RecordJson" }, "mSDate=? and "
					+ "mEDate" + "=? " + "and " + "PersonId" + "=?",
					new String[] { stime, etime, String.valueOf(mPersonId) }, null, null, null);
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					String s = cursor.getString(cursor.getColumnIndex("RecordJson"));
					// 解析本地json数据
					try {
						// Each cached row replaces tlst and redraws the calendar, so the last
						// matching row is what remains shown.
						tlst = null;
						tlst = JSONHelper.getEns(s, SignTimes.class);
						if (tlst != null) {
							updateTimes();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Without a connection the cached counts stay on screen and a long toast is shown; the
			// server is not asked.
			if (!BaseHelper.hasInternet(this)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastHelper.displayToastLong(SignRecordActivity.this,
								getString(R.string.Common_alert_netNotWork));
					}
				});
				return;
			}
			getMonthTimes(nowyear, nowmonth);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the table connection closes on the early returns as well.
			signRecordTimesEx.closeDBConnect();
		}

	}

	/**
	 * Appends to locahostlst the local sign rows for the selected day and person whose isUp is 0;
	 * callers clear the list first. An id of "0" or an empty string is treated as absent, so the
	 * GetSign default stays. It is synchronized on the activity together with mGetSignList, setup
	 * and updateView.
	 */
	public synchronized void getLocahost() {
		try {
			Cursor cursor = signDataEx.Query(new String[] { "id", "CustomerId", "SCustName", "PersonId", "DSign",
					"STime", "SAddress", "Lat", "Lng", "SMemo", "SFilePaths", "SMid", "AddressId", "isUp" },
					"DSign=? and isUp=0 and PersonId=?", new String[] { time, String.valueOf(mPersonId) }, null,
					null, null);
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					GetSign lg = new GetSign();
					String id = cursor.getString(cursor.getColumnIndex("id"));
					if (id != null && !"0".equals(id)) {
						lg.setRecordId(id);
					}
					String customerId = cursor.getString(cursor.getColumnIndex("CustomerId"));
					if (customerId != null && !"0".equals(customerId)) {
						// A non-numeric value throws here. The outer catch then ends the loop, and
						// rows already added stay in the list.
						lg.setCustomerId(Long.parseLong(customerId));
					}
					String personId = cursor.getString(cursor.getColumnIndex("PersonId"));
					if (personId != null && !"0".equals(personId)) {
						lg.setPersonId(Long.parseLong(personId));
					}
					String addressId = cursor.getString(cursor.getColumnIndex("AddressId"));
					if (addressId != null && !"0".equals(addressId)) {
						lg.setAddressId(Long.parseLong(addressId));
					}
					String scustname = cursor.getString(cursor.getColumnIndex("SCustName"));
					if (scustname != null && !"".equals(scustname)) {
						lg.setSCustName(scustname);
					}
					String dsignvalue = cursor.getString(cursor.getColumnIndex("DSign"));
					if (dsignvalue != null && !"".equals(dsignvalue)) {
						lg.setDSignValue(dsignvalue);
					}
					String stimevalue = cursor.getString(cursor.getColumnIndex("STime"));
					if (stimevalue != null && !"".equals(stimevalue)) {
						lg.setSTimeValue(stimevalue);
					}
					String saddress = cursor.getString(cursor.getColumnIndex("SAddress"));
					if (stimevalue != null && !"".equals(saddress)) {
						lg.setSAddress(saddress);
					}

					String lat = cursor.getString(cursor.getColumnIndex("Lat"));
					if (lat != null && !"".equals(lat)) {
						lg.setLat(Double.parseDouble(lat));
					}
					String lng = cursor.getString(cursor.getColumnIndex("Lng"));
					if (lng != null && !"".equals(lng)) {
						lg.setLng(Double.parseDouble(lng));
					}
					String memo = cursor.getString(cursor.getColumnIndex("SMemo"));
					if (memo != null && !"".equals(memo)) {
						lg.setSMemo(memo);
					}
					String sfilepaths = cursor.getString(cursor.getColumnIndex("SFilePaths"));
					if (sfilepaths != null && !"".equals(sfilepaths)) {
						lg.setSFilePaths(sfilepaths);
					}
					String sMid = cursor.getString(cursor.getColumnIndex("SMid"));
					if (sMid != null && !"".equals(sMid)) {
						lg.setSMid(sMid);
					}
					String isUp = cursor.getString(cursor.getColumnIndex("isUp"));
					// Marking the row as not uploaded makes getView show its upload button and
					// load its photo from a local file.
					if (isUp != null && "0".equals(isUp)) {
						lg.setUpload(false);
					}
					locahostlst.add(lg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			signDataEx.closeDBConnect();
		}

	}

	/**
	 * For each cached day row, rebuilds the pending local rows, appends the cached server rows and
	 * redraws. With no cached row it shows a zero count and the empty view. With a network
	 * connection it then calls mGetSignList, which replaces the cached view with server data.
	 */
	void getLocahostRecords() {
		try {
			Cursor cursor = signRecordEx.Query(new String[] { "id", "PersonId", "RecordJson" }, "DSign=? and "
					+ "PersonId" + "=?", new String[] { time, String.valueOf(mPersonId) }, null, null, null);
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					// Reset before getLocahost so the pending rows are not added twice across
					// loads.
					locahostlst = new ArrayList<GetSign>();
					getLocahost();
					String s = cursor.getString(cursor.getColumnIndex("RecordJson"));
					// 解析本地json数据
					try {
						lst = null;
						lst = JSONHelper.getEns(s, GetSign.class);
						if (lst != null) {
							if (locahostlst != null) {
								for (GetSign lg : lst) {
									locahostlst.add(lg);
								}
							} else {
								locahostlst = lst;
							}
							updateView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The zero count is coloured red over characters 3 to 4, the same span
						// setup uses for a one-digit count.
						String s = getString(R.string.Main_SignIn_title) + " " + 0 + " "
								+ getString(R.string.Common_SignIn_ci);
						TextViewUtil.setTextColor(signtimes, s, Color.RED, 3, 4);
						mListView.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
					}
				});
			}
			if (!BaseHelper.hasInternet(this)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastHelper.displayToastLong(SignRecordActivity.this,
								getString(R.string.Common_alert_netNotWork));
					}
				});
				return;
			}
			mGetSignList();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, including after the no-network return.
			signRecordEx.closeDBConnect();
		}

	}

	/**
	 * (0, 0) means the year and month come from the selected day. Months after today's month are
	 * skipped, and the current month ends at today. On code 1 with a parsed result, the same JSON
	 * is cached under the start, end and person key, and the calendar is redrawn.
	 */
	void getMonthTimes(int targetYear, int targetMonth) {
		int year, month;
		if (targetYear == 0) {
			year = JodaTimeUtil.getYear(time);
			month = JodaTimeUtil.getMonthOfYear(time);
		} else {
			year = targetYear;
			month = targetMonth;
		}
		String stime = JodaTimeUtil.getCurrentMonthStartTime(year, month);
		String etime = JodaTimeUtil.getCurrentMonthEndtTime(year, month);
		String signtime = timevalue;
		int signmonth = JodaTimeUtil.getMonthOfYear(signtime);
		int signyear = JodaTimeUtil.getYear(signtime);
		// If today falls in month 5 of year Y, a request for month 6 of Y or month 1 of Y+1
		// returns here without calling the server.
		if (year > signyear || year == signyear && month > signmonth) {
			return;
		}
		if (month == signmonth && year == signyear) {
			etime = timevalue;
		}
		ResponseEn en = null;
		try {
			en = BzSign.mGetSignView(stime, etime, mPersonId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (en != null) {
			// Code 1 is handled as success; any other code shows the server's error message.
			if (1 == en.getCode()) {
				// 保存数据到数据库
				String json = en.getData().toString();
				tlst = JSONHelper.getEns(en.getData().toString(), SignTimes.class);
				if (tlst != null) {
					signRecordTimesEx.AddRecordTimes(mPersonId, stime, etime, json);
					updateTimes();
				}
			} else {
				final String msg = en.getErrorMessage();
				runOnUiThread(new Runnable() {
					public void run() {
						ToastHelper.displayToastShort(SignRecordActivity.this, msg);
					}
				});
			}
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					ToastHelper.displayToastShort(SignRecordActivity.this,
							getString(R.string.Common_alert_SignCountFail));
				}
			});
		}
	}

	/**
	 * Builds each row from locahostlst by position; the adapter is given this same list in setup.
	 * A position past the end returns the view unfilled.
	 */
	@Override
	public View getView(final MyAdapter<String> adapter, final int position, View convertView, ViewGroup parent) {
		// Views are reused. Every visibility, text and listener below is set again, so a recycled
		// row keeps nothing from its previous record.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_detail_sign, null);
		}
		if (locahostlst.size() > position) {
			final GetSign sign = locahostlst.get(position);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView addr = (TextView) convertView.findViewById(R.id.addr);
			TextView customer = (TextView) convertView.findViewById(R.id.customer);
			TextView content = (TextView) convertView.findViewById(R.id.content);
			TextView customerText = (TextView) convertView.findViewById(R.id.customerText);
			TextView contentText = (TextView) convertView.findViewById(R.id.contentText);
			com.nd.cloudoffice.sign.view.RoundImageView photo = (com.nd.cloudoffice.sign.view.RoundImageView) convertView
					.findViewById(R.id.signphoto);
			ImageView inside = (ImageView) convertView.findViewById(R.id.inside);
			final TextView upload = (TextView) convertView.findViewById(R.id.upload);
			View line = convertView.findViewById(R.id.sign_line);

			View dashLine = convertView.findViewById(R.id.dash);
			View textLayout = convertView.findViewById(R.id.textView);
			// A non-zero address id gets the sign_inside drawable, background and colour, and
			// hides the customer, memo and dash line. A zero id gets the sign_outside style with
			// those parts shown.
			if (sign.getAddressId() != 0) {
				time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_inside, 0, 0, 0);
				time.setBackgroundResource(R.drawable.sign_inside_bg);
				time.setTextColor(time.getResources().getColor(R.color.signrecordinside));
				customer.setVisibility(View.GONE);
				content.setVisibility(View.GONE);
				customerText.setVisibility(View.GONE);
				contentText.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);

				dashLine.setVisibility(View.GONE);
			} else {
				time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_outside, 0, 0, 0);
				time.setBackgroundResource(R.drawable.sign_outside_bg);
				time.setTextColor(time.getResources().getColor(R.color.signrecordoutside));
				// The customer/memo block is shown only when the record has a customer name or a
				// memo.
				if (TextUtils.isEmpty(sign.getSCustName()) && TextUtils.isEmpty(sign.getSMemo())) {
					textLayout.setVisibility(View.GONE);
				} else {
					textLayout.setVisibility(View.VISIBLE);
				}
				// When SysContext.customershow is off, the customer area is hidden. Otherwise an
				// empty name shows the tappable customer placeholder, and a set name shows the
				// name text.
				if (SysContext.customershow) {
					if (TextUtils.isEmpty(sign.getSCustName())) {
						customer.setVisibility(View.VISIBLE);
						customerText.setVisibility(View.GONE);
					} else {
						customer.setVisibility(View.GONE);
						customerText.setVisibility(View.VISIBLE);
						customerText.setText(sign.getSCustName());
					}
				} else {
					customer.setVisibility(View.GONE);
					customerText.setVisibility(View.GONE);
				}

				if (TextUtils.isEmpty(sign.getSMemo())) {
					content.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.GONE);
				} else {
					content.setVisibility(View.GONE);
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(sign.getSMemo());
				}
				dashLine.setVisibility(View.VISIBLE);
			}
			// Rows whose upload flag is false, which are the local pending rows, show the upload
			// button.
			if (sign.isUpload()) {
				upload.setVisibility(View.GONE);
			} else {
				upload.setVisibility(View.VISIBLE);
			}
			time.setText(JodaTimeUtil.date2String(sign.getSTime(), "HH:mm:ss"));
			// Stores the row in nGetSign and sets state to 1. With auto mode on, later mode off,
			// Wi-Fi connected and SysContext.upLoad set, it only reloads the list. Otherwise it
			// shows the spinner, then saves directly when there is no photo path or uploads the
			// photo first through getSessions.
			upload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nGetSign = sign;
					state = 1;
					if (isAuto() && !isLater() && isWifiConnected(SignRecordActivity.this) && SysContext.upLoad) {
						NDApp.threadPool.submit(new Runnable() {
							@Override
							public void run() {
								refreshListView();
							}
						});
					} else {
						loading.setVisibility(View.VISIBLE);

						if (sign.getSFilePaths() == null) {
							NDApp.threadPool.submit(saveSign);

						} else {
							try {
								// For pending rows SFilePaths is a local file path, so it can be
								// opened as a File.
								mPhotoStoreFile = new File(sign.getSFilePaths());
								getSessions();
							} catch (Exception e) {
								runOnUiThread(new Runnable() {
									public void run() {
										ToastHelper.displayToastShort(SignRecordActivity.this,
												getString(R.string.Common_alert_UpsignFail));
									}
								});
								e.printStackTrace();
							}
						}
					}
				}
			});
			final View moreview = convertView.findViewById(R.id.moreview);
			moreview.setOnTouchListener(mOnTouchListener);
			View more = convertView.findViewById(R.id.more);
			// The more button appears only for admins, and only on rows with address id 0.
			if (CloudPersonInfoBz.isIsAdmin() && sign.getAddressId() == 0) {
				more.setVisibility(View.VISIBLE);
			} else {
				more.setVisibility(View.GONE);
			}
			TextView skip = (TextView) convertView.findViewById(R.id.skip);
			// Opening the panel redraws the list, so only the row matching mGetSign shows its
			// moreview.
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mGetSign = sign;
					adapter.notifyDataSetChanged();
				}
			});
			// An address built from this row with a distance of 50.0, handed to the add-place
			// screen.
			final SignAddress signaddress = new SignAddress();
			signaddress.setLDistance(50.0);
			signaddress.setLat(sign.getLat());
			signaddress.setLng(sign.getLng());
			signaddress.setSAddress(sign.getSAddress());
			skip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The address lookup runs on a pool thread with an empty search string. A
					// failed or non-1 response leaves addressLst null, and the screen still opens
					// with request code 3.
					NDApp.threadPool.submit(new Runnable() {

						@Override
						public void run() {
							ResponseEn en = null;
							List<SignAddress> addressLst = null;
							String string = "";
							try {
								// 搜索条件暂传空串
								en = BzSign.mGetSimilarAdderss(string);

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (null != en) {
								if (en.getCode() == 1) {
									addressLst = JSONHelper.getEns(en.getData().toString(), SignAddress.class);
								}
							}
							Intent intent = new Intent(SignRecordActivity.this, AddPlaceActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("addressLst", (Serializable) addressLst);
							bundle.putSerializable("signAddress", signaddress);
							intent.putExtras(bundle);
							startActivityForResult(intent, 3);
						}
					});
				}
			});
			addr.setText(sign.getSAddress());
			customer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the signed-in person can edit their own records. The customer views
					// open customer edit (code 4) and the memo views open memo edit (code 2); both
					// reload the list in onActivityResult.
					if (String.valueOf(sign.getPersonId()).equals(SysContext.personId)) {
						Intent intent = new Intent(SignRecordActivity.this, CustomerEditActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("position", position);
						bundle.putSerializable("getSign", sign);
						intent.putExtras(bundle);
						startActivityForResult(intent, 4);
					}
				}
			});
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (String.valueOf(sign.getPersonId()).equals(SysContext.personId)) {
						Intent intent = new Intent(SignRecordActivity.this, SingUpdataActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("position", position);
						bundle.putSerializable("getSign", sign);
						intent.putExtras(bundle);
						startActivityForResult(intent, 2);
					}
				}
			});
			customerText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (String.valueOf(sign.getPersonId()).equals(SysContext.personId)) {
						Intent intent = new Intent(SignRecordActivity.this, CustomerEditActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("position", position);
						bundle.putSerializable("getSign", sign);
						intent.putExtras(bundle);
						startActivityForResult(intent, 4);
					}
				}
			});
			contentText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (String.valueOf(sign.getPersonId()).equals(SysContext.personId)) {
						Intent intent = new Intent(SignRecordActivity.this, SingUpdataActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("position", position);
						bundle.putSerializable("getSign", sign);
						intent.putExtras(bundle);
						startActivityForResult(intent, 2);
					}
				}
			});
			if (TextUtils.isEmpty(sign.getSFilePaths())) {
				photo.setVisibility(View.GONE);
			} else {
				photo.setVisibility(View.VISIBLE);
				String url;
				if (sign.isUpload()) {
					url = sign.getSFilePaths();
					BzSign.displayImage(SignRecordActivity.this, sign.getSFilePaths(), photo);
				} else {
					url = "file://" + sign.getSFilePaths();
					BzSign.displayImage(SignRecordActivity.this, "file://" + sign.getSFilePaths(), photo);
				}
				final String finalUrl = url;
				photo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SignRecordActivity.this, ImagePreviewActivity.class);
						intent.putExtra("url", finalUrl);
						startActivity(intent);
					}
				});
			}
			// A reference comparison: only the exact object stored in mGetSign shows its panel.
			if (sign == mGetSign) {
				moreview.setVisibility(View.VISIBLE);
			} else {
				moreview.setVisibility(View.GONE);
			}
			// onItemClick reads this tag back.
			convertView.setTag(sign);
		}
		return convertView;
	}

	/**
	 * Rebuilds the pending local rows, fetches the day list from the server, caches the raw JSON
	 * under day and person, appends the server rows and redraws. Failures show a toast, and every
	 * path hides the spinner. Calling the synchronized getLocahost from here is allowed because
	 * the monitor is reentrant.
	 */
	public synchronized void mGetSignList() {

		ResponseEn en = null;
		try {
			locahostlst = new ArrayList<GetSign>();
			getLocahost();
			en = BzSign.mGetSignList(time, mPersonId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (en != null) {
			if (1 == en.getCode()) {
				try {
					lst = null;
					String getjsondata = en.getData().toString();
					lst = JSONHelper.getEns(getjsondata, GetSign.class);
					if (lst != null) {
						// 本地存储数据库
						signRecordEx.AddRecord(mPersonId, time, getjsondata);
						// 界面设置并更新
						if (locahostlst != null) {
							for (GetSign lg : lst) {
								locahostlst.add(lg);
							}
						} else {
							locahostlst = lst;
						}
						updateView();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				final String msg = en.getErrorMessage();
				runOnUiThread(new Runnable() {
					public void run() {
						ToastHelper.displayToastShort(SignRecordActivity.this, msg);
					}
				});
			}
			// Posted to the UI thread, like the other view updates in this method.
			runOnUiThread(new Runnable() {
				public void run() {
					loading.setVisibility(View.GONE);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					loading.setVisibility(View.GONE);
					ToastHelper.displayToastShort(SignRecordActivity.this, getString(R.string.Common_alert_getFail));
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The request codes are 1 team picker, 2 memo edit, 3 add place, and 4 customer edit.
		if (resultCode == RESULT_OK) {
			// The team picker returns a person, a day and a name. The header shows that name, or
			// the "me" text for the current user. The avatar is loaded by uid, or else from imgUrl
			// + id + "/80". The day list and that day's month counts are then reloaded.
			if (requestCode == 1) {
				try {
					mPersonId = intent.getStringExtra("mPersonId");
					time = intent.getStringExtra("day");
					mPersonName = intent.getStringExtra("mPersonName");
					if (SysContext.personId != null) {
						if (!(SysContext.personId).equals(mPersonId)) {
							name.setText(mPersonName);
						} else {
							name.setText(getString(R.string.Common_SignIn_me));
						}
					}
					long puid = BzSign.getUid(mPersonId);
					if (puid != 0) {
						BzSign.displayHead(SignRecordActivity.this, puid, mine);
					} else {
						BzSign.displayHeadUrl(SignRecordActivity.this, SysContext.imgUrl + mPersonId + "/80", mine);
					}
					NDApp.threadPool.submit(mGetSignListnew);
					NDApp.threadPool.submit(mGetArryList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			// After an edit, only the day list is fetched again.
			if (requestCode == 2 || requestCode == 4) {
				NDApp.threadPool.submit(mGetSignListnew);
				return;
			}
			if (requestCode == 3) {
				// Closes any open action panel after the add-place screen returns.
				mGetSign = null;
				mMyAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.team) {
			if (GoogleMapUtis.isInChina(this)) {
				Intent intent = new Intent(this, SignTeamActivity.class);
				intent.putExtra("time", time);
				startActivityForResult(intent, 1);
			} else {
				Intent intent2 = new Intent(this, GSignTeamActivity.class);
				intent2.putExtra("time", time);
				startActivityForResult(intent2, 1);
			}
		} else if (id == R.id.trajectory) {
			Intent intent3 = new Intent(this, SignTrajectoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("lstData", (Serializable) lst);
			intent3.putExtra("time", time);
			intent3.putExtra("mPersonId", mPersonId);
			intent3.putExtra("mPersonName", mPersonName);
			intent3.putExtras(bundle);
			startActivity(intent3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_record);
		mListView = (ListView) findViewById(R.id.listView);
		signDataEx = new SignDataEx(this);
		signRecordEx = new SignRecordEx(this);
		signRecordTimesEx = new SignRecordTimesEx(this);
		mine = (RoundImageView) findViewById(R.id.mine);
		signtimes = (TextView) findViewById(R.id.signtimes);
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		team = (TextView) findViewById(R.id.team);
		// 增加判断签到团队是否允许管理角色进入以及人员角色是否具有团队权限
		if (!CloudPersonInfoBz.isIsAdmin() && TextUtils.isEmpty(CloudPersonInfoBz.getDeptRules())) {
			team.setVisibility(View.GONE);
		}
		empty = findViewById(R.id.empty);
		trajectory = (TextView) findViewById(R.id.trajectory);
		timeView = (TextView) findViewById(R.id.time);
		loading = findViewById(R.id.sign_loading);
		content = findViewById(R.id.content);
		bindEvent();
		// 获取当天时间
		String sysDay = SysContext.serverDate;
		// The server's date is preferred; the device date in yyyy-MM-dd is used when it is null or
		// empty.
		if (sysDay == null || "".equals(sysDay)) {
			sysDay = JodaTimeUtil.format("yyyy-MM-dd");
		}
		timevalue = sysDay;
		time = sysDay;

		timeView.setText(time + this.getString(R.string.Common_SignIn_today));
		nowmonth = JodaTimeUtil.getMonthOfYear(time);
		title.setText(nowmonth + this.getString(R.string.Common_SignIn_month));
		// 当前月
		nowmonth = JodaTimeUtil.getMonthOfYear(sysDay);
		title.setText(nowmonth + this.getString(R.string.Common_SignIn_month));
		// 当前年
		nowyear = JodaTimeUtil.getYear(sysDay);
		// 当前日
		nowday = JodaTimeUtil.getDayOfMonth(sysDay);
		monthWidget = (MonthWidgetCircleOuter) findViewById(R.id.monthwidget);
		// The day-selected callback builds a zero-padded yyyy-MM-dd, so month 3 and day 7 become
		// the suffix "-03-07".
		monthWidget.setDate(new MonthCircleGridAdapter.DaySelectListener() {

			@Override
			public void onDaySelected(int year, int month, int day) {
				monthWidget.setSelDate(year, month, day);
				time = year + "-";
				if (month < 10) {
					time += "0" + month + "-";
				} else {
					time += month + "-";
				}
				if (day < 10) {
					time += "0" + day;
				} else {
					time += day;
				}
				if (time.equals(timevalue)) {
					// The selected day is labelled as today if it equals timevalue; otherwise it
					// gets its weekday name.
					timeView.setText(time + SignRecordActivity.this.getString(R.string.Common_SignIn_today));
				} else {
					timeView.setText(time + JodaTimeUtil.getDayOfWeek(time, SignRecordActivity.this));
				}
				// 防止过快重复请求
				long currentClickTime = Calendar.getInstance().getTimeInMillis();
				// A different day reloads at once. The same day reloads only if more than 1500 ms
				// have passed since its last load. The trajectory button is hidden until setup
				// decides again.
				if (!time.equals(lastClickDay)) {
					trajectory.setVisibility(View.INVISIBLE);
					lastClickTime = currentClickTime;
					lastClickDay = time;
					NDApp.threadPool.submit(getLocahostRecord);
				} else {
					if (time.equals(lastClickDay) && (currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
						trajectory.setVisibility(View.INVISIBLE);
						lastClickTime = currentClickTime;
						lastClickDay = time;
						NDApp.threadPool.submit(getLocahostRecord);
					}
				}
			}
		}, nowyear, nowmonth, nowday);
		monthWidget.setmOnCurDateGetListener(new MonthWidgetCircleOuter.OnCurDateGetListener() {
			@Override
			public void onCurDateGet(int year, int month, int day) {
				// Paging the calendar updates the title and nowyear/nowmonth, then reloads the
				// counts for that month.
				title.setText(month + SignRecordActivity.this.getString(R.string.Common_SignIn_month));
				nowyear = year;
				nowmonth = month;
				NDApp.threadPool.submit(getLocahostRecordTimes);
			}

		});
		Intent intent = getIntent();
		// With no person in the intent, the current user and today are used. Otherwise the
		// intent's day is used, and its name is shown when it is not the current user.
		mPersonId = intent.getStringExtra("mPersonId");

		try {
			if (mPersonId == null || "".equals(mPersonId)) {
				mPersonId = CloudPersonInfoBz.getPersonId();
			} else {
				time = intent.getStringExtra("day");
				String nName = intent.getStringExtra("mPersonName");
				if (CloudPersonInfoBz.getPersonId() != null && !CloudPersonInfoBz.getPersonId().equals(mPersonId)) {
					name.setText(nName);
				}
			}
			long puid = BzSign.getUid(mPersonId);
			if (puid != 0) {
				BzSign.displayHead(SignRecordActivity.this, puid, mine);
			} else {
				BzSign.displayHeadUrl(SignRecordActivity.this, SysContext.imgUrl + mPersonId + "/80", mine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int month1 = JodaTimeUtil.getMonthOfYear(time);

		// The receiver reloads the list on REFRESH_SIGNRECORD_LIST broadcasts and is unregistered
		// in onDestroy. The count load is queued before the list load.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLocalBroadcastManager.registerReceiver(mUpdateInfoReceiver,
				new IntentFilter(SysContext.REFRESH_SIGNRECORD_LIST));
		// 加载签到次数
		NDApp.threadPool.submit(getLocahostRecordTimes);
		// 加载签到列表
		NDApp.threadPool.submit(getLocahostRecord);
	}

	private BroadcastReceiver mUpdateInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The reload runs on the pool because refreshListView makes network calls.
			NDApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					refreshListView();
				}
			});
		}
	};

	private LocalBroadcastManager mLocalBroadcastManager;

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(mUpdateInfoReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GetSign tag = (GetSign) view.getTag();
		List<GetSign> rows = locahostlst;
		GetSign sign = position < rows.size() ? rows.get(position) : null;
		if (1 == state) {
			state = 0;
		} else if (tag == mGetSign || (mGetSign != null)) {
			mGetSign = null;
			mMyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any change in scroll state closes the open panel.
		if (mGetSign != null) {
			mGetSign = null;
			mMyAdapter.notifyDataSetChanged();
		}
	}

	void refreshListView() {
		// Works like mGetSignList, but first clears tlst and reloads the month counts for the
		// selected day's month. It is not synchronized, does not touch the spinner, and shows the
		// refresh-failure text when the response is null.
		try {
			locahostlst = new ArrayList<GetSign>();
			getLocahost();
			ResponseEn en = BzSign.mGetSignList(time, mPersonId);
			if (en != null) {
				if (1 == en.getCode()) {
					try {
						lst = null;
						String getjsondata = en.getData().toString();
						// 刷新时需要重新加载月签到次数
						tlst = null;
						// Runs synchronously, so the counts are fetched before the day list is
						// parsed.
						getMonthTimes(0, 0);
						lst = JSONHelper.getEns(getjsondata, GetSign.class);
						if (lst != null) {
							// 本地存储数据库
							signRecordEx.AddRecord(mPersonId, time, getjsondata);
							// 界面设置并更新
							if (locahostlst != null) {
								for (GetSign lg : lst) {
									locahostlst.add(lg);
								}
							} else {
								locahostlst = lst;
							}
							updateView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					final String msg = en.getErrorMessage();
					runOnUiThread(new Runnable() {
						public void run() {
							ToastHelper.displayToastShort(SignRecordActivity.this, msg);
						}
					});
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						ToastHelper.displayToastShort(SignRecordActivity.this,
								getString(R.string.Common_alert_refreshFail));
					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置每个日期下面的签到次数 **/
	void setTimes() {
		// Turns each count into a label: zero gets the "nothing" text, anything else the number
		// plus its unit. The labels are drawn for nowyear/nowmonth. A null tlst returns without
		// changing the calendar; the local copy keeps one list for the whole loop even if another
		// thread swaps tlst.
		ArrayList<String> timeList = new ArrayList<String>();
		List<SignTimes> curTimes = tlst;
		if (curTimes == null) {
			return;
		}
		for (SignTimes time : curTimes) {
			if (time.getLCount() == 0) {
				timeList.add(SignRecordActivity.this.getString(R.string.Common_str_notthing));
			} else {
				timeList.add(time.getLCount() + SignRecordActivity.this.getString(R.string.Common_SignIn_ci));
			}
		}
		monthWidget.setContentList(timeList, nowyear, nowmonth);
	}

	public synchronized void setup() {
		// The count comes from lst, the server rows only. The red span grows with the digits: one
		// digit 3–4, two digits 3–5, three digits 3–6. For example 12 gives 3–5, and 1000 or more
		// falls back to 3–4.
		int count = 0;
		if (lst != null) {
			count = lst.size();
		}
		String s = getString(R.string.Main_SignIn_title) + " " + count + " "
				+ getString(R.string.Common_SignIn_ci);
		if (count > 9 && count < 100) {
			TextViewUtil.setTextColor(signtimes, s, Color.RED, 3, 5);
		} else if (count > 99 && count < 1000) {
			TextViewUtil.setTextColor(signtimes, s, Color.RED, 3, 6);
		} else {
			TextViewUtil.setTextColor(signtimes, s, Color.RED, 3, 4);
		}
		// The trajectory button is shown when any server row has address id 0.
		boolean isView = false;
		/** 是否有外勤签到，有时才显示按钮 **/
		List<GetSign> curLst = lst;
		for (GetSign s2 : curLst != null ? curLst : new ArrayList<GetSign>()) {
			if (s2.getAddressId() == 0) {
				isView = true;
				break;
			}
		}
		if (isView) {
			trajectory.setVisibility(View.VISIBLE);
		} else {
			trajectory.setVisibility(View.INVISIBLE);
		}

		// A new adapter is created on each call, and the item-click listener is attached only when
		// there are rows.
		if (locahostlst != null && locahostlst.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
			mMyAdapter = new MyAdapter<String>(locahostlst, this);
			mListView.setAdapter(mMyAdapter);
			mListView.setOnItemClickListener(this);
		} else {
			mListView.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	void updateTimes() {
		// Posts the calendar redraw to the UI thread, so the pool threads can call it.
		runOnUiThread(new Runnable() {
			public void run() {
				setTimes();
			}

		});
	}

	public synchronized void updateView() {
		// Only posting the runnable is synchronized; setup itself later runs on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				setup();
			}

		});
	}

}
