/*
 * Runs the screen for a one-to-one voice or video call. The screen holds two fragment containers,
 * a main one and a panel one, and shows only one of them at a time. initDataUponLoadXML creates
 * the presenter and fills its peer info from the launch intent. initComponent then finds the
 * containers and loads both fragments. onCreate registers the presenter, two local broadcast
 * receivers and a floating-window permission check. Call events from the presenter callbacks are
 * posted to the main-looper handler and passed to the fragments. Delayed-finish broadcasts can be
 * cancelled by newer start broadcasts, and leaving the screen hands the call over to the floating
 * window service.
 */
package com.nd.p2pcomm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.dialog.FloatWndPresenter;
import com.nd.android.conf.utils.voice.event.IDeviceEvent;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.VoipToneUtils;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.p2pcomm.fragment.P2PCallMainBaseFragment;
import com.nd.p2pcomm.fragment.P2PCommBaseFragment;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.presenter.impl.P2PCommPresenter;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.AvatarManger;
import com.nd.video.utils.DebugUtils;

/**
 * ointcall 界面的主界面，该界面中含有局部的 ointcall 界面
 * Fragment，可实现局部刷新
 * 需要在{@link #getLayoutResID}实现一个主界面（该主界面中只能做为容器使用，不应有自己的view，防止内存泄漏）
 * 需要初始化 {@link P2PCommContract.IActivityUICallback}
 */
public class P2PCommMainActivity extends BaseFragmentActivity implements P2PCommContract.IActivityUICallback,
        P2PCommContract.IIMObserverUICallback, P2PCommContract.ITelCallEventUICallback, P2PCommContract.ITelDeviceEventUICallback {
    /**
     * Extra keys written by startThisActivity and read back by restorePeerInfoFromIntent; each
     * read is guarded by hasExtra, so an absent key leaves the existing peer info value unchanged.
     */
    public static final String INTENT_PEER_NUMBER = "INTENT_NUMBER";           //对方uid
    public static final String INTENT_PEER_DISPLAYNAME = "INTENT_PEERDISPLAYNAME";            //对方昵称
    public static final String INTENT_IS_VIDEO = "INTENT_IS_VIDEO";        //是否是视频通话
    public static final String INTENT_IS_CALLER = "INTENT_IS_CALLER";       //是否是主叫
    public static final String INTENT_START_MILLIS = "INTENT_START_MILLIS";       //通话开始的时间
    public static final String KEY_SAVE_P2PCOMMPEERINFO = "KEY_SAVE_P2PCOMMPEERINFO";//P2PCommPeerInfo bundle存储的key
    /**
     * restorePeerInfoFromIntent checks for this action and the next one; each shows a dialog whose
     * quit button stops the floating window service, finishes this screen and releases the call
     * tones.
     */
    public static final String ACTION_MOBILE_CONNECTED="P2PCommMainActivity_ACTION_MOBILE_CONNECTED";//非wifi网络连接时提示
    public static final String ACTION_OFF_LINE="P2PCommMainActivity_ACTION_OFF_LINE";//通话中全屏提示断开连接
    /**
     * Both runOnUIThread and postDelayFinish post through this handler, so fragment updates and
     * the delayed finish run on the main thread in posting order; startReceiver cancels the finish
     * through this same handler.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    //关闭界面广播
    public static final String ACTION_FINISH_PAGE = "P2PCommMainActivity:ACTION_FINISH_PAGE";
    public static final String ACTION_START_PAGE = "P2PCommMainActivity:ACTION_START_PAGE";
    /**
     * Delay in milliseconds used by postDelayFinish; a start broadcast that arrives within this
     * window can still keep the screen open.
     */
    public final static int ACTIVITY_FINISH_DELAY_LONG_TIME = 1500;           //关闭界面延时时间
    private String TAG = "P2PCommMainActivity";
    /**
     * Send time of the last finish or start broadcast seen; startReceiver compares an incoming
     * start time against it to decide whether the pending finish is older and should be dropped.
     */
    public long receiveBroadcastTime = 0;

    /**
     * Records the sender's timestamp when present and then always schedules the delayed finish,
     * whether or not the timestamp extra was sent.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent.getAction().equals(ACTION_FINISH_PAGE)) {
                if (intent.hasExtra("INTENT_BROADCAST_SEND_TIME")) {
                    receiveBroadcastTime = intent.getLongExtra("INTENT_BROADCAST_SEND_TIME", 0);
                }
                postDelayFinish();
            }
        }
    };

    /**
     * Decides whether a new call should keep this screen alive, by comparing send times.
     */
    private BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent.getAction().equals(ACTION_START_PAGE)) {
                long currentBroadcastTime = 0;
                DebugUtils.logd(TAG, "receive new call ,remove finishRunable");
                if (intent.hasExtra("INTENT_BROADCAST_SEND_TIME")) {
                    currentBroadcastTime = intent.getLongExtra("INTENT_BROADCAST_SEND_TIME", 0);
                }
                // Example: a finish sent at 1000 stores 1000, and a start sent at 1200 cancels the
                // pending finish because 1200 > 1000. A start sent at 900 does not cancel it. A
                // start without the extra uses 0, which only cancels when the stored time is
                // negative.
                if (currentBroadcastTime > receiveBroadcastTime) {
                    handler.removeCallbacks(finishRunable);
                }
                // The stored time is replaced even when the start was not newer, so later
                // comparisons are made against this start's time.
                receiveBroadcastTime = currentBroadcastTime;
            }
        }
    };
    /**
     * Kept as a single instance so that handler.removeCallbacks in startReceiver can find and
     * remove every pending post of it; when run, it skips finish() if the activity is already
     * finishing.
     */
    private Runnable finishRunable = new Runnable() {
        @Override
        public void run() {
            if (P2PCommMainActivity.this != null && !P2PCommMainActivity.this.isFinishing()) {
                P2PCommMainActivity.this.finish();
            }
        }
    };

    /**
     * 根据参数，开启通信界面
     * {@link #INTENT_IS_VIDEO}表示是否是视频对话
     * {@link #INTENT_PEER_NUMBER}对方的号码
     * {@link #INTENT_PEER_DISPLAYNAME}对方显示的名字
     * {@link #INTENT_IS_CALLER}本地时候主动方
     * {@link #INTENT_START_MILLIS}通话开始的时间
     *
     * @param context 上下文
     * @param action  启动的 action（如果为空，则不设置action）
     * @param info    {@link P2PCommPeerInfo}
     */
    public static void startThisActivity(Context context, String action, P2PCommPeerInfo info) {
        // Unpacks the peer info into separate extras; info must not be null.
        startThisActivity(context, action, info.getNumber(), info.getPeerName(), info.isVideo(), info.isCaller(), info.getVoipStartMillis());
    }

    /**
     * 根据参数，开启通信界面
     * {@link #INTENT_IS_VIDEO}表示是否是视频对话
     * {@link #INTENT_PEER_NUMBER}对方的号码
     * {@link #INTENT_PEER_DISPLAYNAME}对方显示的名字
     * {@link #INTENT_IS_CALLER}本地时候主动方
     * {@link #INTENT_START_MILLIS}通话开始的时间
     *
     * @param context     上下文
     * @param action      启动的 action（如果为空，则不设置action）
     * @param number      对方的号码
     * @param displayname 对方显示的昵称
     * @param isvideo     是否是视频对话
     * @param isCaller    是否是主叫
     * @param startMillis 通话开始的时间
     */
    public static void startThisActivity(Context context, final String action, final String number, final String displayname, final boolean isvideo, final boolean isCaller, final long startMillis) {
        //开启主界面
        Intent p2pcommMainActivityIntent = new Intent(context, P2PCommMainActivity.class);
        // NEW_TASK allows starting from a non-activity context. With SINGLE_TOP, an instance
        // already on top receives onNewIntent instead of a new instance, and onNewIntent re-reads
        // the extras and reloads the fragments.
        p2pcommMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With no action set, restorePeerInfoFromIntent shows neither network dialog.
        if (action != null) {
            p2pcommMainActivityIntent.setAction(action);
        }
        p2pcommMainActivityIntent.putExtra(INTENT_PEER_NUMBER, number);
        p2pcommMainActivityIntent.putExtra(INTENT_PEER_DISPLAYNAME, displayname);
        p2pcommMainActivityIntent.putExtra(INTENT_IS_VIDEO, isvideo);
        p2pcommMainActivityIntent.putExtra(INTENT_IS_CALLER, isCaller);
        p2pcommMainActivityIntent.putExtra(INTENT_START_MILLIS, startMillis);
        context.startActivity(p2pcommMainActivityIntent);
    }

    /**
     * {@link #startThisActivity(Context, String, String, String, boolean, boolean, long) }
     */
    public static void startThisActivity(Context context, String number, String displayname, boolean isvideo, boolean isCaller) {
        // Passes a start time of 0 and no action.
        startThisActivity(context, null, number, displayname, isvideo, isCaller, 0);
    }

    /**
     * {@link #startThisActivity(Context, String, String, String, boolean, boolean, long) }
     */
    public static void startThisActivity(Context context, String number, String displayname, boolean isvideo, boolean isCaller, long startMillis) {
        startThisActivity(context, null, number, displayname, isvideo, isCaller, startMillis);
    }

    /**
     * IDs of the two FrameLayout containers; the fragments are loaded into them by
     * callLoadFragment, and showLayout toggles which one is visible.
     */
    private final int ID_COMM_MAIN_LAYOUT = R.id.mainLayout;       //acticity layout 的主要布局,其中有内容的部分
    private final int ID_COMM_PANEL_LAYOUT = R.id.panelLayout;       //acticity layout 的面板布局
    /**
     * Both fragments are created once in loadFragment and reused when onNewIntent reloads the
     * screen.
     */
    private P2PCommBaseFragment voipMainFragment = null;           //主要布局的fragment
    private P2PCommBaseFragment voipPanelFragment;          //面板的布局fragment
    private P2PCommPresenter mP2PCommPresenter;              //p2pComm的 presenter
    private FrameLayout mainLayout;                    //主要布局的外层Layout
    private FrameLayout panelLayout;                   //面板的外层Layout
    private FrameLayout p2pcommAvatarBg;               //头像的模糊背景

    /**
     * Built in onCreate to check floating window permission; onPause and showMiniWindow create
     * their own local presenters.
     */
    private FloatWndPresenter mFloatWndPresenter;

    /**
     * 返回 P2PCommMainacitivity 的对应的 activityname
     *
     * @return {@code null}
     */
    @Override
    public String getThisActivityName() {
        return null;
    }

    /**
     * 需要被子类实现的activity的 xml的layout id，该id中包含{@link #ID_COMM_MAIN_LAYOUT} 的主要fragment layout
     *
     * @return
     */
    @Override
    public int getLayoutResID() {
        // The layout must contain mainLayout, panelLayout and p2pcomm_avatar_bg, because
        // initComponent looks up all three.
        return R.layout.p2pcomm_activity_main;
    }

    /**
     * @return true
     */
    @Override
    public boolean hasInnerPart() {
        return true;
    }

    /**
     * Called again from onNewIntent, so the views are looked up and the fragments reloaded each
     * time a new intent arrives.
     */
    @Override
    public void initComponent() {
        //P2PCommMainActivity 的两个fragment容器
        mainLayout = (FrameLayout) this.findViewById(ID_COMM_MAIN_LAYOUT);
        panelLayout = (FrameLayout) this.findViewById(ID_COMM_PANEL_LAYOUT);
        //模糊的 avatar 背景
        p2pcommAvatarBg = (FrameLayout) this.findViewById(R.id.p2pcomm_avatar_bg);
        // The blurred background is drawn only when both the view and the presenter exist; the
        // peer number serves as the avatar uid.
        if (null != p2pcommAvatarBg && null != mP2PCommPresenter) {
            displayAvatarBackground(mP2PCommPresenter.getP2PCommPeerInfo().getNumber(), p2pcommAvatarBg);
        }
        loadFragment();
    }

    /**
     * initDataUponLoadXML 根据activity传递而来的 数据进行对部分数据的初始化
     * 优先从 intent 中解析，intent 为空时从 data 中恢复
     *
     * @param data
     * @return true 表示该 activity 的数据初始化成功
     */
    @Override
    public boolean initDataUponLoadXML(Bundle data) {
        // The presenter is created only here, and every other method uses it, so this must run
        // before onCreate's register call and before initComponent.
        mP2PCommPresenter = new P2PCommPresenter(this);
        //解析intent
        Intent intent = getIntent();
        boolean initDataResult = false;
        // The saved bundle is read only when getIntent() is null, so a non-null intent always
        // wins; the result is false only when both the intent and data are null.
        if (null != intent) {
            restorePeerInfoFromIntent(intent);
            initDataResult = true;
        } else if (null != data) {
            //尝试从 data 中获取
            P2PCommPeerInfo p2PCommPeerInfo = data
                    .getParcelable(KEY_SAVE_P2PCOMMPEERINFO);
            // If the bundle has no entry under KEY_SAVE_P2PCOMMPEERINFO, getParcelable yields null
            // and null is stored as the peer info.
            mP2PCommPresenter.setP2PCommPeerInfo(p2PCommPeerInfo);
            initDataResult = true;
        }
        return initDataResult;
    }


    /**
     * 重建loadFragment
     * 调用时：
     * 调用初始化不同的fragment
     */
    public void loadFragment() {
        //若P2PCommFloadWindow也无存活，则该Activity也要销毁
        if (!P2PFloatWindowService.isAlive()) {
            // The screen only lives alongside the floating window service; when the service is not
            // alive, it finishes without loading any fragment.
            finish();
        } else if (null != mP2PCommPresenter && null != mP2PCommPresenter.getP2PCommPeerInfo()) {
            // The panel fragment is built with both the video and caller flags, while the main
            // fragment gets only the video flag.
            if (voipPanelFragment == null) {
                voipPanelFragment = P2PCommBaseFragment.newInstance(this, mP2PCommPresenter
                        .getP2PCommPeerInfo().isVideo(), mP2PCommPresenter.getP2PCommPeerInfo().isCaller(), mP2PCommPresenter);
            }
            voipPanelFragment.callLoadFragment(this, ID_COMM_PANEL_LAYOUT);
            if (voipMainFragment == null) {
                voipMainFragment = P2PCommBaseFragment.newInstance(this, mP2PCommPresenter.getP2PCommPeerInfo().isVideo(), mP2PCommPresenter);
            }
            voipMainFragment.callLoadFragment(this, ID_COMM_MAIN_LAYOUT);
            // A connected telecom link shows the main container; otherwise the panel container is
            // shown, for example while ringing.
            if (_SyncDocManager.instance.getTelecomLink().isConnected()) {
                showLayout(true);
            } else {
                showLayout(false);
            }
        } else {
            DebugUtils.logd(TAG, "mP2PCommPresenter is null");
        }
    }

    /**
     * A fragment is usable only when it is non-null and not detached; the event forwarders check
     * this before calling into a fragment.
     */
    private boolean canOperateFragment(P2PCommBaseFragment baseFragment) {
        return (!(null == baseFragment || baseFragment.isDetached()));
    }

    /**
     * 根据通输入的intent解析来得到通话的相关参数
     *
     * @param intent {@link Intent}
     */
    private void restorePeerInfoFromIntent(Intent intent) {
        // Any action dialog is shown first, and the extras below are still applied afterwards.
        if (intent.getAction()!=null) {
            //服务端踢出时提示
            if (ACTION_OFF_LINE.equals(intent.getAction())) {
                // Shown when the action is ACTION_OFF_LINE; the dialog has a single quit button
                // that carries the listener.
                RemindUtils.instance.showMaterialDialog(this, R.string.conf_device_net_title, R.string.conf_device_net_error, R.string.conf_device_quit, new RemindUtils.IOnClickListener() {
                    @Override
                    public void onClick() {
                        //停止浮窗服务
                        P2PFloatWindowService.destroy(P2PCommMainActivity.this);
                        P2PCommMainActivity.this.finish();
                        VoipToneUtils.instance.release();
                    }
                }, -1, null);
            } else if (ACTION_MOBILE_CONNECTED.equals(intent.getAction())) {
                // Only the quit button has a listener; the first button is given no listener.
                RemindUtils.instance.showMaterialDialog(this, R.string.conf_device_net_title, R.string.conf_device_connect_un_wifi, R.string.conf_device_net_iget, null, R.string.conf_device_quit, new RemindUtils.IOnClickListener() {
                    @Override
                    public void onClick() {
                        //停止浮窗服务
                        P2PFloatWindowService.destroy(P2PCommMainActivity.this);
                        P2PCommMainActivity.this.finish();
                        VoipToneUtils.instance.release();
                    }
                });
            }

        }
        // Each field is overwritten only if its extra is present. Example: an intent carrying only
        // INTENT_IS_VIDEO=true changes the video flag and keeps the existing number, name and
        // start time.
        if (intent.hasExtra(INTENT_IS_VIDEO)) {
            mP2PCommPresenter.getP2PCommPeerInfo().setVideo(intent.getBooleanExtra(INTENT_IS_VIDEO, false));
        }
        if (intent.hasExtra(INTENT_IS_CALLER)) {
            mP2PCommPresenter.getP2PCommPeerInfo().setCaller(intent.getBooleanExtra(INTENT_IS_CALLER, false));
        }
        if (intent.hasExtra(INTENT_PEER_NUMBER)) {
            mP2PCommPresenter.getP2PCommPeerInfo().setNumber(intent.getStringExtra(INTENT_PEER_NUMBER));
        }
        if (intent.hasExtra(INTENT_PEER_DISPLAYNAME)) {
            mP2PCommPresenter.getP2PCommPeerInfo().setPeerName(intent.getStringExtra(INTENT_PEER_DISPLAYNAME));
        }
        if (intent.hasExtra(INTENT_START_MILLIS)) {
            mP2PCommPresenter.getP2PCommPeerInfo().setVoipStartMillis(intent.getLongExtra(INTENT_START_MILLIS, 0));
        }
    }

    /**
     * show two layouts
     *
     * @param showMain true,show mainLayout,false show panelLayout
     */
    private void showLayout(boolean showMain) {
        // After the call exactly one container is visible. Visibility is checked before it is set,
        // so repeated calls with the same value change nothing; mainLayout and panelLayout must
        // already have been found by initComponent.
        if (showMain) {
            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
            }
            if (mainLayout.getVisibility() != View.VISIBLE) {
                mainLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (panelLayout.getVisibility() != View.VISIBLE) {
                panelLayout.setVisibility(View.VISIBLE);
            }

            if (mainLayout.getVisibility() == View.VISIBLE) {
                mainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Call events can arrive off the main thread, so each one is wrapped and posted. The runnable
     * switches to the main container and forwards the event only when the main fragment is usable
     * and is a P2PCallMainBaseFragment.
     */
    @Override
    public void onPeerMuteVideoEvent(final String uid, final boolean mute) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onPeerVolumeEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onPeerMuteVideoEvent(uid, mute);
                }
            }
        });

    }

    /**
     * 声音通道改变
     *
     * @param bOpen true 表示外放
     */
    @Override
    public void onSpeakChangeEvent(final boolean bOpen) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onSpeakChangeEvent(bOpen);
                }
            }
        });
    }

    /**
     * 对端网络变化
     *
     * @param bVideo  该状态是否是 video 状态
     * @param iStatus 网络状态
     */
    @Override
    public void onNetStaChanged(final boolean bVideo, final int iStatus) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onNetStaChanged bVideo=" + bVideo + ", iStatus=" + iStatus);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onNetStaChanged(bVideo, iStatus);
                }
            }
        });
    }

    /**
     * 对方接听
     *
     * @param callId 通话 id
     */
    @Override
    public void onAnswerEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onAnswerEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onAnswerEvent(callId);
                }
            }
        });
    }

    /**
     * 对方建立连接，记录通话开始时间
     *
     * @param callId 通话 id
     */
    @Override
    public void onConnectEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onConnectEvent");
        // The start time is set on the calling thread before the UI update is posted, so it is
        // already stored when the posted runnable runs; a later intent carrying
        // INTENT_START_MILLIS overwrites it.
        getmP2PCommPresenter().getP2PCommPeerInfo().setVoipStartMillis(SystemClock.elapsedRealtime());
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onConnectEvent(callId);
                }
            }
        });
    }

    @Override
    public void onDidTermEvent(final String callId, final String pcReason) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onDidTermEvent callId=" + callId + ", pcReason=" + pcReason);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onDidTermEvent(callId, pcReason);
                }
            }
        });
    }

    /**
     * @param callId
     */
    @Override
    public void onIncomingEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onIncomingEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onIncomingEvent(callId);
                }
            }
        });
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message; a null runnable is dropped.
     */
    @Override
    public void runOnUIThread(Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }

    //停止活动，finish
    @Override
    public void finishPage() {
        // Called through the presenter callback to close the screen immediately, unlike
        // postDelayFinish.
        finish();
    }

    /**
     * 发起通话的事件
     *
     * @param callId
     */
    @Override
    public void onTelCallEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onTelCallEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onTelCallEvent(callId);
                }
            }
        });
    }

    @Override
    public void onTermedEvent(final String callId, final int code, final String errorMsg) {
        // Unlike the other call events, this one leaves the container visibility unchanged.
        DebugUtils.logd(TAG, "P2PCommMainActivity onTermedEvent callId=" + callId + ", code=" + code + ", pcReason=" + errorMsg);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipMainFragment) && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onTermedEvent(callId, code, errorMsg);
                }
            }
        });
    }

    /**
     * no response from the peer
     */
    @Override
    public void callStatusNoRsp() {
        // The call-status callbacks go to both fragments, panel first, and to any
        // P2PCommBaseFragment type, each guarded by canOperateFragment.
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusNoRsp");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipPanelFragment)) {
                    voipPanelFragment.callStatusNoRsp();
                }
                if (canOperateFragment(voipMainFragment)) {
                    voipMainFragment.callStatusNoRsp();
                }
            }
        });
    }

    /**
     * when incoming，picked up by another phone
     */
    @Override
    public void callStatusRcvByOther() {
        // Shows the message directly on the calling thread using the application context, without
        // posting to the handler.
        RemindUtils.instance.showMessage(this.getApplication(), R.string.p2pcomm_answer_by_other);
    }

    /**
     * when disconnected
     */
    @Override
    public void callStatusDisc() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusDisc");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipPanelFragment)) {
                    voipPanelFragment.callStatusDisc();
                }
                if (canOperateFragment(voipMainFragment)) {
                    voipMainFragment.callStatusDisc();
                }
            }
        });
    }

    /**
     * 对方正在通话中
     */
    @Override
    public void callStatusBusy() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusBusy");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipPanelFragment)) {
                    voipPanelFragment.callStatusBusy();
                }
                if (canOperateFragment(voipMainFragment)) {
                    voipMainFragment.callStatusBusy();
                }
            }
        });
    }

    /**
     * 通话已通
     */
    @Override
    public void callStatusAccept() {
        // This status only switches to the main container; it forwards nothing to the fragments.
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusAccept");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
            }
        });
    }

    /**
     * 通话正在进行中
     */
    @Override
    public void callStatusConnecting() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusConnecting");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
            }
        });
    }


    /**
     * @param uid 更新后的avatar的别名
     */
    protected void displayAvatarBackground(String uid, View view) {
        AvatarManger.instance.displayBlurAvatar(uid, view);
    }

    //==========生命周期以及返回钮控制==================//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate, so they apply as soon as the window is
        // shown.
        DebugUtils.logd(TAG, "P2PCommMainActivity onCreate");
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //保持不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);

        // mP2PCommPresenter is assigned only in initDataUponLoadXML, so that method must already
        // have run by this line.
        mP2PCommPresenter.register(this);

        // These receivers get only in-process broadcasts, and onDestroy unregisters both.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH_PAGE));
        LocalBroadcastManager.getInstance(this).registerReceiver(startReceiver, new IntentFilter(ACTION_START_PAGE));
        mFloatWndPresenter = new FloatWndPresenter(this, new IDeviceEvent() {
            @Override
            public boolean onReceive(int code) {
                // 1 表示已有浮窗权限
                if (code != 1) {
                    new MaterialDialog.Builder(P2PCommMainActivity.this).title(R.string.conf_common_notify).content(getResources().getString(R.string.conf_dialog_permission)).positiveText(R.string.conf_common_confirm).callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                        }
                    }).positiveColorRes(R.color.color13).show();
                }
                return false;
            }
        });
        // doCheck triggers the permission callback above.
        mFloatWndPresenter.doCheck();

        StrongRemindDialog.notifyClose(this);

    }

    @Override
    protected void onDestroy() {
        DebugUtils.logd(TAG, "P2PCommMainActivity onDestroy");

        // The receivers are unregistered before the presenter and the fragments are torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startReceiver);

        mP2PCommPresenter.unregister();
        // Each fragment is removed only if it is still usable.
        if (canOperateFragment(voipPanelFragment)) {
            voipPanelFragment.callRemoveFragment(this);
        }
        if (canOperateFragment(voipMainFragment)) {
            voipMainFragment.callRemoveFragment(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onNewIntent");
        super.onNewIntent(intent);
        if (intent != null) {
            // The new intent's action dialogs and extras are applied to the current peer info;
            // initComponent then redraws the avatar with the possibly changed number and reloads
            // the reused fragments.
            restorePeerInfoFromIntent(intent);
        }
        initComponent();
    }

    /**
     * 离开界面时检查浮窗权限并显示浮窗
     */
    @Override
    protected void onPause() {
        DebugUtils.logd(TAG, "P2PCommMainActivity onPause");
        // Each pause checks permission again and hands the call to the floating window service
        // with the current peer info in both branches. Without permission it also shows a settings
        // reminder and records the permission as false; the callback returns true only when
        // permission is granted.
        FloatWndPresenter mFloatWndPresenter = new FloatWndPresenter(this, new IDeviceEvent() {
            @Override
            public boolean onReceive(int code) {
                boolean pm = true;
                P2PCommPeerInfo mPeerInfo = mP2PCommPresenter.getP2PCommPeerInfo();
                if (code != 1) {
                    boolean bVideo = _SyncDocManager.instance.getTelecomLink().isVideo();
                    // The icon and text are chosen from the telecom link's current video state,
                    // not from the peer info's video flag.
                    int icon = bVideo ? R.drawable.chat_chat_menu_bottom_icon_video_normal : R.drawable.conf_chat_menu_bottom_icon_phone_normal;
                    int content = bVideo ? R.string.conf_common_video_notification : R.string.conf_common_audio_notification;
                    FloatWndPresenter.remind2Setting(P2PCommMainActivity.this, icon, content, R.string.no_float_dialog_permission);
                    mP2PCommPresenter.registerFloatPermission(false);
                    P2PFloatWindowService.show(P2PCommMainActivity.this.getApplication(), mPeerInfo);
                    pm = false;
                } else {
                    mP2PCommPresenter.registerFloatPermission(true);
                    P2PFloatWindowService.show(P2PCommMainActivity.this.getApplication(), mPeerInfo);
                }
                return pm;
            }
        });
        mFloatWndPresenter.doCheck();
        super.onPause();
    }

    @Override
    protected void onResume() {
        DebugUtils.logd(TAG, "P2PCommMainActivity onResume");
        super.onResume();
        //close the windows
        P2PFloatWindowService.dismiss(this.getApplication());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugUtils.logd(TAG, "P2PCommMainActivity onSaveInstanceState");
        if (null != outState) {
            // This saved entry is read back in initDataUponLoadXML only when the activity has no
            // intent.
            outState.putParcelable(KEY_SAVE_P2PCOMMPEERINFO, mP2PCommPresenter.getP2PCommPeerInfo());
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME records an analytics event, tries to switch to the floating window and then still
        // passes the key to super. Any other key during a call, an active connection or a live
        // floating window returns false and skips the base class key handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            AppFactoryDataAnalysis.triggerEvent(this, "vcc_voip_others", "\u6700\u5c0f\u5316");
            showMiniWindow();
        } else if (_SyncDocManager.instance.getTelecomLink().isCalling() || _SyncDocManager.instance.getTelecomLink().isConnected() || P2PFloatWindowService.isAlive()) {
            //if is in call, do not mchange other activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //延时关闭界面
    public void postDelayFinish() {
        DebugUtils.logd(TAG,"postDelayFinish");
        // Each call posts another copy of finishRunable; a newer start broadcast removes every
        // pending copy at once.
        handler.postDelayed(finishRunable, ACTIVITY_FINISH_DELAY_LONG_TIME);
    }

    //其目的是切换到小窗
    @Override
    public void showMiniWindow() {
        // With permission, a non-null peer info finishes this screen before showing the floating
        // window service. Without permission, a message is shown, the permission is recorded as
        // false and the screen stays open. A null peer info returns false and leaves everything as
        // it is.
        if (mP2PCommPresenter != null) {
            FloatWndPresenter mFloatWndPresenter = new FloatWndPresenter(this, new IDeviceEvent() {
                @Override
                public boolean onReceive(int code) {
                    boolean result = false;
                    if (code != 1) {
                        RemindUtils.instance.showMessage(getApplicationContext(), getResources().getString(R.string.no_float_dialog_permission));
                        mP2PCommPresenter.registerFloatPermission(false);
                    } else {
                        P2PCommPeerInfo mPeerInfo = mP2PCommPresenter.getP2PCommPeerInfo();
                        if (mPeerInfo == null) {
                            return false;
                        }
                        finish();
                        mP2PCommPresenter.registerFloatPermission(true);
                        P2PFloatWindowService.show(P2PCommMainActivity.this.getApplication(), mPeerInfo);
                        result = true;
                    }
                    return result;
                }
            });
            mFloatWndPresenter.doCheck();
        }
    }

    public P2PCommPresenter getmP2PCommPresenter() {
        return mP2PCommPresenter;
    }

    @Override
    public void whenCallAVConnectedStatus() {
        // Both fragments are called directly on the calling thread without the canOperateFragment
        // guard, so loadFragment must already have created them.
        voipPanelFragment.whenCallAVConnectedStatus();
        voipMainFragment.whenCallAVConnectedStatus();
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        // Same precondition as above: both fragments must exist before this is called.
        voipPanelFragment.whenCalleeAVConnectedStatus();
        voipMainFragment.whenCalleeAVConnectedStatus();
    }
}
