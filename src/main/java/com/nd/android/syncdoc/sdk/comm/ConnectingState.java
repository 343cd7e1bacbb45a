/*
 * Drives this member through fetching the shared file. Accepting an invitation checks the file
 * details and session id, sends accepted, marks the local user DONWLOADING and starts the
 * download. A document-change message stores the new file info and restarts the download itself
 * without changing state. Progress callbacks are sent to peers as progress messages and mirrored
 * to the observer. On completion the local path is stored, a ready message is sent, the link
 * switches to CONNECTED and the join-ready listener runs. Start requests and page queries are
 * ignored while downloading.
 */
package com.nd.android.syncdoc.sdk.comm;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyDoneListener;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfSyncChange;
import com.nd.android.syncdoc.sdk.msgbean.PdfProgressNotify;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.utils.DebugUtils;

/**
 * Link state while the shared document is being downloaded.
 */
public class ConnectingState extends BaseSyncDocLinkState {
	private static final String TAG = "ConnectingState";

	public ConnectingState(SyncDocLink syncDocLink) {
		super(syncDocLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void downloadFileCompeleted(String url) {
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			// The link maps the download url to a local path. A null path means the file cannot be
			// used, so the user sees a toast, a close request is sent and the observer is told the
			// current user exited.
			String filepath = syncDocLink.getLocalFile(url);  
			if (filepath == null) {
				DebugUtils.loges(TAG,"downloadFileCompeleted filepath is null");
				syncDocLink.toast(R.string.conf_file_download_fail);
				sendCloseSyncDocQeq();
				if (syncDocObserver != null) {
					syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
				}
				return;
			}
		
			// The observer receives the path before the link parameters are checked, so it can be
			// handed the file even when the link disconnects just below.
			if (syncDocObserver != null) { 
				DebugUtils.loges(TAG,"syncDocObserver!=null  "+filepath);
				syncDocObserver.downloadSyncDocCompletely(filepath);
			}
			
			LinkParameter linkParameter = syncDocLink.getLinkParameter();
			if (linkParameter == null) {
				DebugUtils.loges(TAG, "接受协作请求时，连接参数错误"); 
				syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
				if (syncDocObserver != null) {
					syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
				}
				return;
			}
			// The order matters here. The path and the user's own CONNECTED status are stored
			// before the ready message is built from the same parameters. The state switches to
			// CONNECTED before the join-ready listener runs, so whatever the listener does happens
			// in the connected state.
			linkParameter.setLocalFilePath(filepath);
			syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.CONNECTED); 
			BaseSyncDocMsg readyNotifyMsg = SyncDocMsgFactory.createCommonMsg("ready", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
			syncDocLink.sendMsg(readyNotifyMsg);  	
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTED);
			linkParameter.doJoinReadyListener(linkParameter);
	}
	@Override
	public void downloadFileFailed(String dentryid) {
		// A failed download ends the link through finishSyncDocLink; this method sends the
		// observer no PeerExit of its own.
		finishSyncDocLink();
	}
	
	@Override
	public void downloadFileProgress(String dentryid, int progress) {
		// Each progress tick goes to peers as a pdf-progress message that carries the dentry id
		// and the progress value. It also reaches the observer as a DONWLOADING status with the
		// same value.
		PdfProgressNotify progressMsg = SyncDocMsgFactory.createpdfProgressMsg(syncDocLink
				.getCurrentUid(), syncDocLink.getLinkParameter(), progress, dentryid);
		syncDocLink.sendMsg(progressMsg);
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver != null){
			syncDocObserver.UserStatusChange(syncDocLink.getCurrentUid(),
					LinkParameter.UserLinkStatus.DONWLOADING,progress);
		}
		
	}
	

	@Override
	public void sendAcceptSyncDocNtf(String filename, String dentryid,
			String md5, String sid) {
		// Accepts an invitation from the UI, using the file details and the session id the caller
		// supplies.
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver(); 
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if (linkParameter == null) { 
			DebugUtils.loges("ConnnectingState", "接受协作请求时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			if(syncDocObserver!=null){
				syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
			}
			return;
		}
		String uid = syncDocLink.getCurrentUid();
		// The invitation is rejected if filename, dentryid or md5 is empty, or if sid differs from
		// the link's session id; any one of these is enough. For example, a correct file with sid
		// "b" against session "a" leads to exit and disconnect.
		if (StringUtils.isEmpty(filename) 
				|| StringUtils.isEmpty(dentryid) || (StringUtils.isEmpty(md5) || !linkParameter.getSessionid().equals(sid))) {
			DebugUtils.loges("ConnnectingState", "接受协作请求时，界面传递参数错误" + "filename:" + filename + "; dentryId:" + dentryid 
					+ "; md5:" + md5 +"; sid:"+sid);
			// The exit message is built while the link parameters are still set, and only then are
			// the parameters cleared.
			BaseSyncDocMsg quitMsg = SyncDocMsgFactory.createCommonMsg("exit", uid, linkParameter);
			syncDocLink.sendMsg(quitMsg);
			syncDocLink.setLinkParameter(null);
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			if (syncDocObserver != null) { 
				syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
			}
		} else {
			// Accepted is sent before the download starts, so peers can mark this user DONWLOADING
			// through their rcvAcceptSyncDocNtf.
			BaseSyncDocMsg acceptedMsg = SyncDocMsgFactory.createCommonMsg("accepted", uid, linkParameter);
			syncDocLink.sendMsg(acceptedMsg);
			syncDocLink.setUserStatus(uid, LinkParameter.UserLinkStatus.DONWLOADING);
			syncDocLink.downloadFile(new DownloadBean(dentryid,filename,md5));
		}
	}
	

	@Override
	public void sendQueryPageQeq() { 
		//忽略QueryPage请求
	}

	@Override
	public void sendCnfSyncChange(String filename, String dentryid,String md5) {
		super.sendCnfSyncChange(filename,dentryid,md5);
	}
	
	@Override
	public void sendExitSyncDocNtf() { 
		super.sendExitSyncDocNtf();
	}
	
	@Override
	public void sendCloseSyncDocQeq() {
		super.sendCloseSyncDocQeq();
	}
	
	@Override
	public void sendPageSyncQeq(long page,String dentryid) {
		super.sendPageSyncQeq(page,dentryid);
	}
	 
	@Override
	public void sendStartSyncDocQeq(StartSyncDocReq msg) {
		// Start requests are not sent while this state is active; the call is only logged.
		DebugUtils.loges("ConnectingState", "忽略sendStartSyncDocQeq");
	}
	
	@Override
	public void rcvExitSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvExitSyncDocNtf(baseSyncDocMsg);
	}
	
	@Override
	public void rcvStartSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {
	}
	
	@Override
	public void rcvStartSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {
		String uid = baseSyncDocMsg.getActor();
		syncDocLink.setUserStatus(uid, LinkParameter.UserLinkStatus.ONLINE);
	}
	
	@Override
	public void rcvCnfMenberAddedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberAddedNtf(baseSyncDocMsg);
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "接受rcvCnfMenberAddedNtf时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			if (syncDocObserver != null) {
				syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
			}
			return;
		}
		
		if (linkParameter.getRole() != SyncDocLink.SyncDocRole.ORIGINATOR) {
		
		}
	}
	
	@Override
	public void rcvChangeSyncDoc(BaseSyncDocMsg baseSyncDocMsg) {
		if (!(baseSyncDocMsg instanceof CnfSyncChange)) {
			DebugUtils.loges(TAG, "接受rcvChangeSyncDoc时，baseSyncDocMsg类型错误");
			return;
		}
		
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		// Handles missing parameters the same way as ConnectedState: disconnect, then PeerExit for
		// the message's actor.
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "接受rcvChangeSyncDoc时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			if (syncDocObserver != null) {
				syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
			}
			return;
		}
		
		//下载文件
		CnfSyncChange syncChange = (CnfSyncChange) baseSyncDocMsg;
		linkParameter.setFileInfo(syncChange.getDentryid(), syncChange.getMd5(), syncChange.getFilename());
		linkParameter.setJoinReadyListener(new OnJoinReadyDoneListener(syncDocLink));
		// Statuses are cleared after the new listener is set, so the coming ready sequence starts
		// from no recorded members.
		linkParameter.clearAllUserStatus();
		//观察者切换共享文档
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if (syncDocObserver != null) {
			syncDocObserver.switchSyncDoc(syncChange.getFilename());
		}
		// The state stays CONNECTING and the download for the new file starts right here, marking
		// the local user DONWLOADING first.
		syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.DONWLOADING);
		syncDocLink.downloadFile(new DownloadBean(syncChange.getDentryid(), syncChange
				.getFilename(), syncChange.getMd5()));
	}
	
	@Override
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCloseSyncDocQeq(baseSyncDocMsg);
	}
	@Override
	public boolean rcvPageSyncQeq(BaseSyncDocMsg baseSyncDocMsg) {
		// Page-sync requests only go through the base handling; in this state the observer is not
		// told of the page.
		return super.rcvPageSyncQeq(baseSyncDocMsg);
	}
	
	@Override
	public void rcvQueryPageQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvQueryPageQeq(baseSyncDocMsg);
	}
	
	@Override
	public void rcvAcceptSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		// As in ConnectedState, a peer's accept marks it DONWLOADING.
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.DONWLOADING);
	}
	
	@Override
	public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberDeletedNtf(baseSyncDocMsg);
	}
	
	@Override
	public void rcvReadySyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		// As in ConnectedState, a peer's ready notice marks it CONNECTED.
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.CONNECTED);
	}

}
