/*
 * The default state for a document-sync link. It handles incoming sync messages (page sync, page
 * query, close, exit, member added or deleted, member call, PDF progress) and builds outgoing ones
 * through SyncDocMsgFactory, sending them over the held SyncDocLink. State is shared through the
 * link's LinkParameter: when it is null, several handlers treat the link as broken, switch it to
 * DISCONNECT and report PeerExit to the observer. Teardown paths clear the parameter before or
 * alongside the DISCONNECT change. Methods with empty bodies ignore their event unless a subclass
 * overrides them.
 */
package com.nd.android.syncdoc.sdk.comm;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.LinkParameter.UserLinkStatus;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink.LinkStatus;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberAdded;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberCallNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberDeleted;
import com.nd.android.syncdoc.sdk.msgbean.ConfMember;
import com.nd.android.syncdoc.sdk.msgbean.PageSyncReq;
import com.nd.android.syncdoc.sdk.msgbean.PdfProgressNotify;
import com.nd.android.syncdoc.sdk.msgbean.QueryPageReq;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.List;

public class BaseSyncDocLinkState implements SyncDocLinkState {
	private static final String TAG = "BaseSyncDocLinkState";

    /**
     * The link that every method here works through for its parameters, state changes, observer,
     * current user id and message sending; it is set once in the constructor.
     */
    protected SyncDocLink syncDocLink;
    
	public BaseSyncDocLinkState(SyncDocLink synLink) {
		this.syncDocLink = synLink;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	//开启文档协作
	public void joinSyncDoc(StartSyncDocReq req) {
	}
	
	public void sendStartSyncDocQeq(StartSyncDocReq startSyncDocReq) {
	}
	
	public void rcvPageSyncRsp(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	/**
	 * Returns true only when the message is a PageSyncReq, link parameters exist, and its sequence
	 * number is newer than the last one synced. For example, with last 5 and incoming 6, the page
	 * is stored, last becomes 6 and true is returned. With incoming 5 or 4, the mismatch is
	 * logged, nothing changes and false is returned.
	 */
	public boolean rcvPageSyncQeq(BaseSyncDocMsg basSyncDocMsg) {
		boolean qureyPage = false;
		
		if (!(basSyncDocMsg instanceof PageSyncReq)) {
			DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，baseSyncDocMsg类型错误");
			return qureyPage;
		}
		
		LinkParameter linkPara = syncDocLink.getLinkParameter();
		// Without parameters the link cannot sync, so it is disconnected and the observer is told
		// the message's sender has left.
		if (linkPara == null) {
			DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，连接参数错误");
			syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
			ISyncDocObserver dcObserver = syncDocLink.getSyncDocObserver();
			if (dcObserver != null) {
				dcObserver.PeerExit(basSyncDocMsg.getActor());
			}
			return qureyPage;
		}
		
		PageSyncReq pageSyncQeq = (PageSyncReq) basSyncDocMsg;
		long curSeqNo = linkPara.getLastSyncSequenceNo();
		// The comparison is strict, so duplicate or replayed sequence numbers never overwrite the
		// current page.
		if (basSyncDocMsg.getSeqno() > curSeqNo) {
			linkPara.setCurrentPage(pageSyncQeq.getIntPage());
			linkPara.setLastSyncSequenceNo(basSyncDocMsg.getSeqno());
			qureyPage = true;
		} else {
			DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，curSeqNo:" + curSeqNo + "; getSeqno:" + basSyncDocMsg.getSeqno());
		}
		
		return qureyPage;
	}
	
	/**
	 * The page is stored in the link parameters before the "sync" message is built from those same
	 * parameters. When parameters are missing, PeerExit reports the local user rather than a
	 * remote sender. The sessionNo argument is not read.
	 */
	public void sendPageSyncQeq(long curPage, String sessionNo) {
		ISyncDocObserver dcObserver = syncDocLink.getSyncDocObserver();
		LinkParameter linkPara = syncDocLink.getLinkParameter();
		if (linkPara == null) {
			DebugUtils.loges(TAG, "sendPageSyncQeq时，连接参数错误");
			syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
			if (dcObserver != null) {
				dcObserver.PeerExit(syncDocLink.getCurrentUid());
			}
			return ;
		}
		// The long page is narrowed to int here.
		linkPara.setCurrentPage((int) curPage);
		BaseSyncDocMsg basePageSyncQeq = SyncDocMsgFactory.createCommonMsg("sync", syncDocLink.getCurrentUid(), linkPara);
		syncDocLink.sendMsg(basePageSyncQeq);
	}
	
	public void sendQueryPageQeq() {
	}
	
	/**
	 * Replies with "sync_confirm" only when the queried dentry id equals the file currently in the
	 * link parameters. A null or different id is logged and dropped without a reply.
	 */
	public void rcvQueryPageQeq(BaseSyncDocMsg basSyncDocMsg) {
		
		if (!(basSyncDocMsg instanceof QueryPageReq)) {
			DebugUtils.loges(TAG, "接受rcvQueryPageQeq时，baseSyncDocMsg类型错误");
			return;
		}
		
		LinkParameter linkPara = syncDocLink.getLinkParameter();
		if (linkPara == null) {
			DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，连接参数错误");
			syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
			ISyncDocObserver dcObserver = syncDocLink.getSyncDocObserver();
			if (dcObserver != null) {
				dcObserver.PeerExit(basSyncDocMsg.getActor());
			}
			return ;
		}

		QueryPageReq queryPageReq = (QueryPageReq) basSyncDocMsg;
		String dentryid = queryPageReq.getDentryid();
		// The null check comes first because equals is called on the received id.
		if (dentryid == null || !dentryid.equals(linkPara.getFileDentryId())) {
			DebugUtils.loges(TAG, "接受rcvQueryPageQeq时，dentryid错误");
			return;
		}
		
		BaseSyncDocMsg syncDocConfirm = SyncDocMsgFactory.createCommonMsg("sync_confirm", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
		syncDocLink.sendMsg(syncDocConfirm);
	}
	
	public void rcvCloseSyncDocRsp(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	/**
	 * Marks only the sender as disconnected; the link's own state is left unchanged.
	 */
	public void rcvExitSyncDocNtf(BaseSyncDocMsg basSyncDocMsg) {
		syncDocLink.setUserStatus(basSyncDocMsg.getActor(), UserLinkStatus.DISCONNECT);
	}
	
	public void rcvReadySyncDocNtf(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	public void rcvChangeSyncDoc(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	public void rcvAcceptSyncDocNtf(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	public void rcvStartSyncDocRsp(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	public void rcvStartSyncDocQeq(BaseSyncDocMsg basSyncDocMsg) {
	}
	
	/**
	 * The confirmation is built and sent while the parameters are still set. Only afterwards is
	 * the local user marked disconnected, the parameters cleared and the link moved to DISCONNECT.
	 */
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg basSyncDocMsg) {
		BaseSyncDocMsg basCloseConfirm = SyncDocMsgFactory.createCommonMsg("close_confirm", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
		syncDocLink.sendMsg(basCloseConfirm);
		
		syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), UserLinkStatus.DISCONNECT);
		syncDocLink.setLinkParameter(null);
		syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
	}
	
	/**
	 * The "exit" message goes out only if parameters exist. The link is switched to DISCONNECT in
	 * every case, including when nothing was sent.
	 */
	public void sendExitSyncDocNtf() {
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if (linkParameter != null) {
			BaseSyncDocMsg basCloseConfirm = SyncDocMsgFactory.createCommonMsg("exit", syncDocLink.getCurrentUid(), linkParameter);
			syncDocLink.sendMsg(basCloseConfirm);
			syncDocLink.setLinkParameter(null);
		}
		syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
	}
	
	/**
	 * The HTTP end request is sent only when both link parameters and a current conference exist.
	 * Local teardown below happens at once, without waiting for the response, whose handler
	 * changes nothing.
	 */
	public void sendCloseSyncDocQeq() {
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		Conference conf = _SyncDocManager.instance.getConferenceManager().getCurConference();
		if (linkParameter != null && conf != null) {
			DebugUtils.loges(TAG, "sendCloseSyncDocQeq sessionid:" + linkParameter.getSessionid());
			AssistConferenceEnd httpReq = new AssistConferenceEnd();
			httpReq.setOrganizer(linkParameter.getOrganizer());
			httpReq.setConference_id(conf.getConference_id());
			httpReq.setConvid(linkParameter.getConversationId());
			httpReq.setSessionid(linkParameter.getSessionid());
			
			// The request's sequence number comes from the same factory counter used for messages.
			httpReq.setSeqno(SyncDocMsgFactory.getSeqNo());
			_SyncDocManager.instance.getConferenceManager().assistConferenceEnd(httpReq, conf.getConference_id(), new ConfHttpListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onResponse(ConfHttpResponse response) {
					if (response.getCode() == ConfHttpResponse.RESULT.OK) {
						String resp = (String) response.getResp();
						if (resp == null) {
							return;
						}
					}
				}
			});
		}
		syncDocLink.setLinkParameter(null);
		syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
	}
	
	public void switchSyncDoc(String completFileName, String newDentryId, String newFileMd5) {
	}

	public void sendAcceptSyncDocNtf(String newDentryId, String completFileName,
			String newFileMd5, String sessionNo) {
	}

	/**
	 * File info is replaced and every user status cleared before the HTTP change request, and the
	 * link enters CONNECTING. On an OK response the local user is marked downloading and the new
	 * file download starts. On failure a toast and a log are produced, and the link stays in
	 * CONNECTING. The arguments are final so the callback can read them.
	 */
	public void sendCnfSyncChange(final String completFileName, final String newDentryId,
			final String newFileMd5) {
		
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "sendCnfSyncChange时，连接参数错误");
			syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
			ISyncDocObserver dcObserver = syncDocLink.getSyncDocObserver();
			if (dcObserver != null) {
				dcObserver.PeerExit(syncDocLink.getCurrentUid());
			}
			return;
		}
		linkParameter.setFileInfo(newDentryId, newFileMd5, completFileName);
		linkParameter.clearAllUserStatus();
		syncDocLink.changeLinkState(LinkStatus.CONNECTING);
		AssistConferenceStart httpReq = new AssistConferenceStart();
		httpReq.setDentryid(newDentryId);
		httpReq.setConvid(linkParameter.getConversationId());
		httpReq.setConference_id(linkParameter.getConf_Id());
		httpReq.setFilename(completFileName);
		httpReq.setMd5(newFileMd5);
		httpReq.setOrganizer(linkParameter.getOrganizer());
		httpReq.setSeqno(SyncDocMsgFactory.getSeqNo());
		httpReq.setSessionid(linkParameter.getSessionid());
		_SyncDocManager.instance.getConferenceManager().changeConferenceFile(httpReq, new ConfHttpListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onResponse(ConfHttpResponse response) {
				// Any code other than OK counts as failure, and the error message from the
				// response is logged.
				if (response.getCode() != ConfHttpResponse.RESULT.OK) {
					syncDocLink.toast(R.string.conf_file_switch_fail);
					DebugUtils.loges(TAG, "切换文件失败：" + response.getErrMsg());
					return;
				} else {
					syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), UserLinkStatus.DONWLOADING);
					syncDocLink.downloadFile(new DownloadBean(newDentryId, completFileName, newFileMd5));
				}
			}
		});
	}



	public void rcvQueryPageRsp(BaseSyncDocMsg baseSyncDocMsg) {
	}

	

	public void sendCnfMenberCallNtf(String confid, String accountId, String source) {
	}

	/**
	 * Forwards the source, destination and type of a member call straight to the manager; messages
	 * of other types are logged and ignored.
	 */
	public void rcvCnfMenberCallNtf(BaseSyncDocMsg basSyncDocMsg) {
		if (!(basSyncDocMsg instanceof CnfMemberCallNotify)) {
			DebugUtils.loges(TAG, "rcvCnfMenberCallNtf，baseSyncDocMsg类型错误");
			return;
		}
		CnfMemberCallNotify callNotify = (CnfMemberCallNotify) basSyncDocMsg;
		_SyncDocManager.instance.cnfMemberCallNotify(callNotify.getSrc_uri(), callNotify.getDst_uri(), callNotify.getType());
	}

	/**
	 * For each added member, the member is marked ONLINE only if parameters exist. Its invite
	 * history is removed and the observer is notified with code 0 even without parameters. An
	 * empty list does nothing.
	 */
	public void rcvCnfMenberAddedNtf(BaseSyncDocMsg basSyncDocMsg) {
		if (!(basSyncDocMsg instanceof CnfMemberAdded)) {
			DebugUtils.loges(TAG, "接受rcvCnfMenberAddedNtf时，baseSyncDocMsg类型错误");
			return;
		}
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		CnfMemberAdded tmpBean = (CnfMemberAdded) basSyncDocMsg;
		List<ConfMember> members = tmpBean.getMembers();
		for (ConfMember member : members) {
			if (linkParameter != null) {
				// User ids are numeric here and turned into strings to match the parameter's user
				// keys.
				linkParameter.setUserStatus(member.getUser_id() + "", UserLinkStatus.ONLINE);
			}
			_SyncDocManager.instance.getConferenceLink().removeInviteHistory(member.getUser_id() + "");
			syncDocLink.notifyConfMemberObserver(new ConfMemberData(0,  member.getUser_id() + ""));
		}
	}

	/**
	 * The mirror of the added handler: each listed id is marked DISCONNECT when parameters exist,
	 * and the observer gets code 1. Invite history is not touched.
	 */
	public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg basSyncDocMsg) {
		if (!(basSyncDocMsg instanceof CnfMemberDeleted)) {
			DebugUtils.loges(TAG, "接受rcvCnfMenberDeletedNtf时，baseSyncDocMsg类型错误");
			return;
		}
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		CnfMemberDeleted tmpBean = (CnfMemberDeleted) basSyncDocMsg;
		List<Long> members = tmpBean.getMembers();
		for (Long uid : members) {
			String user_id = uid + "";
			if (linkParameter != null) {
				linkParameter.setUserStatus(user_id, UserLinkStatus.DISCONNECT);
			}
			syncDocLink.notifyConfMemberObserver(new ConfMemberData(1, user_id));
		}
	}
	
    /**
     * A PDF progress notice is reported to the observer as the sender being in the downloading
     * status, with the carried progress value.
     */
    public void rcvPdfProgressNtf(BaseSyncDocMsg syncDocMsg) {
        if (!(syncDocMsg instanceof PdfProgressNotify)) {
            DebugUtils.loges(TAG, "rcvPdfProgressNtf 参数类型错误");
            return ;
        }
        PdfProgressNotify progressNtf = (PdfProgressNotify) syncDocMsg;
        ISyncDocObserver dcObserver = syncDocLink.getSyncDocObserver();
        if (dcObserver != null) {
            dcObserver.UserStatusChange(syncDocMsg.getActor(), UserLinkStatus.DONWLOADING, progressNtf.getProgress());
        }
    }
    
    /**
     * Download callbacks are no-ops in this state.
     */
    public void downloadFileProgress(String fileName, int progress) {
        
    }
    
    public void downloadFileCompeleted(String fileName) {
        
    }
    
    public void downloadFileFailed(String fileName) {
        
    }
    
    /**
     * Ends the link after a failure. If the local user is the organizer, the session is closed
     * through the HTTP end path. Otherwise a failure toast is shown, "exit" is sent and the link
     * is disconnected. Either way the observer then gets PeerExit for the local user. When the
     * current uid is null, nothing happens after the parameter check.
     */
    void finishSyncDocLink() {
        ISyncDocObserver dcObserver = syncDocLink.getSyncDocObserver();
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
        if (linkParameter == null) {
            DebugUtils.loges("ConnnectingState", "接受协作请求时，连接参数错误");
            syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
            if (dcObserver != null) {
                dcObserver.PeerExit(syncDocLink.getCurrentUid());
            }
            return;
        }
        String organizer = syncDocLink.getCurrentUid();
        if (organizer != null) {
            if (organizer.equals(linkParameter.getOrganizer())) {
                sendCloseSyncDocQeq();
            } else {
                //连接失败
                try {
                    // The toast is wrapped so a missing resource or a format error cannot stop the
                    // exit message below.
                    String tip = String.format(syncDocLink.getContext().getResources().getString(R.string.conf_file_x_download_fail), linkParameter.getFileName());
                    syncDocLink.toast(tip);
                } catch (Exception e) {
                    DebugUtils.loges(TAG, "finishSyncDocLink EEEEEEEE");
                }
                // Built from the parameters before they are cleared on the next lines.
                BaseSyncDocMsg basEixt = SyncDocMsgFactory.createCommonMsg("exit", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
                syncDocLink.sendMsg(basEixt);
                syncDocLink.setLinkParameter(null);
                syncDocLink.changeLinkState(LinkStatus.DISCONNECT);
            }
            if (dcObserver != null) {
                dcObserver.PeerExit(syncDocLink.getCurrentUid());
            }   
        }
    }
	
}
