/*
 * Drives the chat file list for one conversation. start stores the chat type, target id and
 * session id, gets the upload manager for that session and the shared download manager, and
 * registers listeners on both; release removes them and cancels running work. Listing, searching,
 * uploading, downloading and remote deletion each wrap a helper OnSubscribe in an Observable. That
 * Observable runs on the io scheduler and delivers to a helper Subscriber on the Android main
 * thread, which reports through the view. Download records and upload entries become ChatFileItem
 * objects whose state merges download-manager and upload-manager data.
 */
package com.nd.module_im.chatfilelist.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.TransmitFileState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.module_im.chatfilelist.utils.ChatFileHelper;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.IUploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件列表基类,提供下载管理/上传管理/等功能
 */
public abstract class BaseFileListPresenter implements FileListPresenter {

    // 上下文
    protected Context context;
    // 视图接口
    protected FileListView view;

    // 上传管理器
    protected CSFileUploadManager uploadManager;
    // 下载管理器
    protected DownloadManager downloadManager;

    // 会话类型
    protected int chatType;
    // 会话id
    protected long targetId;
    // 会话sessionId
    protected String sessionId;

    // 上传进度listener
    protected ICSFileUploadListener uploadListener = new FileUploadListener(this);
    // 下载进度listener
    protected DownloadObserver.OnDownloadLisener downloadListener = new FileDownloadListener(this);

    // 会话Subscription
    protected Subscription loadSubscription;
    // 文件记录分页Subscription
    protected Subscription pageSubscription;
    // 搜索Subscription
    protected Subscription searchSubscription;

    /**
     * 构造函数
     *
     * @param context
     * @param view
     */
    public BaseFileListPresenter(Context context, FileListView view) {
        // Only stores references; the managers are not looked up or listened to until start runs,
        // so start must be called before any method that uses uploadManager or downloadManager.
        this.view = view;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通知空结果
     */
    private void notifyEmpty() {
        // Builds a non-paged, final result with an empty item list so the view clears its items
        // and stops offering more pages; reached only through handleDaoBadRequest.
        FileListResult empty = new FileListResult();
        empty.setLoadMore(false);
        empty.setHasMore(false);
        empty.setItems(new ArrayList<ChatFileItem>());
        view.showResult(empty);
    }

    /**
     * 转换下载记录
     *
     * @param record
     */
    protected ChatFileItem convertDownloadRecord(DownloadRecord record) {
        // Copies the record's metadata and marks it as a download; path, state and progress come
        // from the download manager's entry for the dentry's download URL, so a file the download
        // manager has never seen starts as TRANSMIT_UNSTART.
        ChatFileItem item = new ChatFileItem();
        item.setName(record.getName());
        item.setUid(record.getUid());
        item.setSize(record.getSize());
        item.setDentryId(record.getDentryId());
        item.setTransmitType(TransmitType.DOWNLOAD);
        item.setMd5(record.getMd5());
        item.setCreateTime(record.getCreateTime());
        item.setUpdateTime(record.getUpdateTime());
        final String downloadUrl = ChatFileHelper.getDownloadUrl(record.getDentryId());
        final IDownloadInfo downloadInfo = ChatFileHelper
                .getDownloadInfo(context, downloadUrl);
        if (downloadInfo != null) {
            item.setPath(downloadInfo.getFilePath());
            item.setState(FileInfoUtil.downloadState2FileState(downloadInfo
                    .getState()));
            item.setCurrentSize(downloadInfo.getCurrentSize());
        } else {
            item.setState(TransmitFileState.TRANSMIT_UNSTART);
        }

        // A file this user sent from this device has no download entry but is already local: if
        // the upload manager has an entry with the same md5, a non-empty dentry id and a file
        // still on disk, the item points at that file and shows as finished instead of needing a
        // download.
        if (item.getState() == TransmitFileState.TRANSMIT_UNSTART) {
            // 检查是否有上传
            IUploadInfo uploadInfo = uploadManager
                    .getUploadInfoByMD5(record.getMd5());
            if (uploadInfo != null && !TextUtils.isEmpty(uploadInfo.getDentryId())
                    && new File(uploadInfo.getPath()).exists()) {
                item.setPath(uploadInfo.getPath());
                item.setState(TransmitFileState.TRANSMIT_SUCCESS);
            }
        }
        return item;
    }

    /**
     * 转换上传记录
     *
     * @param entry
     * @return
     */
    protected ChatFileItem convertUploadRecord(ChatFileEntry entry) {
        // Upload items start as TRANSMITTING, owned by the current user, with the name taken from
        // the path; convertUploadRecords then corrects state, sizes and dentry id from the upload
        // manager.
        final String path = entry.getPath();
        final String name = ChatFileHelper.getFileName(path);
        final ChatFileItem item = new ChatFileItem();
        item.setName(name);
        item.setUid(IMGlobalVariable.getCurrentUid());
        item.setMd5(entry.getMd5());
        item.setTransmitType(TransmitType.UPLOAD);
        item.setPath(path);
        item.setState(TransmitFileState.TRANSMITTING);
        item.setSize(entry.getSize());
        return item;
    }

    /**
     * 转换下载记录
     *
     * @param records
     */
    protected List<ChatFileItem> convertDownloadRecords(
            List<DownloadRecord> records) {
        // One item per record in input order; an empty list gives an empty list.
        List<ChatFileItem> items = new ArrayList<ChatFileItem>();
        for (DownloadRecord record : records) {
            items.add(convertDownloadRecord(record));
        }
        return items;
    }

    /**
     * 获取会话
     */
    public abstract IConversation getConversation(long targetId) throws Exception;

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Null checks let release run even if start never did; the listener instances created with
        // this object are the ones added in start, so the same instances are removed here.
        if (uploadManager != null) {
            uploadManager.removeUploadListener(uploadListener);
        }
        if (downloadManager != null) {
            downloadManager.unregisterDownloadListener(downloadListener);
        }
        // Each subscription is unsubscribed and cleared so a later loadPage, loadRecords or search
        // starts fresh instead of being skipped.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
            pageSubscription = null;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    @Override
    public void loadPage(int page, long id) {
        // A non-null loadSubscription means a conversation load is still running, so repeated
        // calls are ignored; ConversationSubscriber clears the field when the load completes or
        // fails.
        if (loadSubscription == null) {
            view.showLoading();
            loadSubscription = Observable.create(new ConversationLoader(this, id)).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ConversationSubscriber(this));
        }
    }

    @Override
    public void start(int type, long id, String sessionId) {
        // These fields are read later by the loaders on the io thread, and sessionId must be set
        // before getSessionId is used to pick the upload manager.
        this.chatType = type;
        this.targetId = id;
        this.sessionId = sessionId;
        this.uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(getSessionId());
        this.downloadManager = DownloadManager.INSTANCE;
        this.uploadManager.addUploadListener(uploadListener);
        this.downloadManager.registerDownloadListener(this.context, downloadListener);
    }

    /**
     * Hook for subclasses, called with the dentry of a finished upload; the base does nothing.
     */
    protected void onDentry(Dentry dentry) {

    }

    /**
     * 上传成功
     */
    protected void onUploadSuccess(Dentry dentry) {
        onDentry(dentry);
    }

    /**
     * 文件列表请求无效(400)时显示空列表
     */
    static void handleDaoBadRequest(BaseFileListPresenter presenter) {
        // Static and package-visible so helper classes in this package, which cannot reach the
        // private notifyEmpty, can clear the list.
        presenter.notifyEmpty();
    }

    @Override
    public void uploadFile(String path) {
        // Checks run in order: a path still uploading is refused, then a path with any upload
        // record, finished or failed, is refused as a duplicate; only a new path reaches
        // FileInfoLoader, whose entry goes to FileUploadSubscriber.
        if (uploadManager.isUploading(path)) {
            String error = String.format(context.getString(R.string.im_chat_file_uploading_now), path);
            view.showWarning(error);
        } else if (findUploadInfoByPath(path) != null) {
            String error = String.format(context.getString(R.string.im_chat_canot_upload_same_filename), path);
            view.showWarning(error);
        } else {
            Observable.create(new FileInfoLoader(this, path))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileUploadSubscriber(this));
        }
    }

    @Override
    public void search(String key, boolean showPage, long last) {
        // A null key, or one that is blank after trimming, does nothing and leaves any running
        // search alone; otherwise the previous search is cancelled so only the latest keyword's
        // results reach the view.
        if (key != null) {
            key = key.trim();
            if (!TextUtils.isEmpty(key)) {
                if (searchSubscription != null) {
                    searchSubscription.unsubscribe();
                }
                // Only a fresh search (showPage false) turns the loading flag on; SearchSubscriber
                // turns it off on both completion and error.
                if (!showPage) {// 处理加载状态
                    view.setLoading(true);
                }
                searchSubscription = Observable.create(new FileListLoader(this, key, showPage, last))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SearchSubscriber(this, key));
            }
        }
    }

    @Override
    public void loadRecords(boolean showPage, long last) {
        // While a listing is in flight, a further page request is dropped, but a fresh reload
        // (showPage false) cancels the running one and replaces it.
        if (pageSubscription != null) {
            if (showPage) {// 处理加载状态
                return;
            } else {
                pageSubscription.unsubscribe();
                pageSubscription = null;
            }
        }
        view.showLoading();
        pageSubscription = Observable.create(new FileListWithUploadsLoader(this, showPage, last))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileListSubscriber(this));
    }

    /**
     * 读取下载记录,无网络时读取本地记录
     *
     * @return 是否还有更多
     */
    protected boolean loadFromNetwork(boolean showPage, long last, List<DownloadRecord> records)
            throws Exception {
        // Fills the caller's list in place and returns whether another page may exist. Offline it
        // reads this conversation's locally stored records and reports no more pages. Online it
        // asks for at most 20 records, newest first, and when paging filters on updateAt below
        // last; for example last = 1500 gives "updateAt lt 1500".
        boolean hasMore = false;
        records.clear();
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            records.addAll(ChatFileListManager.getInstance().getDownloadRecordDao().getLocalRecords(chatType, targetId));
        } else {
            String filter = showPage ? "updateAt lt " + last : null;
            records.addAll(ChatFileListManager.getInstance().getDownloadRecordDao()
                    .getRecords(filter, 20, "updateAt desc", chatType, targetId));
            // A full page of 20 means more may follow; 19 or fewer means this was the last page.
            if (records.size() == 20) {
                hasMore = true;
            }
        }
        return hasMore;
    }

    protected List<ChatFileEntry> loadUploadRecords() throws Exception {
        // Uses the upload DAO of the operator for this chat type; any DAO exception goes to the
        // caller.
        return ChatFileListManager.getInstance().getFileOperator(chatType).getUploadDao().getEntries(chatType, targetId);
    }

    @Override
    public boolean openFile(Context context, ChatFileItem item) {
        // The base opens nothing and reports false.
        return false;
    }

    @Override
    public boolean downloadFile(ChatFileItem item) {
        // The event is triggered before the state check, so it fires even when the call returns
        // false.
        EventAspect.triggerEvent("IM_talk_set_file", "下载文件");
        // An item already transmitting is left alone; any other state, including paused or failed,
        // starts a download.
        if (item.getState() == TransmitFileState.TRANSMITTING) {// 如果下载正在进行，则直接返回
            return false;
        }
        final String downloadUrl = ChatFileHelper.getDownloadUrl(item.getDentryId());
        // Returns true once the task is scheduled; failures arrive later through
        // FileErrorSubscriber, which gets the same URL that identifies the download.
        Observable.create(new FileDownloadTask(this, item, downloadUrl))
                .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new FileErrorSubscriber(this, downloadUrl));
        return true;
    }

    /**
     * 转换上传记录
     *
     * @return
     */
    protected List<ChatFileItem> convertUploadRecords(
            List<ChatFileEntry> records) {
        // Entries with no upload-manager record of the same md5 are dropped. State: a path still
        // uploading is TRANSMITTING, a record with a dentry id is TRANSMIT_SUCCESS, otherwise
        // TRANSMIT_FAIL, the only state deleteFailedUpload removes.
        List<ChatFileItem> items = new ArrayList<ChatFileItem>();
        for (ChatFileEntry record : records) {
            IUploadInfo uploadInfo = findUploadInfoByMd5(record.getMd5());
            if (uploadInfo != null) {
                ChatFileItem item = convertUploadRecord(record);
                if (item != null) {
                    if (uploadManager.isUploading(uploadInfo.getPath())) {
                        item.setState(TransmitFileState.TRANSMITTING);
                    } else if (!TextUtils.isEmpty(uploadInfo.getDentryId())) {
                        item.setState(TransmitFileState.TRANSMIT_SUCCESS);
                    } else {
                        item.setState(TransmitFileState.TRANSMIT_FAIL);
                    }
                    // Total, progress and dentry id come from the upload manager, replacing the
                    // size stored in the entry.
                    item.setSize(uploadInfo.getTotal());
                    item.setCurrentSize(uploadInfo.getNow());
                    item.setDentryId(uploadInfo.getDentryId());
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * 根据md5查找上传信息
     *
     * @param md5
     * @return
     */
    protected IUploadInfo findUploadInfoByMd5(String md5) {
        // Linear scan returning the first upload whose md5 equals the argument, or null when none
        // matches or the list is empty.
        List<IUploadInfo> uploads = uploadManager
                .getUploadInfoList();
        if (!uploads.isEmpty()) {
            for (IUploadInfo upload : uploads) {
                if (upload.getMD5().equals(md5)) {
                    return upload;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshItem(ChatFileItem item) {
        // Runs the upload again for the item's local path; only a failure is reported, through
        // UploadResultSubscriber.
        Observable.create(new FileRecordLoader(this, item)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadResultSubscriber(this));
    }

    @Override
    public boolean hasMore() {
        // 默认返回true
        return true;
    }

    protected IUploadInfo findUploadInfoByPath(String path) {
        // Exact string match on path, first hit wins; uploadFile uses this to refuse a second
        // upload of the same path.
        List<IUploadInfo> uploads = uploadManager.getUploadInfoList();
        if (!uploads.isEmpty()) {
            for (IUploadInfo upload : uploads) {
                if (upload.getPath().equals(path)) {
                    return upload;
                }
            }
        }
        return null;
    }

    @Override
    public boolean pauseDownload(ChatFileItem item) {
        // Only download items can be paused; the URL is rebuilt from the dentry id exactly as
        // downloadFile builds it, so it names the same download.
        if (item.getTransmitType() != TransmitType.DOWNLOAD) {
            return false;
        }
        String url = ChatFileHelper.getDownloadUrl(item.getDentryId());
        downloadManager.pause(context, url);
        return true;
    }

    protected String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean startDownload(ChatFileItem item) {
        // Returns true for any download item, even when downloadFile declines because the item is
        // already transmitting.
        if (item.getTransmitType() != TransmitType.DOWNLOAD) {
            return false;
        }
        downloadFile(item);
        return true;
    }

    @Override
    public void saveToNetdisk(ChatFileItem item) {
        // A null item is ignored; otherwise the md5 and file name are passed as the
        // event_save_to_netdisk app event, and this method does no transfer itself.
        if (item != null) {
            MapScriptable data = new MapScriptable();
            data.put("md5", item.getMd5());
            data.put("filename", item.getName());
            AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", data);
        }
    }

    @Override
    public void removeItem(ChatFileItem item) {
        // Upload items always go through deleteFailedUpload; other items are deleted on the server
        // only when the subclass's isDeletable allows, and are kept without a message otherwise.
        if (item.getTransmitType() == TransmitType.UPLOAD) {
            deleteFailedUpload(item);
        } else if (isDeletable(item)) {
            deleteRemoteFile(item);
        }
    }

    @Override
    public void forwardFile(ChatFileItem item) {
        try {
            // 根据文件信息创建消息
            MessageFileInfo messageFileInfo = new MessageFileInfo();
            // The message refers to the file by md5, so nothing is uploaded again; the path is the
            // SD-card cache dir joined to the name with no separator added, e.g. "/cache/" and
            // "a.pdf" give "/cache/a.pdf".
            messageFileInfo.md5 = item.getMd5();
            messageFileInfo.name = item.getName();
            messageFileInfo.size = item.getSize();
            messageFileInfo.path = String.format("%s%s", SdCardUtils.getSDCardCacheDir(context), item.getName());
            ISDPMessage message = MessageFactory.createFileMessageByMd5(messageFileInfo).create();
            SelectContactManager.startSelectContactActivityByForward(context, message);
        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether removeItem may delete a non-upload item on the server.
     */
    protected abstract boolean isDeletable(ChatFileItem item);

    /**
     * 删除已上传的文件
     */
    protected void deleteRemoteFile(ChatFileItem item) {
        // 检测网络
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            // Checks run network first, then transfer state; each failure shows a message and
            // sends no request.
            view.showMessage(R.string.im_chat_net_not_work);
            return;
        }
        if (item.getState() == TransmitFileState.TRANSMITTING) {
            view.showMessage(R.string.im_chat_cant_delte_file_transmiting);
            return;
        }
        // The loading indicator is shown before FileDeleteTask runs; FileDeleteSubscriber handles
        // the outcome for this item.
        view.showLoading();
        Observable.create(new FileDeleteTask(this, item)).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileDeleteSubscriber(this, item));
    }

    /**
     * 删除上传失败的文件
     */
    protected void deleteFailedUpload(ChatFileItem item) {
        // Only TRANSMIT_FAIL items are removed; an uploading item gets a message and any other
        // state returns silently.
        if (item.getState() == TransmitFileState.TRANSMITTING) {
            view.showMessage(R.string.im_chat_cant_delete_uploading_file);
            return;
        }
        if (item.getState() == TransmitFileState.TRANSMIT_FAIL) {
            ChatFileEntry chatFileEntry = null;
            // The entry is matched by chat type, target and local path; a lookup error is logged
            // and treated as not found, so nothing is deleted.
            try {
                chatFileEntry = ChatFileListManager
                        .getInstance()
                        .getFileOperator(chatType)
                        .getUploadDao()
                        .getEntry(chatType, targetId, item.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chatFileEntry != null) {
                // A failing DAO delete is only logged; the linked message and the upload record
                // are still removed.
                try {
                    ChatFileListManager
                            .getInstance()
                            .getFileOperator(chatType)
                            .getUploadDao()
                            .delete(chatFileEntry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the entry is tied to a local message that is a file message, it is also
                // deleted from the session's conversation so the chat no longer shows the failed
                // send.
                if (!TextUtils.isEmpty(chatFileEntry.getLocalMsgId())) {
                    SDPMessageImpl message = MessageDbOperator.getMessageByLocalMsgId(sessionId, chatFileEntry.getLocalMsgId());
                    if (message != null && message instanceof IFileMessage) {
                        IConversation conversation = _IMManager.instance.getConversation(sessionId);
                        if (conversation != null) {
                            conversation.deleteMessage(message);
                        }
                    }
                }
                // Dropping the upload record by path lets the same path be uploaded again, since
                // uploadFile refuses paths it still finds; updateItem with true then refreshes the
                // list.
                uploadManager.deleteUploadInfo(item.getPath());
                view.updateItem(true, item);
            }
        }
    }

}
