/*
 * Runs a sticky, unbound Android service that relays transport-layer connection status as app
 * broadcasts. onCreate gets the connectivity manager and the transport manager, subscribes the
 * status observer, and then registers a receiver for connectivity changes and user-present events.
 * Each status change, and each such system event while an active network is available, sends an
 * intent named by IMConnectionLayerStatus.getBroadcastName with the status value in the "status"
 * extra. Starting the service, including the restart attempted from onDestroy, happens only when
 * the stored flag says the last shutdown was not normal.
 */
package nd.sdp.android.im.core.im.imCore.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.nd.sdp.im.transportlayer.IIMConnectionStatusObserver;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class TransportService extends Service {
	public static final String TAG = "TransportService";
	/**
	 * Set in onCreate and read by the connectivity receiver, so the receiver must be registered
	 * only after this assignment.
	 */
	ITransportLayerManager transportLayerManager = null;
	ShareprefUtils shareprefUtils = null;

	private ConnectivityManager connectivityManager = null;

	public TransportService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Also called from onDestroy, so a destroyed service is started again unless the
	 * normal-shutdown flag is set; a null context is ignored.
	 */
	public static void startService(Context context) {
		if(context != null)
		{
			ShareprefUtils shareprefUtils = ShareprefUtils.getInstance(context.getApplicationContext());
			if (!shareprefUtils.isNormalShutdown()) {
				context.startService(new Intent(context, TransportService.class));
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Held in a field so that the same instance can be removed in onDestroy.
	 */
	private IIMConnectionStatusObserver connectionStatusObserver = new IIMConnectionStatusObserver() {

		@Override
		public void onLinkStatusChanged(final IMConnectionLayerStatus status) {
			// 发送广播
			broadcastConnectionStatus(status);
		}
	};

	// 将连接状态以广播形式发出
	final void broadcastConnectionStatus(IMConnectionLayerStatus statusLayerStatus) {
		// A null status sends nothing; listeners read the int from getValue under the "status"
		// key.
		if (statusLayerStatus != null) {
			Intent intent = new Intent(IMConnectionLayerStatus.getBroadcastName());
			intent.putExtra("status", statusLayerStatus.getValue());
			sendBroadcast(intent);
		}
	}

	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TransportLogUtils.E("Receiver broadcast:" + intent.getAction());
			// Either action triggers a fresh report of the current status, so listeners get the
			// state after a network change or an unlock.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
					|| Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				// With no active network, or one that is not available, the method returns without
				// a broadcast; connectivityManager is assigned in onCreate before this receiver is
				// registered.
				NetworkInfo currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (currentNetworkInfo != null) {

					if (!currentNetworkInfo.isAvailable()) {
						// 有网络但网络不可用时不处理
						TransportLogUtils.E("Receiver broadcast,network is Available");
						return;
					}
				} else {
					TransportLogUtils.E("Receiver broadcast, Current network info is null");
					return;//如果没有网络，直接返回
				}

				IMConnectionLayerStatus status = transportLayerManager.getStatus();
				TransportLogUtils.E("Receiver broadcast. Current status:" + status);
				broadcastConnectionStatus(status);
			}
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


		transportLayerManager = TransportLayerFactory.getInstance().getTransportManager();
		transportLayerManager.addIMConnectionStatusObserver(connectionStatusObserver);
		shareprefUtils = ShareprefUtils
				.getInstance(this.getApplicationContext());
		long uid = IMSDKGlobalVariable.getCurrentUid();
		boolean isNormalShutdown = shareprefUtils.isNormalShutdown();

		TransportLogUtils.E("Transport Service Created。 UID:" + uid
				+ " isNormalShutdown:" + isNormalShutdown);

		NetworkInfo currentNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

			if (uid > 0 && !isNormalShutdown && currentNetworkInfo!= null&&currentNetworkInfo.isAvailable()) {
				// 此处不做处理
			}
			// Registered last, after both managers are assigned, because the receiver dereferences
			// them.
			registerConnectivityReceiver();
	}

	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(connectivityReceiver, filter);
	}

	private void unregisterConnectivityReceiver() {
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TransportLogUtils.E("Transport Service Destoryed");

		if (null != transportLayerManager) {
			transportLayerManager.removeIMConnectionStatusObserver(connectionStatusObserver);
		}

		// Requests a restart before the receiver is unregistered; the restart happens only when
		// the stored shutdown flag is not normal.
		TransportService.startService(this.getApplicationContext());
		unregisterConnectivityReceiver();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after it is killed, passing a null
		// intent, which is ignored here.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
