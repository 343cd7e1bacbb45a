/*
 * Wraps a multimedia calling SDK for two jobs: one-to-one voice or video calls, and joining group
 * conferences, with login, admission checks and teardown around them. connect() logs the SDK in
 * with a number cached for the current user and retries failed attempts. Once login succeeds it
 * registers the shared call and conference listeners. Call entry points first run
 * admitAccessVoipPage or admitAccessConfPage, then start the floating window and call screen.
 * Joining a conference runs a network check, admission, the progress dialog, connect, then
 * addConf. addConf blocks its thread on a lock while the SDK creates, binds and joins the
 * conference. All state is static: the connecting flag, the two subscriptions, the dialog, the
 * listeners and the last joined conference id.
 */
package com.nd.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.SPUtils;
import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.android.syncdoc.sdk.utils.ConfException;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.SupportManager;
import com.nd.common.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.filesystem.bean.BindingBean;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.rxcenter.exception.SdkInitFailException;
import com.nd.video.rxcenter.exception.SdkLoginFailException;
import com.nd.video.utils.DebugUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;

public class VideoCompHelp {

    /**
     * The one join-progress dialog, shared by showConfProgressDialog, dismissConfProgressDialog
     * and the connect callback in goJoinConference; the callback treats a dialog that is null or
     * hidden as the user having cancelled.
     */
    private static ProgressDialog mConfJoinProgressDialog = null;
    /**
     * Starts as "-1" and is replaced only by a successful join in addConf; cancelJoinConf sends
     * this id to sendConfDuring when it leaves.
     */
    private static String localConfId = "-1";
    public static final String TAG = "VideoCompHelp";
    /**
     * Listener instances kept so that unregisterSimpleListener can remove exactly the objects that
     * registerSimpleListener added.
     */
    private static ITelCallEvent iTelCallEvent = null;
    private static IConfEvent iConfEvent = null;

    /**
     * Milliseconds addConf waits on its lock: 60000 ms (one minute) for create and bind, and three
     * times that, 180000 ms, for the join.
     */
    private static final long WAIT_LOCK_TIME = 60000;
    
    /**
     * Values read from preferences and cached by the getters below; each one is re-read while it
     * is still null or empty.
     */
    private static String serverKey;
    private static String serverAddress;
    private static String serverAddPwd;
    private static final String DEFAULT_JUSTALK_APPKEY = "YOUR_JUSTALK_APPKEY";
    private static final String DEFAULT_KEY_SERVER_ADDRESS = "sudp:ae.justalkcloud.com:9851";
    private static final String DEFAULT_KEY_SERVER_PWD = "YOUR_SERVER_PWD";
    /**
     * True from the start of connect() until its subscriber gets onNext, onCompleted or onError;
     * the admission checks refuse new calls and conferences while it is set.
     */
    static AtomicBoolean connecting = new AtomicBoolean(false);

    public static boolean isEngineConnecting(){
        return connecting.get();
    }

    /**
     * Tears down the one-to-one call side: destroys the floating call window, then tells the
     * telecom link to disconnect. A null context does nothing, and any exception is logged rather
     * than thrown.
     */
    public static void exitVoip(Context context) {
        try {
            if (context != null) {
                P2PFloatWindowService.destroy(context);
                _SyncDocManager.instance.getTelecomLink().doDisc();
            }

        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * Sends the local broadcast ACTION_BC_CLOSED_CONFERENCE so in-process receivers can close
     * conference screens, then stops the conference floating window. Errors are logged only.
     */
    public static void exitConference(Context context) {
        try {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_BC_CLOSED_CONFERENCE"));
                JusTalkManager.instance.stopFloatWindow(context);
            }
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * Logs the SDK user out if a manager instance exists; it does not uninitialise the SDK, which
     * destroy() does.
     */
    public static void exitSDK() {
        try {
            if(MultimediaManager.getInstance()!=null){
                MultimediaManager.getInstance().loginout();
            }
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * Uninitialises the SDK when a manager instance exists, logging any exception.
     */
    public static void destroy(final Context context) {
        try {
            if(MultimediaManager.getInstance()!=null){
                MultimediaManager.getInstance().uninitSDK();
            }
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * 同时只执行一次连接
     */
    private static Subscription connSubscription;
    /**
     * Only one connect runs at a time: a call made while connecting is true returns at once and
     * its listener is never called. The observable has no subscribeOn, so its body runs on the
     * caller's thread. The SDK callbacks then push results into the subscriber, and observeOn
     * hands them to the listener on the main thread.
     */
    public static void connect(final Context ctx, final IConnectionListener iConnectionListener) {
        if (!connecting.get()) {
            connecting.set(true);
            connSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    // Guards against a subscriber that has already gone; a non-null but
                    // unsubscribed one is still sent an error so that retry and the final
                    // subscriber see a failure.
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        DebugUtils.logw(TAG, "@connect begin time :" + System.currentTimeMillis());
                        // The SDK user id is not the app uid but a phone number cached per uid for
                        // the "android" platform; without a valid cached record the attempt fails
                        // at once.
                        String ndUid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                        ConfTelephoneCache mConfTelephoneCache = ConfTelephoneCacheDao.queryItemByCallID(ndUid, "android");
                        if (mConfTelephoneCache != null && mConfTelephoneCache.isVaild()) {
                            DebugUtils.logd(TAG, "@connect ndUid = " + ndUid + ";telNo = " + mConfTelephoneCache.getUserNum());
                            // Configuration must be set before initSDK: user id, then key and
                            // address from preferences (or the built-in defaults), then the login
                            // listener that reports the result.
                            MultimediaManager.getInstance().setUserId(mConfTelephoneCache.getUserNum());
                            MultimediaManager.getInstance().setAppKeyAndServerAddress(getServerKey(ctx), getServerAddress(ctx));
                            MultimediaManager.getInstance().setLoginListener(new IMultimediaEvent() {

                                @Override
                                public void onConnectStatChangedEvent(int arg0) {
                                    DebugUtils.loges(TAG, "@connect onConnectStatChangedEvent:" + arg0);
                                }

                                @Override
                                public void onErrorEvent(int arg0) {
                                    DebugUtils.loges(TAG, "@connect onErrorEvent:" + arg0);
                                }

                                /**
                                 * 当SDK的登陆操作被调，登陆结果事件会通过该事件通知。
                                 *
                                 * @param code
                                 */
                                @Override
                                public void onLoginEvent(int code) {
                                    DebugUtils.logd(TAG, "@connect onLoginEvent:" + (code == 200));
                                    // Login code 200 is success: it emits onNext, which clears
                                    // connecting downstream, and then registers the call and
                                    // conference listeners. Any other code raises an error that
                                    // the retry operator may answer by running this whole body
                                    // again.
                                    if (code == 200) {
                                        subscriber.onNext("_sdk login success");
                                        DebugUtils.loges(TAG, "@connect success time :" + System.currentTimeMillis());
                                        registerSimpleListener();
                                    } else {
                                        subscriber.onError(new SdkLoginFailException());
                                        DebugUtils.loges(TAG, "@connect fail time :" + System.currentTimeMillis());
                                    }
                                }

                                @Override
                                public void onNetworkStatChangeEvent(int arg0) {
                                    DebugUtils.loges(TAG, "@connect onNetworkStatChangeEvent:" + arg0);
                                }

                                @Override
                                public void onloginoutEvent(int arg0) {
                                    DebugUtils.loges(TAG, "@connect onloginoutEvent:" + arg0);
                                }
                            });
                            // Only a FAIL result is turned into an error; an OK result just logs,
                            // because success is reported later by onLoginEvent.
                            MultimediaManager.getInstance().initSDK(ctx, new IInitListener() {
                                @Override
                                public void result(Result result, Object data) {
                                    DebugUtils.logd(TAG, "@connect sdk init result is " + (result == Result.OK));
                                    if (result == Result.OK) {
                                        DebugUtils.loges(TAG, "initSDK _sdk init success");
                                    } else if (result == Result.FAIL) {
                                        DebugUtils.loges(TAG, "initSDK _sdk init fail");
                                        subscriber.onError(new SdkInitFailException());
                                    }
                                }
                            });
                        } else {
                            // No usable phone number for the current uid, so the SDK cannot log
                            // in; this error also counts as a retry attempt.
                            subscriber.onError(new Exception("@connect 号码没拿到"));
                        }
                    } else {
                        DebugUtils.loges(TAG, "@connect subscriber fail ， subscriber is null ？" + (subscriber==null));
                        if(subscriber!=null){
                            subscriber.onError(new Exception());
                        }
                    }
                }

            }).retry(new Func2<Integer, Throwable, Boolean>() {

                // RxJava counts attempts from 1, so counts 1 to 4 allow a resubscribe and the
                // fifth failure reaches onError; the body therefore runs at most five times. Each
                // retry sets the user id, login listener and initSDK all over again.
                @Override
                public Boolean call(Integer count, Throwable throwable) {
                    boolean isRetry = false;
                    if (count < 5) {
                        isRetry = true;
                        DebugUtils.loges(TAG, "@connect sdk init retry ：" + count);
                    }
                    return isRetry;
                }
            }).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    DebugUtils.logw(TAG, "@connect doOnUnsubscribe");
                }
            }).subscribe(new Subscriber<String>() {
                // Completion and error both clear the in-flight flag and the stored subscription
                // so a later connect() can start a fresh chain.
                @Override
                public void onCompleted() {
                    DebugUtils.logd(TAG, "@connect onCompleted");
                    connecting.set(false);
                    connSubscription = null;
                    if(iConnectionListener!=null){
                        iConnectionListener.onCompleted();;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugUtils.logd(TAG, "@connect onError");
                    connecting.set(false);
                    connSubscription = null;
                    if(iConnectionListener!=null){
                        iConnectionListener.onError(e);
                    }
                }

                @Override
                public void onNext(String lock) {
                    DebugUtils.logw(TAG, "@connect onNext time :"+System.currentTimeMillis());
                    // Success clears the flag but keeps connSubscription, since the source never
                    // completes on its own; the listener receives the success text.
                    connecting.set(false);
                    if(iConnectionListener!=null){
                        iConnectionListener.onNext(lock);
                    }
                }
            });
        }
    }

    /**
     * Removing first means the SDK never holds two copies of these listeners when login succeeds
     * again after a retry or reconnect. Because removal nulls both fields, fresh listener objects
     * are built each time.
     */
    private static void registerSimpleListener() {
        unregisterSimpleListener();
        if (iTelCallEvent == null) {
            iTelCallEvent = new ITelCallEvent() {

                @Override
                public void onConnectEvent(String arg0) {
                }

                @Override
                public void onIncomingEvent(String arg0) {
                }

                @Override
                public void onAnswerEvent(String callId) {
                    try {
                        // An answered call marks the document-sync communication as connected;
                        // null or index errors from that call are logged rather than allowed to
                        // escape the SDK callback.
                        _SyncDocManager.instance.CommConnected();
                    } catch (NullPointerException e) {
                        DebugUtils.loges(TAG, "onAnswerEvent error NullPointerException:"+e.getMessage());
                    } catch (IndexOutOfBoundsException e) {
                        DebugUtils.loges(TAG, "onAnswerEvent error IndexOutOfBoundsException:"+e.getMessage());
                    }
                }

                @Override
                public void onTermedEvent(String callid, int code, String pcReason) {
                    // Any terminated call marks the sync communication as disconnected, whatever
                    // the termination code or reason.
                    _SyncDocManager.instance.CommDisconnect();
                    DebugUtils.logd(TAG, "callId:" + callid + " , code=" + code + " ,pcReason=" + pcReason);
                }

                @Override
                public void onTelCallEvent(String arg0) {

                }

                @Override
                public void onDidTermEvent(String s, String s2) {
                }

                @Override
                public void onPeerMuteVideoEvent(String s, boolean b) {

                }

                public void onNetStaChanged(boolean isConnected, int type) {
                };
            };
        }
        // The call listener is added only after the SDK has logged in, because
        // getmTelCallManager() is used directly without a null check.
        MultimediaManager.getInstance().getmTelCallManager().addTelCallListener(iTelCallEvent);
        if (iConfEvent == null) {
            iConfEvent = new IConfEvent() {

                @Override
                public void onPartpJoinedEvent(ParticipantModel arg0) {
                }

                @Override
                public void onPartpInviteEvent(int arg0) {
                }

                @Override
                public void onPartpLeaveEvent(ParticipantModel arg0) {
                }

                @Override
                public void onPartpStatusChangedEvent(ParticipantModel arg0) {
                }

                @Override
                public void onPartpMuteVideoEvent(ParticipantModel arg0, boolean arg1) {
                }

                @Override
                public void onFirstRemoteVideoDecoded(ParticipantModel arg0) {
                }

                @Override
                public void onLeaveConfEvent(String confId) {
                    // Leaving a conference passes its id to sendConfDuring.
                    JusTalkManager.instance.sendConfDuring(confId);
                }

                @Override
                public void onConfModeChangedEvent(int arg0) {
                }
            };
        }
        MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);
    }

    /**
     * Each listener is removed from the SDK manager and its field nulled; this relies on
     * MultimediaManager being available, as logOutEvent calls it before exitSDK.
     */
    private static void unregisterSimpleListener() {
        if (iTelCallEvent != null) {
            MultimediaManager.getInstance().getmTelCallManager().removeTelCallListener(iTelCallEvent);
            iTelCallEvent = null;
        }

        if (iConfEvent != null) {
            MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);
            iConfEvent = null;
        }
    }

    /**
     * Lazily reads the app key from preferences, falling back to the built-in default; the result
     * is cached in a static field for later connects.
     */
    private static String getServerKey(Context context) {
        if (isNull(serverKey)) {
            serverKey = (String) SPUtils.get(context, "justalk_appkey", DEFAULT_JUSTALK_APPKEY);
        }
        return serverKey;
    }

    /**
     * Same lazy lookup for the server address, falling back to the default address constant.
     */
    private static String getServerAddress(Context context) {
        if (isNull(serverAddress)) {
            serverAddress = (String) SPUtils.get(context, "key_server_address", DEFAULT_KEY_SERVER_ADDRESS);
        }
        return serverAddress;
    }

    /**
     * Same lazy lookup for the server password under the key key_server_pwd.
     */
    private static String getServerAddPwd(Context context) {
        if (isNull(serverAddPwd)) {
            serverAddPwd = (String) SPUtils.get(context, "key_server_pwd", DEFAULT_KEY_SERVER_PWD);
        }
        return serverAddPwd;
    }
   /**
    * Callbacks for connect(): onNext on login success, onError once retries run out or a terminal
    * error occurs, onCompleted when the chain completes. All of them arrive on the main thread.
    */
   public interface IConnectionListener{
       // 连接成功会走来这
       void onNext(String str);
       // 连接结束会走来这
       void onCompleted();
       // 连接失败
       void onError(Throwable e);
   }

    /**
     * Treats an empty string like null, so an empty cached value is looked up again.
     */
    private static boolean isNull(String targe) {
        return targe == null || "".equals(targe);
    }

    /**
     * The SDK counts as ready for calls only when the manager exists and has a call manager; the
     * admission checks use this to decide whether the later state checks can run at all.
     */
    public static boolean isVoipInit() {
        return MultimediaManager.getInstance() != null && MultimediaManager.getInstance().getmTelCallManager() != null;
    }

    public static boolean isConferenceInit() {
        return MultimediaManager.getInstance() != null && MultimediaManager.getInstance().getmConfManager() != null;
    }

    /**
     * Ends the incoming call locally first, then dismisses and destroys the floating window only
     * if it is currently shown.
     */
    public static void cancelPopLittleWin(Context context) {
        // 取消IM呼叫的本地挂断
        MultimediaManager.getInstance().getmTelCallManager().didTerm();
        if (P2PFloatWindowService.isFloatShow()) {
            P2PFloatWindowService.dismiss(context);
            P2PFloatWindowService.destroy(context);
        }
    }

    /**
     * Checks run in order and the first match decides the result, showing a message whenever it
     * refuses. A video call needs video permission and a voice call audio permission. An SDK that
     * is not initialised is let through, since its managers cannot be queried. After that the call
     * is refused while connecting, while in a conference, or while a call or floating window is
     * active. Example: with permission granted and an initialised SDK that is in a conference, the
     * result is false with the finish-conference message.
     */
    public static boolean admitAccessVoipPage(Context mContext, boolean isVideo) {
        boolean result = true;
        if (isVideo && !SupportManager.hasVideoCallPermission(mContext)) {
            RemindUtils.instance.showMessage(mContext, R.string.vch_call_false_detial);
            result = false;
        } else if (!isVideo && !SupportManager.hasAudioCallPermission(mContext)) {
            RemindUtils.instance.showMessage(mContext, R.string.vch_call_false_detial);
            result = false;
        } else if (!isVoipInit()) {
            result = true;
            DebugUtils.loges(TAG, "admitAccessVoipPage sdk未初始化");
        } else if (connecting.get()) {
            RemindUtils.instance.showMessage(mContext, R.string.conf_connecting);
            result = false;
        } else if (MultimediaManager.getInstance().getmConfManager().isInConference()) {
            RemindUtils.instance.showMessage(mContext, R.string.conf_call_untile_finish_conference);
            result = false;
        } else if (P2PFloatWindowService.isFloatShow() || MultimediaManager.getInstance().getmTelCallManager().isCalling()) {
            RemindUtils.instance.showMessage(mContext, R.string.conf_call_untile_finish_voip);
            result = false;
        }
        return result;
    }

    /**
     * Conference version of the admission rules: permission, then the uninitialised pass-through,
     * then refusal while connecting, while already in a conference, or while a call or its
     * floating window is active.
     */
    public static boolean admitAccessConfPage(Context mContext) {
        boolean result = true;
        if (!SupportManager.hasConferencePermission(mContext)) {
            RemindUtils.instance.showMessage(mContext, R.string.vch_join_false_detial);
            result = false;
        } else if (!isConferenceInit()) {
            result = true;
            DebugUtils.loges(TAG, "admitAccessVoipPage sdk未初始化");
        } else if (connecting.get()) {
            RemindUtils.instance.showMessage(mContext, R.string.conf_connecting);
            result = false;
        } else if (MultimediaManager.getInstance().getmConfManager().isInConference()) {
            RemindUtils.instance.showMessage(mContext, R.string.conf_joinconference_untile_finish_conference);
            result = false;
        } else if (P2PFloatWindowService.isFloatShow() || MultimediaManager.getInstance().getmTelCallManager().isCalling()) {
            RemindUtils.instance.showMessage(mContext, R.string.conf_joinconference_untile_finish_voip);
            result = false;
        }
        return result;
    }

    public static void goMyConference(Context context) {
        MyConferenceActivity.startThisActivity(context);
    }

    /**
     * Incoming-call entry point; it only logs and forwards to calledVoipFromIM.
     */
    public static void called4Voip(final Context mContext, final String peerNdUid, final String peerNikename, final boolean isVideo) {
        DebugUtils.logd(VideoCompHelp.TAG, "called4Voip");
        calledVoipFromIM(mContext, peerNdUid, peerNikename, isVideo);
    }

    /**
     * Redials a call from a push-style parameter map once the network check succeeds. The peer is
     * whichever of uid1 and uid2 is not the current user. Example: with a current uid of 100,
     * uid1=100 and uid2=200, the call goes to 200, and isVideo="1" makes it a video call.
     */
    public static void autoRedailVoip(Context context, Map<String, String> param) {
        new ConfNetworkObserverPresenter(context).checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
            @Override
            public void ok() {
                if (param != null) {
                    String curUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
                    if (StringUtils.isEmpty(curUid)) {
                        DebugUtils.loges(TAG, "autoRedail curUid is empty");

                    } else {
                        String uid = null;
                        boolean isVideo = false;
                        try {
                            // A missing uid1 throws on equals and is caught, leaving uid null so
                            // the empty check below logs and stops. An isVideo that will not parse
                            // leaves isVideo false but keeps the uid already chosen.
                            uid = param.get("uid1");

                            if (uid.equals(curUid)) {
                                uid = param.get("uid2");
                            }
                            isVideo = Integer.parseInt(param.get("isVideo")) != 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (StringUtils.isEmpty(uid)) {
                            DebugUtils.loges(TAG, "autoRedail uid is empty");

                        } else {
                            // Both nicknames come from the name cache by uid.
                            String curNikename = NameCache.instance.getUserNickName(curUid);
                            String peerNikename = NameCache.instance.getUserNickName(uid);
                            DebugUtils.logd(TAG, "autoRedail uid:" + uid + "; isVideo:" + isVideo);
                            callVoipWithUI(context, uid, curNikename, peerNikename, isVideo);
                        }
                    }
                }
            }

            public void cancel() {

            }
        });
    }

    /**
     *
     * @param mContext
     * @param isVideo
     * @param params peerUid，selfNickname 本端姓名，peerNickname 对方姓名
     */
    public static void goVideoPage(final Context mContext, final boolean isVideo, final Map params) {
        // Outgoing call from a parameter map, started only after the network check passes and only
        // when no telecom call is in progress. peerUid is required and selfNickname is optional.
        // String.valueOf turns a missing peerNickname into the text "null".
        DebugUtils.logd(TAG, "VideoCompHelp goVideoPage");
        new ConfNetworkObserverPresenter(mContext).checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
            @Override
            public void ok() {
                if (_SyncDocManager.instance.getTelecomLink().isCalling()) {
                    Toast.makeText(mContext, mContext.getString(R.string.conf_now_calling), Toast.LENGTH_SHORT).show();
                } else {
                    String peerUid = null;
                    try {
                        Object obj = params.get("peerUid");
                        if (obj != null) {
                            peerUid = String.valueOf(obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a peer uid nothing happens and no message is shown.
                    if (!TextUtils.isEmpty(peerUid)) {
                        String nickname = null;
                        if (params.containsKey("selfNickname")) {
                            try {
                                Object obj = params.get("selfNickname");
                                if (obj != null) {
                                    nickname = String.valueOf(obj);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String peerNikename = null;
                        try {
                            peerNikename = String.valueOf(params.get("peerNickname"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callVoipWithUI(mContext, peerUid, nickname, peerNikename, isVideo);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * @param context
     * @param number
     * @param displayName
     * @param peerDisplayName
     * @param isVideo
     */

    public static void callVoipWithUI(Context context, String number, String displayName,
                                      String peerDisplayName,  boolean  isVideo) {
        // Places an outgoing call with UI only if admitAccessVoipPage allows it. It plays the
        // waiting tone, starts the floating window marked as outgoing (true), then opens the call
        // screen with the same flag. displayName is only logged here.
        DebugUtils.logd(VideoCompHelp.TAG, "主叫：number=" + number
                + ";displayName=" + displayName+";peerDisplayName="+peerDisplayName+";isVideo="+isVideo);
        boolean callRule = VideoCompHelp.admitAccessVoipPage(context, isVideo);
        if (callRule) {
            VoipToneUtils.instance.playToneWaiting(context, null);
            P2PFloatWindowService.start(context, new P2PCommPeerInfo(number, "", peerDisplayName, true, isVideo));
            P2PCommMainActivity.startThisActivity(context, number, peerDisplayName, isVideo, true);
        }
    }

    /**
     * Places a call directly through the SDK without any admission check or UI, tagged with the
     * telecom link's current session id.
     */
    public static void callWithoutUI(String number, String displayName, String peerDisplayName, boolean isVideo,String extra) {
        String sessionId = _SyncDocManager.instance.getTelecomLink().getSessionID();
        MultimediaManager.getInstance().getmTelCallManager().call(number, displayName,peerDisplayName,isVideo, sessionId);
    }

    /**
     * 被叫
     *
     * @param mContext
     * @param peerUid
     * @param peerNikename
     * @param isVideo
     */
    public static void calledVoipFromIM(Context mContext, String peerUid, String peerNikename, boolean isVideo) {
        // Incoming-call counterpart of callVoipWithUI: same admission check, but it plays the ring
        // tone and marks the floating window and call screen as incoming (false).
        DebugUtils.logd(TAG, "收到" + peerNikename + "的呼叫：peerUid=" + peerUid);
        boolean callRule = admitAccessVoipPage(mContext, isVideo);
        if (callRule) {
            VoipToneUtils.instance.playSpring(mContext, null);
            P2PFloatWindowService.start(mContext, new P2PCommPeerInfo(peerUid, "", peerNikename, false, isVideo));
            P2PCommMainActivity.startThisActivity(mContext, peerUid, peerNikename, isVideo, false);
        }
    }

    /**
     * Shows the join dialog for a live activity, reusing one already showing. Cancelling it
     * unsubscribes the pending addConf chain, whose unsubscribe hook runs cancelJoinConf, and then
     * dismisses the dialog.
     */
    public static void showConfProgressDialog(Activity act) {
        DebugUtils.logd(TAG, "showConfProgressDialog");
        if (act != null && !act.isFinishing()) {
            final WeakReference<Activity> softRef = new WeakReference<>(act);
            if (mConfJoinProgressDialog == null || !mConfJoinProgressDialog.isShowing()) {
                mConfJoinProgressDialog = RemindUtils.instance.showProgressDialog(softRef.get(), R.string.conf_text_join_conference, R.string.conf_common_join_conference_ing, new RemindUtils.IOnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Nulling the subscription after unsubscribing stops a second cancel from
                        // unsubscribing it again.
                        if (addConfSubscription != null) {
                            addConfSubscription.unsubscribe();
                            addConfSubscription = null;
                        }
                        dismissConfProgressDialog();
                    }
                });
            }
        }
    }

    private static void dismissConfProgressDialog() {
        DebugUtils.logd(TAG, "dismissConfProgressDialog");
        try {
            if (mConfJoinProgressDialog != null && mConfJoinProgressDialog.isShowing()) {
                mConfJoinProgressDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing; goJoinConference reads a
            // null dialog as the join having been cancelled.
            mConfJoinProgressDialog = null;
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * The running addConf chain, kept so the dialog's cancel action can unsubscribe it; both
     * subscriber callbacks clear it.
     */
    private static Subscription addConfSubscription;

    /**
     * Public join entry point: the network check must pass, then admitAccessConfPage, before the
     * video join starts. If the network check is cancelled on the incoming-conference screen, the
     * invitation is refused.
     */
    public static void goJoinConference(final Context ctx, final String cid, final onJoinListener listener) {
        if (ctx != null) {
            new ConfNetworkObserverPresenter(ctx).checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
                @Override
                public void ok() {
                    if (admitAccessConfPage(ctx)) {
                        goJoinConference(ctx, cid, true, listener);
                    }
                }

                @Override
                public void cancel() {
                    if (ctx instanceof CalleeActivity) {
                        ((CalleeActivity) ctx).onRefuseClick(null);
                    }
                }
            });
        }
    }

    /**
     * Shows the progress dialog when given an activity, then connects the SDK. The join itself
     * starts in the connect callback, so it happens only after a successful login.
     */
    private static void goJoinConference(final Context mCtx, final String cid, final boolean bVideo, final onJoinListener listener) {
        if (mCtx != null) {
            if(mCtx instanceof Activity){
                showConfProgressDialog((Activity)mCtx);
            }
            DebugUtils.logd(TAG, "@goJoinConference");
            connect(mCtx, new IConnectionListener(){

                @Override
                public void onNext(String str) {
                    // The dialog doubles as the cancel signal: if the user dismissed it during
                    // connect, the join is skipped. The admission check is repeated because state
                    // may have changed while logging in.
                    if (mConfJoinProgressDialog != null && mConfJoinProgressDialog.isShowing()) {
                        if (admitAccessConfPage(mCtx)) {
                            addConfSubscription = addConf(mCtx, cid, bVideo, listener);
                        } else if (listener != null) {
                            listener.onCancel();
                        }
                    } else {
                        DebugUtils.logd(TAG, "@goJoinConference cancle next");
                    }
                    // Calls the local empty onCompleted, not the one on connect's subscriber, so
                    // it has no effect on connect().
                    onCompleted();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed connect tells the listener the join was cancelled and closes the
                    // dialog.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismissConfProgressDialog();
                    onCompleted();
                }
            });
        }
    }

    /**
     * Result of a join request: onComplete after success or after cancelJoinConf, onCancel when
     * the join never started.
     */
    public interface onJoinListener {
        void onComplete();

        void onCancel();
    }

    /**
     * Null-safe wrapper for onComplete, used both after a successful join and from cancelJoinConf.
     */
    private static void doListener(onJoinListener listener) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Runs from addConf's unsubscribe hook. It closes the dialog and reports onComplete to the
     * listener. Unless the conference is in floating-window mode, it also leaves the SDK
     * conference and tells the server it has left the current conference.
     */
    private static void cancelJoinConf(Context context, onJoinListener listener) {
        dismissConfProgressDialog();
        doListener(listener);
        if (JusTalkManager.instance.isFloatMode()) { // 悬浮窗不退出
            DebugUtils.logd(TAG, "cancelJoinConf isFloatMode");
        } else {
            DebugUtils.logd(TAG, "cancelJoinConf exit conference start");
            // Uses the id saved by the last successful join, or "-1" if none.
            JusTalkManager.instance.sendConfDuring(localConfId);
            MultimediaManager.getInstance().getmConfManager().leaveConf();
            ConferenceManager manager = _SyncDocManager.instance.getConferenceManager();
            Conference conference = manager.getCurConference();
            if (conference == null) {
                DebugUtils.logd(TAG, "cancelJoinConf curConference == null");
            } else {
                // The server leave request's response is not acted on in any branch.
                manager.outConference(conference.getConference_id(), new ConfHttpListener() {
                    @Override
                    public void onResponse(ConfHttpResponse response) {
                        if (response == null) {
                        } else if (response.getCode() == ConfHttpResponse.RESULT.OK) {

                        } else if (response.getCode() == ConfHttpResponse.RESULT.CANCELED) {

                        } else if (response.getCode() == ConfHttpResponse.RESULT.ERROR) {

                        }
                    }
                });
                DebugUtils.logd(TAG, "cancelJoinConf exit conference end");
            }
        }
    }

    /**
     * 加入会议，未绑定视频会议时先创建并绑定
     */
    private static Subscription addConf(final Context mCtx, final String cid, final boolean bVideo, final onJoinListener listener) {
        // Asks the server to add the user to conference cid, then on a worker-style blocking
        // observable makes sure the conference has a video conference URI, creating and binding
        // one if needed, and joins it. Blocking waits on a private lock turn the SDK's callbacks
        // back into a sequence. Results are delivered on the main thread, where success opens the
        // conference screen.
        DebugUtils.logd(TAG, "@addConf");
        return _SyncDocManager.instance.getConferenceManager().addConference(cid).flatMap(new Func1<ConfHttpResponse, Observable<ConferenceAllInfo>>() {
            @Override
            public Observable<ConferenceAllInfo> call(final ConfHttpResponse response) {
                return Observable.create(new Observable.OnSubscribe<ConferenceAllInfo>() {
                    @Override
                    public void call(final Subscriber<? super ConferenceAllInfo> subscriber) {
                        boolean starterror = false;
                        DebugUtils.logd(TAG, "join conference");
                        // A null server response counts as failure; in floating-window mode the
                        // user is first taken back to the running meeting. The error is raised
                        // with a null throwable, which the final onError tolerates.
                        if (response == null) {
                            if (JusTalkManager.instance.isFloatMode()) { // 悬浮窗模式下返回会议界面
                                DebugUtils.logd(TAG, "addConf response is null and floatMode");
                                JusTalkManager.instance.backToMeeting(mCtx);
                            }
                            DebugUtils.logd(TAG, "response == null");
                            subscriber.onError(null);
                            starterror = true;
                        } else if (response.getCode() == ConfHttpResponse.RESULT.CANCELED) {
                            DebugUtils.logd(TAG, "ConfHttpResponse.RESULT.CANCELED");
                            subscriber.onError(new ConfException(mCtx.getString(R.string.vch_already_conference)));
                            starterror = true;
                        } else if (response.getCode() != ConfHttpResponse.RESULT.OK) {
                            String errResultStr = response.getErrMsg() == null ? mCtx.getString(R.string.vch_conference_join_false) : mCtx.getString(R.string.vch_conference_join_false) + response.getErrMsg();
                            DebugUtils.loges(TAG, errResultStr);
                            subscriber.onError(new ConfException(errResultStr));
                            starterror = true;
                        }
                        if (starterror) {
                            return;
                        }
                        // An OK response without a conference body still fails the join, with the
                        // join-denied message.
                        final ConferenceAllInfo conference = (ConferenceAllInfo) response.getResp();
                        if (conference == null) {
                            subscriber.onError(new ConfException(mCtx.getString(R.string.vch_join_false_detial)));
                            DebugUtils.loges(TAG, mCtx.getString(R.string.vch_join_false_detial));
                            return;
                        }
                        // One lock is shared by the create/bind wait and the join wait; each SDK
                        // callback path notifies it when it finishes or fails.
                        final Object lock = new Object();
                        // 没有vconf_uri时，需要先创建聚风会议
                        String cname = conference.getConference().getName();
                        // An empty vconf_uri means the server conference has no video conference
                        // yet: one is created under the conference name and id, then bound on the
                        // server. The returned id and URI are written into this conference object
                        // so the join below can use them.
                        if (StringUtils.isEmpty(conference.getConference().getVconf_uri())) {
                            DebugUtils.logd(TAG, "create juscall conference start");
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                MultimediaManager.getInstance()
                                        .getmConfManager().creat(cname,conference.getConference().getConference_id(), true,
                                        new IConfEvent.ICreatConf() {

                                            @Override
                                            public void onCreatConfEvent(int code, String confUri, String confId) {

                                                // Any code other than 200 from create fails the join
                                                // and wakes the waiting thread.
                                                if (code != 200) {
                                                    subscriber.onError(new ConfException(mCtx.getString(R.string.vch_create_false)));
                                                    synchronized (lock) {
                                                        lock.notify();
                                                    }
                                                } else {
                                                    DebugUtils.logd(TAG, "聚风会议的confUri:" + confUri);
                                                    // If the user cancelled during creation, the bind is
                                                    // skipped and the waiter is released.
                                                    if (subscriber.isUnsubscribed()) {
                                                        synchronized (lock) {
                                                            lock.notify();
                                                        }
                                                        return;
                                                    }
                                                    _SyncDocManager.instance.getConferenceManager().binding(confUri, confId, cid, new ConfHttpListener() {

                                                        @Override
                                                        public void onResponse(ConfHttpResponse response) {
                                                            // Bind failure raises the bind error. On success the
                                                            // BindingBean values are copied in before notifying,
                                                            // so the join reads the new URI.
                                                            if (!response.getCode().equals(ConfHttpResponse.RESULT.OK)) {
                                                                DebugUtils.logd(TAG, "绑定视频会议失" + response.getErrMsg());
                                                                subscriber.onError(new ConfException(mCtx.getString(R.string.vch_bind_video_false)));
                                                                synchronized (lock) {
                                                                    lock.notify();
                                                                }
                                                            } else {
                                                                BindingBean bindingBean = (BindingBean) response.getResp();
                                                                conference.getConference().setVconf_id(bindingBean.getVconf_id());
                                                                conference.getConference().setVconf_uri(bindingBean.getVconf_uri());
                                                                synchronized (lock) {
                                                                    lock.notify();
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                // Waits at most WAIT_LOCK_TIME for create and bind; if neither
                                // callback notifies within 60 seconds, execution continues to the
                                // join anyway.
                                synchronized (lock) {
                                    try {
                                        lock.wait(WAIT_LOCK_TIME);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            DebugUtils.logd(TAG, "create juscall conference end");
                        }
                        // Re-checks cancellation after the wait so that no join starts for a chain
                        // the user has abandoned.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        // A one-to-one call in progress blocks the join with the now-calling
                        // message.
                        if (_SyncDocManager.instance.getTelecomLink().isCalling()) {
                            subscriber.onError(new ConfException(mCtx.getString(R.string.conf_now_calling)));
                            starterror = true;
                        }
                        if (starterror) {
                            return;
                        }
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        // Joins using the video conference URI and the server conference id; a
                        // negative return value means the request failed at once and is handled
                        // below.
                        int result = MultimediaManager.getInstance()
                                .getmConfManager().joinConf(conference.getConference().getVconf_uri(),
                                        conference.getConference().getConference_id(),
                                        new IConfEvent.IJoinConf() {
                                            @Override
                                            public void onJoinConfEvent(int code) {
                                                if (code != 200) {
                                                    subscriber.onError(new ConfException(mCtx.getString(R.string.vch_conference_join_false)));
                                                    synchronized (lock) {
                                                        lock.notify();
                                                    }
                                                } else if (subscriber.isUnsubscribed()) {
                                                    // A join that succeeds after the user cancelled is
                                                    // undone by leaving the conference, and is reported
                                                    // as an error instead of a result.
                                                    synchronized (lock) {
                                                        lock.notify();
                                                    }
                                                    MultimediaManager.getInstance()
                                                            .getmConfManager().leaveConf();
                                                    subscriber.onError(new ConfException("已经取消加入会议"));
                                                } else {
                                                    // The id from the conference manager's current
                                                    // conference replaces localConfId, which is then
                                                    // saved with the join timestamp before the
                                                    // conference is emitted.
                                                    Conference curConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                                                    if (curConference != null) {
                                                        localConfId = _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id();
                                                    }
                                                    JusTalkManager.instance.saveConfInfo(System.currentTimeMillis(), localConfId);
                                                    subscriber.onNext(conference);
                                                    synchronized (lock) {
                                                        lock.notify();
                                                    }
                                                }
                                            }

                                        });
                        // An immediate negative result fails the join and wakes the waiter, so the
                        // 180-second wait below returns at once.
                        if (result < 0) {
                            subscriber.onError(new ConfException(mCtx.getString(R.string.vch_conference_join_false)));
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                        DebugUtils.logd(TAG, "join juscall conference:" + result);
                        // Waits up to three times WAIT_LOCK_TIME, 180000 ms, for the join
                        // callback.
                        synchronized (lock) {
                            try {
                                lock.wait(WAIT_LOCK_TIME * 3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    // Runs when the chain is unsubscribed, for example from the progress dialog's
                    // cancel action, and leaves or abandons the join through cancelJoinConf.
                    @Override
                    public void call() {
                        DebugUtils.logw(TAG, "@addConf doOnUnsubscribe cancelJoinConf");
                        cancelJoinConf(mCtx, listener);
                    }
                }).subscribe(new Subscriber<ConferenceAllInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Shows the error text to the user only when there is a non-empty message, so
                    // the null error raised for a missing response shows nothing.
                    @Override
                    public void onError(Throwable e) {
                        DebugUtils.loges(TAG, "onError" + ((e != null && e.getMessage() != null) ? e.getMessage() : "---------"));
                        addConfSubscription = null;
                        if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                            RemindUtils.instance.showMessage(mCtx, e.getMessage());
                        }

                    }

                    // A result with no conference body is sent back through onError. Otherwise the
                    // dialog is closed, the listener completes, and the conference screen opens.
                    @Override
                    public void onNext(ConferenceAllInfo conference) {
                        addConfSubscription = null;
                        if (conference == null || conference.getConference() == null) {
                            DebugUtils.loges(TAG, "onNext 加入会议错误");
                            onError(new ConfException(mCtx.getString(R.string.vch_conference_join_false)));
                            return;
                        }
                        dismissConfProgressDialog();
                        doListener(listener);
                        goConfActivity(mCtx, conference);
                    }
                });
    }

    /**
     * Opens the main conference screen, passing the conference id and the whole conference object
     * as a serializable extra. A null conference opens the screen without extras.
     */
    public static void goConfActivity(Context mCtx, ConferenceAllInfo conference) {
        DebugUtils.logd(TAG, "goConfActivity conference:" + conference);
        dismissConfProgressDialog();
        Intent intent = new Intent(mCtx, MainConferenceActivity.class);
        if (conference != null) {
            intent.putExtra("CHAT_CONVERSATION_ID", conference.getConference().getConference_id());
            Bundle data = new Bundle();
            data.putSerializable("conferenceall", conference);
            intent.putExtras(data);
        }
        mCtx.startActivity(intent);
    }

    /**
     * Opens the create-conference screen if admission allows. Each of gid, convid and peerUid is
     * cut down to its digits, so "g-12 3" becomes "123". A missing or failing value becomes null.
     */
    public static void goCreateConferenceActivity(Context mCtx, Map params) {
        if (admitAccessConfPage(mCtx)) {
            String gid;
            try {
                Object obj = params.get("gid");
                if (obj != null) {
                    gid = String.valueOf(obj);
                    gid = gid.replaceAll("\\D+", "");
                } else {
                    gid = null;
                }
            } catch (Exception e) {
                gid = null;
                e.printStackTrace();
            }
            String convid = null;
            try {
                Object obj = params.get("convid");
                if (obj != null) {
                    convid = String.valueOf(obj).trim();
                    convid = convid.replaceAll("\\D+", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String peerUid = null;
            try {
                Object obj = params.get("peerUid");
                if (obj != null) {
                    peerUid = String.valueOf(obj).trim();
                    peerUid = peerUid.replaceAll("\\D+", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(mCtx, CreateConferenceActivity.class);
            intent.putExtra("confid",convid);
            intent.putExtra("confgid",gid);
            intent.putExtra("confpid",peerUid);
            // NEW_TASK lets this start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(intent);
        }
    }

    /**
     * Logout order matters: listeners are removed while the SDK manager still exists, then the
     * call, then the conference is closed, and the SDK logs out last.
     */
    public static void logOutEvent(Context mContext) {
        VideoCompHelp.unregisterSimpleListener();
        VideoCompHelp.exitVoip(mContext);
        VideoCompHelp.exitConference(mContext);
        VideoCompHelp.exitSDK();
    }
    /**
     * Incoming conference invitation: connects the SDK first and opens the callee screen only
     * after a successful login. Completion and errors only log.
     */
    public static void calledConferenceWithUI( Context context,String fuser, String cname, int cid, String sessionId){
        DebugUtils.logd(TAG,"calledConferenceWithUI");
        connect(context, new IConnectionListener() {

            @Override
            public void onNext(String str) {
                DebugUtils.loges(TAG,"calledConferenceWithUI onNext");
                CalleeActivity.startCalleeActivity(context, fuser, cname, cid, sessionId);
            }

            @Override
            public void onCompleted() {
                 DebugUtils.logd(TAG,"calledConferenceWithUI onNext");
            }

            @Override
            public void onError(Throwable arg0) {
                DebugUtils.logd(TAG,"calledConferenceWithUI onNext");
            }
        });
    }
}
