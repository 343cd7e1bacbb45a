/*
 * Keeps the IM transport connection alive in a background service. onCreate wires up shared
 * singletons (config, session auth, transport manager, message operator, notifier), registers for
 * connectivity and unlock broadcasts, and may go foreground. Unless the shared config reports a
 * normal shutdown, it also schedules a periodic job and tries to connect. Every connection attempt
 * goes through startIMIfNecessary, which runs on creation, on each start command and on either
 * broadcast. onDestroy either cancels jobs after a normal shutdown or starts the service again,
 * and start commands that carry extras are handed to a cross-process operation processor.
 */
package com.nd.sdp.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.crossprocess.operation.IOperationProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.observer.INotificationSender;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.imapp.fix.Hack;

public class CoreService extends Service {
	public static final String TAG = "CoreService";
	public static final String TOKEN_TAG = "TOKEN";

	/**
	 * Package-private so CoreBinder can read them directly; all stay null until onCreate assigns
	 * them.
	 */
	ITransportLayerManager mLayerManager = null;
	MessageOperator mMessageOperator = null;
	ISessionAuth mLoginInfoProvider = null;
	private CrossProcessConfig mSharePref = null;

	private INotificationSender mOperateNotification = null;

	/**
	 * The same ID is passed to startForeground by both this service and InnerService.
	 */
	private static final int CORE_NOTIFICATION_ID = 666;
	private static final int JOB_ID = 1002;

	/**
	 * Built at construction with this instance, but its methods use fields that are only set in
	 * onCreate.
	 */
	private ICoreLayerOperator.Stub binder = new CoreBinder(this);

	public CoreService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Listens for network changes and for the user unlocking the device; unRegisterReceiver
	 * removes this listener in onDestroy.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Reached only from onDestroy when the shutdown was not flagged as normal, so a destroyed
	 * service is immediately started again.
	 */
	private void restartService() {
		Intent newIntent = new Intent(this, CoreService.class);
		startService(newIntent);
	}

	/**
	 * On API 25 and above this only logs. On API 18 to 24 the service goes foreground with an
	 * empty Notification and InnerService is started twice, once at once and once 2 seconds later.
	 * Below API 18 only startForeground runs.
	 */
	private void setServiceForeground() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			Log.d(TAG, "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				startForeground(CORE_NOTIFICATION_ID, new Notification());
				InnerService.actionStart(this);
				startDelayedInnerService();

			} else {
				startForeground(CORE_NOTIFICATION_ID, new Notification());
			}
		}
	}

	/**
	 * 延时2秒启动守护service
	 */
	private void startDelayedInnerService() {
		TransportLogUtils.UploadLogE(TAG, "startDelayedInnerService");
		// A Handler with no arguments binds to the calling thread's looper; onCreate runs on the
		// main thread, so the delayed start runs there too.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InnerService.actionStart(CoreService.this);
            }
        }, 2000);
	}

	/**
	 * Acts only while the transport layer reports Disconnected and a network type is available. A
	 * positive user id starts the connection for that user. With no valid id, a notification is
	 * shown unless the last shutdown was normal. For example, userId 0 after an abnormal exit
	 * calls showNotification and makes no connection attempt.
	 */
	private void startIMIfNecessary() {
		if(mLayerManager.getConnectionStatus() == IMConnectionLayerStatus.Disconnected){
			if (TransportNetWorkUtils.getCurrentNetworkType(this) == null) {
				return;
			}
			final long userId = mLoginInfoProvider.getUserId();
			if (userId > 0) {
				mLayerManager.startIM(userId);
			} else if (!mSharePref.isNormalShutdown()) {
				mOperateNotification.showNotification();
			}
		}
	}
	
	/**
	 * Static entry point for other components; a null context does nothing.
	 */
	public static void startService(Context context) {
		if(context != null){
			Intent intent = new Intent(context,CoreService.class);
			context.startService(intent);
		}
	}

	private void unRegisterReceiver() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TransportLogUtils.TestE(TAG, "onCreate");
		// The factory needs the application context before its getters below are used.
		TransportLayerFactory.getInstance().setAppContext(getApplication());
		mSharePref = CrossProcessConfig.getInstance(this);
		mLoginInfoProvider = LoginInfoManager.getInstance().getSessionAuth();

		mLayerManager = TransportLayerFactory.getInstance().getTransportManager();

		mMessageOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
		mOperateNotification = TransportLayerFactory.getInstance().getOperateNotification();
		// Registered only after the fields above are set, because the receiver calls
		// startIMIfNecessary, which reads them.
		registerReceiver();
		CrashHandler.getInstance().init();
		setServiceForeground();
		TransportLogUtils.TestE(TAG, "onCreate normalShutdown:" +  mSharePref.isNormalShutdown());
		// The periodic job and the first connection attempt happen only when the shared config
		// says the previous shutdown was not normal.
		if (!mSharePref.isNormalShutdown()) {
			TransportLogUtils.TestE(TAG, "onCreate start Jobschedule");
			JobSchedulerHelper.scheduleJob(this, JOB_ID);
			startIMIfNecessary();
		} else {
			TransportLogUtils.TestE(TAG, "onCreate start not start Schedule ");
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A connectivity change with no network is ignored; otherwise both actions lead to the
			// same connection check.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				IMNetwokType info = TransportNetWorkUtils.getCurrentNetworkType(context);
				if (info == null) {
					//无网络
					return;
				}
				startIMIfNecessary();
				return;
			}
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				startIMIfNecessary();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		// This flag chooses between cancelling every scheduled job and restarting the service.
		final boolean normalShutdown = mSharePref.isNormalShutdown();
		TransportLogUtils.TestE(TAG, "onDestroy:" +  normalShutdown);
		if (normalShutdown) {
			JobSchedulerHelper.cancelAllJobs(this);
		} else {
			restartService();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The connection check runs on every start, before the intent is examined. A null intent,
		// or one without extras, skips the processor.
		startIMIfNecessary();
		if (intent == null || intent.getExtras() == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		final Bundle b = intent.getExtras();
		// The factory picks a processor from the extras bundle; when none matches, the request is
		// dropped.
		IOperationProcessor processor = OperationProcessorFactory.getInstance().getProcessor(b);
		if (processor == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		processor.procRequest(b);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Helper service started by setServiceForeground. It goes foreground under the core service's
	 * notification ID and then stops itself straight away.
	 */
	public static class InnerService extends Service {

		public InnerService() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public static void actionStart(Context context) {
			Intent i = new Intent(context, InnerService.class);
			context.startService(i);
		}

		@Override
		public IBinder onBind(Intent intent) {
			// Only ever started, never bound; binding throws.
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			startForeground(CORE_NOTIFICATION_ID, new Notification());

			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
	}

}
