/*
 * Runs the invitation side of a conference over a personal IM channel: outgoing requests are
 * serialized with Gson and handed to the app factory as events, and incoming command messages are
 * filtered and dispatched. doInviteMember creates or reuses the per-conference ConfLinkParameter,
 * posts media records, sends one request per new user and schedules a 60-second timer task for
 * each. Replies enter through onReceiveMsg. Both a result and a timeout end in removeInviteInfo,
 * which cancels the task, reports to the conference manager and posts a formatted box message. The
 * parameter, the member list, the observers and the timer are shared state that clearLinkInfo
 * resets, and setCurUid must be called first or no message addressed to this user passes the
 * recipient check.
 */
package com.nd.android.conf.sdk.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.bean.BaseConfMsg;
import com.nd.android.conf.sdk.comm.bean.CnfInviteResult;
import com.nd.android.conf.sdk.comm.bean.CnfMemberAddResult;
import com.nd.android.conf.sdk.comm.bean.CnfMemberDeleteResult;
import com.nd.android.conf.sdk.comm.bean.CnfSocialCmdResult;
import com.nd.android.conf.sdk.comm.bean.ConfInviteMemberReq;
import com.nd.android.conf.sdk.comm.bean.ConferenceMsgFactory;
import com.nd.android.conf.sdk.comm.observable.CnfInviteResultObservable;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.vote.VoteNetTool;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.android.syncdoc.sdk.force.ForceManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.MediaExtro;
import com.nd.conference.bean.MediaRecordsState;
import com.nd.conference.bean.Mediarecords;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ConferenceLink
{
    /**
     * Delay in milliseconds (60 s) before each scheduled InviteTimerTask runs.
     */
    final private long INVITE_TIMER_VALUE = 60000;
    
    private Context context = null;
    private ICnfInviteListener mCnfInviteListener = null;
    /**
     * Created once and never reassigned here; clearLinkInfo only removes its observers.
     */
    private CnfInviteResultObservable mCnfInviteResultListener = new CnfInviteResultObservable();
    /**
     * Per-conference invite state, holding pending tasks, result history, session id and media
     * record ids; it is null until the first doInviteMember and again after clearLinkInfo, and
     * most handlers drop messages while it is null.
     */
    private ConfLinkParameter linkParameter = null;
    private VoteNetTool mVoteTool = null;
    
    /**
     * Single timer shared by all invite timeouts; a cancelled Timer cannot schedule again, which
     * is why clearLinkInfo replaces it.
     */
    private Timer mTimer = new Timer();

    /**
     * Local user id, compared with the from and to fields of every incoming message.
     */
    private String mCurUid = null;
    private ICnfInviteRepliedListener mCnfInviteRepliedListener = null;
    private ICnfSocialCmdListener mICnfSocialCmdListener = null;
    /**
     * Created lazily as a LinkedList; addMember keeps user ids unique in it.
     */
    private List<ViewMember> members = null;
    private List<IConfAddListener> mIConfAddListenerArray;

    private final String TAG = "ConferenceLink";
    
    /** im消息，进入会议 */
    private static final String EVENT_SEND_BOX_MSG_PERSONAL = "send_box_message";

    /**
     * Result codes stored in the invite history; getInviteInfo reports DOING for pending users and
     * getReason maps some of them to call reasons.
     */
    public static final int
    /** 邀请：接受 */
    INVITE_RESULT_ACCEPT = 0, 
    /** 邀请：拒绝 */                       
    INVITE_RESULT_REFUSE = 1, 
    /** 邀请：加入失败 */
    INVITE_RESULT_JOIN_FAILED = 2, 
    /** 忙线 */
    INVITE_RESULT_BUSY = 3,
    /** 无应答 */
    INVITE_RESULT_NO_RESPONES = 4,
    /** 超时 */                         
    INVITE_RESULT_TIMEOUT = 99,
    /** 邀请还在操作中 */
    INVITE_RESULT_DOING = -1,
    /** hang up */
    HANG_UP = -8,
    /** 在线 */
    ONLINE = -9;
    
    public static class InviteResultInfo
    {
        public InviteResultInfo(String uid, int code)
        {
            this.uid = uid;
            this.code = code;
        }
        private String uid;
        private int code;
        public int getCode()
        {
            return code;
        }
        public String getUid()
        {
            return uid;
        }
    }
    
    public VoteNetTool getVoteTool()
    {
        return mVoteTool;
    }

    public ConferenceLink(Context context, ICnfInviteListener listener)
    {
        super();
        this.context = context;
        mCnfInviteListener = listener;
        mVoteTool = new VoteNetTool();
    }

    /**
     * Also pushes the id into the message factory singleton, which builds the outgoing messages.
     */
    public void setCurUid(String curUid)
    {
        mCurUid = curUid;
        ConferenceMsgFactory.instance.setCurUid(mCurUid);
    }
    
    public ConfLinkParameter getLinkParameter()
    {
        return linkParameter;
    }

    public void setCnfSocialCmdListener(ICnfSocialCmdListener listener)
    {
        mICnfSocialCmdListener = listener;
    }
    
    public void setCnfInviteRepliedListener(ICnfInviteRepliedListener listener)
    {
        mCnfInviteRepliedListener = listener;
    }
    
    public void addCnfInviteResultListener(ICnfInviteResultListener listener)
    {
        mCnfInviteResultListener.addObserver(listener);
    }
    
    public void deleteCnfInviteResultListener(ICnfInviteResultListener listener)
    {
        mCnfInviteResultListener.deleteObserver(listener);
    }
    
    /**
     * A null array does nothing. The parameter is reused only for the same cid, and pending users
     * are skipped, so ["a","","a"] with nothing pending sends one request to "a": the empty entry
     * is skipped, and the second "a" is found in mInviteUsers. The analytics event fires even when
     * no request was sent.
     */
    public void doInviteMember(String[] uid, int cid, String cName)
    {
        if (null != uid)
        {  
            // 保存引用
            if(null == linkParameter || cid != linkParameter.conference_id)
            {
                // A new parameter replaces any earlier one, together with its pending map and
                // history.
                linkParameter = new ConfLinkParameter(cid);
            }
            // 发送历史记录
            createMediaRecords(uid, cid, cName);
            //邀请
            for (String id : uid)
            {
                if (StringUtils.isEmpty(id))
                {
                    continue;
                }
                
                if (linkParameter.mInviteUsers.containsKey(id))
                {
                    DebugUtils.loges(TAG, "忽略邀请中的用户邀请");
                    continue;
                }
                else
                {
                    BaseConfMsg conMsg = ConferenceMsgFactory.instance.createInviteMemberReq(id, cid, cName, linkParameter.sessionId, cid);
                    sendMsg(conMsg);
                    InviteTimerTask timerTask = new InviteTimerTask(id, this, cid, cName);
                    // The task is stored under the uid so that removeInviteInfo can find and
                    // cancel it when a result arrives first.
                    mTimer.schedule(timerTask, INVITE_TIMER_VALUE);
                    linkParameter.mInviteUsers.put(id, timerTask);
                    mCnfInviteResultListener.onSendInvite(id);
                }
            }
            
            //打点
           	AppFactoryDataAnalysis.triggerEvent(context,"vcc_conf_invite",null);
        }
    }
    
    /**
     * Builds one record per non-null uid, with the current user as sender and the session id, cid
     * and name as JSON ext_info, and posts them in one request. A public caller must have a
     * linkParameter set, because it is dereferenced for every record.
     */
    public void createMediaRecords(String[] uid, int cid, String cName)
    {
        if (null != uid)
        {
            Mediarecords mediarecords = new Mediarecords();
            ArrayList<Mediarecords.Mediarecord> records = new ArrayList<Mediarecords.Mediarecord>();
            mediarecords.setItems(records);
            for (int index = 0; index < uid.length; index++)
            {
                if (null != uid[index])
                {
                    Mediarecords.Mediarecord record = new Mediarecords.Mediarecord();
                    record.setFrom_user(mCurUid);
                    record.setFrom_device(1);
                    record.setTo_user(uid[index]);
                    record.setType(2);
                    MediaExtro extroInfo = new MediaExtro();
                    extroInfo.sessionid = linkParameter.sessionId;
                    extroInfo.conference_id = cid;
                    extroInfo.name = cName;
                    record.setExt_info(new Gson().toJson(extroInfo));
                    records.add(record);
                }
            }
            
            ForceManager.getInstance().createMediarecords(mediarecords, new ConfHttpListener()
            {
                @Override
                public void onResponse(final ConfHttpResponse response)
                {
                    // Any code other than ERROR counts as success.
                    if (response.getCode() != ConfHttpResponse.RESULT.ERROR)
                    {
                        try
                        {
                            String data = (String) response.getResp();
                            DebugUtils.logd("im_message", data);
                            Gson gson = new Gson();
                            ArrayList<MediaRecordsState> states = gson.fromJson(data, new TypeToken<ArrayList<MediaRecordsState>>(){
                            }.getType());
                            // Uses the field as it is when the response arrives; if clearLinkInfo
                            // ran meanwhile, the resulting exception is caught and logged below.
                            linkParameter.addRecodeId(states);
                            DebugUtils.logd("im_message", "!!!!!!!!!!!!!!");
                        }
                        catch (Exception e)
                        {
                            DebugUtils.loges(TAG, e);
                        }
                    }
                }
            });
        }
    }

    /**
     * The result text must be numeric; Integer.parseInt throws NumberFormatException to the caller
     * otherwise. For example, "1" sends INVITE_RESULT_REFUSE.
     */
    public void doInviteResult(String uid, String sessionid, int cid, String cName, String inviteResult)
    {
        int code = Integer.parseInt(inviteResult);
        BaseConfMsg conMsg = ConferenceMsgFactory.instance.createInviteResult(uid, sessionid, cid, cName, code);
        sendMsg(conMsg);
    }

    /**
     * Returns false only when the factory does not recognize the message, so the caller can route
     * it elsewhere; every recognized message, even a discarded one, returns true. Checks run in a
     * fixed order: vote tool, member changes, own echo, social action, session, recipient,
     * command.
     */
    public boolean onReceiveMsg(String cmd, String msg)
    {
        if (null == cmd)
        {
            DebugUtils.loges(TAG, "onReceiveMsg cmd is null");
            return true;
        }
        
        // Vote messages take priority and never reach the conference parsing.
        if(mVoteTool.onReceiveMsg(cmd, msg))
        {
            return true;
        }
        
        BaseConfMsg baseConfMsg = ConferenceMsgFactory.instance.cretaeRcvMsg(cmd, msg);
        if (null == baseConfMsg)
        {
            DebugUtils.logd(TAG, "消息不是会议相关消息，转处理");
            return false;
        }
        
        DebugUtils.logd(TAG, "消息为会议消息，接受处理");
        // 邀请人员变更
        if (baseConfMsg instanceof CnfMemberAddResult)
        {
            onRcvMemberAddResult((CnfMemberAddResult)baseConfMsg);
            return true;
        }
        else if (baseConfMsg instanceof CnfMemberDeleteResult)
        {
            onRcvMemberDeleteResult((CnfMemberDeleteResult)baseConfMsg);
            return true;
        }
        
        // 接受到发送出去的包后丢弃
        if (baseConfMsg.getFrom().equals(mCurUid))
        {
            if (null != mCnfInviteRepliedListener && baseConfMsg.getCmd().equals("CNF_INVITE_RESULT"))
            {
                if (baseConfMsg.getFromtype() != 1)
                {
                    mCnfInviteRepliedListener.onReplied(baseConfMsg.getFromtype());
                }
            }
            DebugUtils.loges(TAG, "onReceiveMsg 接收到自己发送的包后丢弃");
            return true;
        }
        
        // 社交通知
        if (baseConfMsg.getCmd().equals("CNF_SOCIAL_ACTION_NTF"))
        {
            Conference curConference = null;
            if(_SyncDocManager.instance.getConferenceManager() != null)
            {
                curConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
            }
            String cidSrt = String.valueOf(baseConfMsg.getCid());
            if(curConference == null || cidSrt.equals(curConference.getConference_id()))
            {
                onRcvSocialCmd((CnfSocialCmdResult) baseConfMsg);
            }
            return true;
        }
     
        // 除了邀请请求，都需要对比session相同
        if (!baseConfMsg.getCmd().equals("CNF_INVITE_MEMBER_REQ"))
        {
            if (linkParameter == null)
            {
                DebugUtils.loges(TAG, "linkParameter is null, discard msg:" + msg);
                return true;
            }
            else if (!linkParameter.sessionId.equals(baseConfMsg.getSessionid()))
            {
                DebugUtils.loges(TAG, "sessionid error,sessionid:" + linkParameter.sessionId + "; discard msg:" + msg);
                return true;
            }
        }
        
        // 接收人不对，都忽略
        if (!baseConfMsg.getTo().equals(mCurUid))
        {
            DebugUtils.loges(TAG, "error userid,mCurUid:" + mCurUid + "; to:" + baseConfMsg.getTo());
            return true;
        }
        
        switch (baseConfMsg.getCmd())
        {
        case "CNF_INVITE_MEMBER_REQ":
            // 邀请处理消息
            onRcvInviteMemberReq((ConfInviteMemberReq)baseConfMsg);
            break;
        case "CNF_INVITE_MEMBER_RSP":
            // 被邀请者收到消息
            onRcvInviteMemberRsp(baseConfMsg);
            break;
        case "CNF_INVITE_RESULT":
            // 邀请结果
            onRcvInviteResult((CnfInviteResult)baseConfMsg);
            break;
        default:
            DebugUtils.loges(TAG, "onReceiveMsg invaild command:" + baseConfMsg.getCmd());
            break;
        }
        
        DebugUtils.loges(TAG, "处理该信令" +msg);
        return true;
    }

    
    
    /**
     * The response is sent first, so the inviter sees a reply even when the invite is dropped as a
     * repeat of the current conference.
     */
    private void onRcvInviteMemberReq(ConfInviteMemberReq baseConMsg)
    {
        // 回复
        BaseConfMsg conMsg = ConferenceMsgFactory.instance.createInviteMemberRsp(baseConMsg.getFrom(), baseConMsg.getSessionid(), baseConMsg.getCid());
        sendMsg(conMsg);
        
        //会议中收到同样的邀请，丢弃
        Conference curConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if(curConference != null && curConference.getConference_id().equals(String.valueOf(baseConMsg.getCid())))
        {
            DebugUtils.loges(TAG, "会议中接收到相同的会议邀请时，丢弃cid:" + baseConMsg.getCid());
        }
        else
        {
            // 邀请
            if (null == mCnfInviteListener)
            {
                DebugUtils.loges(TAG, "onRcvInviteMemberReq mCnfInviteListener is null");
                return;
            }
            mCnfInviteListener.onRcvCnfInvite(baseConMsg.getFrom(), baseConMsg.getName(), baseConMsg.getCid(), baseConMsg.getConfname(), baseConMsg.getSessionid());
        }
    }

    /**
     * Sets mRcvRsp on the shared parameter rather than per invitee, so one response changes how
     * every later timeout in this conference is recorded.
     */
    private void onRcvInviteMemberRsp(BaseConfMsg baseConMsg)
    { 
        //更新会话参数，标识已收到被邀请方的回应
        if (null != linkParameter)
        {
            linkParameter.mRcvRsp = true;
        }
        
        if (null == mCnfInviteResultListener)
        {
            DebugUtils.loges(TAG, "onRcvInviteMemberRsp mCnfInviteResultListener is null, uid:" + baseConMsg.getFrom());
        }
        else
        {
        	if(null != linkParameter) {
	        	//提交参数
	        	_SyncDocManager.instance.getConferenceManager().updateCallPara(linkParameter.conference_id, 
	        			mCurUid, baseConMsg.getFrom(), TelecomLink.Device.android.ordinal(), 0, 0, 0,baseConMsg.getFromtype(), null);
        	}
            mCnfInviteResultListener.onRcvInvite(baseConMsg.getFrom());
        }
    }

    /**
     * Records NO_RESPONES if any response was seen and TIMEOUT otherwise, but observers always get
     * INVITE_RESULT_TIMEOUT with the localized timeout text.
     */
    void onInviteTimeOut(String userId)
    {
        if (null == linkParameter)
        {
            DebugUtils.loges(TAG, "onRcvInviteResult linkParameter is null, uid:" + userId);
        }
        else
        {
            if (linkParameter.mRcvRsp)
            {
                removeInviteInfo(userId, INVITE_RESULT_NO_RESPONES, -1);
            }
            else
            {
                removeInviteInfo(userId, INVITE_RESULT_TIMEOUT, -1);
            }
            
        }
        
        if (null == mCnfInviteResultListener)
        {
            DebugUtils.loges(TAG, "onRcvInviteResult mCnfInviteResultListener is null, uid:" + userId);
        }
        else
        {
            mCnfInviteResultListener.onResult(userId, INVITE_RESULT_TIMEOUT, context.getString(R.string.cnf_invite_err_timeout));
        }
        
    }
    
    /**
     * The history takes the sender's code as is, and the observers get the same code with the
     * message's error text.
     */
    private void onRcvInviteResult(CnfInviteResult baseConMsg)
    {
        
        if (null == linkParameter)
        {
            DebugUtils.loges(TAG, "onRcvInviteResult linkParameter is null, uid:" + baseConMsg.getFrom());            
        }
        else
        {
            removeInviteInfo(baseConMsg.getFrom(), baseConMsg.getCode(), baseConMsg.getFromtype());
        }
        
        if (null == mCnfInviteResultListener)
        {
            DebugUtils.loges(TAG, "onRcvInviteResult mCnfInviteResultListener is null, uid:" + baseConMsg.getFrom());            
        }
        else
        {
            mCnfInviteResultListener.onResult(baseConMsg.getFrom(), baseConMsg.getCode(), baseConMsg.getError_msg());
        }
    }

    /**
     * Callers make sure linkParameter is non-null. Cancel, server report and box message happen
     * only while a task is pending; the history is always written, so a late duplicate result
     * overwrites the history without sending a second box message.
     */
    private void removeInviteInfo(String userId, int result, int fromtype)
    {
        InviteTimerTask inviteTimerTask = linkParameter.mInviteUsers.remove(userId);
        if (null != inviteTimerTask)
        {
            inviteTimerTask.cancel();
            confInvitation(String.valueOf(inviteTimerTask.cid), userId, result);
            sendBoxMessage(userId, inviteTimerTask.cid+"", inviteTimerTask.cName, result, fromtype);
        }
        
        linkParameter.mInviteHistory.put(userId, result);
    }

    /**
     * Any failure while reading the organization leaves orgId at -1, which skips the report, as
     * does an empty conference id; the server response is only logged.
     */
    private void confInvitation(String conference_id, final String uid, final int result)
    {
        long orgId = -1;
        try
        {
            orgId = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization().getOrgId();
        }
        catch (Exception e)
        {
            DebugUtils.loges(TAG, e);
        }
        if (orgId > 0 && conference_id != null && conference_id.length() > 0)
        {
            ConferenceManager mConferenceManager = _SyncDocManager.instance.getConferenceManager();
            if (null != mConferenceManager)
            {
                
                mConferenceManager.inviteConference(conference_id, uid, orgId, result, new ConfHttpListener()
                {
                    @Override
                    public void onResponse(ConfHttpResponse response)
                    {
                        DebugUtils.logd(TAG, "Code=" + response.getCode() + ";response.getResp()=" + response.getResp());
                    }
                });
            }
            else
            {
                DebugUtils.loges(TAG, "mConferenceManager == null");
            }
        }
    }

    /**
     * Posts the result text to the invitee's chat, updates the matching media record when one is
     * known, and submits call parameters when the result has a reason.
     */
    void sendBoxMessage(String userid, String cid, String cName, int result, int fromtype)
    {
        String data = getMsgBody(userid, cid, cName, result);
        if (null != data)
        {
            MapScriptable paramter = new MapScriptable();
            paramter.put("uid", userid);
            paramter.put("msg", data);
            int recodeId = linkParameter.getRecodeId(userid);
            DebugUtils.logd(TAG, "send box msg:" + data);
            // A record id of zero is treated as no record and skips the update.
            if(0 != recodeId) {
            	ForceManager.getInstance().modifyMediaRecord(recodeId, result);
            }
            int reason = getReason(result);
            // Accept and any unlisted code give -1 and submit no call parameters.
            if(-1 != reason ) {
            	//提交参数
            	_SyncDocManager.instance.getConferenceManager().updateCallPara(Integer.parseInt(cid), 
            			mCurUid, userid, TelecomLink.Device.android.ordinal(), 0, 0, reason, fromtype, null);
            }

            AppFactory.instance().triggerEvent(context, EVENT_SEND_BOX_MSG_PERSONAL, paramter);
        }
    }
    
    /**
     * Maps invite results to call reasons: REFUSE gives 4, JOIN_FAILED gives 5, BUSY gives 6, and
     * both NO_RESPONES and TIMEOUT give 1; for example, TIMEOUT (99) gives 1. Anything else gives
     * -1.
     */
    private int getReason(int result) {
    	int ret;
    	switch(result) {
    	case INVITE_RESULT_REFUSE:
    		ret = 4;
    		break;
    	case INVITE_RESULT_JOIN_FAILED:
    		ret = 5;
    		break;
    	case INVITE_RESULT_BUSY:
    		ret = 6;
    		break;
    	case INVITE_RESULT_NO_RESPONES:
    	case INVITE_RESULT_TIMEOUT:
    		ret = 1;
    		break;
    	default:
    		ret = -1;
    	}
    	return ret;
    }

    @SuppressLint("StringFormatMatches")
    private String getMsgBody(String uid, String cid, String cName, int result)
    {
        String retString = "";
        StringBuffer msg = new StringBuffer();
		msg.append("<box data-summary=\"%s\"  style=\"background-color:#f5f5f5\" data-href=\"cmp://com.nd.social.videoconference/join?conferenceId=%s\">")
				.append("<div class=\"row\"><div class=\"col-1\"><img src=\"http://content.example/v0.1/download?dentryId=aaec2e0b-f729-4c48-b41d-71b35e74b94f\" class=\"img-square\" mime=\"png\" width=\"50px\" height=\"50px\"/>")
				.append("</div>").append("<div class=\"col-5\">")
				.append("<span style=\"font-size:1.2em\">%s</span>")
				.append("<button class=\"btn-default\" style=\"font-size:1.2em\" data-href=\"cmp://com.nd.social.videoconference/join?conferenceId=%s\">")
				.append(context == null?"再次进入":context.getString(R.string.im_format))
                .append(">></button></div>").append("</div></box>");
        
        
        String nickname = NameCache.instance.getUserNickName(uid);
        
        switch (result)
        {
        case INVITE_RESULT_ACCEPT:
            retString = (context == null? String.format("%s已接受【%s】会议邀请。", nickname, cName):context.getString(R.string.im_accept, nickname, cName));
            break;
        case INVITE_RESULT_REFUSE:
            retString = (context == null? String.format("%s已拒绝【%s】会议邀请。", nickname, cName):context.getString(R.string.im_refuse, nickname, cName));
            break;
        case INVITE_RESULT_JOIN_FAILED:
        case INVITE_RESULT_BUSY:
        case INVITE_RESULT_NO_RESPONES:
        case INVITE_RESULT_TIMEOUT:
        default:
            retString = (context == null? String.format("%s加入【%s】会议失败。", nickname, cName):context.getString(R.string.im_join, nickname, cName));
            break;
        }
        // Escapes the text because it goes both into an attribute value and into a span.
        String summary = TextUtils.htmlEncode(retString);
        return String.format(msg.toString(), summary, cid, summary, cid);
    }

    /**
     * Unless told to skip, pushes the collected record states to the server. It then clears votes,
     * drops the parameter, cancels every pending invite task by cancelling the timer and starts a
     * fresh timer, removes all result observers and empties the member list.
     */
    public void clearLinkInfo(boolean ignoreModifyMediaRecord)
    {
        if(!ignoreModifyMediaRecord && linkParameter != null) {
        	ForceManager.getInstance().modifyMediarecords(linkParameter.mediaRecordsStates);
        }
        mVoteTool.clear();
        linkParameter = null;
        mTimer.cancel();
        mTimer = new Timer();
        if (null != mCnfInviteResultListener)
        {
            mCnfInviteResultListener.deleteObservers();
        }
        if(null != members) {
        	members.clear();
        	members = null;
        	DebugUtils.logw(TAG, "clearLinkInfo member members is null " + (members == null));
        }
    }

    /**
     * Ignored when no social listener is set.
     */
    private void onRcvSocialCmd(final CnfSocialCmdResult result)
    {
        if (null == mICnfSocialCmdListener)
        {
            return;
        }
        mICnfSocialCmdListener.onRcvCnfSocialCmd(result.getFrom(), result.getFromtype(), result.getSeqno(), result.getAction());
    }
    
    /**
     * The member is added and its nickname looked up at once, but join listeners are notified only
     * after the phone number lookup calls back.
     */
    private void onRcvMemberAddResult(final CnfMemberAddResult baseConMsg)
    {
        if(baseConMsg != null && null != baseConMsg.getMember())
        {
            DebugUtils.logd(TAG, baseConMsg.getMember().getNickname());
            ViewMember member = baseConMsg.getMember();
            this.addMember(member);
            NameCache.instance.getUserNickName(member.getUserId());
            ConfAccountManager.getUserTelNo(member.getUserId(), member.getPlat(), new ConfAccountManager.IGetTelNoListener() {
                @Override
                public void callback(ConfTelephoneCache obj)
                {
                    if(null != mIConfAddListenerArray) {
                        for(IConfAddListener listener:mIConfAddListenerArray)
                        {
                            if(null != listener)
                            {
                                listener.onMemberJoin(baseConMsg.getMember());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Listeners get onMemberLeave even when no stored member matched the id.
     */
    private void onRcvMemberDeleteResult(final CnfMemberDeleteResult result)
    {
        if(result != null)
        {    
            DebugUtils.logd(TAG, "onRcvMemberDeleteResult:"+result.getMembers());
            deleteMember(result.getMembers());
            if(null != mIConfAddListenerArray) {
                for(IConfAddListener listener:mIConfAddListenerArray)
                {
                    if(null != listener)
                    {
                        listener.onMemberLeave(result.getMembers());
                    }
                }
            }
        }
        
    }

    /**
     * The whole message object is serialized; the recipient comes from its to field.
     */
    void sendMsg(BaseConfMsg msg)
    {
        if (null == msg)
        {
            DebugUtils.loges(TAG, "sendMsg baseConfMsg is null");
            return;
        }
        
        Gson gson = new Gson();
        String data = gson.toJson(msg);
        sendMsg(msg.getTo(), data);
    }
    
    /**
     * A null id or body is dropped without a log.
     */
    void sendMsg(String id, String msgBody)
    {
        if (null != msgBody && id != null)
        {
            MapScriptable paramter = new MapScriptable();
            paramter.put("uid", id);
            paramter.put("msg", msgBody);
            DebugUtils.logd(TAG, "send msg:" + msgBody);

            AppFactory.instance().triggerEvent(context, "send_customIMMessage_personal", paramter);
        }
    }
    
    /**
     * Deduplicates by user id. A member with a null user id never matches, so it is always added:
     * two such members give two entries.
     */
    public void addMember(ViewMember memeber)
    {
        if(null == memeber)
        {
            return;
        }
        if(null == members)
        {
            members = new LinkedList<ViewMember>();
        }
        
        for(ViewMember dupMember:members)
        {
            if(memeber.getUserId() != null && memeber.getUserId().equals(dupMember.getUserId()))
            {
                return;
            }
        }
        
        members.add(memeber);
    }
    
    public void addMembers(List<ViewMember> members)
    {
        if(null != members)
        {
            for(ViewMember item : members)
            {
                this.addMember(item);
            }
        }
    }
    /**
     * Compares the id as text with each user id and removes only the first match; the break is
     * needed because a foreach would throw ConcurrentModificationException on the next step after
     * a remove.
     */
    public void deleteMember(int uid)
    {
       if(null != members) {
           for(ViewMember item : members) {
        	   if(String.valueOf(uid).equals(item.getUserId())) {
                   members.remove(item);
                   break;
               }
           }
       }
    }
    
    /**
     * Returns the live list, not a copy, and creates it if needed.
     */
    public List<ViewMember> getMembers()
    {
        if(null == members)
        {
            members = new LinkedList<ViewMember>();
        }
        return members;
    }
    
    /**
     * Appends without a duplicate check, so a listener added twice is notified twice.
     */
    public void setIConfAddListener(IConfAddListener listener)
    {
        if(null == mIConfAddListenerArray)
        {
            mIConfAddListenerArray = new LinkedList<IConfAddListener>();
        }
        mIConfAddListenerArray.add(listener);
    }
    
    public void removeIConfAddListener(IConfAddListener listener)
    {
        if(null == mIConfAddListenerArray)
        {
            return;
        }
        
        mIConfAddListenerArray.remove(listener);
    }
    
    /**
     * Builds a new map: history first, then every pending user as DOING, overwriting its history.
     * For example, history {a:1} with "a" pending gives {a:-1}. The map is empty when there is no
     * parameter.
     */
    public Map<String, Integer> getInviteInfo()
    {
        Map<String, Integer> retString = new HashMap<String, Integer>();
        if (null != linkParameter)
        {
            retString.putAll(linkParameter.mInviteHistory);
            
            if ( linkParameter.mInviteUsers.size() > 0)
            {
                List<String> list = new ArrayList<String>(linkParameter.mInviteUsers.keySet());
                for (String uid:list)
                {
                    retString.put(uid, INVITE_RESULT_DOING);
                }
            }
        }
        
        
        return retString;
    }

    /**
     * Only the history entry goes; a pending invite for the same user stays.
     */
    public void removeInviteHistory(String uid)
    {
        if (null != linkParameter)
        {
            linkParameter.mInviteHistory.remove(uid);
        }
        
        
    }
    
    

}
