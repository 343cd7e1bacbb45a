/*
 * Handles link events once the local copy of the shared file is ready. Page-sync requests from
 * peers, and page-query responses, are passed to the observer as integer pages. Peers' accept,
 * ready and start-response messages update their status on the link. Exit and close messages
 * report the actor to the observer through PeerExit. A document-change message resets the file
 * info and every user status, installs a new join-ready listener and moves the link back to
 * CONNECTING. Download callbacks only log here, and most send operations use the base class as is.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.util.Log;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyDoneListener;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfSyncChange;
import com.nd.android.syncdoc.sdk.msgbean.PageSyncReq;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * Link state once the shared document is loaded and pages are being synced.
 */
public class ConnectedState extends BaseSyncDocLinkState {
	private static final String TAG = "ConnectedState";

	public ConnectedState(SyncDocLink syncDocLink) {
		super(syncDocLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * In this state a download callback only writes a log line; no status, observer or state
	 * change follows.
	 */
	@Override
	public void downloadFileCompeleted(String dentryid) {
		Log.e(TAG, "downloadFileCompeleted url:"+dentryid);
	}
	@Override
	public void downloadFileFailed(String dentryid) {
		Log.e(TAG, "downloadFileFailed url:"+dentryid);
	}
	@Override
	public void downloadFileProgress(String dentryid, int progress) {
		Log.e(TAG, "downloadFileProgress dentryid:"+dentryid);
	}
	@Override
	public void sendPageSyncQeq(long page,String dentryid) {
		super.sendPageSyncQeq(page,dentryid);
	}
	@Override
	public void sendQueryPageQeq() {
		super.sendQueryPageQeq();
	}
	@Override
	public void sendCloseSyncDocQeq() {
		super.sendCloseSyncDocQeq();
	}
	@Override
	public void sendCnfMenberCallNtf(String memberId, String name, String phonenumber) {
		super.sendCnfMenberCallNtf(memberId, name, phonenumber);
	}
	@Override
	public void sendExitSyncDocNtf() {
		super.sendExitSyncDocNtf();
	}
	@Override
	public void switchSyncDoc(String filePath,String dentryId,String md5) {
		super.switchSyncDoc(filePath,dentryId,md5);
	}
	
	/**
	 * Does not call the base implementation; the only effect is marking the responding actor
	 * ONLINE on the link.
	 */
	@Override
	public void rcvStartSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {
		String uid = baseSyncDocMsg.getActor();
		syncDocLink.setUserStatus(uid, LinkParameter.UserLinkStatus.ONLINE);
	}
	
	@Override
	public void rcvCnfMenberAddedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberAddedNtf(baseSyncDocMsg);
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		// Without link parameters the session cannot go on, so the link drops to DISCONNECT and
		// the observer is told that the message's actor exited.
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
		// A message that is not a CnfSyncChange is logged and dropped, and the link state is left
		// untouched.
		if (!(baseSyncDocMsg instanceof CnfSyncChange)) {
			DebugUtils.loges(TAG, "接受rcvChangeSyncDoc时，baseSyncDocMsg类型错误");
			return;
		}
		
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "接受rcvChangeSyncDoc时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			if (syncDocObserver != null) {
				syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
			}
			return;
		}
		
		CnfSyncChange syncChange = (CnfSyncChange) baseSyncDocMsg;
		// The new file info is stored first, and then every member status is cleared, so statuses
		// recorded for the previous document are not carried over to the new one.
		linkParameter.setFileInfo(syncChange.getDentryid(), syncChange.getMd5(), syncChange.getFilename());
		linkParameter.clearAllUserStatus();
		
		// A fresh listener is installed before the state change, so that
		// ConnectingState.downloadFileCompeleted, which calls doJoinReadyListener after sending
		// ready, runs it for this document.
		linkParameter.setJoinReadyListener(new OnJoinReadyDoneListener(syncDocLink));
		syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);
		//观察者切换共享文档
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		// The observer is notified only after the link has already switched to CONNECTING.
		if (syncDocObserver != null) {
			syncDocObserver.switchSyncDoc(syncChange.getFilename());
		}
	}
	
	@Override
	public boolean rcvPageSyncQeq(BaseSyncDocMsg baseSyncDocMsg) {
		boolean result = true;
		if (!super.rcvPageSyncQeq(baseSyncDocMsg)) {
			result = false;
		} else {
			//观察者同步文档
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			if (syncDocObserver != null) {
				syncDocObserver.SyncDocPage(((PageSyncReq) baseSyncDocMsg).getIntPage());
			}
		}
		return result;
	}
	
	@Override
	public void rcvPageSyncRsp(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvPageSyncRsp(baseSyncDocMsg);
	}

	@Override
	public void rcvExitSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvExitSyncDocNtf(baseSyncDocMsg);
		// After the base handling, the observer is told which actor left.
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if (syncDocObserver != null) {
			syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
		}
	}
	
	@Override
	public void rcvPdfProgressNtf(BaseSyncDocMsg baseSyncDocMsg) {
		// Progress notices from peers are only logged in this state.
		Log.e(TAG,"rcvPdfProgressNtf"+baseSyncDocMsg);
	}
	
	@Override
	public void rcvQueryPageQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvQueryPageQeq(baseSyncDocMsg);
	}
	
	@Override
	public void rcvQueryPageRsp(BaseSyncDocMsg baseSyncDocMsg) {
		// A page-query response is handled exactly like a page-sync request, so the observer moves
		// to the reported page; the boolean result is discarded.
		rcvPageSyncQeq(baseSyncDocMsg);
	}
	@Override
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCloseSyncDocQeq(baseSyncDocMsg);
		//观察者
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if (syncDocObserver != null) {
			syncDocObserver.PeerExit(baseSyncDocMsg.getActor()); 
		}
	}
	
	@Override
	public void rcvCloseSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCloseSyncDocRsp(baseSyncDocMsg);
	}
	
	@Override
	public void rcvAcceptSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		// A peer that accepted the document is marked DONWLOADING, and it becomes CONNECTED when
		// its ready notice arrives.
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.DONWLOADING);
	}
	
	@Override
	public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberDeletedNtf(baseSyncDocMsg);
	}
	
	@Override
	public void rcvCnfMenberCallNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberCallNtf(baseSyncDocMsg);
	}
	
	@Override
	public void rcvReadySyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		// The ready notice from a peer marks it CONNECTED, which ends the accept, download and
		// ready sequence for that peer.
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.CONNECTED);
	}
}
