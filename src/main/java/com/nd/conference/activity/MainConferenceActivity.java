/*
 * Runs the screen for a live video conference and, layered above it, a synchronised document
 * shared between members. Sync-doc events reach syncDocObserver, which posts its UI work to
 * mainHandler. There displayDoc, showDoc, hideDoc and removeDoc add, show, hide or remove a
 * DocBaseFragment in the top container, while a VideoConferenceBaseFragment fills the main frame.
 * recoverInfo is the shared state: file path, page, caller role and layout mode. It is saved with
 * the instance state, can arrive in the launching intent, and is handed to JusTalkManager whenever
 * a float window starts. finish() leaves the conference unless bExitConf was cleared by a
 * back-to-float path, and each onResume sets bExitConf back to true.
 */
package com.nd.conference.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.utils.DensityUtils;
import com.nd.android.conf.utils.dialog.FloatWndPresenter;
import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.android.conf.utils.network.presenter.IConfNetworkObserverPresenter;
import com.nd.android.conf.utils.voice.VoiceMonitor;
import com.nd.android.conf.utils.voice.event.IDeviceEvent;
import com.nd.android.conf.vote.impl.VotePresenter;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.widget.popupmenu.ConfPopupClickCallbackInterface;
import com.nd.common.widget.popupmenu.ConfPopupMenuPopup;
import com.nd.common.widget.popupmenu.animations.ConfPopupFadeInAnimation;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.CooperateInfo;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.bean.RecoverInfo;
import com.nd.conference.dialog.ABSFloatAnimationLayout;
import com.nd.conference.dialog.NormalAnimationLayout;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.dialog.VisualEffectsDialog;
import com.nd.conference.fragment.docFragment.DocBaseFragment;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.impl.ConfSocialCmdPresenter;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.conference.util.umeng.BaseCompatFragmentActivity;
import com.nd.conference.views.VideoConferenceOperationBar;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;
import com.nd.vote.ConfVotePageActivity;
import com.nd.vote.widget.DraggableFloatingButton;

import java.util.ArrayList;
import java.util.List;

public class MainConferenceActivity extends BaseCompatFragmentActivity implements VideoConferenceActCallback {
    /**
     * Local broadcast action heard by finishReceiver; receiving it finishes the activity with
     * reCallActivity set, so onDestroy neither starts nor stops the float window.
     */
    public static final String ACTION_BC_CLOSED_CONFERENCE = "ACTION_BC_CLOSED_CONFERENCE";
    /**
     * Intent action: onCreate stops the float window and finishes without inflating any layout,
     * while onNewIntent simply finishes.
     */
    public static final String FLAG_CLOSE_ACTIVITY = "close";
    /**
     * Intent action that makes onNewIntent show the exit dialog instead of handling the intent as
     * a document request.
     */
    public static final String FLAG__SHOW_CLOSE_DIALOG = "FLAG__SHOW_CLOSE_DIALOG";
    private static final String TAG = "MainConferenceActivity";
    /**
     * One key serves two purposes: the saved-instance bundle and a parcelable extra on the
     * launching intent. initDefaultFragment reads both, and the intent copy wins.
     */
    public static final String SAVE_RECOVER_INFO = "RECOVER_INFO";
    /**
     * Container for the video fragment; mainFrameView is the same view, looked up in
     * initComponent.
     */
    public static final  int CONFERENCE_LAYOUT_ID = R.id.main_frame_layout;

    /**
     * Extras read by startDocSyn. INTENT_PATH, INTENT_PAGENUM and INTENT_ISCALLER are copied into
     * recoverInfo, and INTENT_STARTDOC must be true or the intent is ignored.
     */
    public static final String INTENT_PATH = "path";
    public static final String INTENT_PAGENUM = "pagenum";
    public static final String INTENT_ISCALLER = "isCaller";
    public static final String INTENT_STARTDOC = "startdoc";
    public static final String INTENT_MD5 = "INTENT_MD5";
    public static final String INTENT_DENTRYID = "INTENT_DENTRYID";
    public static final String INTENT_FILENAME = "INTENT_FILENAME";
    public static final String INTENT_SID = "INTENT_SID";
    /**
     * Read only on the caller path when the sync link is disconnected, as the group id of a new
     * sync request.
     */
    public static final String INTENT_CHATGID = "INTENT_CHATGID";

    /**
     * When true, recoverInfo is rebuilt from the sync link's LinkParameter and no document request
     * is started.
     */
    public static final String INTENT_FROM_FLOAT_WND  = "INTENT_FROM_FLOAT_WND";

    private View topContainView;

    private TextView mTxtTitle;
    private ImageView mArrowView;
    private View mainFrameView;
    private ImageView mLeftMenu;
    private ImageView mRightMenu;
    private View mAnchroView;

    /**
     * Bound to the main looper so observer callbacks can post view work. onDestroy drops every
     * pending post, so runnables never touch views after destruction.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Taken from the intent's ConferenceAllInfo or, failing that, from the conference manager. Its
     * id is used for invitations, the member list and outConference in finish().
     */
    private Conference conference;

    /**
     * Only ever filled from the intent; on a fresh start initData uses it to end or join a
     * cooperation session.
     */
    private CooperateInfo cooperateInfo = null;

    /**
     * Document fragment hosted in top_frame_layout; null means no document is loaded. displayDoc
     * creates it, removeDoc clears it, and after recreation it is looked up again from the
     * fragment manager.
     */
    private DocBaseFragment displayFragment;

    private VideoConferenceOperationBar mvcOperationBar;

    /**
     * Created on the first onResume and added to animation_layout. onPause uses it without a null
     * check, so it relies on onResume having run first.
     */
    private ABSFloatAnimationLayout mAnimaLayout;
    private MaterialDialog.  Builder mConferenceDialog;
    private VoiceMonitor mVoiceMonitor;
    private FloatWndPresenter mFloatWndPresenter;

    private VisualEffectsDialog mDialog;
    private ConfSocialCmdPresenter mConfCmdPresenter;

    private ConferenceAllInfo conferenceAll;
    /**
     * true makes finish() leave the conference and lets onDestroy manage the float window. Only
     * the back-to-float paths (exitConference's float choice and mHandler message 5) clear it, and
     * onResume sets it again.
     */
    private boolean bExitConf = true;
    /**
     * Starts as a fresh instance. initDefaultFragment may replace it with the saved or intent
     * copy, so code holding an older reference would see stale data.
     */
    private RecoverInfo recoverInfo = new RecoverInfo();

    /**
     * Registered with netDetectionWorker in onResume and unregistered in onPause, so network
     * reminders appear only while the activity is in the foreground.
     */
    private IConfNetworkObserverPresenter mConfNetworkObserverPresenter;

    /**
     * Registered in onCreate (non-close path) and unregistered in onDestroy; setting
     * reCallActivity before finishing tells onDestroy to skip its float-window decision.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MainConferenceActivity.this == null || MainConferenceActivity.this.isFinishing()) {
                return;
            }
            try {
                reCallActivity = true;
                MainConferenceActivity.this.finish();
            } catch (Exception ex) {
                DebugUtils.loges(TAG, ex);
            }
        }
    };

    /**
     * Added in initData through _SyncDocManager and removed in onDestroy through the sync link.
     * Each callback that changes views posts to mainHandler rather than acting directly.
     */
    private ISyncDocObserver syncDocObserver = new ISyncDocObserver() {
        @Override
        public void downloadSyncDocCompletely(String filePath) {
            // Stores the downloaded path, then on the main thread resets the current user's
            // progress to 0 and builds and shows the document fragment.
            DebugUtils.logd(TAG, "downloadSyncDocCompletely==" + System.currentTimeMillis() + " filePath=" + filePath);
            recoverInfo.mFilePath = filePath;
            DebugUtils.loges(TAG, "" + recoverInfo.hashCode() + "downloadSyncDocCompletely:" + recoverInfo.mFilePath);
            if (recoverInfo.mFilePath != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
                        notifyProgress(uid, 0);
                        displayDoc(true);
                    }
                });
            }
        }

        @Override
        public void SyncDocPage(final int page) {
            // Followers only: the page is always stored, so a fragment built later opens at it.
            // Once a file is known, a missing fragment is built and shown, and an existing one
            // just turns to the page.
            if (!recoverInfo.isCaller) {
                recoverInfo.mPageNum.set(page);
                if (recoverInfo.mFilePath != null) {
                    if (null == displayFragment) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayDoc(true);
                            }
                        });

                    } else {

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayFragment.doPageChange(page);
                            }
                        });
                    }

                }
            }
        }

        @Override
        public void PeerExit(String uid) {
            // Followers only: the document is dropped when the link is already gone or when the
            // exiting uid is the organizer; exits of other members are ignored. removeDoc(false)
            // with no fragment asks the manager to exit the sync.
            if (!recoverInfo.isCaller) {
                final LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
                if (linkParameter == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeDoc(false);
                        }
                    });
                } else if (!recoverInfo.isCaller && uid.equals(linkParameter.getOrganizer())) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeDoc(false);
                        }
                    });
                }
            }
        }

        @Override
        public void UserStatusChange(String uid, final LinkParameter.UserLinkStatus status, int progress) {
            // Only the downloading status passes its real progress; connected and every other
            // status report 100, so the progress display completes.
            if (status == LinkParameter.UserLinkStatus.DONWLOADING) {
                notifyProgress(uid, progress);
            } else if (status == LinkParameter.UserLinkStatus.CONNECTED) {
                notifyProgress(uid, 100);
            } else {
                notifyProgress(uid, 100);
            }
        }

        @Override
        public void switchSyncDoc(String organizer) {
            // A follower whose organizer switched files clears the path and page, drops the old
            // document and runs startDocSyn directly with an intent carrying the new file's
            // details. That intent has no INTENT_PATH, so mFilePath stays null until
            // downloadSyncDocCompletely delivers the new path.
            if (!recoverInfo.isCaller) {
                final LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
                if (null == linkParameter) {
                    DebugUtils.loges(TAG, "switchSyncDoc linkParameter is empty");
                } else {
                    recoverInfo.mFilePath = null;
                    recoverInfo.mPageNum.set(0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeDoc(true);
                            final Intent reintent = new Intent(MainConferenceActivity.this, MainConferenceActivity.class);
                            reintent.putExtra(INTENT_ISCALLER, false);
                            reintent.putExtra(INTENT_STARTDOC, true);
                            reintent.putExtra(INTENT_MD5, linkParameter.getFileMd5());
                            reintent.putExtra(INTENT_DENTRYID, linkParameter.getFileDentryId());
                            reintent.putExtra(INTENT_FILENAME, linkParameter.getFileName());
                            reintent.putExtra(INTENT_SID, linkParameter.getSessionid());
                            startDocSyn(reintent);
                        }
                    });
                }
            }
        }
    };

    private VotePresenter mVotePresenter;

    /**
     * 强提醒
     */
    private StrongRemindPresenter mRemindPresenter;

    /**
     * Non-null only while the leave-sync confirmation is open; both the positive button and
     * dismiss clear it, and removeDoc dismisses it if still set.
     */
    private Dialog mExitDocDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reCallActivity = false;
        // Keeps the display on for the whole conference.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getIntent().getAction() != null && getIntent().getAction().equals(FLAG_CLOSE_ACTIVITY)) {
            DebugUtils.logw(TAG, "onCreate get action FLAG_CLOSE_ACTIVITY");
            JusTalkManager.instance.stopFloatWindow(this);
            // Loaded so that finish(), which runs right after with bExitConf true, can call
            // outConference for it before leaving and uninitialising the media conference.
            conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
            reCallActivity = true;
            finish();
        } else {
            setContentView(R.layout.conf_activity_conference_container);
            if (finishReceiver != null) {
                // Registered before initData, because initData may finish the activity and
                // onDestroy always unregisters.
                LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                        new IntentFilter(ACTION_BC_CLOSED_CONFERENCE));
                DebugUtils.logd(TAG, "registerReceiver finishReceiver");
            }
            DebugUtils.logd(TAG, "onCreate");
            // Must run before the check below because it resolves conference; it returns early,
            // without adding the observer, when no conference or no current uid can be found.
            initData(savedInstanceState);

            // The UI is built only when the media layer reports an active conference and a
            // conference object exists; otherwise only the exit dialog is shown.
            if (MultimediaManager.getInstance().getmConfManager().isInConference() && null != conference) {
                initComponent();
                initDefaultFragment(savedInstanceState);

                if (mVotePresenter == null) {
                    // The presenter drives the draggable float_button that onShowRightMenu also
                    // repositions.
                    mVotePresenter = new VotePresenter(MainConferenceActivity.this, (DraggableFloatingButton) findViewById(R.id.float_button));
                }
                mVotePresenter.doInit();

                mRemindPresenter = new StrongRemindPresenter(getBaseContext(), 2);
                mRemindPresenter.setRecall(new StrongRemindDialog.OnRecall() {
                    @Override
                    public void doRecall(ArrayList<PhoneNumber> phoneNumbers) {
                        List<ParticipantModel> partList = MultimediaManager.getInstance().getmConfManager().getPartList();
                        if (conference == null || partList == null) {
                            return;
                        }

                        ArrayList<String> uids = new ArrayList<String>();
                        for (int i = 0; i < phoneNumbers.size(); i++) {
                            if (!isExist(partList, phoneNumbers.get(i).uid)) {
                                uids.add(phoneNumbers.get(i).uid);
                            }
                        }

                        _SyncDocManager.instance.getConferenceLink().doInviteMember(GroupMembersActivity.doConvertData(uids), Integer.parseInt(conference.getConference_id()), conference.getName());
                    }
                });

                // Checks float-window permission when entering the conference. Any code other than
                // 1 only shows a notice dialog, and the callback always returns false.
                mFloatWndPresenter = new FloatWndPresenter(MainConferenceActivity.this, new IDeviceEvent() {
                    @Override
                    public boolean onReceive(int code) {
                        if (code != 1) {
                            new MaterialDialog.Builder(MainConferenceActivity.this)
                                    .title(R.string.conf_common_notify)
                                    .content(getResources().getString(R.string.conf_dialog_permission))
                                    .positiveText(android.R.string.ok)
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);
                                        }

                                        @Override
                                        public void onNegative(MaterialDialog dialog) {
                                            super.onNegative(dialog);
                                        }
                                    }).positiveColorRes(R.color.color13)
                                    .show();
                        }
                        return false;
                    }
                });

                mFloatWndPresenter.doCheck();

            } else {
                DebugUtils.logd(TAG, "在会议中,showExitConferenceDialog");
                // Reached when the media layer is not in a conference or no conference could be
                // resolved; the dialog's only action finishes the activity.
                showExitConferenceDialog();
            }
        }

    }

    /**
     * Linear scan of the participants, deriving each uid with ConfAccountManager.iNduidRule and
     * stopping at the first match. A null list or an empty uid gives false, so that uid would be
     * re-invited.
     */
    private boolean isExist(List<ParticipantModel> partList, String uid) {
        boolean eflg = false;
        if (partList == null || StringUtils.isEmpty(uid)) {
            return eflg;
        }

        for (int i = 0; i < partList.size(); i++) {
            String id = partList.get(i).getNdUid(ConfAccountManager.iNduidRule);
            if (id.equals(uid)) {
                // exist
                eflg = true;
                break;
            }
        }

        return eflg;
    }

    /**
     * Reacts to connectivity changes while resumed. Mobile data gets a dialog whose exit choice
     * calls finish() and so leaves the conference. The two Wi-Fi states get a snack toast, while
     * offline status and signal-strength changes get nothing.
     */
    private ConfNetworkObserverPresenter.INetDetectionWorker netDetectionWorker = new ConfNetworkObserverPresenter.INetDetectionWorker() {
        @Override
        public void onConnectivityStatusChanged(ConnectivityStatus status) {
            if (status == ConnectivityStatus.OFFLINE) {
                // no reminder while offline
            } else if (status == ConnectivityStatus.MOBILE_CONNECTED) {
                RemindUtils.instance.showProgressDialog(MainConferenceActivity.this, R.string.conf_device_net_title, R.string.conf_device_connect_un_wifi, R.string.conf_device_net_iget, null, R.string.conf_confirm_exit,
                        new RemindUtils.IOnClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
            } else if (status == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET) {
                remindToastBelowActionBar(MainConferenceActivity.this.getResources().getString(R.string.conf_device_net_unwork));
            } else if (status == ConnectivityStatus.WIFI_CONNECTED) {
                remindToastBelowActionBar(MainConferenceActivity.this.getResources().getString(R.string.conf_device_connect_wifi));
            }
        }

        @Override
        public void onWifiSignalStrengthChanged(WifiSignalStrengthChanged wifiSignalStrengthChanged) {
        }

    };

    /**
     * Binds the header and operation-bar views and registers this activity with the bar. It must
     * run before initDefaultFragment, which calls mVoiceMonitor.doCheck.
     */
    private void initComponent() {
        mLeftMenu = (ImageView) findViewById(R.id.btn_left);
        mRightMenu = (ImageView) findViewById(R.id.btn_right);
        mTxtTitle = (TextView) findViewById(R.id.tv_title);
        mArrowView = (ImageView) findViewById(R.id.imgv_topdown_icon);
        topContainView = findViewById(R.id.top_frame_layout);
        mainFrameView = findViewById(R.id.main_frame_layout);
        mLeftMenu.setImageResource(R.drawable.conf_general_top_icon_back_white);
        mvcOperationBar = (VideoConferenceOperationBar) findViewById(R.id.vcf_opt_bar);
        mvcOperationBar.register(MainConferenceActivity.this);

        mVoiceMonitor = new VoiceMonitor();
        // Any code other than 1 builds and shows a low-volume dialog, kept in mConferenceDialog;
        // the callback always returns false.
        mVoiceMonitor.register(MainConferenceActivity.this, new IDeviceEvent() {
            @Override
            public boolean onReceive(int code) {
                if (code != 1) {
                    mConferenceDialog = new MaterialDialog.Builder(MainConferenceActivity.this)
                            .title(getString(R.string.strong_remind_voice))
                            .content(getString(R.string.strong_remind_low_voice))
                            .positiveText(android.R.string.ok)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }).positiveColorRes(R.color.color14);

                    mConferenceDialog.show();

                }
                return false;
            }
        });
    }

    /**
     * Resolves conference in order: the intent's "conferenceall" extra, then the manager's current
     * conference, else a toast and finish. Cooperation handling runs only when savedInstanceState
     * is null, so a recreated activity does not rejoin or end the session again.
     */
    private void initData(Bundle savedInstanceState) {
        conferenceAll = (ConferenceAllInfo) getIntent().getSerializableExtra("conferenceall");
        mAnchroView = findViewById(R.id.head_frame_layout);

        if (null != conferenceAll) {
            conference = conferenceAll.getConference();
            cooperateInfo = conferenceAll.getCooperateInfo();
        }

        if (null == conference) {
            conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
            if (null == conference) {
                Toast.makeText(MainConferenceActivity.this, getString(R.string.cnf_meetting_illegal_data), Toast.LENGTH_LONG).show();
                DebugUtils.loges(TAG, "会议为空");
                finish();
                return;
            }
        }

        if (savedInstanceState == null) {
            if (null != cooperateInfo) {
                String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
                if (null == uid) {
                    Toast.makeText(MainConferenceActivity.this, getString(R.string.cnf_user_unknow), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } else {
                    // The organizer of the cooperation sends an end request for it; every other
                    // user builds a join request from the same fields, and a null request only
                    // raises a toast.
                    if (uid.equals(cooperateInfo.getOrganizer())) {
                        AssistConferenceEnd assistConferenceEnd = new AssistConferenceEnd();
                        assistConferenceEnd.setOrganizer(cooperateInfo.getOrganizer());
                        assistConferenceEnd.setConference_id(conference.getConference_id());
                        assistConferenceEnd.setConvid(cooperateInfo.getConvid());
                        assistConferenceEnd.setSessionid(cooperateInfo.getSessionid());
                        assistConferenceEnd.setSeqno(SyncDocMsgFactory.getSeqNo());
                        _SyncDocManager.instance.getConferenceManager().assistConferenceEnd(assistConferenceEnd, conference.getConference_id(), null);
                    } else {
                        StartSyncDocReq syncReq = SyncDocMsgFactory.createStartSyncMsg(cooperateInfo.getOrganizer(), cooperateInfo.getConvid(), cooperateInfo.getDentryid(), cooperateInfo.getMd5(), cooperateInfo.getFilename(), conference.getGid(), conference.getConference_id(), cooperateInfo.getSessionid());
                        if (null == syncReq) {
                            Toast.makeText(MainConferenceActivity.this, getString(R.string.cnf_meetting_illegal_data), Toast.LENGTH_LONG).show();
                        } else {
                            _SyncDocManager.instance.joinSyncDoc(syncReq);
                        }
                    }
                }
            }

        }
        // Reached only when neither early return fired, so the observer and the network presenter
        // exist only for a resolved conference and a known uid.
        _SyncDocManager.instance.addSyncDocObserver(syncDocObserver);
        mConfNetworkObserverPresenter = new ConfNetworkObserverPresenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in initDefaultFragment rather than in onRestoreInstanceState.
            outState.putParcelable(SAVE_RECOVER_INFO, recoverInfo);
            // lets the saved RecoverInfo be unparcelled with this class loader
            outState.setClassLoader(getClass().getClassLoader());

        }

    }

    /**
     * Can also be replaced by the fragment itself through setVideoFragment.
     */
    private VideoConferenceBaseFragment mVideoConferenceFragment;

    /**
     * recoverInfo priority is the intent extra, then the saved bundle, then the fresh default. The
     * voice check runs only when no RecoverInfo came with the intent. After recreation, both
     * fragments are taken back from the fragment manager instead of being created twice.
     */
    private void initDefaultFragment(Bundle savedInstanceState) {

        FragmentManager fm = getSupportFragmentManager();

        if (savedInstanceState != null) {
            mVideoConferenceFragment = (VideoConferenceBaseFragment) fm.findFragmentById(CONFERENCE_LAYOUT_ID);
            displayFragment = (DocBaseFragment) fm.findFragmentById(R.id.top_frame_layout);
            recoverInfo = savedInstanceState.getParcelable(SAVE_RECOVER_INFO);
        }

        RecoverInfo activityInfo = getIntent().getParcelableExtra(SAVE_RECOVER_INFO);

        if (null != activityInfo) {
            recoverInfo = activityInfo;
        } else {
            mVoiceMonitor.doCheck();
        }

        // Mode 0, which showDoc sets, is replaced by 42 before the video fragment is created, and
        // any float window is closed first.
        if (recoverInfo.mode == 0) {
            JusTalkManager.instance.stopFloatWindow(this);
            recoverInfo.mode = 42;
        }

        // A new fragment is created with the current mode; a restored one only gets this activity
        // as callback again and re-lays itself out.
        if (null == mVideoConferenceFragment) {
            mVideoConferenceFragment = VideoConferenceBaseFragment.newInstance(recoverInfo.mode, this);
            getSupportFragmentManager().beginTransaction().replace(CONFERENCE_LAYOUT_ID, mVideoConferenceFragment).commitAllowingStateLoss();
        } else {
            mVideoConferenceFragment.setVcActivityCallback(this);
            mVideoConferenceFragment.onLayout();
        }

        //判断是不是从浮窗过来的. 如果是,要根据协同状态重建界面.
        Intent it = getIntent();
        boolean isFromFloat = it.getBooleanExtra(INTENT_FROM_FLOAT_WND, false);
        if ( isFromFloat) {
            // Unlike onNewIntent, this path keeps the existing isCaller value instead of deriving
            // it from the link's role. It only decides whether the stored page is kept as -1 or
            // taken from the link.
            LinkParameter parameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
            if ( parameter == null) {
                DebugUtils.logd(TAG, "3333:" + recoverInfo.mFilePath);
                recoverInfo.mFilePath = null;
                recoverInfo.isCaller = false;
                recoverInfo.mPageNum.set(-1);
            } else {
                recoverInfo.mFilePath = parameter.getLocalFilePath();
                if ( recoverInfo.isCaller ) {
                    recoverInfo.mPageNum.set(-1);
                }else {
                    recoverInfo.mPageNum.set(parameter.getCurrentPage());
                }
            }

            // A shared file with mode 0 brings the document to the front. With any other mode the
            // document fragment is prepared hidden and the video layout is loaded.
            if ( recoverInfo.mode == 0) {
                if ( !StringUtils.isEmpty(recoverInfo.mFilePath) ) {//正在共享
                    displayDoc(true);
                }else {
                    mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
                }
            }else {
                if ( !StringUtils.isEmpty(recoverInfo.mFilePath) ) {//正在共享
                    displayDoc(false);
                }
                mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
            }

        }
    }

    /**
     * Can be called from observer callbacks; the update is posted to the main thread and dropped
     * when no video fragment exists at run time.
     */
    private synchronized void notifyProgress(final String uid, final int progress) {
        DebugUtils.logw(TAG, "notifyProgress uid:" + uid + " progress:" + progress);
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoConferenceFragment != null) {
                    mVideoConferenceFragment.updateProgress(uid, progress);
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setVideoFragment(VideoConferenceBaseFragment videoFrgment) {
        mVideoConferenceFragment = videoFrgment;
    }

    private void setOperationShown(int visibility) {
        // mvcOperationBar is set in initComponent, so this must not be reached before the UI is
        // built.
        mvcOperationBar.setVisibility(visibility);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mAnimaLayout != null) {
            mAnimaLayout.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    public void dissAnimationLayout() {
        if (mAnimaLayout != null) {
            mAnimaLayout.dismiss();
        }
    }

    /**
     * 退出会议界面的选择
     */
    public void exitConference() {
        dissAnimationLayout();
        RemindUtils.instance.showMaterialDialog(this, R.string.conf_common_notify, R.string.conf_confirm_exit_conference,
                R.string.conf_back_to_mini, new RemindUtils.IOnClickListener() {
                    /**
                     * 回到小窗口
                     */
                    @Override
                    public void onClick() {
                        // Back-to-float choice: whatever the permission code, the float window is
                        // started with recoverInfo. A code other than 1 only adds a message.
                        // Clearing bExitConf first keeps finish() from leaving the conference.
                        FloatWndPresenter floatWndPresenter = new FloatWndPresenter(MainConferenceActivity.this, new IDeviceEvent() {
                            @Override
                            public boolean onReceive(int code) {
                                if (code != 1) {
                                    RemindUtils.instance.showMessage(MainConferenceActivity.this, R.string.no_float_dialog_permission);
                                }

                                bExitConf = false;
                                JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, true);
                                AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_back_temp", null);
                                finish();
                                return true;
                            }
                        });
                        floatWndPresenter.doCheck();

                    }
                }, R.string.conf_common_confirm, new RemindUtils.IOnClickListener() {
                    /**
                     * 直接退出
                     */
                    @Override
                    public void onClick() {
                        // Finishes with bExitConf still true, so finish() leaves the conference.
                        finish();
                    }
                });
    }

    /**
     * Returns true when no sync link exists, so onShowLeftMenu goes on to exitConference.
     * Otherwise it brings the document forward, asks to confirm leaving the sync and returns
     * false; only the positive button removes the document.
     */
    public boolean exitDocConnect() {
        boolean exitNow = true;
        LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        if (linkParameter != null) {
            dissAnimationLayout();

            showDoc();//显示窗口,便于用户确认.
            exitNow = false;


            mExitDocDialog = new MaterialDialog.Builder(this)
                    .title(R.string.conf_common_notify)
                    .content(getString(R.string.conf_confirm_exit_syndoc))
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Cleared before removeDoc, so removeDoc does not try to dismiss the
                            // dialog that is already closing.
                            mExitDocDialog = null;
                            removeDoc(false);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mExitDocDialog = null;
                        }
                    })
                    .positiveColorRes(R.color.color13)
                    .show();
        }
        return exitNow;
    }

    @Override
    public void onBackPressed() {
        if (mvcOperationBar != null && mvcOperationBar.isShow()) {
            resetDefaultView();
        } else {
            this.onShowLeftMenu(null);
        }
    }

    @Override
    public void initVideoConferenceOperationBar(boolean connectONOFF, boolean muteONOFF, boolean cameraONOFF, boolean cameraForward) {
        mvcOperationBar.initHandfreeView(connectONOFF, false);
        mvcOperationBar.initMuteView(muteONOFF, false);
        mvcOperationBar.initCammerStateView(cameraONOFF, false);
        mvcOperationBar.initCameraPositionView(cameraForward);

    }

    @Override
    public void onOptionBarVisibility(int visibility) {
        setOperationShown(visibility);
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    @Override
    public void onTitleChange(int resid, int mode) {
        if (resid > 0) {
            if (mTxtTitle != null) {
                mTxtTitle.setText(resid);
            }
        }
        if (recoverInfo != null) {
            recoverInfo.mode = mode;
        }
    }

    public void onShowLeftMenu(View v) {
        if (exitDocConnect()) {
            exitConference();
        }
    }

    /**
     * Resets the floating vote button, then picks the menu. A follower in an active sync gets the
     * "nodoc" menu, while callers and users outside a sync get the default one.
     */
    public void onShowRightMenu(View v) {
        DraggableFloatingButton draggableFloatingButton = (DraggableFloatingButton) findViewById(R.id.float_button);
        draggableFloatingButton.resetPosition();

        ConfPopupMenuPopup.Builder builder = new ConfPopupMenuPopup.Builder(this, v);
        ConfPopupMenuPopup popupMenuDialog;
        int defaultMenu = R.menu.conf_action_menu_deafult;
        if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null && !recoverInfo.isCaller) {
            defaultMenu = R.menu.conf_action_menu_deafult_nodoc;
        }
        popupMenuDialog = builder.fromMenu(defaultMenu).
                triggerOnAnchorClick(false).
                setOnClick(new ConfPopupClickCallbackInterface() {
                    @Override
                    public void call(View anchor, int resId) {
                        resetDefaultView();
                        if (resId == R.id.file) {
                            // Callers and users with no sync session may open the file list. A
                            // follower gets a toast, and the return skips the second
                            // resetDefaultView.
                            if ((recoverInfo != null && recoverInfo.isCaller) || (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() == null)) {
                                AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "文档列表");
                                startActivity(new Intent(MainConferenceActivity.this, ConfFilesActivity.class));
                            } else {
                                Toast.makeText(MainConferenceActivity.this, R.string.conf_no_select_file, Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (resId == R.id.member) {
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "成员列表");
                            Intent intent = new Intent(MainConferenceActivity.this, GroupMembersActivity.class);
                            intent.putExtra("cid", conference.getConference_id());
                            startActivity(intent);
                        } else if (resId == R.id.effect) {//互动
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "互动");
                            // mConfCmdPresenter is created in the first onResume, so this relies
                            // on the activity having resumed.
                            if (mConfCmdPresenter.canDoAction(true)) {
                                showEffectDialog();
                            }
                        } else if (resId == R.id.vote) {//vote投票
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "投票");
                            ConfVotePageActivity.startThisActivity(MainConferenceActivity.this);
                        }
                        resetDefaultView();
                    }
                })
                .setOnDismissCallback(null)
                .setPopupAnimation(new ConfPopupFadeInAnimation())
                .build();

        popupMenuDialog.show();
    }

    private void showEffectDialog() {
        // Built once and reused for every later request.
        if (mDialog == null) {
            mDialog = new VisualEffectsDialog(this, mConfCmdPresenter);
        }
        mDialog.show();
    }

    /**
     * Closes the operation bar and restores the video fragment's mask; both are guarded for the
     * period before the UI exists.
     */
    public void resetDefaultView() {
        if (mvcOperationBar != null) {
            mvcOperationBar.dismiss();
        }
        if (mVideoConferenceFragment != null) {
            mVideoConferenceFragment.restoreMaskLayout();
        }
    }

    /**
     * Layout menu. The arrow turns to 180 while it is open and back to 0 on a pick or dismiss. The
     * two video layouts hide the document and load mode 42 or 41, while the document choice
     * depends on the sync state.
     */
    public void onShowMidMenu(View view) {
        ConfPopupMenuPopup popupMenuDialog = new ConfPopupMenuPopup.Builder(this, view)
                .fromMenu(R.menu.conf_menu_model)
                .triggerOnAnchorClick(false)
                .setOnClick(new ConfPopupClickCallbackInterface() {
                    @Override
                    public void call(View anchor, int resId) {
                        resetDefaultView();
                        mArrowView.setRotation(0);
                        if (resId == R.id.foursplitScreen) {
                            hideDoc();
                            mainFrameView.setVisibility(View.VISIBLE);
                            if (mVideoConferenceFragment != null) {
                                mVideoConferenceFragment.callloadFragment(42, getSupportFragmentManager());
                            }
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_mode", "四分屏");

                        } else if (resId == R.id.keynoteSpeakerModel) {
                            hideDoc();
                            mainFrameView.setVisibility(View.VISIBLE);
                            if (mVideoConferenceFragment != null) {
                                mVideoConferenceFragment.callloadFragment(41, getSupportFragmentManager());
                            }
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_mode", "主讲模式");
                        } else if (resId == R.id.docModel) {
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_mode", "文档模式");
                            // Without a sync session the file list opens. With a loaded file
                            // outside document mode the document is shown. A caller otherwise
                            // reopens the file list, and a follower without a file gets nothing.
                            if (null == _SyncDocManager.instance.getSyncDocLink().getLinkParameter()) {
                                Intent intent = new Intent(MainConferenceActivity.this, ConfFilesActivity.class);
                                startActivity(intent);
                            } else {
                                if ( null == recoverInfo ) {
                                    Toast.makeText(MainConferenceActivity.this, R.string.conf_no_select_file, Toast.LENGTH_LONG).show();
                                }  else if (recoverInfo.mFilePath != null && !recoverInfo.isDocMode()) {
                                    showDoc();
                                } else {
                                    if (recoverInfo.isCaller) {
                                        Intent intent = new Intent(MainConferenceActivity.this, ConfFilesActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                })
                .setOnDismissCallback(new ConfPopupMenuPopup.OnDismissCallback() {
                    @Override
                    public void call() {
                        mArrowView.setRotation(0);
                    }
                })
                .setPopupAnimation(new ConfPopupFadeInAnimation())
                .setXOffset(-DensityUtils.dp2px(this, 20))
                .build();
        popupMenuDialog.show();
        mArrowView.setRotation(180);
    }

    /**
     * Before the fragment exists only a "downloading" toast appears. Otherwise the mode becomes 0,
     * the document and top container are shown, the video frame is hidden with its inner fragment
     * removed, and the float window starts with false as its last argument.
     */
    private void showDoc() {
        boolean isCaller = false;
        if (null == displayFragment) {
            Toast.makeText(this, R.string.conf_downloading, Toast.LENGTH_LONG).show();
        } else {
            recoverInfo.mode = 0;
            mTxtTitle.setText(getString(R.string.conf_doc_model));
            getSupportFragmentManager().beginTransaction().show(displayFragment).commitAllowingStateLoss();
            if (topContainView.getVisibility() != View.VISIBLE) {
                topContainView.setVisibility(View.VISIBLE);
            }
            if (mainFrameView.getVisibility() == View.VISIBLE) {
                mainFrameView.setVisibility(View.GONE);
                if (mVideoConferenceFragment != null) {
                    mVideoConferenceFragment.removeFragment(getSupportFragmentManager());
                }
            }
            JusTalkManager.instance.startFloatWindow(this, recoverInfo, isCaller);
        }
    }

    /** Builds the document fragment for recoverInfo's file when there is none, then shows or hides it. */
    private void displayDoc(boolean isShow) {
        // The fragment is added and hidden in one transaction, so it becomes visible only through
        // showDoc. If newInstance returns null, the method returns without showing or hiding
        // anything.
        if (null == displayFragment && recoverInfo.mFilePath != null) {
            displayFragment = DocBaseFragment.newInstance(recoverInfo.mFilePath, recoverInfo.mPageNum.get(), recoverInfo.isCaller);
            if (null == displayFragment) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.top_frame_layout, displayFragment)
                    .hide(displayFragment).commitAllowingStateLoss();
        }
        if (isShow) {
            showDoc();
        } else {
            hideDoc();
        }
    }

    /**
     * Leaves mainFrameView as it is; callers such as onShowMidMenu and onNewIntent make the video
     * frame visible themselves.
     */
    private void hideDoc() {
        if (displayFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(displayFragment).commitAllowingStateLoss();
        }
        if (topContainView.getVisibility() == View.VISIBLE) {
            topContainView.setVisibility(View.GONE);
        }
        JusTalkManager.instance.stopFloatWindow(this);
    }

    public void showExitConferenceDialog() {
        // Only the confirm-exit button gets a listener, and it finishes the activity, which leaves
        // the conference.
        RemindUtils.instance.showProgressDialog(this, R.string.conf_conf_remind, R.string.conf_conf_error, R.string.conf_confirm_exit,
                new RemindUtils.IOnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                },
                -1, null);
    }

    /**
     * Handles a picked or accepted file in three cases. A caller with a disconnected link sends a
     * new sync request, a connected caller only changes the file, and a follower sends an accept
     * notice with the session id.
     */
    private void startDocSyn(Intent intent) {
        if (null == intent) {
            DebugUtils.loges(TAG, "startDocSyn occur intent is null");
            return;
        }

        if (!intent.getBooleanExtra(INTENT_STARTDOC, false)) {
            DebugUtils.loges(TAG, "startDocSyn getBooleanExtra INTENT_STARTDOC is false");
            return;
        }

        recoverInfo.mFilePath = intent.getStringExtra(INTENT_PATH);
        recoverInfo.mPageNum.set(intent.getIntExtra(INTENT_PAGENUM, 0));
        recoverInfo.isCaller = intent.getBooleanExtra(INTENT_ISCALLER, false);
        String filename = intent.getStringExtra(INTENT_FILENAME);
        String dentryid = intent.getStringExtra(INTENT_DENTRYID);
        String md5 = intent.getStringExtra(INTENT_MD5);

        if (recoverInfo.isCaller) {
            // If no current conference exists on this path, the activity finishes instead of
            // sending a request.
            if (_SyncDocManager.instance.getSyncDocLink().isDisconnected()) {
                Conference curConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                if (null == curConference) {
                    DebugUtils.loges(TAG, "syncMessageSelectFile conference is null");
                    finish();
                    return;
                }
                String gid = intent.getStringExtra(INTENT_CHATGID);
                StartSyncDocReq req = SyncDocMsgFactory.createStartSyncMsg(_SyncDocManager.instance.getSyncDocLink().getCurrentUid(), curConference.getConvid(), dentryid, md5, filename, gid, curConference.getConference_id(), null);
                if (null == req) {
                    DebugUtils.loges(TAG, "syncMessageSelectFile请求协作开始参数错误");
                }
                AppFactoryDataAnalysis.triggerEvent(this,
                        "vcc_conf_file_synergy",
                        "开始协同");
                _SyncDocManager.instance.requestSyncDoc(req);
            } else {
                AppFactoryDataAnalysis.triggerEvent(this,
                        "vcc_conf_file_synergy",
                        "切换协同文件");
                _SyncDocManager.instance.sendCnfSyncChange(filename, dentryid, md5);
            }
        } else {
            String sid = intent.getStringExtra(INTENT_SID);
            _SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(filename, dentryid, md5, sid);
        }

        // isNewCooperate true only drops an old fragment; it never closes or exits the sync
        // session itself.
        removeDoc(true);
    }

    /**
     * When a fragment exists and the activity is not finishing, the fragment is told to exit,
     * removed and cleared, and the video view returns. Otherwise, unless a new cooperation is
     * starting, a caller closes the sync and a follower exits it. For example, PeerExit with no
     * fragment calls exitSyncDoc.
     */
    private void removeDoc(boolean isNewCooperate) {
        if (null != mVideoConferenceFragment) {
            mVideoConferenceFragment.restoreMaskLayout();
        }
        if (null != displayFragment && !isFinishing()) {
            displayFragment.doExit(isNewCooperate);
            getSupportFragmentManager().beginTransaction().remove(displayFragment).commitAllowingStateLoss();
            displayFragment = null;
            topContainView.setVisibility(View.GONE);
            JusTalkManager.instance.stopFloatWindow(this);
            showConference();
            if (null != mExitDocDialog) {
                mExitDocDialog.dismiss();
            }
        } else if (!isNewCooperate) {
            if (recoverInfo.isCaller) {
                _SyncDocManager.instance.closeSyncDoc();
            } else {
                _SyncDocManager.instance.exitSyncDoc();
            }
        }
    }

    /**
     * true means onDestroy skips its float-window decision once and resets the flag; set by
     * finishReceiver and by the close action in onCreate.
     */
    private boolean reCallActivity = false;

    @Override
    public void finish() {
        DebugUtils.logd(TAG, "finish");
        super.finish();
        if (null != mVotePresenter) {
            mVotePresenter.onDestroy();
            mVotePresenter = null;
        }

        dissAnimationLayout();

        if (null != mVideoConferenceFragment) {
            if (!mVideoConferenceFragment.isDetached()) {
                getSupportFragmentManager().beginTransaction().remove(mVideoConferenceFragment).commitAllowingStateLoss();
            }
        }

        DebugUtils.logw(TAG, "finish now bExitConf=" + bExitConf);

        if (bExitConf) {
            if (null != conference) {
                _SyncDocManager.instance.getConferenceManager().outConference(conference.getConference_id(), new ConfHttpListener() {
                    @Override
                    public void onResponse(ConfHttpResponse resp) {
                        // Only an OK response is acted on. A non-empty string result is appended
                        // to the exit message in a toast, and the small video window is cancelled
                        // either way.
                        if (resp.getCode() == ConfHttpResponse.RESULT.OK) {
                            String num = (String) resp.getResp();
                            if (!StringUtils.isEmpty(num)) {
                                Toast.makeText(getApplicationContext(), getString(R.string.conf_confirm_exit) + num, Toast.LENGTH_SHORT).show();
                            }
                            VideoCompHelp.cancelPopLittleWin(getApplicationContext());
                        }
                    }
                });
            }

            MultimediaManager.getInstance().getmConfManager().leaveConf();
            MultimediaManager.getInstance().getmConfManager().uninit();

            if (null != displayFragment) {
                displayFragment.doExit(false);
            }
            JusTalkManager.instance.stopFloatWindow(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!recoverInfo.isDocMode() &&  JusTalkManager.instance.isFloatMode() ){
            DebugUtils.logw(TAG, "new begin stop FloatWindow ,and doc mode is " + recoverInfo.isDocMode());
            JusTalkManager.instance.stopFloatWindow(this);
            mVideoConferenceFragment.onLayout();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            DebugUtils.loges(TAG, "displayDoc intent is null");
            return;
        }

        if (intent.getAction() != null) {
            if (intent.getAction().equals(FLAG_CLOSE_ACTIVITY)) {
                DebugUtils.logd(TAG, "FLAG_CLOSE_ACTIVITY");
                finish();
                return;
            } else if (intent.getAction().equals(FLAG__SHOW_CLOSE_DIALOG)) {
                DebugUtils.logd(TAG, "FLAG__SHOW_CLOSE_DIALOG showExitConferenceDialog");
                showExitConferenceDialog();
                return;
            }
        }

        boolean isFromFloat = intent.getBooleanExtra(INTENT_FROM_FLOAT_WND, false);
        if (isFromFloat) {
            LinkParameter parameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
            if (parameter == null) {
                recoverInfo.mFilePath = null;
                recoverInfo.isCaller = false;
                recoverInfo.mPageNum.set(-1);
            } else {
                recoverInfo.mFilePath = parameter.getLocalFilePath();
                // Here the role decides the caller flag: the originator gets page -1, and a
                // follower takes the link's current page.
                recoverInfo.isCaller = parameter.getRole() == SyncDocLink.SyncDocRole.ORIGINATOR;
                if (recoverInfo.isCaller) {
                    recoverInfo.mPageNum.set(-1);
                } else {
                    recoverInfo.mPageNum.set(parameter.getCurrentPage());
                }
            }
            hideDoc();
            showConference();
            return;
        }

        startDocSyn(intent);

    }

    /**
     * Makes the video frame visible and reloads the video fragment's current layout; showDoc is
     * the reverse step.
     */
    private void showConference() {
        mainFrameView.setVisibility(View.VISIBLE);
        if (null != mVideoConferenceFragment) {
            mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        DebugUtils.logw(TAG, "onDestroy");
        if (finishReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
                DebugUtils.logd(TAG, " unregisterReceiver finishReceiver");
            } catch (Exception ex) {
                DebugUtils.loges(TAG, ex);
            }
        }
        _SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
        if (null != mConfCmdPresenter) {
            mConfCmdPresenter.unregisterCnfSocialCmdListener();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (bExitConf) {
            if (!JusTalkManager.instance.isFloatMode()) {

                if (reCallActivity) {
                    reCallActivity = false;
                } else {
                    if (_SyncDocManager.instance.getConferenceManager().isMeeting() ) {
                        JusTalkManager.instance.startFloatWindow(this, recoverInfo, true);
                    }else {
                        JusTalkManager.instance.stopFloatWindow(this);
                    }
                }
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        DebugUtils.logw(TAG, "onStop");
        super.onStop();
        if (mVoiceMonitor != null) {
            mVoiceMonitor.ungister();
        }
        if (mAnimaLayout != null) {
            mAnimaLayout.setmActivityIsBackGround(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mConfNetworkObserverPresenter != null) {
            mConfNetworkObserverPresenter.register(netDetectionWorker);
        }
        if (mRemindPresenter != null) {
            mRemindPresenter.register();
        }
        _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);
        if (mAnimaLayout == null) {
            mAnimaLayout = new NormalAnimationLayout(this);
            FrameLayout layout = (FrameLayout) findViewById(R.id.animation_layout);
            layout.addView(mAnimaLayout);
            mConfCmdPresenter = new ConfSocialCmdPresenter(this, mAnimaLayout);
        }
        mAnimaLayout.setmActivityIsBackGround(false);
        bExitConf = true;
        if ( mVotePresenter != null) {
            mVotePresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        DebugUtils.logw(TAG, "onPause");
        mAnimaLayout.setmActivityIsBackGround(true);
        if (mConfNetworkObserverPresenter != null) {
            mConfNetworkObserverPresenter.unregister();
        }
        if ( mVotePresenter != null) {
            mVotePresenter.onDestroy();
        }
        if (mRemindPresenter != null) {
            mRemindPresenter.unregister();
        }
        _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
        FloatWndPresenter floatWndPresenter = new FloatWndPresenter(this, new IDeviceEvent() {
            @Override
            public boolean onReceive(int code) {
                if (code != 1) {
                    FloatWndPresenter.remind2Setting(
                            MainConferenceActivity.this,
                            R.drawable.conf_chat_menu_bottom_icon_meeting_normal,
                            R.string.conf_common_conf_notification, R.string.no_float_dialog_permission);
                    return false;
                }
                return true;
            }
        });
        floatWndPresenter.doCheck();
        super.onPause();
    }

    public void remindToastBelowActionBar(String content) {
        // Shown on the application context, 48 dp from the top.
        RemindUtils.instance.showSnackToast(MainConferenceActivity.this.getApplication(), content, DensityUtils.dip2px(MainConferenceActivity.this, 48));
    }

    public VideoConferenceBaseFragment getVideoConferenceFragment() {
        return this.mVideoConferenceFragment;
    }

    public VideoConferenceOperationBar getMvcOperationBar() {
        return mvcOperationBar;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. What 5 repeats the back-to-float path, 3 finishes, and 6 records a
     * non-responding number and shows the remind dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    DebugUtils.logd(TAG, "CreateExitConferenceDialog:CONF_BACK_TO_99U");
                    bExitConf = false;
                    JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, true);
                    AppFactoryDataAnalysis.triggerEvent(
                            MainConferenceActivity.this, "vcc_conf_back_temp", null);
                    finish();
                    break;
                case 3:
                    DebugUtils.logd(TAG, "CreateExitConferenceDialog");
                    finish();
                    break;
                //没有响应的成员
                case 6:
                    PhoneNumber number = (PhoneNumber) msg.obj;
                    // mRemindPresenter exists only when onCreate built the full UI, which is also
                    // when this listener is registered through onResume.
                    mRemindPresenter.addNOResponse(number);
                    mRemindPresenter.showDialog();
                    break;
            }
        }
    };

    /**
     * Added in onResume and removed in onPause. Only onResult acts: code 99 wraps the uid in a
     * PhoneNumber and sends it to mHandler as message 6, so the remind dialog is handled on that
     * handler's looper.
     */
    private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {
        @Override
        public void onRcvInvite(String uid) {

        }

        @Override
        public void onSendInvite(String uid) {

        }

        @Override
        public void onResult(String uid, int code, String msg) {
            DebugUtils.logd(TAG, "onResult code=" + code);
            if (99 == code) {//如果是手机未响应,
                PhoneNumber number = new PhoneNumber();
                number.uid = uid;
                Message message = mHandler.obtainMessage();
                message.what = 6;
                message.obj = number;
                mHandler.sendMessage(message);
            }
        }
    };


}
