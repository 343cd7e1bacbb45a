/*
 * Enum singleton that builds outgoing conference signalling messages and parses incoming ones.
 * Outgoing messages get the current user id as sender and a sequence number from one counter
 * shared by every message kind. Incoming messages are parsed by command name into the matching
 * BaseConfMsg subclass with Gson. setCurUid must be called before building messages, or the sender
 * is null.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.video.utils.DebugUtils;

import java.util.concurrent.atomic.AtomicLong;

public  enum ConferenceMsgFactory {
    instance;
    private final String TAG="ConferenceMsgFactory";
    public final int SELF_TYPE=1;
    /**
     * Starts at 1; getAndIncrement hands out 1, 2, 3 and so on, and gives distinct values across
     * threads.
     */
    private AtomicLong seqProductor = new AtomicLong(1l);

    private String mCurUid;

    public ConfInviteMemberReq createInviteMemberReq(String to,int conferenceId,String confname,String sessionId,int msgCid) {
        ConfInviteMemberReq result = new ConfInviteMemberReq("CNF_INVITE_MEMBER_REQ", instance.mCurUid, to, sessionId, getSeqNo(),msgCid);
        // Replaces the cid set from msgCid in the constructor, so the request carries conferenceId
        // as its cid.
        result.setCid(conferenceId);
        result.setConfname(confname);
        result.setName(NameCache.instance.getUserNickName(mCurUid));
        return result;

    }
    public BaseConfMsg createInviteMemberRsp(String to,  String sessionId,int msgCid) {
        return new BaseConfMsg("CNF_INVITE_MEMBER_RSP", instance.mCurUid, to, sessionId, getSeqNo(),msgCid);

    }
    public CnfInviteResult createInviteResult(String to,  String sessionId,int code,String error,int msg_cid){
        CnfInviteResult result=new CnfInviteResult("CNF_INVITE_RESULT", instance.mCurUid, to, sessionId, getSeqNo(),msg_cid);
        result.setCode(code);
        result.setError_msg(error);
        return result;
    }
    /**
     * Returns null for an unknown cmd after logging it. cmd must not be null, because a switch on
     * a null String throws NullPointerException. Each case builds a new Gson and fills only the
     * fields present in the content.
     */
    public BaseConfMsg cretaeRcvMsg(String cmd, String content) {
        BaseConfMsg msg = null;
        switch (cmd) {

            case "CNF_INVITE_MEMBER_REQ":
                msg =new Gson().fromJson(content,new TypeToken<ConfInviteMemberReq>(){}.getType());
                break;
            case "CNF_INVITE_MEMBER_RSP":
                msg=new Gson().fromJson(content,new TypeToken<BaseConfMsg>(){}.getType());
                break;

            case "CNF_INVITE_RESULT":
                msg=new Gson().fromJson(content,new TypeToken<CnfInviteResult>(){}.getType());
                break;

            case "CNF_SOCIAL_ACTION_NTF":
                msg=new Gson().fromJson(content,new TypeToken<CnfSocialCmdResult>(){}.getType());
                break;
            case "CNF_MB_ADDED":
                msg = new Gson().fromJson(content, new TypeToken<CnfMemberAddResult>() {
                }.getType());
                break;

            case "CNF_MB_DELETED":
                msg = new Gson().fromJson(content, new TypeToken<CnfMemberDeleteResult>() {
                }.getType());
                break;

            default:
                DebugUtils.logw(TAG, "createMsg cannot recognize msg cmd=" + cmd + ",msg=" + content);
                break;
        }
        return msg;
    }

    /**
     * Each call consumes a number, so numbers are unique per process but not contiguous within one
     * conversation.
     */
    public long getSeqNo() {
        return seqProductor.getAndIncrement();
    }

    public void setCurUid(String curUid) {
        this.mCurUid = curUid;
    }
}
