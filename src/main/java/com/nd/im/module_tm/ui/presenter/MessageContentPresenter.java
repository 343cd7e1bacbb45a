/*
 * Contract for loading a task's content: the view shows loading, gets progress updates, then
 * success or error; release stops the load and detaches the view.
 */
package com.nd.im.module_tm.ui.presenter;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;

public interface MessageContentPresenter {
    void release();

    void loadContent(@NonNull FileTransferTask msg);

    interface MessageContentView {
        void onContentReceived(ProgressedMessage progress);

        void showLoading();

        void onLoadSuccess(FileTransferTask msg);

        void onLoadError(FileTransferTask msg, Throwable e);
    }
}
