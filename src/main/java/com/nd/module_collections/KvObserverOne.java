/*
 * Data observer that writes each key-value change it is told about to the debug log under the tag
 * MainActivity. The KvObserverOne prefix sets its lines apart from KvObserverTwo's.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

/**
 * Demo observer of the module's KV data: logs each change.
 */
class KvObserverOne implements IKvDataObserver {
    final MainActivity activity;

    KvObserverOne(MainActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase provider, String key, String value) {
        // A null key or value shows up as the text null, because string concatenation renders it
        // that way.
        Log.d("MainActivity", "KvObserverOne key=" + key + " value=" + value);
    }
}
