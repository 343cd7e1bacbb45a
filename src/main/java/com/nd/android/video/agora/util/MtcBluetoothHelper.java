/*
 * Tracks the addresses of the phone's bonded bluetooth devices and sends call audio over SCO to
 * one of them on request. start fills the list and registers a receiver for ACL connect and
 * disconnect. Each broadcast rebuilds the list and then tells the Callback. stop unregisters the
 * receiver only if start ran. link acts only for an address in the current list.
 */
package com.nd.android.video.agora.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** Keeps the addresses of bonded bluetooth devices and routes call audio to SCO on link. */
public class MtcBluetoothHelper {

    /**
     * Called after the list has been rebuilt, so it reads fresh addresses.
     */
    public interface Callback {
        void mtcBluetoothChanged();
    }

    /**
     * A public list that refresh clears and rebuilds; outside changes are lost on the next
     * broadcast.
     */
    public List<String> mAddressList = new ArrayList<String>();
    private final Context mContext;
    private Callback mCallback;
    /**
     * Lets stop skip unregisterReceiver when start never ran, since unregistering an unregistered
     * receiver throws IllegalArgumentException.
     */
    private boolean mStarted;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh comes first so the callback sees the updated list. The list holds bonded
            // devices, not only the ones that are linked.
            refresh();
            if (mCallback != null) {
                mCallback.mtcBluetoothChanged();
            }
        }
    };

    public MtcBluetoothHelper(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        // Fills the list now, so getCount and link work before the first broadcast arrives.
        refresh();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mReceiver, filter);
        mStarted = true;
    }

    public void stop() {
        if (mStarted) {
            mContext.unregisterReceiver(mReceiver);
            mStarted = false;
        }
    }

    /**
     * Returns 0 when bluetooth is off or missing, because refresh then leaves the list empty.
     */
    public int getCount() {
        return mAddressList.size();
    }

    public void link(String address) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The address must be a bonded device from the last refresh; any other address does
        // nothing.
        if (am != null && mAddressList.contains(address)) {
            am.startBluetoothSco();
            am.setBluetoothScoOn(true);
        }
    }

    private void refresh() {
        // Clears first, so a disabled or missing adapter leaves an empty list, not stale
        // addresses.
        mAddressList.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        try {
            // If a SecurityException stops the loop, the list keeps only the addresses added
            // before it.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mAddressList.add(device.getAddress());
            }
        } catch (SecurityException e) {
            // no bluetooth permission
        }
    }
}
