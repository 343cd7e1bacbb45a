/*
 * Loads one page of a conversation's file records and wraps them in a FileListPage. When the
 * network is available, up to 20 records are fetched, newest updateAt first, and a load-more
 * request only gets records older than lastUpdateAt. Offline, the local list is returned in full
 * and no further pages are offered. In both cases the records are converted by the owner and
 * emitted, together with the loadMore flag so the subscriber can tell an append from a reload.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;

class FileListLoader implements Observable.OnSubscribe<FileListPage> {
    final BaseFileListPresenter owner;
    final String conversationId;
    final boolean loadMore;
    final long lastUpdateAt;

    FileListLoader(BaseFileListPresenter owner, String conversationId, boolean loadMore, long lastUpdateAt) {
        this.owner = owner;
        this.conversationId = conversationId;
        this.loadMore = loadMore;
        this.lastUpdateAt = lastUpdateAt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super FileListPage> subscriber) {
        try {
            List<DownloadRecord> records = null;
            FileListPage fileListPage = new FileListPage();
            fileListPage.setConversationId(conversationId);

            if (NetWorkUtils.isNetworkAvaiable(owner.context)) {
                // For example, loadMore with lastUpdateAt 1500 builds the filter "updateAt lt
                // 1500". A first load passes a null filter and gets the newest page.
                String filter = loadMore ? "updateAt lt " + lastUpdateAt : null;
                records = ChatFileListManager.getInstance().getDao().getFileList(conversationId, filter, 20,
                        "updateAt desc", owner.chatType, owner.targetId);
                // a full page of 20 means more may follow
                fileListPage.setHasMore(records.size() == 20);
            } else {
                // The local fallback ignores loadMore and lastUpdateAt and returns all local
                // records at once, which is why hasMore is forced to false.
                records = ChatFileListManager.getInstance().getDao().getLocalFileList(conversationId,
                        owner.chatType, owner.targetId);
                fileListPage.setHasMore(false);
            }

            // Conversion is done by the owner, so subclasses decide how raw records become list
            // items.
            List<ChatFileItem> fileItems = owner.convertDownloadRecords(records);
            fileListPage.setItems(fileItems);
            fileListPage.setLoadMore(loadMore);
            subscriber.onNext(fileListPage);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
