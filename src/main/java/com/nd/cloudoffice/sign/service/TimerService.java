/*
 * Background service that drives two broadcast receivers registered in onCreate. On each minute
 * tick it reloads reminder rows into list, and updateView calls setNotify for rows whose time is
 * the current minute and whose weekday column and ison are "1". setNotify posts a notification
 * when no task of this app is in front; otherwise it vibrates and shows an alert. When Wi-Fi
 * connects, it gathers this person's unsent sign records and uploads their attached files. Once
 * the pending file count reaches zero it submits saveSign to send the batch. The uploading flag,
 * set alongside SysContext.upLoad, blocks a second batch meanwhile.
 */
package com.nd.cloudoffice.sign.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.erp.common.app.NDApp;
import com.erp.common.common.EnvConfig;
import com.erp.common.common.GxUpServiceTask;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.sign.MainActivity;
import com.nd.cloudoffice.sign.R;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignDataEx;
import com.nd.cloudoffice.sign.domain.SingEx;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class TimerService extends Service implements Runnable{

	private String TAG = TimerService.class.getSimpleName();
	/**
	 * Set once a start command arrives and reported by isStarted; creating the service alone
	 * leaves it false.
	 */
	private boolean isStart = false;
	private boolean isReceiverStarted = false;
	private SingEx singEx = null;

	private TimeClickReceiver timeReceiver = new TimeClickReceiver();
	private NetWorkChangeReceiver netWorkChangeReceiver = new NetWorkChangeReceiver();

	/**
	 * Fixed notification id, so a new reminder notification replaces the previous one instead of
	 * stacking.
	 */
	int NOTIFICATION_REF = 1;
	private SignDataEx signDataEx = null;
	/**
	 * Kept as a field so the dialog button and onDestroy can stop a vibration that setNotify
	 * started.
	 */
	private Vibrator vibrator;
	/**
	 * The last reminder dialog; setNotify checks it so a second one is not opened while it is
	 * showing.
	 */
	private AlertDialog ad;
	private GxUpServiceTask gxUpServiceTask;

	public TimerService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Scans up to 100 running tasks. It answers true when one has both its top and its base
	 * activity in this package; setNotify uses the answer to pick a notification or a dialog.
	 */
	private boolean isRunningForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskList = activityManager
				.getRunningTasks(100);

		String pName = getPackageName();
		for (ActivityManager.RunningTaskInfo info : taskList) {
			if (info.topActivity.getPackageName().equals(pName)
					&& info.baseActivity.getPackageName().equals(pName)) {
				return true;
			}
		}
		return false;
	}

	public boolean isStarted() {
		return isStart;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}



	@Override
	public void onCreate() {
		// The two database helpers are created before the receivers are registered, because both
		// receivers read through them. Android delivers TIME_TICK only to receivers registered in
		// code, so the clock receiver is registered here.
		super.onCreate();
		singEx = new SingEx(this);
		signDataEx = new SignDataEx(this);
		registerReceiver(netWorkChangeReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		isReceiverStarted = true;

		registerReceiver(timeReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
	}

	@Override
	public void onDestroy() {
		if (isReceiverStarted) {

		}
		// Stops any reminder vibration still running when the service goes away.
		if (vibrator!=null) {
			vibrator.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isStart = true;
		return super.onStartCommand(intent, flags, startId);
	}
	private void uploadPOIInfo() {
		new Thread(this).start();

	}

	/**
	 * Reminder rows as string maps keyed by column name; getReminds refills it and updateView
	 * reads it.
	 */
	List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	Runnable getRemind=new Runnable(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			getReminds();
		}
	};
	/**
	 * Clears list, reloads every reminder row and checks them at once via updateView. Because
	 * updateView runs inside the try, a malformed time in one row stops the remaining rows for
	 * this tick instead of crashing. The database connection is closed in every case.
	 */
	void getReminds(){
		Map<String,String> map;
		Cursor checkcr;
		try {
			list.clear();
			checkcr = singEx.Query(new String[]{"id","time","monday","tuesday","wednesday","thursday","friday","saturday","sunday","ison"}, null, null, null, null, null);
			if(checkcr.getCount()>0){
				for(; checkcr.moveToNext();) {
					map = new HashMap<>();
					map.put("id",checkcr.getString(checkcr.getColumnIndex("id")));
					map.put("time",checkcr.getString(checkcr.getColumnIndex("time")));
					map.put("monday",checkcr.getString(checkcr.getColumnIndex("monday")));
					map.put("tuesday",checkcr.getString(checkcr.getColumnIndex("tuesday")));
					map.put("wednesday",checkcr.getString(checkcr.getColumnIndex("wednesday")));
					map.put("thursday",checkcr.getString(checkcr.getColumnIndex("thursday")));
					map.put("friday",checkcr.getString(checkcr.getColumnIndex("friday")));
					map.put("saturday",checkcr.getString(checkcr.getColumnIndex("saturday")));
					map.put("sunday",checkcr.getString(checkcr.getColumnIndex("sunday")));
					map.put("ison",checkcr.getString(checkcr.getColumnIndex("ison")));
					list.add(map);
				}
			}
			updateView();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			singEx.closeDBConnect();
		}
	}

	@Override
	public void run() {
		getReminds();
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void setNotify(String time) {
		if (!isRunningForeground(this)) {
			try{
				NotificationManager notificationManager = (NotificationManager) this
						.getSystemService(NOTIFICATION_SERVICE);
				Intent intent = new Intent(this, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent
						.getActivity(this, 0, intent,
								0);
				Notification notification = null;
				notification = new Notification.Builder(this)
						.setSmallIcon(R.drawable.sign_ico_logo)
						.setTicker("99企业助手提醒您:该签到啦！")
						.setContentTitle("99企业助手")
						.setContentText("到"+time+"啦，该签到啦！")
						.setContentIntent(pendingIntent).setNumber(1)
						.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(NOTIFICATION_REF, notification);
			}catch (Exception e){
				e.printStackTrace();
			}
		}else{
			if (ad==null||ad.isShowing()==false) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Android reads the array as alternating wait and vibrate times: 100 ms delay, 800
				// on, 900 off, 800 on, 400 off, 3000 on. The -1 plays it once without repeating.
				long[] pattern = { 100, 800, 900, 800, 400,3000 };   // 停止 开启 停止 开启
				vibrator.vibrate(pattern,-1);
				View v = LayoutInflater.from(TimerService.this).inflate(R.layout.item_remind_time,null);
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setView(v).setNegativeButton(getString(R.string.Common_SignIn_know), new DialogInterface.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(DialogInterface dialog, int which) {
						vibrator.cancel();
					}
				});
				ad = b.create();
				// A service has no activity window, so the dialog gets the system alert window
				// type to appear above other apps.
				ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				ad.setCanceledOnTouchOutside(false);
				ad.show();
			}
		}
	}

	/**
	 * Splits each row's time on the colon: "8:30" gives 8 and 30 and matches only at 08:30. Joda
	 * numbers weekdays 1 for Monday through 7 for Sunday, which picks the column to test. A row
	 * fires only when that column and ison are both "1". Since the tick comes once per minute, a
	 * matching row normally fires once per scheduled day.
	 */
	void updateView() {
		for (Map<String,String> map :list) {
			final DateTime dt = new DateTime();
			int h = dt.getHourOfDay();
			int m = dt.getMinuteOfHour();
			String remindtime=map.get("time");
			String[] t = remindtime.split(":");
			String ison=map.get("ison");
			int hour = Integer.parseInt(t[0]);
			int minute = Integer.parseInt(t[1]);
			if (h == hour && m == minute){
				switch (dt.getDayOfWeek()) {
					case 1:
						if ("1".equals(map.get("monday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
					case 2:
						if ("1".equals(map.get("tuesday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
					case 3:
						if ("1".equals(map.get("wednesday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
					case 4:
						if ("1".equals(map.get("thursday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
					case 5:
						if ("1".equals(map.get("friday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
					case 6:
						if ("1".equals(map.get("saturday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
					case 7:
						if ("1".equals(map.get("sunday"))&&"1".equals(ison))
							setNotify(remindtime);
						break;
				}
			}
		}
	}


	/**
	 * Reloads and checks reminders on each minute tick; the action check ignores any other
	 * broadcast.
	 */
	private class TimeClickReceiver extends BroadcastReceiver {
		private TimeClickReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
				getReminds();
			}
		}

	}

	/**
	 * 网络状态变化状态接收处理类
	 */
	private class NetWorkChangeReceiver extends BroadcastReceiver {
		/**
		 * Records gathered for the current batch; onReceive swaps in an empty list before each
		 * gather so rows already sent are not sent again.
		 */
		private List<SignData> locahostlst = new ArrayList<>();
		private List<SignData> imglst = new ArrayList<>();
		/**
		 * Local row ids of the batch, deleted by saveSign only after the server accepts it; null
		 * or "0" ids are not collected.
		 */
		private List<String> idList = new ArrayList<>();
		/**
		 * Set once a non-empty batch is gathered and cleared when saveSign finishes or a file
		 * upload fails; onReceive starts nothing while it is set.
		 */
		private boolean uploading = false;

		private NetWorkChangeReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Only an explicit "0" for AutoMode returns false; a missing value or a read error counts
		 * as enabled.
		 */
		private boolean isAuto() {
			try {
				iniReader = new IniReader();
				String mode = iniReader.getValue(TimerService.this, "AutoMode");
				if ("0".equals(mode)) {
					return false;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * Same rule for LaterMode. onReceive uploads only when this returns false, so any value
		 * other than "0" skips the upload.
		 */
		private boolean isLater() {
			try {
				iniReader = new IniReader();
				String mode = iniReader.getValue(TimerService.this, "LaterMode");
				if ("0".equals(mode)) {
					return false;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 监听wifi的连接状态
				NetworkInfo wifiNetworkInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Only Wi-Fi counts; a mobile data connection does not start an upload. The list,
				// the id list and the pending file count are reset so the new batch starts empty.
				if (wifiNetworkInfo.isConnected() && isAuto() && !isLater() && !uploading) {
					locahostlst = new ArrayList<>();
					idList = new ArrayList<>();
					count = 0;
					getLocahost();
				}
			}
		}

		/**
		 * Number of batch records whose attached file still awaits upload; getLocahost raises it
		 * and each finished upload lowers it.
		 */
		int count = 0;
		IniReader iniReader;

		/**
		 * 获取本地数据
		 */
		void getLocahost() {
			// Selects rows with isUp=0 for the current SysContext.personId. Customer and address
			// ids count as absent when null or "0", and text columns mostly when null or empty.
			Cursor cr = null;
			try {
				cr = signDataEx
						.Query(new String[] { "id", "CustomerId", "SCustName",
										"DSign", "STime", "SAddress", "Lat",
										"Lng", "SMemo", "SFilePaths", "SMid",
										"AddressId","isUp" }, "isUp=0" +" and PersonId="+SysContext.personId, new String[] {}, null,
								null, null);
				if(cr.getCount()>0){
					for (; cr.moveToNext();) {
						SignData data = new SignData();
						String errID = cr.getString(cr.getColumnIndex("id"));
						if(errID != null && !"0".equals(errID)){
							idList.add(errID);
						}
						String cid = cr.getString(cr.getColumnIndex("CustomerId"));
						if(cid != null && !"0".equals(cid)){
							data.setCustomerId(cid);
						}
						String aid = cr.getString(cr.getColumnIndex("AddressId"));
						if(aid != null && !"0".equals(aid)){
							// AddressId and the coordinates are parsed from text. A value that
							// fails to parse throws into the catch below and drops the whole batch
							// before uploading is set.
							data.setAddressId(Long.parseLong(aid));
						}
						String sct = cr.getString(cr.getColumnIndex("SCustName"));
						if(sct != null && !"".equals(sct)){
							data.setSCustName(sct);
						}
						String dsi = cr.getString(cr.getColumnIndex("DSign"));
						if(dsi != null && !"".equals(dsi)){
							data.setDSign(dsi);
						}
						String stm = cr.getString(cr.getColumnIndex("STime"));
						if(stm != null && !"".equals(stm)){
							data.setSTime(stm);
						}
						String sda = cr.getString(cr.getColumnIndex("SAddress"));
						if(stm != null && !"".equals(sda)){
							data.setSAddress(sda);
						}
						String lat = cr.getString(cr.getColumnIndex("Lat"));
						if(lat != null && !"".equals(lat)){
							data.setLat(Double.parseDouble(lat));
						}
						String lng = cr.getString(cr.getColumnIndex("Lng"));
						if(lng != null && !"".equals(lng)){
							data.setLng(Double.parseDouble(lng));
						}
						String sme = cr.getString(cr.getColumnIndex("SMemo"));
						if(sme != null && !"".equals(sme)){
							data.setSMemo(sme);
						}
						String spa = cr.getString(cr.getColumnIndex("SFilePaths"));
						String smi = cr.getString(cr.getColumnIndex("SMid"));
						if(smi != null && !"".equals(smi)){
							data.setSMid(smi);
						}
						// Each record with a file path adds one pending upload: three records of
						// which two carry files give count 2.
						if(spa != null && !"".equals(spa)){
							count++;
							data.setSFilePaths(spa);
						}
						locahostlst.add(data);
					}
				}
				// An empty result leaves uploading false, so the next connectivity change tries
				// again.
				if(locahostlst != null && locahostlst.size() > 0){
					uploading = true;
					SysContext.upLoad = true;
					// With no files the batch goes straight to saveSign on the shared pool.
					// Otherwise one upload starts per file, and the last upload to finish submits
					// saveSign.
					if(count == 0){
						NDApp.threadPool.submit(saveSign);
					}else if(count > 0){
						for(SignData imgdata : locahostlst){
							if(imgdata.getSFilePaths() != null && "" != imgdata.getSFilePaths()){
								getSessions (new File(imgdata.getSFilePaths()),imgdata);
							}
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				signDataEx.closeDBConnect();
			}

		}

		/**
		 * Uploads one file for the current user. When the upload reports its stored path, that
		 * path overwrites the record's local path, and the decrement of count then releases
		 * saveSign.
		 */
		private void getSessions (File file,final SignData signData) {
			gxUpServiceTask = new GxUpServiceTask(TimerService.this, BzSign.getUserId(), file.getAbsolutePath(), file.getName(), true,
					new GxUpServiceTask.MyIDataProcessListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onNotifyBeginExecute(String token, String sessionGuid, boolean isWifi) {
							Log.d("onNotifyBeginExecute","自动上传图片开始");
						}

						@Override
						public void onNotifyProgress(String token, String sessionGuid, boolean isWifi, long total, long uploadSize) {

						}

						// Clears both flags so a later network change can start over. count stays
						// above zero, so saveSign is not submitted for this batch.
						@Override
						public void onNotifyPostFail(String token, String sessionGuid, boolean isWifi, Exception ex) {
							Log.d("onNotifyPostFail","自动上传图片失败");
							uploading = false;
							SysContext.upLoad = false;
							ToastHelper.displayToastShort(TimerService.this, ex.getMessage());
						}

						@Override
						public void onNotifyPostExecute(String token, String sessionGuid, boolean isWifi, Object resultData) {
						}

						@Override
						public void onUpFilePathGetted(String filePath, String md5) {
							signData.setSFilePaths(filePath) ;
							count -- ;
							// Only the callback that brings count to zero submits saveSign, so the
							// batch is sent once with every path replaced. With two files, the
							// first callback leaves 1 and the second reaches 0.
							if(count == 0){
								NDApp.threadPool.submit(saveSign);
							}
						}
					});
			gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
		}
		/**
		 * Sends all collected records in one call. A response code of 1 means success. Only then
		 * are the local rows deleted and the record list refreshed. The flags are cleared whatever
		 * the outcome, so a later network change can retry.
		 */
		Runnable saveSign = new Runnable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if(locahostlst != null){
					try {
						ResponseEn rspsn = BzSign.mAddRecoedList(locahostlst);
						if(rspsn != null && 1 == rspsn.getCode()){
							// Deletes only the rows gathered for this batch, by id, so records
							// added after the gather remain for the next upload.
							for(String delid : idList){
								signDataEx.Delete("id=?", new String[] { delid });
							}
							// Broadcasts the record-list refresh action inside the app so
							// listeners reload without the deleted rows.
							LocalBroadcastManager.getInstance(TimerService.this)
									.sendBroadcast(new Intent(SysContext.REFRESH_SIGNRECORD_LIST));
						}
					} finally {
						uploading = false;
						SysContext.upLoad = false;
					}
				}
			}
		};
	}

	/**
	 * Gives a bound client direct access to this service instance through getService.
	 */
	public class TimerBinder extends Binder {
		public TimerBinder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public TimerService getService() {
			return TimerService.this;
		}

	}

}
