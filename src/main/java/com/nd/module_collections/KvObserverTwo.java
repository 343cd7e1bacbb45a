/*
 * Data observer that writes each key-value change it is told about to the debug log under the tag
 * MainActivity. The KvObserverTwo prefix sets its lines apart from KvObserverOne's.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

/**
 * Demo observer of the module's KV data: logs each change.
 */
class KvObserverTwo implements IKvDataObserver {
    final MainActivity activity;

    KvObserverTwo(MainActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase provider, String key, String value) {
        // Nothing is stored. A null key or value is logged as the text null.
        Log.d("MainActivity", "KvObserverTwo key=" + key + " value=" + value);
    }
}
