/*
 * Keeps one static connectivity state, refreshed from CONNECTIVITY_ACTION broadcasts through a
 * receiver that init registers and onExit removes. On each broadcast readState classifies the
 * active network, and listeners hear only real changes. Readers use getNetState or onNet for the
 * stored state, or onNet2 to re-read it now.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks the connectivity state from the system broadcasts and tells the registered listeners. */
public class NetStateManager {

    public enum NetState {
        NOWAY, MOBILE, WIFI
    }

    private static final CopyOnWriteArrayList<OnNetStateChangedListener> sListeners = new CopyOnWriteArrayList<>();
    private static Context sContext;
    /**
     * Stays WIFI until init reads the real state, so onNet reports true before init.
     */
    private static NetState sState = NetState.WIFI;
    private static BroadcastReceiver sReceiver;

    public NetStateManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void init(Context context) {
        // Repeated init calls are ignored until onExit clears the receiver. The application
        // context is used when there is one, so the registration is not tied to the caller's
        // context.
        if (sReceiver != null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sState = readState(sContext);
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetState state = readState(c);
                // Listeners run only when the classified state differs from the stored one, on the
                // thread that delivers the broadcast.
                if (state != sState) {
                    sState = state;
                    for (OnNetStateChangedListener listener : sListeners) {
                        listener.onNetStateChange(state);
                    }
                }
            }
        };
        sContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void onExit(Context context) {
        // Unregisters from the context saved by init; the argument is not used.
        if (sReceiver != null) {
            sContext.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    private static NetState readState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NOWAY;
        }
        // Any connected type other than wifi, not only cellular, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
    }

    public static NetState getNetState() {
        return sState;
    }

    /** The state as last broadcast. */
    public static boolean onNet() {
        return sState != NetState.NOWAY;
    }

    /** The state read now, when initialised; else as onNet. */
    public static boolean onNet2() {
        if (sContext != null) {
            // This refresh updates sState without calling the listeners.
            sState = readState(sContext);
        }
        return onNet();
    }

    public static void registerNetStateChangedListener(OnNetStateChangedListener listener) {
        sListeners.addIfAbsent(listener);
    }

    public static void unRegisterNetStateChangedListener(OnNetStateChangedListener listener) {
        sListeners.remove(listener);
    }
}
