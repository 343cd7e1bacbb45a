/*
 * State for a sync-doc link with no active session, which turns start requests into a session. A
 * local start request goes through the conference manager's HTTP call. On success the link becomes
 * the ORIGINATOR, enters CONNECTING and starts the file download; on failure the organizer is
 * reported as exited and the link stays DISCONNECT. Incoming CnfSyncChange notices and start
 * requests, and explicit joins, make the link a PARTER and move it to CONNECTING. Most other
 * callbacks do nothing here.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.util.Log;

import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyDoneListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfSyncChange;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.sdp.imapp.fix.Hack;

public class DisconnectState extends BaseSyncDocLinkState {


	public DisconnectState(SyncDocLink sessionLink) {
		super(sessionLink);
		// Boolean.FALSE unboxes to false, so this print never runs; the block only references
		// Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendStartSyncDocQeq(final StartSyncDocReq  askTask) {
		// Without a current conference the request is dropped: no callback, no state change.
		Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
		if(conference != null){
			AssistConferenceStart assistStart = new AssistConferenceStart();
			assistStart.setConference_id(conference.getConference_id());
			assistStart.setSessionid(askTask.getSessionid());
			assistStart.setConvid(askTask.getConvid());
			assistStart.setDentryid(askTask.getDentryid());
			assistStart.setFilename(askTask.getFilename());
			assistStart.setMd5(askTask.getMd5());
			assistStart.setOrganizer(askTask.getOrganizer());
			// The sequence number comes from the factory, not from askTask.
			assistStart.setSeqno(SyncDocMsgFactory.getSeqNo());
			_SyncDocManager.instance.getConferenceManager().assistConferenceStart(assistStart, conference.getConference_id(), new ConfHttpListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onResponse(ConfHttpResponse res) {
					if(res.getCode() == ConfHttpResponse.RESULT.OK){
						String desc = (String) res.getResp();
						// An OK code with a null body is handled like a failure with no stored
						// parameter: the observer gets PeerExit, the parameter is cleared and
						// DISCONNECT is set again.
						if(desc == null){
							ISyncDocObserver  syncObserver = syncDocLink.getSyncDocObserver();
							if(syncObserver != null){
								syncObserver.PeerExit(askTask.getOrganizer());
							}
							syncDocLink.setLinkParameter(null);
	 						syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
						}else{
							// The parameter and the actor's ONLINE status are stored before the
							// state change, and the download is queued after it with the same file
							// identifiers.
							LinkParameter para = new LinkParameter(askTask.getConvid(), SyncDocLink.SyncDocRole.ORIGINATOR, askTask.getSessionid(), askTask.getOrganizer(), askTask.getGid(), askTask.getConferenceid());
							para.setFileInfo(askTask.getDentryid(), askTask.getMd5(), askTask.getFilename());
							syncDocLink.setLinkParameter(para);
							syncDocLink.setUserStatus(askTask.getActor(), LinkParameter.UserLinkStatus.ONLINE);
							syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);
							
							DownloadBean downloadBean = new DownloadBean(askTask.getDentryid(), askTask.getFilename(), askTask.getMd5());
							syncDocLink.downloadFile(downloadBean);
						}
					}else{
						
						// If a parameter already exists, the error is only toasted and the link is
						// left as it is.
						if(syncDocLink.getLinkParameter() != null){
							syncDocLink.toast(res.getErrMsg());
						}else{
							syncDocLink.toast(res.getErrMsg());
							ISyncDocObserver  syncObserver = syncDocLink.getSyncDocObserver();
							if(syncObserver != null){
								syncObserver.PeerExit(askTask.getOrganizer());
							}
							syncDocLink.setLinkParameter(null);
	 						syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
						}
					}
					
				}
			});
		}
	}



	@Override
	public void rcvChangeSyncDoc(BaseSyncDocMsg baseMsg) {
		// The base handling runs first, then CnfSyncChange notices are translated.
		super.rcvChangeSyncDoc(baseMsg);
		
		if(baseMsg instanceof CnfSyncChange){
			CnfSyncChange ntf = (CnfSyncChange) baseMsg;
			// Every field is copied, including seqno, and cmd is set to "request". The result goes
			// straight to this state's rcvStartSyncDocQeq, not through the link.
			StartSyncDocReq req = new StartSyncDocReq(ntf.getDentryid(), ntf.getMd5(), ntf.getFilename(), ntf.getGid());
			req.setCmd("request");
			req.setConvid(ntf.getConvid());
			req.setOrganizer(ntf.getOrganizer());
			req.setActor(ntf.getActor());
			req.setSessionid(ntf.getSessionid());
			req.setConferenceid(ntf.getConferenceid());
			req.setSeqno(ntf.getSeqno());
			this.rcvStartSyncDocQeq(req);
		}
		
	}

	/**
	 * Download progress is ignored while disconnected.
	 */
	@Override
	public void downloadFileProgress(String dentryid, int progress) {
		
	}

	/**
	 * PDF progress notices are ignored in this state.
	 */
	@Override
	public void rcvPdfProgressNtf(BaseSyncDocMsg baseMsg) {
		
	}

	@Override
	public boolean rcvPageSyncQeq(BaseSyncDocMsg baseMsg) {
		// Reports success without processing the page sync.
		return true;
	}

	@Override
	public void rcvStartSyncDocQeq(BaseSyncDocMsg baseMsg) {
		// Any other message type is logged and ignored.
		if(!(baseMsg instanceof StartSyncDocReq)){
			Log.e("_SyncDocManager", "doRequest parameter is error");
			return;
		}
		StartSyncDocReq req = (StartSyncDocReq) baseMsg;
		IInitSyncDocObserver  initObserver = syncDocLink.getInitObserver();
		// Accepting depends on the init observer. Without it nothing is stored and the state stays
		// DISCONNECT.
		if(initObserver != null){
			LinkParameter para = new LinkParameter(req.getConvid(), SyncDocLink.SyncDocRole.PARTER, 
										req.getSessionid(), req.getOrganizer(), req.getGid(),
										req.getConferenceid());
			para.setFileInfo(req.getDentryid(), req.getMd5(), req.getFilename());
			syncDocLink.setLinkParameter(para);

			// A "response" message built from the new parameter and the current uid is sent before
			// any status change.
			BaseSyncDocMsg resMsg = SyncDocMsgFactory.createCommonMsg("response", syncDocLink.getCurrentUid(), para);
			syncDocLink.sendMsg(resMsg);
			// Both the requesting actor and the current user are marked ONLINE.
			syncDocLink.setUserStatus(baseMsg.getActor(), LinkParameter.UserLinkStatus.ONLINE);
			syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.ONLINE);
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);
			// The observer is notified last, after the switch to CONNECTING.
			initObserver.receiveSyncDocQuest(req);
		}else{
			Log.e("_SyncDocManager", "doRequest initObserver is null");
		}
		
	}

	@Override
	public void joinSyncDoc(StartSyncDocReq baseMsg) {

		IInitSyncDocObserver  initObserver = syncDocLink.getInitObserver();
		if(initObserver != null){
			LinkParameter para = new LinkParameter(baseMsg.getConvid(), SyncDocLink.SyncDocRole.PARTER, 
										baseMsg.getSessionid(), baseMsg.getOrganizer(), baseMsg.getGid(),
										baseMsg.getConferenceid());
			para.setFileInfo(baseMsg.getDentryid(), baseMsg.getMd5(), baseMsg.getFilename());
			syncDocLink.setLinkParameter(para);

			// The actor is marked CONNECTED rather than ONLINE, and no response message is sent,
			// unlike rcvStartSyncDocQeq.
			syncDocLink.setUserStatus(baseMsg.getActor(), LinkParameter.UserLinkStatus.CONNECTED);
			syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.ONLINE);
			initObserver.receiveSyncDocQuest(baseMsg);
			// The join-ready listener is attached after the observer is notified and before
			// CONNECTING is set.
			para.setJoinReadyListener(new OnJoinReadyDoneListener(syncDocLink));
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);
		}else{
			Log.e("_SyncDocManager", "doRequest initObserver is null");
		}
		
	}

	/**
	 * Close requests have nothing to close here.
	 */
	@Override
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg baseMsg) {
		
	}

	/**
	 * Sync-change sending is a no-op in this state.
	 */
	@Override
	public void sendCnfSyncChange(String dentryid, String md5, String filename) {
		
	}

	/**
	 * Page queries are ignored while disconnected.
	 */
	@Override
	public void rcvQueryPageQeq(BaseSyncDocMsg baseMsg) {
		
	}



}
