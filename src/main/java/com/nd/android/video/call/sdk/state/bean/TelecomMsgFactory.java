/*
 * Builds outgoing call messages and parses incoming ones for the call states. Every built message
 * gets its command name, a SELF_TYPE sender made from the static self uid, and the next number
 * from a shared counter. Link-bound builders also copy the peer user and session id from the link
 * parameters, and they return null when the link or its parameters are missing. setSelfUid must
 * run before any builder; otherwise the sender uid and call id are null. createMsg maps a received
 * command name to the class that Gson parses the content into.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.concurrent.atomic.AtomicLong;

public class TelecomMsgFactory {
    private static final String TAG = "TelecomMsgFactory";
    /**
     * One counter is shared by every builder across all links. getAndIncrement hands out 1, 2, 3
     * and so on without repeats, even across threads.
     */
    private static AtomicLong seqProductor = new AtomicLong(1);     // 顺序号
    /**
     * Set only by setSelfUid and read without synchronization by the builders.
     */
    private static String selfUid;
    private static String selfCallId;

    public TelecomMsgFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 建立通话是接受ntf通知
     */
    public static TeleP2PCallAcceptNtf createAcceptNtf(TelecomLink telecomLink) {
        TeleP2PCallAcceptNtf item = null;
        // A missing link or missing parameters yields null rather than a partly filled message.
        if (telecomLink != null) {
            TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
            if (linkParameter != null) {
                item = new TeleP2PCallAcceptNtf();
                item.cmd = "TELE_P2P_CALL_ACCEPT_NTF";
                item.from = new TeleUser(selfUid);
                item.to = linkParameter.getPeerUser();
                item.sessionid = linkParameter.getSessionid();
                item.seqno = getSeqNo();

                // The call id sent is this side's own, resolved in setSelfUid, not the peer's.
                item.setCallid(selfCallId);
            }
        }
        return item;
    }

    /**
     * 发起呼叫请求
     */
    public static TeleP2PCallReq createCallReq(int outputType, String outputId, String sessionId) {
        // Unlike the link-bound builders, the request sets no recipient, so to stays null. The
        // target travels in call as outputId, and outputType goes into type.
        TeleP2PCallReq item = new TeleP2PCallReq();
        item.cmd = "TELE_P2P_CALL_REQ";
        item.from = new TeleUser(selfUid);
        item.sessionid = sessionId;
        item.seqno = getSeqNo();

        item.callid = selfCallId;
        item.type = outputType;
        item.call = outputId;
        item.name = NameCache.instance.getUserNickName(selfUid);
        return item;
    }


    /**
     * 收到点对端呼叫请求后的回应
     */
    public static TeleP2PCallRsp createCallRsp(TeleUser toUser, String sessionId, int rsp) {
        // The recipient comes from the caller, not from a link, and rsp is copied into result
        // unchanged.
        TeleP2PCallRsp item = new TeleP2PCallRsp();
        item.cmd = "TELE_P2P_CALL_RSP";
        item.from = new TeleUser(selfUid);
        item.to = toUser;
        item.sessionid = sessionId;
        item.seqno = getSeqNo();

        item.result = rsp;
        return item;
    }

    /**
     * 创建指定指令的通用消息
     */
    public static TeleP2PBaseMsg createCommonMsg(TelecomLink telecomLink, String cmd) {
        // Suits commands with no fields beyond the header, such as the success notification that
        // WaitingAcceptState sends.
        TeleP2PBaseMsg item = null;
        if (telecomLink != null) {
            TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
            if (linkParameter != null) {
                item = new TeleP2PBaseMsg();
                item.cmd = cmd;
                item.from = new TeleUser(selfUid);
                item.to = linkParameter.getPeerUser();
                item.sessionid = linkParameter.getSessionid();
                item.seqno = getSeqNo();
            }
        }
        return item;
    }


    /**
     * 断开通话通知
     */
    public static TeleP2PCallDiscNtf createDictNtf(TelecomLink telecomLink, int reason) {
        // Same as createCommonMsg plus the reason code, and it returns null under the same
        // conditions.
        TeleP2PCallDiscNtf item = null;
        if (telecomLink != null) {
            TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
            if (linkParameter != null) {
                item = new TeleP2PCallDiscNtf();
                item.cmd = "TELE_P2P_CALL_DISC_NTF";
                item.from = new TeleUser(selfUid);
                item.to = linkParameter.getPeerUser();
                item.sessionid = linkParameter.getSessionid();
                item.seqno = getSeqNo();

                item.reason = reason;
            }
        }
        return item;
    }

    /**
     * Unknown commands are logged and give null. Gson also returns null for empty content and
     * throws on malformed JSON. The success notice parses as a plain base message because it
     * carries only the header.
     */
    public static TeleP2PBaseMsg createMsg(String cmd, String content) {
        TeleP2PBaseMsg item = null;
        switch (cmd) {
            case "TELE_P2P_CALL_REQ":  // 1、呼叫请求
                // Each anonymous TypeToken subclass exists only to supply the target type. JSON
                // keys must match the Java field names, since the fields carry no renaming
                // annotations.
                item = new Gson().fromJson(content, new TypeToken<TeleP2PCallReq>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                }.getType());
                break;
            case "TELE_P2P_CALL_RSP": // 2、呼叫 Respons
                item = new Gson().fromJson(content, new TypeToken<TeleP2PCallRsp>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                }.getType());
                break;
            case "TELE_P2P_CALL_ACCEPT_NTF": // 3、 建立连接通知
                item = new Gson().fromJson(content, new TypeToken<TeleP2PCallAcceptNtf>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                }.getType());
                break;
            case "TELE_P2P_CALL_SUCCESS_NTF":
                item = new Gson().fromJson(content, new TypeToken<TeleP2PBaseMsg>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                }.getType());
                break;
            case "TELE_P2P_CALL_DISC_NTF": // 4、 断开连接通知
                item = new Gson().fromJson(content, new TypeToken<TeleP2PCallDiscNtf>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                }.getType());
                break;
            default:
                DebugUtils.loges(TAG, "createMsg cannot recognize msg");
                break;
        }
        return item;
    }

    /**
     * Returns the current value and then increments, so the first message built gets 1.
     */
    public static long getSeqNo() {
        return seqProductor.getAndIncrement();
    }


    /**
     * The call id is the user number from the cached telephone record for this uid on the android
     * platform. Without a record, the uid itself is used, so a uid of u1 with no cache gives call
     * id u1.
     */
    public static void setSelfUid(String uid) {
        selfUid = uid;

        //设置 CallId
        ConfTelephoneCache cache = ConfTelephoneCacheDao.queryItemByCallID(uid, "android");
        if (cache != null) {
            selfCallId = cache.getUserNum();
        } else {
            selfCallId = uid;
        }
    }
}
