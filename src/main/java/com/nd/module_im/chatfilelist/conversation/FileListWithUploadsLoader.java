/*
 * Builds one combined file list result when subscribed. Unless this is a refresh, the owner's
 * upload records are converted and those not yet at TRANSMIT_SUCCESS are placed first. Next, the
 * owner's loadFromNetwork fills a fresh list of download records and returns the hasMore flag, and
 * those records are converted and appended. The refresh flag is copied into the result so the
 * subscriber can tell a reload from an append.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.TransmitFileState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FileListWithUploadsLoader implements Observable.OnSubscribe<FileListResult> {
    final BaseFileListPresenter owner;
    final boolean refresh;
    final long lastUpdateAt;

    FileListWithUploadsLoader(BaseFileListPresenter owner, boolean refresh, long lastUpdateAt) {
        this.owner = owner;
        this.refresh = refresh;
        this.lastUpdateAt = lastUpdateAt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super FileListResult> subscriber) {
        try {
            List<ChatFileItem> fileItems = new ArrayList<ChatFileItem>();
            FileListResult fileListResult = new FileListResult();
            // The flag is set before any loading, so an emitted result always carries the mode it
            // was requested in.
            fileListResult.setRefresh(refresh);

            if (!refresh) {
                // unfinished uploads are listed ahead of the stored files
                List<ChatFileEntry> uploadRecords = owner.loadUploadRecords();
                List<ChatFileItem> uploadFileItems = owner.convertUploadRecords(uploadRecords);
                for (ChatFileItem fileItem : uploadFileItems) {
                    // Finished uploads are skipped here because they are expected among the stored
                    // records loaded next. Keeping them would list the same file twice.
                    if (fileItem.getState() != TransmitFileState.TRANSMIT_SUCCESS) {
                        fileItems.add(fileItem);
                    }
                }
            }

            List<DownloadRecord> downloadRecords = new ArrayList<DownloadRecord>();
            // The owner fills the passed list in place and returns whether more pages exist. The
            // list starts empty, so the items come only from this call.
            boolean hasMore = owner.loadFromNetwork(refresh, lastUpdateAt, downloadRecords);
            List<ChatFileItem> downloadFileItems = owner.convertDownloadRecords(downloadRecords);
            // Download items are appended after any pending uploads, which keeps the order uploads
            // first, then stored files.
            fileItems.addAll(downloadFileItems);

            fileListResult.setItems(fileItems);
            fileListResult.setHasMore(hasMore);
            subscriber.onNext(fileListResult);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
