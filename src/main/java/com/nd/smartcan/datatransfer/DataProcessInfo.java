/*
 * Bundles the fixed inputs of one transfer task: remote URL, local path, listener, options,
 * direction (a download when isDownFile is true), a lock and a key. Every field is final and set
 * once in the constructor, so none of them changes afterwards.
 */
package com.nd.smartcan.datatransfer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Everything one transfer task needs: where from, where to, who listens, how, and its lock.
 */
final class DataProcessInfo {

    final String remoteUrl;
    final String localFilePath;
    final IDataProcessListener listener;
    final DataProcessOptions option;
    final boolean isDownFile;
    /**
     * The lock is passed in, not created here, so tasks built with the same lock instance share
     * it.
     */
    final ReentrantLock dataProcessUpDownLock;
    final String dataProcessKey;

    DataProcessInfo(String remoteUrl, String localFilePath, IDataProcessListener listener, DataProcessOptions option,
                    boolean isDownFile, ReentrantLock dataProcessUpDownLock, String dataProcessKey) {
        this.remoteUrl = remoteUrl;
        this.localFilePath = localFilePath;
        this.listener = listener;
        this.option = option;
        this.isDownFile = isDownFile;
        this.dataProcessUpDownLock = dataProcessUpDownLock;
        this.dataProcessKey = dataProcessKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
