/*
 * Keeps an in-memory map of transfer tasks keyed by dentry id, so listing code can ask whether a
 * net-disk entry has an upload or download and read that task's state. The single instance fills
 * the map from transmit-manager task queries, first in its constructor and again on each
 * loadDentries call. It then registers as a TransmitListener, so progress and state callbacks
 * update stored tasks or add ones not yet seen. NetdiskSdk.init reloads the cache and release
 * clears it.
 */
package com.nd.android.sdp.netdisk.data.cache;

import com.nd.android.sdp.netdisk.sdk.Transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public final class TransmitDentryCache implements TransmitListener {

    /**
     * getInstance creates this lazily. Because the constructor loads tasks, the first access
     * queries the transmit manager.
     */
    private static TransmitDentryCache instance = null;

    /**
     * Keyed by the task's dentry UUID, so a later task with the same id replaces the earlier one.
     */
    private ConcurrentHashMap<UUID, TransmitDentry> transmitDentries = new ConcurrentHashMap<>();

    @Inject
    NetdiskSdk netdiskSdk = NetdiskSdk.instance;

    TransmitDentryCache() {
        loadDentries();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TransmitDentryCache getInstance() {
        if(instance == null) {
            synchronized (TransmitDentryCache.class) {
                if(instance == null) {
                    instance = new TransmitDentryCache();
                }
            }
        }
        return instance;
    }

    private TransmitDentry putDentry(TransmitDentry transmitDentry) {
        // Returns the task that was stored under the same id before, or null if there was none.
        return transmitDentries.put(transmitDentry.getDentryId(), transmitDentry);
    }

    private boolean containsDentry(TransmitDentry transmitDentry) {
        return transmitDentries.containsKey(transmitDentry.getDentryId());
    }

    private List<TransmitDentry> collectUploadDentries() {
        List<TransmitDentry> trsDentryList = new ArrayList<>();
        // Each query passes 1 as the first argument and the state code named in its trailing
        // comment. Results are appended in the order paused, waiting, failed.
        List<TransmitDentry> trsDentryListByWaiting = netdiskSdk.getTransmitManager().queryTasks(1, 3);//等待
        List<TransmitDentry> trsDentryListByFail = netdiskSdk.getTransmitManager().queryTasks(1, 1);//失败
        List<TransmitDentry> trsDentryListByPause = netdiskSdk.getTransmitManager().queryTasks(1, 0);//暂停
        trsDentryList.addAll(trsDentryListByPause);
        trsDentryList.addAll(trsDentryListByWaiting);
        trsDentryList.addAll(trsDentryListByFail);
        return trsDentryList;
    }

    private List<TransmitDentry> collectDownloadDentries() {
        List<TransmitDentry> trsDentryList = new ArrayList<>();
        // Unlike the upload collection, downloads also include state 2 (running), which is
        // appended after paused, waiting and failed.
        List<TransmitDentry> trsDentryListByRun = netdiskSdk.getTransmitManager().queryTasks(0, 2);//运行
        List<TransmitDentry> trsDentryListByPause = netdiskSdk.getTransmitManager().queryTasks(0, 0);//暂停
        List<TransmitDentry> trsDentryListByFail = netdiskSdk.getTransmitManager().queryTasks(0, 1);//失败
        List<TransmitDentry> trsDentryListByWaiting = netdiskSdk.getTransmitManager().queryTasks(0, 3);//等待
        trsDentryList.addAll(trsDentryListByPause);
        trsDentryList.addAll(trsDentryListByWaiting);
        trsDentryList.addAll(trsDentryListByFail);
        trsDentryList.addAll(trsDentryListByRun);

        return trsDentryList;
    }

    /**
     * Matches a listing entry to a transfer task by dentry id. The result is true only while such
     * a task is in the map.
     */
    public boolean hasDentry(NetDiskDentry netDiskDentry) {
        return transmitDentries.containsKey(netDiskDentry.getDentryId());
    }

    public TransmitDentry getDentry(NetDiskDentry netDiskDentry) {
        return transmitDentries.get(netDiskDentry.getDentryId());
    }

    /**
     * Merges tasks into the existing map without clearing it first. A download whose id matches an
     * upload replaces that upload. The cache registers itself as a listener at the end of every
     * load.
     */
    public void loadDentries() {
        List<TransmitDentry> uploads = collectUploadDentries();
        for(TransmitDentry transmitDentry : uploads) {
            putDentry(transmitDentry);
        }

        List<TransmitDentry> downloads = collectDownloadDentries();
        for(TransmitDentry transmitDentry : downloads) {
            putDentry(transmitDentry);
        }

        netdiskSdk.getTransmitManager().addListener(this);
    }

    public void clear() {
        transmitDentries.clear();
    }

    @Override
    public void onException(TransmitDentry transmitDentry, Exception ex) {

    }

    @Override
    public void onTransmitProgress(TransmitDentry transmitDentry, long current, long total) {
        // For a known task, only its transmitted size is updated in place. An unknown task is
        // stored as passed, with whatever size it already carries.
        if(containsDentry(transmitDentry)) {
            transmitDentries.get(transmitDentry.getDentryId()).setTransmitSize(current);
        } else {
            putDentry(transmitDentry);
        }
    }

    @Override
    public void onTransmitStateChage(TransmitDentry transmitDentry, int oldState, int newState) {
        // Same pattern as progress: a stored task gets newState, and an unknown task is added.
        if(containsDentry(transmitDentry)) {
            transmitDentries.get(transmitDentry.getDentryId()).setState(newState);
        } else {
            putDentry(transmitDentry);
        }
    }

    @Override
    public void onTransmitCompleted(TransmitDentry transmitDentry, NetDiskDentry netDiskDentry) {

    }
}
