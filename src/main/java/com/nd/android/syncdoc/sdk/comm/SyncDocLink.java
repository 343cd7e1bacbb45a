/*
 * Runs the sync-document protocol for one conference on the client. Incoming IM commands pass
 * through onReceiveMsg, which drops malformed, foreign-conference, foreign-session and self-sent
 * messages and routes the rest to the current SyncDocLinkState object. Outgoing requests are
 * delegated to that same object and finally turned into JSON by sendMsg. changeLinkState picks
 * which of the three state objects handles a call, so the same public method acts differently when
 * disconnected, connecting or connected. File downloads go through the shared DownloadManager,
 * whose listener feeds throttled progress, completion and failure back into the current state,
 * while four observables carry member, file-list, permission-check and sync events to registered
 * observers.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.justalk.cloud.sample.android.R;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.LinkParameter.UserLinkStatus;
import com.nd.android.syncdoc.sdk.comm.observable.SyncDocObservable;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.PdfTranserfailed;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.observer.FilesModifyData;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.video.utils.ConfUtils;
import com.nd.video.utils.DebugUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicLong;

/**
 *  SyncDoc 协议流程链接处理类
 *
 */
public class SyncDocLink {
	
	private static final String TAG = "SyncDocLink";
    /**
     * Each value maps to one of the three state objects chosen in changeLinkState.
     */
    public enum LinkStatus {
        DISCONNECT, CONNECTING, CONNECTED
    }

    public enum SyncDocRole {
        NONE,
        ORIGINATOR,
        PARTER
    }
    
    /**
     * The three state objects are created once per link and reused. curState, declared further
     * down, starts as disconnect, which works only because field initializers run in textual order
     * and these come first.
     */
    private SyncDocLinkState disconnect = new DisconnectState(this);
    private SyncDocLinkState connecting = new ConnectingState(this);
    private SyncDocLinkState connected = new ConnectedState(this);
    
    /**
     * Session data of the active sync, or null when there is none. onReceiveMsg compares incoming
     * session ids against it, and sendMsg(BaseSyncDocMsg) reads the conversation id and gid from
     * it, so that overload needs it set.
     */
    private LinkParameter linkParameter;
	private SyncDocObservable syncDocObserver = new SyncDocObservable();
	/**
	 * java.util.Observable delivers notifications only after setChanged(), so each of these
	 * anonymous subclasses sets the flag on every notifyObservers call; without it observers would
	 * never be called.
	 */
	private Observable filesModifyObservable = new Observable() {
		@Override
	        public void notifyObservers(Object data) {
	            setChanged();
	            super.notifyObservers(data);
	        }
	    };
    private Observable confMemberObservable = new Observable() {
        @Override
            public void notifyObservers(Object data) {
                setChanged();
                super.notifyObservers(data);
            }
        };
    private Observable confMemCheckObservable = new Observable() {
            @Override
                public void notifyObservers(Object data) {
                    setChanged();
                    super.notifyObservers(data);
                }
            };
    
	/**
	 * String form of the local user id. It is compared with the actor of incoming messages to drop
	 * self-sent ones, and with the sender of PDF transfer failures.
	 */
	private String currentUid;
    private Context context;
    /**
     * Current conference id. 0 means none is set, and then only messages carrying id 0 are
     * accepted.
     */
    private AtomicLong ConferenceID = new AtomicLong(0);
    /**
     * The single download being tracked. Progress, completion and failure callbacks for any other
     * URL are ignored, and it returns to null when the download ends or the link is cleared.
     */
    private DownloadBean dlBean;
    /**
     * Time in milliseconds of the last progress notification, used to hold progress reports to at
     * most about one per second.
     */
    private long lastDownloadMsgTime = 0;

    /**
     * 构造函数，传入两个参数
     * @param context
     */
    public SyncDocLink(Context context, IInitSyncDocObserver observer) {
        this.context = context;
        this.initObserver = observer;
        // DownloadManager is a process-wide singleton; it is initialized with the context before
        // its instance is kept for later calls.
        DownloadManager.INSTANCE.init(context);
        downloadDir = ConfUtils.getSDCardCacheDir(context);
        downloadManager = DownloadManager.INSTANCE;
    }
    
    /**
     * 清除会议相关数据
     */
    private void clear() {
        setLinkParameter(null);
        changeLinkState(LinkStatus.DISCONNECT);
    }

    /**
     * Turns raw byte counts from the download listener into a percentage for the current state.
     * Example: progress 512 of total 1024 gives 50. If the stored progress is 47 and more than
     * 1000 ms have passed since the last report, 50 is stored and sent. A rise of only 1 point is
     * never sent here, and neither is a value of 100; completion arrives through onComplete
     * instead.
     */
    private void downloadProgressNotify(String url, long progress, long total) {
        //没有下载数据(一般不会)或者下载不一致
        if (null == dlBean || !url.equals(dlBean.getUrl())) {
            DebugUtils.loges(TAG, "downloadProgressNotify 参数错误");
            return;
        }
        // A total below 1 would mean division by zero or a meaningless percentage.
        if (total < 1) { //total小于1直接丢弃
            DebugUtils.loges(TAG, "total < 1");
            return;
        }
        // Multiplying before dividing, in long arithmetic, keeps the integer percentage; dividing
        // first would give 0 for every partial download.
        int curProgress = (int)(progress * 100L / total);
        // 只在进度增加超过1且距上次通知超过1秒时通知
        if (curProgress != 100
            && curProgress - dlBean.getProgress() > 1
            && System.currentTimeMillis() - lastDownloadMsgTime > 1000) {
            Log.e(TAG, "downloadProgressNotify curProgress:" + curProgress + "; 时间:" + (System.currentTimeMillis() - lastDownloadMsgTime));
            dlBean.setProgress(curProgress);
            lastDownloadMsgTime = System.currentTimeMillis();
            curState.downloadFileProgress(dlBean.getDentryid(), curProgress);
        }
    }
    
    //--------------------------------状态变化处理----------------------

	private SyncDocLinkState curState = disconnect;
    
    /**
     * Shows a toast only to the user who sent the file, and only when the error code is not 200,
     * which the code treats as a successful conversion. Messages of any other type are ignored.
     */
    private void ecvCnfPdfTransferFailed(BaseSyncDocMsg baseSyncDocMsg){
        
        if(baseSyncDocMsg instanceof PdfTranserfailed){
            PdfTranserfailed pdfTranserfailed = ((PdfTranserfailed) baseSyncDocMsg);

            if(currentUid.equals(pdfTranserfailed.getSendactor())){
                int errorcode = pdfTranserfailed.getErrorcode();
                int trans_file_faile_sucess = 200;//文件转化成功
                if(trans_file_faile_sucess != errorcode){
                    // Failures in the resource lookup or in String.format are caught and only
                    // logged, so message handling goes on.
                    try {
                        // 给出文件转化失败的提示
                        String str = String.format(context.getResources().getString(R.string.conf_file_trans_fail), pdfTranserfailed.getFilename());
                        toast(str);
                    } catch (Exception ex) {
                        DebugUtils.loges(TAG, "ecvCnfPdfTransferFailed eelefewljfko");
                    }
                }
            }

        }
        
    }
    
    
    /**
     * 流程事件处理: 网络接口，引导过来的消息
     * 
     * */
    public void onReceiveMsg(String cmd, String strMsg) {
    	
    	// The checks run in order: null input, parsing, conference id, session id, sender, and
    	// only then dispatch by command. Each rejection is logged and the message is dropped.
    	if(cmd == null || strMsg == null){
    		DebugUtils.loges(TAG, "onReceiveMsg cmd == null || msg == null");
    		return;
    	}
    	
    	// A null result from the factory is treated as a parse failure.
    	BaseSyncDocMsg msg = SyncDocMsgFactory.createMsg(cmd, strMsg);
    	if(msg == null){
    		DebugUtils.loges(TAG, "onReceiveMsg 解析消息失败:" + strMsg);
    		return;
    	}
    	
        // Long.parseLong throws NumberFormatException on a non-numeric or null conference id, and
        // such a message is dropped. When no conference is set the stored id is 0, so only a message
        // carrying id 0 passes.
        long msgConferenceId;
        try {
            msgConferenceId = Long.parseLong(msg.getConferenceid());
        } catch (NumberFormatException e) {
            DebugUtils.loges(TAG, "onReceiveMsg 接收到错误的会议消息:" + msg.getConferenceid());
            return;
        }
        if (ConferenceID.get() != msgConferenceId) {
            DebugUtils.loges(TAG, "onReceiveMsg 接收到错误的会议消息:" + msg.getConferenceid());
        	return;
        }
        
        //如果已经生成会议数据
        if(linkParameter != null  &&  !linkParameter.getSessionid().equals(msg.getSessionid())){
            DebugUtils.loges(TAG, "onReceiveMsg sessionid 不一致");
            return;
        }
        
        // Echoes of the local user's own messages are dropped. While currentUid is null, as after
        // clearLinkInfo, no message matches this check.
        if(msg.getActor().equals(currentUid)){
            DebugUtils.loges(TAG, "onReceiveMsg 接收到自己发送的包后丢弃");
            return;
        }

        // Several wire commands share a handler: CNF_SYNC_START and request both start a sync,
        // close and CNF_SYNC_FINISH both close, and unknown commands are only logged.
        switch (msg.getCmd()) {
        case "cnf_mb_call":
            rcvCnfMenberCallNtf(msg);
            break;
        case "CNF_SYNC_START":
        case "request":
            rcvStartSyncDocQeq(msg);
            break;
        case "response":
            rcvStartSyncDocRsp(msg);
            break;
        case "pdf_dl_progress_notify":
            rcvPdfProgressNtf(msg);
            break;
        case "sync":
            rcvPageSyncQeq(msg);
            break;
        case "sync_response":
            rcvPageSyncRsp(msg);
            break;
        case "sync_confirm":
            rcvQueryPageRsp(msg);
            break;
        case "accepted":
            rcvAcceptSyncDocNtf(msg);
            break;
        case "ready":
            rcvReadySyncDocNtf(msg);
            break;
        case "close":
        case "CNF_SYNC_FINISH":
            rcvCloseSyncDocQeq(msg);
            break;
        case "close_confirm":
            rcvCloseSyncDocRsp(msg);
            break;
        case "exit":
            rcvExitSyncDocNtf(msg);
            break;
        case "sync_query":
            rcvQueryPageQeq(msg);
            break;
        case "CNF_MB_ADDED":
            rcvCnfMenberAddedNtf(msg);
            break;
        case "CNF_MB_DELETED":
            rcvCnfMenberDeletedNtf(msg);
            break;
        case "addfiles_notify":
        case "delfiles_notify":
            // File-list observers receive null here, so they learn only that the list changed, not
            // what changed.
            notifyFilesModify(null);
            break;
        case "CNF_SYNC_CHANGE":
            rcvChangeSyncDoc(msg);
            break;
        case "CNF_PDF_TRANSFER_FAILED":
            ecvCnfPdfTransferFailed(msg);
            break;
        default:
            DebugUtils.loges(TAG, "未能识别该条 ");
            break;
        }
        DebugUtils.loges(TAG, "处理该信令");
    }

    private IInitSyncDocObserver initObserver;

    /**
     *  改变连接状态
     * @param status
     */
    public synchronized void changeLinkState(LinkStatus status) {
        // Only curState is swapped; the state objects themselves are not reset. The method is
        // synchronized on this, as are most rcv and send methods, so a switch cannot interleave
        // with one of them.
        switch (status) {
        case DISCONNECT:
            curState = disconnect;
            break;
        case CONNECTING:
            curState = connecting;
            break;            
        case CONNECTED:
            curState = connected;
            break;
        default:
            Log.e(TAG, "changeLinkState error status");
        }
    }
    
    /**
     * 清除数据
     */
    public void clearLinkInfo() {
        // Resets the local user, the active download and its listener, the session data and the
        // link state, which returns to DISCONNECT. It also removes every observer of all four
        // observables, so callers must register again before the next conference. The conference
        // id is left unchanged.
        currentUid = null;
        downloadManager.unregisterDownloadListener(downloadObserver);
        dlBean = null;
        clear();
        confMemberObservable.deleteObservers();
        filesModifyObservable.deleteObservers();
        syncDocObserver.deleteObservers();
        confMemCheckObservable.deleteObservers();
    }

    public void deleteFilesModifyObserver(Observer observer) {
        filesModifyObservable.deleteObserver(observer);
    }

    public void deleteMemberPermissionObserver(Observer observer) {
        confMemCheckObservable.deleteObserver(observer);
    }

    /**
     * 下载文件
     * @param dlBean
     */
    public void downloadFile(DownloadBean dlBean) {
        // Replaces any earlier tracked download, so callbacks for the previous URL are ignored
        // from now on.
        this.dlBean = dlBean;

        DebugUtils.loges(TAG, "path:" + downloadDir);
        DownloadOptions option = new DownloadOptionsBuilder().fileName(this.dlBean.getFilename())
            .parentDirPath(downloadDir).needNotificationBar(true).build();
        // A finished download whose file still exists is reused and reported complete at once,
        // without starting the manager or registering the listener.
        if (getLocalFile(this.dlBean.getUrl()) == null) {
            downloadManager.registerDownloadListener(context, downloadObserver);
            // Reset here so the first progress report comes only after a second has passed.
            lastDownloadMsgTime = System.currentTimeMillis();
            downloadManager.start(context, this.dlBean.getUrl(), this.dlBean.getMd5(), option);
        } else {
            onDownloadCompletely(this.dlBean.getUrl());
        }
    }

    private String downloadDir;
    private DownloadManager downloadManager;


    /**
     * 下载状态回调
     */
    private DownloadObserver.OnDownloadLisener downloadObserver = new DownloadObserver.OnDownloadLisener() {
        // Each callback funnels into the URL-checked helpers. Cancel and error are both treated as
        // failure, while pause does nothing, so a paused download keeps its listener and dlBean.
        @Override
        public void onProgress(String s, long l, long l1) {
            downloadProgressNotify(s, l, l1);
            Log.e(TAG, "onProgress S=" + s + "; l=" + l +"; l1=" + l1);
        }

        @Override
        public void onCancel(String s) {
            onDownloadFailed(s);
        }

        @Override
        public void onPause(String s) {
        }

        @Override
        public void onComplete(String s) {
            onDownloadCompletely(s);
        }

        @Override
        public void onError(String s, int i) {
            onDownloadFailed(s);
        }
    };
    
    public Context getContext() {
        return context;
    }
    
    /**
     * 获取当前的用户ID
     * @return
     */
    public String getCurrentUid() {
        return currentUid;
    }

    IInitSyncDocObserver getInitObserver() {
        return initObserver;
    }
    
    public LinkParameter getLinkParameter() {
        return linkParameter;
    }
    
    /**
     * 获取已下载完成文件的本地路径
     * @param url
     * @return
     */
    public String getLocalFile(String url) {
        // Returns a path only when the manager records the URL as FINISHED and the file is still
        // on disk. A deleted file or any other state gives null, which makes downloadFile start a
        // new download. IllegalAccessException and InstantiationException are logged and also give
        // null.
        try {
            IDownloadInfo downloadInfo = downloadManager.getDownloadInfo(context, BaseDownloadInfo.class, url);
            if (downloadInfo != null) {
                if(downloadInfo.getState() == State.FINISHED){
                    String pathName = downloadInfo.getFilePath();
                    File file = new File(pathName);
                    if (file.exists()) {
                        return pathName;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            DebugUtils.loges(TAG, e);
        } catch (InstantiationException e) {
            DebugUtils.loges(TAG, e);
        }

        return null;
    }
    
    /**
     * 获取会议同步所有观察者
     * @return
     */
    public ISyncDocObserver getSyncDocObserver() {
        return syncDocObserver;
    }
    
    /**
     * 获取用户的连接状态
     * @param uid
     * @return
     */
    public UserLinkStatus getUserStatus(String uid) {
        // A missing session and a user absent from the session both count as DISCONNECT, so
        // callers never get null.
        if (linkParameter == null) {
            return UserLinkStatus.DISCONNECT;
        } else {
            UserLinkStatus status = linkParameter.getUserStatus(uid);
            if (status == null) {
                return UserLinkStatus.DISCONNECT;
            }

            return status;
        }
    }
    
    /**
     * 获取连接状态
     * @return
     */
    public boolean isDisconnected() {
        // CONNECTING counts as not disconnected here.
        return (curState == disconnect);
    }
    
    /**
     * 加入同步文档
     * @param startSync
     */
    public void joinSyncDoc(StartSyncDocReq startSync) {
        curState.joinSyncDoc(startSync);
    }

    public void notifyConfMemberObserver(ConfMemberData data) {
        confMemberObservable.notifyObservers(data);
    }

    /**
     * 更新过来文件数据
     * @param data
     */
    public void notifyFilesModify(FilesModifyData data) {
        filesModifyObservable.notifyObservers(data);
    }

    public void notifyMemberPermissionObserver(MemberCheckResult result) {
        confMemCheckObservable.notifyObservers(result);
    }

    /**
     * dlBean is cleared before the state is called, so a new download started from within
     * downloadFileCompeleted is not wiped out afterwards.
     */
    private void onDownloadCompletely(String url) {
        if(dlBean == null || !url.equals(dlBean.getUrl())){
            DebugUtils.loges(TAG, "onDownloadCompletely 参数错误");
            return;
        }
        downloadManager.unregisterDownloadListener(downloadObserver);
        dlBean = null;
        curState.downloadFileCompeleted(url);
    }
    
    /**
     * Uses the same URL check as completion and is reached from both cancel and error.
     */
    private void onDownloadFailed(String url) {
        if(dlBean == null || !url.equals(dlBean.getUrl())){
            DebugUtils.loges(TAG, "onDownloadFailed 参数错误");
            return;
        }
        dlBean = null;
        downloadManager.unregisterDownloadListener(downloadObserver);
        curState.downloadFileFailed(url);
    }
    
    //------------------------事件处理
    
    public void addConfMemberObserver(Observer observer) {
        confMemberObservable.addObserver(observer);
    }

    public void addFilesModifyObserver(Observer observer) {
        filesModifyObservable.addObserver(observer);
    }
    public void addMemberPermissionObserver(Observer observer) {
        confMemCheckObservable.addObserver(observer);
    }
    /**
     *  增加同步观察者
     * @param observer
     */
    public void addSyncDocObserver(ISyncDocObserver observer) {
        syncDocObserver.addObserver(observer);
    }
    
    /**
     *  接收信令
     * @param msg
     */
    public synchronized void rcvAcceptSyncDocNtf(BaseSyncDocMsg msg) {
    	// Each rcv method forwards to the current state, so the same message is handled
    	// differently depending on link status. The synchronized ones run one at a time with
    	// changeLinkState.
    	curState.rcvAcceptSyncDocNtf(msg);
    }

    public synchronized void rcvChangeSyncDoc(BaseSyncDocMsg msg) {
    	curState.rcvChangeSyncDoc(msg);
    }

    public synchronized void rcvCloseSyncDocQeq(BaseSyncDocMsg msg) {
        curState.rcvCloseSyncDocQeq(msg);
    }

    public synchronized void rcvCloseSyncDocRsp(BaseSyncDocMsg msg) {
        curState.rcvCloseSyncDocRsp(msg);
    }

    /**
     * The three member notifications, the member-call and sync-change sends and joinSyncDoc are
     * not synchronized, unlike the other delegating methods.
     */
    public void rcvCnfMenberAddedNtf(BaseSyncDocMsg msg) {
        curState.rcvCnfMenberAddedNtf(msg);
    }

    public void rcvCnfMenberCallNtf(BaseSyncDocMsg msg) {
        curState.rcvCnfMenberCallNtf(msg);
    }
    
    public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg msg) {
        curState.rcvCnfMenberDeletedNtf(msg);
    }

    public synchronized void rcvExitSyncDocNtf(BaseSyncDocMsg msg) {
        curState.rcvExitSyncDocNtf(msg);
    }

    public synchronized void rcvPageSyncQeq(BaseSyncDocMsg msg) {
        curState.rcvPageSyncQeq(msg);
    }

    public synchronized void rcvPageSyncRsp(BaseSyncDocMsg msg) {
        curState.rcvPageSyncRsp(msg);
    }
    
    public synchronized void rcvPdfProgressNtf(BaseSyncDocMsg msg) {
        curState.rcvPdfProgressNtf(msg);
    }
    
    public synchronized void rcvQueryPageQeq(BaseSyncDocMsg msg) {
        curState.rcvQueryPageQeq(msg);
    }

    public synchronized void rcvQueryPageRsp(BaseSyncDocMsg msg) {
        curState.rcvQueryPageRsp(msg);
    }
    
    public synchronized void rcvReadySyncDocNtf(BaseSyncDocMsg msg) {
        curState.rcvReadySyncDocNtf(msg);
    }
    
    public synchronized void rcvStartSyncDocQeq(BaseSyncDocMsg msg) {
        curState.rcvStartSyncDocQeq(msg);
    }

    public synchronized void rcvStartSyncDocRsp(BaseSyncDocMsg msg) {
        curState.rcvStartSyncDocRsp(msg);
    }
    
    /**
     * 删除注册的观察者
     * @param observer
     */
    public void removeConfMemberObserver(Observer observer) {
        confMemberObservable.deleteObserver(observer);
    }

    public void removeSyncDocObserver(ISyncDocObserver observer) {
        syncDocObserver.deleteObserver(observer);
    }
    
    /**
     *  发送信令
     */
    public synchronized void sendAcceptSyncDocNtf(String caller, String remote, String sessionid, String callerid) {
        curState.sendAcceptSyncDocNtf(caller, remote, sessionid, callerid);
    }
    
    public synchronized void sendCloseSyncDocQeq() {
        curState.sendCloseSyncDocQeq();
    }
    
    
    public void sendCnfMenberCallNtf(String caller, String remote, String callerid) {
        curState.sendCnfMenberCallNtf(caller, remote, callerid);
    }
    
    
    public void sendCnfSyncChange(String caller, String remote, String callerid) {
    	curState.sendCnfSyncChange(caller, remote, callerid);
    }
    
    public synchronized void sendExitSyncDocNtf() {
        curState.sendExitSyncDocNtf();
    }

    /**
     * Serializes the message with Gson and hands it to the init observer, addressed by the
     * conversation id and gid of the current session. Nothing is sent when the message or
     * initObserver is null.
     */
    public void sendMsg(BaseSyncDocMsg msg) {
        if (msg != null) {
            Gson gson = new Gson();
            String msgStr = gson.toJson(msg);
            if (msgStr != null) {
                DebugUtils.loges(TAG, "sendMsg msg:" + msgStr);
                if (initObserver != null) {
                    initObserver.sendIMMsg(linkParameter.getConversationId(),
                        linkParameter.getGid(), msgStr);
                }
            }

        }
    }
    /**
     * Does not read linkParameter: the conversation id comes from the message itself and the group
     * id from the caller.
     */
    public void sendMsg(BaseSyncDocMsg msg, String gid) {
        if (msg != null) {
            Gson gson = new Gson();
            String msgStr = gson.toJson(msg);
            if (msgStr != null) {
                DebugUtils.loges(TAG, "sendMsg msg:" + msgStr);
                if (initObserver != null) {
                    initObserver.sendIMMsg(msg.getConvid(),
                        gid, msgStr);
                }
            }

        }
    }
    
    public synchronized void sendPageSyncQeq(long t, String actor) {
        curState.sendPageSyncQeq(t, actor);
    }
    
    public synchronized void sendQueryPageQeq() {
        curState.sendQueryPageQeq();
    }
    
    public synchronized void sendStartSyncDocQeq(StartSyncDocReq req) {
    	DebugUtils.logd(TAG, "sendStartSyncDocQeq : " + curState.getClass().getName() );
        curState.sendStartSyncDocQeq(req);
    }
    
    /**
     * 设置会议ID
     * @param ConferenceID
     */
    public void setConferenceID(String ConferenceID) {
        // null sets the id to 0 without touching the session. A numeric id is stored and then
        // clear() drops the session and returns to DISCONNECT, even when it equals the current id.
        // A non-numeric id throws before the id is set, so the old id and the session both remain.
        try {
            if (ConferenceID == null) {
                this.ConferenceID.set(0);
            } else {
                this.ConferenceID.set(Long.parseLong(ConferenceID));
                clear();
            }
        } catch (NumberFormatException e) {
            DebugUtils.loges(TAG, "setConferenceID function conferenceID is not a number");
        }
    }

    public void setCurrentUid(long uid) {
        // Stored as decimal text, for example 12345 becomes "12345", so it can be compared with
        // the actor strings of messages.
        currentUid = "" + uid;
    }

    public void setLinkParameter(LinkParameter linkParameter) {
        this.linkParameter = linkParameter;
    }

    /**
     * Updates the session's record only when a session exists, but notifies sync observers in
     * every case, with 0 as the third argument.
     */
    public void setUserStatus(String actor, UserLinkStatus status) {

        Log.d(TAG, "setUserStatus uid:" + actor + "; status" + status); 
        
        if (linkParameter != null) {
            linkParameter.setUserStatus(actor, status);
        }
        
        if (syncDocObserver != null) {
        	syncDocObserver.UserStatusChange(actor, status, 0);
        }
    }
    
    /**
     * 显示信息
     * @param ResId
     */
    public void toast(int ResId) {
        final int resId = ResId;
        // A Handler on the main looper lets toast be called from any thread, such as network or
        // download callbacks; the message shows later, on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RemindUtils.instance.showMessage(context, resId);
            }
        });

    }

    /**
     * 显示信息
     * @param text
     */
    public void toast(String text) {
        final String msg = text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RemindUtils.instance.showMessage(context, msg);
            }
        });
    }
}
