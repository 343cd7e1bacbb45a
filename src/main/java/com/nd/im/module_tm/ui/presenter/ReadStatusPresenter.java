/*
 * Contract for loading readers: readers reach the view one at a time, then a loaded or failed
 * signal.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;

public interface ReadStatusPresenter {
    void release();

    void loadReaders(FileTransferTask msg);

    interface ReadStatusView {
        void onReaderAdded(FileTransferTask reader);

        void onReadersLoaded();

        void onReadersFailed();
    }
}
