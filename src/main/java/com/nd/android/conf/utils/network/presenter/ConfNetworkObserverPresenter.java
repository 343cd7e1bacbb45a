/*
 * Checks whether the device is online before a conference action, and forwards network change
 * events to a caller-supplied listener. checkNetwork asks NetworkChecker whether the device is
 * online and on Wi-Fi. When offline, or online without Wi-Fi, it shows a dialog whose buttons call
 * the ICheckNetWorker; on Wi-Fi it records an analytics event and calls ok directly. register
 * builds a BusWrapper and passes it to a new NetworkEvents as its bus. The wrapper's post method
 * filters connectivity changes against lastConnectivityStatus and passes Wi-Fi signal changes
 * straight through. unregister only has an effect after register has created that NetworkEvents.
 */
package com.nd.android.conf.utils.network.presenter;

import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.conf.utils.network.NetworkEvents;
import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.ConnectivityChanged;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.dialog.CreateConferenceDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;

public class ConfNetworkObserverPresenter implements IConfNetworkObserverPresenter {

	private CreateConferenceDialog dialog;
	private NetworkEvents networkEvents;
	private Context ctx;
	private NetworkChecker networkChecker;
	private NetworkEvents.BusWrapper busWrapper;

	/**
	 * Last connectivity status seen; the constructor overwrites this default from the current
	 * connection, and post updates it after every ConnectivityChanged event.
	 */
	private ConnectivityStatus lastConnectivityStatus = ConnectivityStatus.WIFI_CONNECTED;

	public ConfNetworkObserverPresenter(Context ctx) {
		this.ctx = ctx;
		networkChecker = new NetworkChecker(ctx);
		// Anything other than Wi-Fi, including being offline, is recorded as MOBILE_CONNECTED.
		if (networkChecker.isWifi(ctx)) {
			lastConnectivityStatus = ConnectivityStatus.WIFI_CONNECTED;
		}else {
			lastConnectivityStatus = ConnectivityStatus.MOBILE_CONNECTED;
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns true only for a real change, treating both Wi-Fi states as one: WIFI_CONNECTED to
	 * WIFI_CONNECTED_HAS_NO_INTERNET returns false, while WIFI_CONNECTED to MOBILE_CONNECTED falls
	 * through every branch and returns true.
	 */
	private boolean continuePost(ConnectivityStatus currentStatus){
		if ((lastConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED) && (currentStatus == ConnectivityStatus.WIFI_CONNECTED || currentStatus == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET)) {
			return false;
		} else if ((lastConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET) && (currentStatus == ConnectivityStatus.WIFI_CONNECTED || currentStatus == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET)) {
			return false;
		} else if (lastConnectivityStatus == currentStatus){
			return false;
		}else {
			return true;
		}
	}


	@Override
	public void checkNetwork(final ICheckNetWorker iWorker) {
		// With a null context nothing happens and neither callback is invoked.
		if (ctx != null) {
			if (networkChecker == null) {
				networkChecker = new NetworkChecker(ctx);
			}
			// Offline: a one-button dialog whose button calls cancel; -1 and null leave out a
			// second button.
			if (!networkChecker.isOnline(ctx)) {
				RemindUtils.instance.showMaterialDialog(ctx,R.string.conf_device_net_title,R.string.conf_device_net_error,R.string.conf_device_net_iget, new RemindUtils.IOnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick() {
						if (iWorker != null) {
							iWorker.cancel();
						}
					}
				},-1,null);
				return;
			}
			// Online but not on Wi-Fi: the user decides, with the confirm button calling ok and
			// the cancel button calling cancel, after analytics records "wwan".
			if (!networkChecker.isWifi(ctx)) { // unwifi
				AppFactoryDataAnalysis.triggerEvent(ctx, "vcc_voip_net","wwan");
				RemindUtils.instance.showMaterialDialog(ctx,R.string.conf_device_net_title,R.string.conf_device_continue_use_in_unwifi,R.string.conf_device_net_iget, new RemindUtils.IOnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick() {
						if (iWorker != null) {
							iWorker.ok();
						}
					}
				},R.string.conf_common_cancle, new RemindUtils.IOnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick() {
						if (iWorker != null) {
							iWorker.cancel();
						}
					}
				});

				return;
			}
			// On Wi-Fi the check passes with no dialog and ok is called at once.
			AppFactoryDataAnalysis.triggerEvent(ctx, "vcc_voip_net","wifi");
			if (iWorker != null) {
				iWorker.ok();
			}
		}
	}

	@Override
	public void register(final INetDetectionWorker iNetDetectionWorker) {
		// Only post does any work here; register and unregister on this wrapper just log.
		busWrapper = new NetworkEvents.BusWrapper() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void register(Object listener) {
				DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter register");
			}

			@Override
			public void unregister(Object listener) {
				DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter unregister");
			}

			@Override
			public void post(Object event) {
				DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter post");
				try {

					if (event instanceof ConnectivityChanged) {
						DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter ConnectivityChanged");
						ConnectivityStatus currentConnectivityStatus= ((ConnectivityChanged) event).getConnectivityStatus();

						// The listener hears only changes that continuePost accepts, for example
						// Wi-Fi to mobile but not Wi-Fi losing internet.
						if (continuePost(currentConnectivityStatus)) {
							iNetDetectionWorker.onConnectivityStatusChanged(currentConnectivityStatus);
						}

						// This is updated even when the event is suppressed, so the next
						// comparison is made against the newest status.
						lastConnectivityStatus = currentConnectivityStatus;
					} else if (event instanceof WifiSignalStrengthChanged) {
						DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter WifiSignalStrengthChanged");
						WifiSignalStrengthChanged signalChanged = (WifiSignalStrengthChanged) event;
						iNetDetectionWorker.onWifiSignalStrengthChanged(signalChanged);
					}
				} catch (Exception e) {
					// Exceptions from the listener are printed and swallowed, so they do not
					// propagate out of post.
					e.printStackTrace();
				}
			}
		};

		// NetworkEvents gets the wrapper as its bus, so its events arrive in post above.
		networkEvents = new NetworkEvents(ctx, busWrapper);

		networkEvents.register();
	}

	@Override
	public void unregister() {
		// Does nothing if register was never called.
		if (networkEvents != null) {
			networkEvents.unregister();
		}
	}

	/**
	 * Receives the result of checkNetwork: ok to proceed, cancel to stop.
	 */
	public static interface ICheckNetWorker {

		void cancel();

		void ok();

	}

	/**
	 * Receives connectivity changes filtered by continuePost, and every Wi-Fi signal strength
	 * event unfiltered.
	 */
	public static interface INetDetectionWorker {
		public void onConnectivityStatusChanged(ConnectivityStatus status);

		public void onWifiSignalStrengthChanged(WifiSignalStrengthChanged signalChanged);
	}
}
