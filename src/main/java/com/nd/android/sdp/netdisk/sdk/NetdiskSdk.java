/*
 * A single enum constant is the SDK entry point. It lazily holds the list service and the transmit
 * manager and gives access to the transfer cache. init switches to a user: it records the id and
 * context in NetdiskSession, clears the listing, stops all transfers and reloads the cache.
 * release tears down the cache, both managers, preferences, the database and the session;
 * NetdiskComponent calls it on logout.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;

import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.android.sdp.netdisk.sdk.Transmit.TransmitManager;
import com.nd.android.sdp.netdisk.sdk.Transmit.manager.TransmitManagerImpl;
import com.nd.android.sdp.netdisk.sdk.common.dentry.SessionManager;
import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.common.prefs.NetDiskPrefs;
import com.nd.android.sdp.netdisk.sdk.netdisklist.NetDiskListService;
import com.nd.android.sdp.netdisk.sdk.netdisklist.manager.NetDiskDentryManager;
import com.nd.sdp.imapp.fix.Hack;

public enum NetdiskSdk {

    instance;

    private NetDiskListService listManager = null;
    private TransmitManager transmitManager = null;

    NetdiskSdk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetDiskListService getListManager() {
        // Filled on the first call from NetDiskDentryManager's shared instance and reused
        // afterwards.
        if(listManager == null) {
            listManager = NetDiskDentryManager.getInstance();
        }

        return listManager;
    }

    public void init(String userId, Context context) {
        NetdiskSession.setUserId(userId);
        NetdiskSession.setContext(context);
        getListManager().clear();
        // Transfers are stopped before the cache reloads, so loadDentries reads the task lists
        // after stopAll.
        getTransmitManager().stopAll();
        getDentryCache().loadDentries();
    }

    /** The dentry operations (same service as getListManager). */
    public NetDiskListService getDentryService() {
        return getListManager();
    }

    public TransmitManager getTransmitManager() {
        if(transmitManager == null) {
            transmitManager = TransmitManagerImpl.getInstance();
        }

        return transmitManager;
    }

    public TransmitDentryCache getDentryCache() {
        return TransmitDentryCache.getInstance();

    }

    public void release() {
        // The cached manager fields are not reset here, so the next init reuses the same list and
        // transmit manager instances.
        getDentryCache().clear();
        getListManager().release();
        getTransmitManager().release();
        NetDiskPrefs.getInstance().clearInstance();
        UDataBase.getInstance().close2();
        SessionManager.getInstance().clearSession();
    }

}
