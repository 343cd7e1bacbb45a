/*
 * Runs the signalling side of a one-to-one call as a state machine: user actions (doCall,
 * doAccept, doDisc), media events (CommConnected, CommDisconnect), parsed peer messages from
 * onReceiveMsg and timer expiries are all forwarded to curState, one of six TelecomState objects.
 * Those states call back into changeLinkState, the start and stop timer methods, sendMsg,
 * notifyCallStatus and notifyCalling to move the call along. Outgoing signalling is serialised
 * with Gson and sent as a personal message event, and a finished call is posted as an HTML box
 * card by sendBoxMessage. The shared state is currentUid, linkParameter and one Timer.
 * setCurrentUid must come before messages arrive so that echoes are filtered, and clearLinkInfo
 * resets the session data.
 */
package com.nd.android.video.call.sdk.state;

import android.content.Context;

import com.google.gson.Gson;
import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgType;
import com.nd.android.video.call.sdk.state.net.P2PHeartbeatManager;
import com.nd.android.video.call.sdk.state.observer.ICallingCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Only changeLinkState and isCalling are synchronized; the other dispatch methods read curState
 * without a lock.
 */
public class TelecomLink {

    public static final String TAG = "TelecomLink";

    /**
     * changeLinkState turns each value into its state object. CALLING, WAITINGACCEPT, RINGING and
     * WAITINGCOMM also arm a timeout, and CALLED records the start time.
     */
    public enum LinkStatus {
        IDLE,

        CALLING,

        WAITINGACCEPT,

        RINGING,

        WAITINGCOMM,

        CALLED
    }

    /**
     * getMsgBody uses these end reasons to pick the box card text, and getReason turns them into
     * the numeric status passed to updateCallPara.
     */
    public enum VideoTYPE {
        /**
         * 主叫挂断
         */
        CALLER_CANCEL,
        /**
         * 被叫未接听
         */
        CALLEE_CANCEL,
        /**
         * 被叫拒接
         */
        CALLEE_REFUSE,
        /**
         * 无应答
         */
        CALLEE_NO_RSP,
        /**
         * 被叫忙
         */
        CALLEE_BUSY,
        /**
         * 对讲未连接
         */
        CALL_NO_CONNECT,
        /**
         * 数据连接失败
         */
        CALL_DATA_CONNECT_FAILED,
        /**
         * 对讲结束
         */
        CALL_CMP,
        /**
         * 无需挂断
         */
        CALL_NONE
    }

    /**
     * The ordinal is the device type number in messages and in updateCallPara, so android is 1;
     * reordering these values changes what is sent and breaks the echo filter in onReceiveMsg.
     */
    public enum Device {
        //电脑
        pc,
        //安卓
        android,
        //iphone
        ios,
        //浏览器
        web
    }

    /**
     * getReason reuses CALL_STATUS_ACCEPT (1) and CALL_STATUS_DISC (4) as reason codes, so
     * changing these values also changes those reasons.
     */
    public static final int CALL_STATUS_NONE = -1;

    public static final int CALL_STATUS_ACCEPT = 1;

    public static final int CALL_STATUS_BUSY = 2;

    public static final int CALL_STATUS_NO_RSP = 3;

    public static final int CALL_STATUS_DISC = 4;

    public static final int CALL_STATUS_ACCEPT_BY_OTHER = 5;

    /**
     * Event names are handed to the app framework's triggerEvent; the personal custom-message
     * event carries every signalling message sent by the private sendMsg.
     */
    public static final String EVENT_SEND_SYNCDOC_MSG_PERSONAL = "send_customIMMessage_personal";

    private static final String EVENT_SEND_BOX_MSG_PERSONAL = "send_box_message";

    private static final String EVENT_QUERY_IM_SERVER_TIME = "query_im_server_time";

    private Context context;

    private String currentUid;

    /**
     * Payload that notifyCallStatus hands to every registered Observer.
     */
    public static class CallStatusData {

        private int cmd;

        private String data;

        public CallStatusData(int cmd, String data) {
            super();
            this.cmd = cmd;
            this.data = data;
        }

        public int getCmd() {
            return cmd;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Each TimerTask field holds the pending timeout so its stop method can cancel it, and it is
     * null when none is pending.
     */
    private TimerTask callingTimer;

    private TimerTask acceptNtfTimer;

    private TimerTask ringingTimer;

    private TelecomState idleState;

    private TimerTask waitingCommTimer;

    private TelecomState callingState;

    private TelecomState waitingAcceptState;

    private TelecomState ringingState;

    private TelecomState waitingCommState;

    private TelecomState calledState;

    private ICallingCallback callingCallback;

    private TeleLinkParameter linkParameter = null;

    /**
     * Filled by initMsgSet; onReceiveMsg returns false for any cmd not in this set.
     */
    private HashSet<String> supportMsgSet = new HashSet<String>();

    /**
     * All six states are built once and reused for every call, and the machine starts in idle. The
     * message set is filled here, so routing works as soon as the object exists.
     */
    public TelecomLink(Context context) {

        idleState = new IdleState(this);
        callingState = new CallingState(this);
        waitingAcceptState = new WaitingAcceptState(this);
        ringingState = new RingingState(this);
        waitingCommState = new WaitingCommState(this);
        calledState = new CalledState(this);
        curState = idleState;
        this.context = context;

        initMsgSet();
    }

    /**
     * Plain Observable only notifies when its changed flag is set, so this override sets the flag
     * first and every notifyCallStatus call reaches the observers.
     */
    private Observable callStatusObservale = new Observable() {
        @Override
        public void notifyObservers(Object obj) {
            setChanged();
            super.notifyObservers(obj);
        }
    };

    /**
     * One background thread runs all timeouts and the caller heartbeats. A cancelled Timer cannot
     * schedule again, which is why clearLinkInfo replaces it with a new one.
     */
    private Timer timer = new Timer();

    public TelecomState getCurState() {
        return curState;
    }

    private TelecomState curState;

    private P2PHeartbeatManager p2PHeartbeatManager;

    /**
     * Timeout handlers only forward, so the state current at expiry decides whether the timeout
     * still matters.
     */
    private void AcceptNtfTimerOut() {
        curState.AcceptNtfTimerOut();
    }

    private void CallingTimerOut() {
        curState.CallingTimerOut();
    }

    private void RingingTimerOut() {
        curState.RingingTimerOut();
    }

    private void WaitingCommTimerOut() {
        curState.WaitingCommTimerOut();
    }

    /**
     * Builds the HTML box card text for a finished call. With a null context it falls back to the
     * built-in Chinese strings instead of the resources. An unrecognised type returns null, and
     * sendBoxMessage then sends nothing.
     */
    private static String getMsgBody(Context context, VideoTYPE videoType, String fromUid,
                                     String toUid, final boolean isVideo, long time) {
        DebugUtils.logd(TAG, videoType.toString());
        StringBuilder result = new StringBuilder();
        String msg;
        switch (videoType) {
            case CALLER_CANCEL:
                msg = context == null ? "呼叫已取消" : context.getString(R.string.im_call_cancel);
                break;
            case CALLEE_CANCEL:
                msg = context == null ? "呼叫未接听" : context.getString(R.string.im_callee_cancel);
                break;
            case CALLEE_REFUSE:
                msg = context == null ? "呼叫被拒绝" : context.getString(R.string.im_callee_refuse);
                break;
            case CALLEE_NO_RSP:
                msg = context == null ? "呼叫无响应" : context.getString(R.string.im_callee_no_rsp);
                break;
            case CALLEE_BUSY:
                msg = context == null ? "被叫繁忙" : context.getString(R.string.im_callee_busy);
                break;
            case CALL_NO_CONNECT:
                msg = context == null ? "呼叫无应答" : context.getString(R.string.im_call_no_connect);
                break;
            case CALL_DATA_CONNECT_FAILED:
                // The data-connect failure shows the same text as an unanswered call.
                msg = context == null ? "呼叫未接听" : context.getString(R.string.im_callee_cancel);
                break;
            case CALL_CMP:
                // time is in seconds and is split into minutes and seconds, for example 125 gives
                // 02:05. Minutes are not wrapped into hours, so 3725 gives 62:05.
                long minute = time / 60;
                long second = time % 60;
                if (isVideo) {
                    msg = String.format(Locale.getDefault(), context == null ? "视频时长    %02d:%02d"
                            : context.getString(R.string.im_video_time), minute, second);
                } else {
                    msg = String.format(Locale.getDefault(), context == null ? "通话时长    %02d:%02d"
                            : context.getString(R.string.im_connection_time), minute, second);
                }
                break;
            default:
                DebugUtils.loges(TAG, "getMsgBody type is unknow");
                return null;
        }

        // The ampersands are written as &amp; because the link is placed inside HTML attributes.
        String cmd = String.format(Locale.US,
                "cmp://com.nd.social.videoconference/autoredail?uid1=%s&amp;uid2=%s&amp;isVideo=%d",
                fromUid, toUid, isVideo ? 1 : 0);

        // msg appears twice, as the card summary attribute and as the visible span. The redial
        // command goes on both the box and the button, so tapping either one starts the same call.
        result.append("<box data-summary=\"");
        result.append(msg);
        result.append("\"");
        result.append("  style=\"background-color:#f5f5f5\" data-href=\"");
        result.append(cmd);
        result.append("\"><div class=\"row\">");
        result.append("<div class=\"col-1\"><img src=\"");
        // The icon image differs for video and voice calls.
        if (isVideo) {
            result.append(
                    "http://cs.vendor.example/v0.1/download?dentryId=5a4f4322-7f1a-40c9-a46f-104db27e8349");
        } else {
            result.append(
                    "http://cs.vendor.example/v0.1/download?dentryId=611c53f0-cf0b-44ba-84a8-86de693e3221");
        }
        result.append("\" class=\"img-square\" mime=\"png\" width=\"50px\" height=\"50px\"/></div>");
        result.append("<div class=\"col-5\"><span style=\"font-size:1.2em\">");
        result.append(msg + "    ");
        result.append("</span>");
        result.append("<button class=\"btn-default\" style=\"font-size:1.2em\" data-href=\"");
        result.append(cmd);
        result.append("\">");
        result.append(context == null ? "呼叫" : context.getString(R.string.im_call)).append(
                "</button></div>");
        result.append("</div></box>");
        return result.toString();
    }

    /**
     * Collects every String value held in TelecomMsgType's fields by reflection, so a new String
     * constant there is routed by onReceiveMsg automatically. For an instance field, get(null)
     * throws NullPointerException; it is caught and that field is skipped.
     */
    private void initMsgSet() {
        Field[] fields = TelecomMsgType.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                Object value = field.get(null);
                if (value instanceof String) {
                    supportMsgSet.add((String) value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These receive handlers only forward to the current state; which ones act depends on the
     * state.
     */
    private void rcvCallAcceptNtf(TeleP2PBaseMsg p2PBaseMsg) {
        curState.rcvCallAcceptNtf(p2PBaseMsg);
    }

    private void rcvCallDiscNtf(TeleP2PBaseMsg p2PBaseNtfMsg) {
        curState.rcvCallDiscNtf(p2PBaseNtfMsg);
    }

    private void rcvCallQeq(TeleP2PBaseMsg callerMsg) {

        curState.rcvCallQeq(callerMsg);
    }

    private void rcvCallQsp(TeleP2PBaseMsg calleeMsg) {

        curState.rcvCallQsp(calleeMsg);
    }

    private void rcvCallSuccessNtf(TeleP2PBaseMsg alreadyCallNtfMsg) {
        curState.rcvCallSuccessNtf(alreadyCallNtfMsg);
    }

    /**
     * Drops the message without a trace when either uid or content is null.
     */
    private void sendMsg(String uid, String content) {
        if (content != null && uid != null) {
            MapScriptable param = new MapScriptable();
            param.put("uid", uid);
            param.put("msg", content);
            DebugUtils.logd(TAG, "sendMsg : uid = " + uid + " msg " + content);
            AppFactory.instance().triggerEvent(context, EVENT_SEND_SYNCDOC_MSG_PERSONAL, param);

        }
    }

    /**
     * Media-layer connection events take the same state dispatch path as signalling messages.
     */
    public void CommConnected() {
        curState.CommConnected();
    }

    public void CommDisconnect() {
        curState.CommDisconnect();
    }

    public void addCallStatusObserver(Observer observer) {
        callStatusObservale.addObserver(observer);
    }

    /**
     * Arms the timeout before swapping curState. Timers started for earlier states keep running
     * unless their stop method is called.
     */
    public synchronized void changeLinkState(LinkStatus status) {
        DebugUtils.logd(TAG, "状态机处于：" + status.toString());
        switch (status) {
            case IDLE:
                curState = idleState;
                break;
            case CALLING:
                startCallingTimer();
                curState = callingState;
                break;
            case WAITINGACCEPT:
                startAcceptNtfTimer();
                curState = waitingAcceptState;
                break;
            case RINGING:
                starRingingTimer();
                curState = ringingState;
                break;
            case WAITINGCOMM:
                startWaitingCommTimer();
                curState = waitingCommState;
                break;
            case CALLED:
                // The call start time is stamped on entering CALLED; getStartMs reads it back for
                // the duration.
                if (linkParameter != null) {
                    linkParameter.setStartMs(System.currentTimeMillis());
                }
                curState = calledState;
                break;
            default:
                DebugUtils.loges(TAG, "changeLinkState error status:" + status);
        }
    }

    /**
     * Clears the session and removes every observer. Cancelling the Timer also kills all pending
     * timeouts and heartbeats. curState is left unchanged, and autoDisconnect is not read.
     */
    public void clearLinkInfo(boolean autoDisconnect) {
        currentUid = null;
        setLinkParameter(null);
        callStatusObservale.deleteObservers();
        timer.cancel();
        timer = new Timer();
    }

    /**
     * Heartbeats run only on the caller side. The manager is created on first use and reused, and
     * it is given the shared timer, so clearLinkInfo stops its tasks too. linkParameter must be
     * set before this call.
     */
    public void createHeartbeats() {
        if (linkParameter.isCaller()) {
            if (p2PHeartbeatManager == null) p2PHeartbeatManager = new P2PHeartbeatManager();
            p2PHeartbeatManager.createHeartbeats(this, timer);
        }
    }

    public void deleteCallStatusObserver(Observer observer) {
        callStatusObservale.deleteObserver(observer);
    }

    /**
     * User actions log the current state's class name and are ignored when there is no current
     * state.
     */
    public void doAccept() {
        DebugUtils.logd(TAG, curState != null ? curState.getClass().getSimpleName() + "doAccept" : "doAccept");
        if (curState != null) curState.doAccept();
    }

    public void doCall(String uid, int callType) {
        DebugUtils.logd(TAG, curState != null ? curState.getClass().getSimpleName() + "doCall" : "doCall");
        if (curState != null) curState.doCall(uid, callType);
    }

    public void doDisc() {
        DebugUtils.logd(TAG, curState != null ? curState.getClass().getSimpleName() + "doDisc" : "doDisc");
        if (curState != null) curState.doDisc();
    }

    /**
     * Like createHeartbeats, this needs linkParameter to be set. It acts only on the caller side
     * and only if heartbeats were ever created.
     */
    public void finishHeartbeats() {
        if (linkParameter.isCaller() && p2PHeartbeatManager != null) p2PHeartbeatManager.finishHeartbeats(getLinkParameter());
    }

    public Context getContext() {
        return context;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    /**
     * Maps an end reason to the status code passed to updateCallPara. For example, CALLEE_BUSY
     * gives 6 and CALLER_CANCEL gives 3. Any other value is logged and gives CALL_STATUS_ACCEPT.
     */
    public int getReason(VideoTYPE type) {
        int reason;
        switch (type) {
            case CALLER_CANCEL:
                reason = 3;
                break;
            case CALLEE_CANCEL:
                reason = CALL_STATUS_DISC;
                break;
            case CALLEE_REFUSE:
                reason = CALL_STATUS_DISC;
                break;
            case CALLEE_NO_RSP:
                reason = 2;
                break;
            case CALLEE_BUSY:
                reason = 6;
                break;
            case CALL_NO_CONNECT:
                reason = CALL_STATUS_ACCEPT;
                break;
            case CALL_DATA_CONNECT_FAILED:
                reason = 5;
                break;
            case CALL_CMP:
                reason = 0;
                break;
            default:
                DebugUtils.loges(TAG, "getMsgBody type is unknow");
                reason = CALL_STATUS_ACCEPT;
                break;
        }
        return reason;
    }

    public TeleLinkParameter getLinkParameter() {
        return linkParameter;
    }

    public String getSessionID() {
        return linkParameter != null ? linkParameter.getSessionid() : "";
    }

    /**
     * With no link this returns the current time, so a duration computed from it comes out near
     * zero.
     */
    public long getStartMs() {
        return linkParameter == null ? System.currentTimeMillis() : linkParameter.getStartMs();
    }

    public boolean isCalled() {
        return curState instanceof CalledState;
    }

    public boolean isCaller() {
        return linkParameter == null ? false : linkParameter.isCaller();
    }

    /**
     * True in every state except idle, including while still waiting for the peer.
     */
    public synchronized boolean isCalling() {
        return curState != idleState;
    }

    /**
     * Counts the call as connected from WAITINGCOMM onward, that is before CALLED as well as in
     * it.
     */
    public boolean isConnected() {
        return curState instanceof CalledState || curState instanceof WaitingCommState;
    }

    public boolean isVideo() {
        return linkParameter == null ? false : linkParameter.isVideo();
    }

    /**
     * Package-private so the state classes can publish status changes to observers.
     */
    void notifyCallStatus(CallStatusData data) {
        callStatusObservale.notifyObservers(data);
    }

    void notifyCalling(String uid, String peerUid, int type) {
        if (callingCallback != null) {
            callingCallback.rcvCalling(uid, peerUid, type);
        }
    }

    /**
     * Returns false only when cmd is not a known signalling type. A null cmd, a malformed, echoed
     * or foreign-session message, or an unrecognised message all still return true, so the caller
     * treats them as consumed.
     */
    public boolean onReceiveMsg(String cmd, String msg) {
        boolean handled = true;
        if (cmd == null) {
            DebugUtils.loges(TAG, "onReceiveMsg cmd is null");
        } else if (supportMsgSet.contains(cmd)) {
            TeleP2PBaseMsg teleP2PBaseMsg = TelecomMsgFactory.createMsg(cmd, msg);
            //格式不正确放弃
            if (null == teleP2PBaseMsg || teleP2PBaseMsg.getFrom().getUid() == null) {
                DebugUtils.loges(TAG, "onReceiveMsg 接收到错误格式的消息:" + msg);
                return true;
            }
            //丢弃本端消息
            if (teleP2PBaseMsg.getFrom().getUid().equals(currentUid)
                    && teleP2PBaseMsg.getFrom().getType() == Device.android.ordinal()) {
                DebugUtils.loges(TAG, "onReceiveMsg 接收到自己发送的包后丢弃");
                return true;
            }
            // The session check runs only while a link exists. With no linkParameter, a message
            // from any session passes, which lets a fresh call request reach the idle state.
            if (linkParameter != null && !linkParameter.getSessionid().equals(
                    teleP2PBaseMsg.getSessionid())) {
                DebugUtils.loges(TAG, "onReceiveMsg sessionid 不一致");
                return true;
            }
            // The cmd string is first turned into an index; any known cmd that is not one of these
            // five ends in the log-only default branch.
            int msgType;
            switch (cmd) {
                case "TELE_P2P_CALL_REQ":
                    msgType = 0;
                    break;
                case "TELE_P2P_CALL_RSP":
                    msgType = 1;
                    break;
                case "TELE_P2P_CALL_ACCEPT_NTF":
                    msgType = 2;
                    break;
                case "TELE_P2P_CALL_SUCCESS_NTF":
                    msgType = 3;
                    break;
                case "TELE_P2P_CALL_DISC_NTF":
                    msgType = 4;
                    break;
                default:
                    msgType = -1;
                    break;
            }
            switch (msgType) {
                case 0:
                    // A call request sent by the own uid from another device is ignored, so a user
                    // cannot ring themselves.
                    if (!teleP2PBaseMsg.getFrom().getUid().equals(currentUid))
                        rcvCallQeq(teleP2PBaseMsg);
                    break;
                case 1:
                    rcvCallQsp(teleP2PBaseMsg);
                    break;
                case 2:
                    rcvCallAcceptNtf(teleP2PBaseMsg);
                    break;
                case 3:
                    rcvCallSuccessNtf(teleP2PBaseMsg);
                    break;
                case 4:
                    rcvCallDiscNtf(teleP2PBaseMsg);
                    break;
                default:
                    DebugUtils.loges(TAG, "未能识别该条");
                    break;
            }

        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Asks the framework for the server time through a synchronous event and reads the "time"
     * entry of the first result. It returns 0 when the event gives no result.
     */
    long queryIMServerTime() {
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, EVENT_QUERY_IM_SERVER_TIME,
                null);
        long stime = 0;
        if (result != null) {
            stime = (long) result[0].get("time");
        } else {
            DebugUtils.loges(TAG, "queryIMServerTime error");
        }
        return stime;
    }

    /**
     * The duration analytics event is recorded before the null check, so it fires even when no
     * card is built, with time cast to int. The conference record is updated only while
     * linkParameter is set, because the peer device type comes from it.
     */
    public void sendBoxMessage(VideoTYPE videoType, String toUid, boolean isVideo, long time) {
        String msg = getMsgBody(context, videoType, currentUid, toUid, isVideo, time);
        AppFactoryDataAnalysis.triggerEventValue(context, "vcc_voip_duration",
                "时长", null, (int) time);
        if (msg != null) {
            MapScriptable param = new MapScriptable();
            param.put("uid", toUid);
            param.put("msg", msg);
            DebugUtils.logd(TAG, curState != null ? "状态机是：" + curState.getClass().getSimpleName() + " send box msg:" + msg : "send box msg:" + msg);
            AppFactory.instance().triggerEvent(context, EVENT_SEND_BOX_MSG_PERSONAL, param);
            // The call type sent to updateCallPara is 0 for video and 1 for voice.
            int type = isVideo ? 0 : 1;

            int status = getReason(videoType);
            if (linkParameter != null) {
                _SyncDocManager.instance.getConferenceManager()
                        .updateCallPara(0, currentUid, toUid, Device.android.ordinal(),
                                type, time, status, linkParameter.getPeerUser().getType(), null);
            }
        }
    }

    /**
     * The receiver is taken from the message's to field. Success and disconnect notifications also
     * record an analytics event before sending.
     */
    public void sendMsg(TeleP2PBaseMsg msg) {
        if (msg != null) {
            String json = new Gson().toJson(msg);
            if (msg.getCmd().equals("TELE_P2P_CALL_SUCCESS_NTF")) {
                AppFactoryDataAnalysis.triggerEvent(context, "vcc_voip_call", "成功接听");
            } else if (msg.getCmd().equals("TELE_P2P_CALL_DISC_NTF")) {
                AppFactoryDataAnalysis.triggerEvent(context, "vcc_voip_call", "主动挂断");
            }
            sendMsg(msg.getTo().getUid(), json);
        }
    }

    /**
     * Sends to an explicit receiver instead of the message's to field and logs the JSON.
     */
    void sendMsg(String receiver, TeleP2PBaseMsg msg) {
        if (msg != null) {
            String json = new Gson().toJson(msg);
            DebugUtils.logd(TAG, json);
            sendMsg(receiver, json);
        }
    }

    public void setCallingCallback(ICallingCallback callingCallback) {
        this.callingCallback = callingCallback;
    }

    /**
     * The uid is also given to TelecomMsgFactory; onReceiveMsg compares against currentUid for its
     * echo and self-call filters.
     */
    public void setCurrentUid(String selfUid) {
        currentUid = selfUid;
        TelecomMsgFactory.setSelfUid(currentUid);
    }

    public void setLinkParameter(TeleLinkParameter linkParameter) {
        this.linkParameter = linkParameter;
    }

    /**
     * The ringing timeout is 45 seconds. Its expiry is posted to the _SyncDocManager executor and
     * does not run on the Timer thread.
     */
    void starRingingTimer() {
        ringingTimer = new TimerTask() {

            @Override
            public void run() {
                _SyncDocManager.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        RingingTimerOut();
                    }
                });

            }
        };
        timer.schedule(ringingTimer, 45000);
    }

    /**
     * The accept-notification timeout is 45 seconds. Unlike the calling and ringing timers, it
     * calls the state handler directly on the Timer thread.
     */
    void startAcceptNtfTimer() {
        acceptNtfTimer = new TimerTask() {
            @Override
            public void run() {
                DebugUtils.logd(TAG, "startAcceptNtfTimer time out");
                AcceptNtfTimerOut();
            }
        };
        timer.schedule(acceptNtfTimer, 45000);
    }

    /**
     * The calling timeout is 15 seconds, and its expiry is posted through the _SyncDocManager
     * executor.
     */
    void startCallingTimer() {
        callingTimer = new TimerTask() {

            @Override
            public void run() {
                _SyncDocManager.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        DebugUtils.logd(TAG, "startCallingTimer time out");
                        CallingTimerOut();
                    }
                });

            }
        };
        timer.schedule(callingTimer, 15000);
    }

    /**
     * The timeout for waiting for media to connect is 15 seconds, and it also runs directly on the
     * Timer thread.
     */
    void startWaitingCommTimer() {
        waitingCommTimer = new TimerTask() {
            @Override
            public void run() {
                DebugUtils.logd(TAG, "startWaitingCommTimer time out");
                WaitingCommTimerOut();
            }
        };
        timer.schedule(waitingCommTimer, 15000);
    }

    /**
     * The stop methods do nothing when no task is pending. Cancelling does not stop a task whose
     * run has already begun or whose runnable is already posted, so a state can still see a late
     * timeout.
     */
    void stopAcceptNtfTimer() {
        if (acceptNtfTimer != null) {
            acceptNtfTimer.cancel();
            acceptNtfTimer = null;
        }
    }

    void stopCallingTimer() {
        if (callingTimer != null) {
            callingTimer.cancel();
            callingTimer = null;
        }
    }

    void stopRingingTimer() {
        if (ringingTimer != null) {
            ringingTimer.cancel();
            ringingTimer = null;
        }
    }

    void stopWaitingCommTimer() {
        if (waitingCommTimer != null) {
            waitingCommTimer.cancel();
            waitingCommTimer = null;
        }
    }
}
