/*
 * Incoming conference-invite screen. It is launched through startCalleeActivity with the caller
 * id, conference name, numeric conference id and session id. It validates those values, shows the
 * caller's name, rings and vibrates, runs pulsing animations and arms a 60-second timeout. Each
 * way out goes through clearCallee: accept, refuse, the inviter's reply or the timeout. Accepting
 * joins the conference, first leaving any conference already in progress. Refusing reports result
 * code 1 over the conference link. The caller fields and the ring start time are saved in the
 * instance state, so a recreated screen keeps counting from the original start.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteRepliedListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.video.VideoCompHelp;
import com.nd.video.utils.DebugUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

public class CalleeActivity extends Activity {

    public static final String TAG = "CalleeActivity";

    /**
     * Extra and saved-state keys. CONFENCE_ID travels as an int in the launch intent but is saved
     * and restored as a String.
     */
    public static final String FROM_ID = "fromid";
    public static final String SESSION_ID = "sessionid";
    public static final String CONFENCE_NAME = "cofName";
    public static final String CONFENCE_ID = "cnid";

    private ImageButton mAcceptButton;
    private String mFromId;
    private String mSessionId;
    private String mConfName;
    private String mConfId;
    private TextView mConfMsgTextView;
    private ImageView mConfImageView;
    private TextView mConfNameTextView;
    private AudioManager mAudioManager;

    private AnimationSet mLogoAnima;
    private AnimationSet mOval1Animation;
    private AnimationSet mOval2Animation;
    private AnimationSet mOval3Animation;
    private ImageView mOval1View;
    private ImageView mOval2View;
    private ImageView mOval3View;
    private ImageView mHeadImageView;///wait to implement!!
    /**
     * Registered only by onAcceptClick when a conference is already running. onLeaveConfEvent is
     * the only callback with a body: once the old conference is left, it starts joining the
     * invited one.
     */
    IConfEvent iConfEvent = new IConfEvent() {
        @Override
        public void onPartpInviteEvent(int nStatus) {
        }

        @Override
        public void onConfModeChangedEvent(int mode) {

        }

        @Override
        public void onPartpJoinedEvent(ParticipantModel p) {

        }

        @Override
        public void onPartpStatusChangedEvent(ParticipantModel p) {

        }

        @Override
        public void onPartpLeaveEvent(ParticipantModel p) {

        }

        @Override
        public void onPartpMuteVideoEvent(ParticipantModel p, boolean isVideoStop) {

        }

        @Override
        public void onFirstRemoteVideoDecoded(ParticipantModel p) {

        }

        @Override
        public void onLeaveConfEvent(String reason) {
            // Unregisters first, so a later leave event from the newly joined conference cannot
            // start a second join.
            MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);
            if (mConfImageView != null) {
                // post queues the join on the main thread through the logo view. The null check
                // skips it if initView never ran.
                mConfImageView.post(new Runnable() {

                    @Override
                    public void run() {
                        VideoCompHelp.goJoinConference(CalleeActivity.this, mConfId, new VideoCompHelp.onJoinListener() {

                            @Override
                            public void onComplete() {
                                // Result code 0 is sent only after the join completes. On cancel,
                                // no reply is sent at all.
                                _SyncDocManager.instance.getConferenceLink().doInviteResult(mFromId, mSessionId,
                                        0, "", mConfId);
                                mAcceptButton.setEnabled(true);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                mAcceptButton.setEnabled(true);
                                finish();
                            }
                        });
                    }

                });
            }
        }

    };

    /**
     * Requires mFromId and mConfName to be set beforehand; both onCreate branches assign them
     * before calling this.
     */
    private void initView() {
        setContentView(R.layout.conf_activity_callee);

        mConfImageView = (ImageView) findViewById(R.id.conf_logo_view);
        mConfNameTextView = (TextView) findViewById(R.id.conf_name_view);
        mConfMsgTextView = (TextView) findViewById(R.id.conf_from_view);

        mOval1View = (ImageView) findViewById(R.id.oval1_view);
        mOval2View = (ImageView) findViewById(R.id.oval2_view);
        mOval3View = (ImageView) findViewById(R.id.oval3_view);

        mAcceptButton = (ImageButton) findViewById(R.id.call_menu_audio);

        mConfNameTextView.setText(mConfName == null ? "" : mConfName);
        // The caller's name arrives asynchronously and fills the conf_callee_title format string.
        // The null check guards a result that arrives when the text view is missing. Errors are
        // only logged, so the message text stays at its layout default.
        NameCache.instance.getUserNameObservable(mFromId).subscribe(new Observer<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugUtils.loges(TAG, e != null ? e.getMessage() : "");
            }

            @Override
            public void onNext(String userName) {
                if (mConfMsgTextView != null) {
                    mConfMsgTextView.setText(String.format(getResources().getString(R.string.conf_callee_title), userName));
                }
            }

        });
    }

    /**
     * With inTalking true it only vibrates; otherwise it plays the tone and vibrates. Both callers
     * in this class pass false.
     */
    private void ring(boolean inTalking) {
        if (inTalking) {
            VoipToneUtils.instance.startVibrate(getApplication(), 0);
        } else {
            VoipToneUtils.instance.playSpring(getApplication(), null);
            VoipToneUtils.instance.startVibrate(getApplication(), 0);
        }
    }

    /**
     * The logo fades between full and 0.2 alpha, reversing every 2.5 s. Each oval fades from 0.5
     * to 0 while scaling to twice its size around its centre over 2.4 s, then restarts. The start
     * offsets 0, 800 and 1600 ms are thirds of 2400 ms, so a new ring appears every 800 ms.
     */
    private void startAnimation() {

        mLogoAnima = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        mLogoAnima.addAnimation(alphaAnimation);
        mLogoAnima.setDuration(2500);
        mLogoAnima.setRepeatCount(Animation.INFINITE);
        mLogoAnima.setRepeatMode(Animation.REVERSE);

        mOval1Animation = new AnimationSet(true);
        Animation alphaAnimation1 = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        Animation scalAnimation1 = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalAnimation1.setRepeatCount(Animation.INFINITE);
        mOval1Animation.addAnimation(alphaAnimation1);
        mOval1Animation.addAnimation(scalAnimation1);
        mOval1Animation.setDuration(2400);
        mOval1Animation.setRepeatCount(Animation.INFINITE);
        mOval1Animation.setRepeatMode(Animation.RESTART);

        mOval2Animation = new AnimationSet(true);
        Animation alphaAnimation2 = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        Animation scalAnimation2 = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalAnimation2.setRepeatCount(Animation.INFINITE);
        mOval2Animation.addAnimation(alphaAnimation2);
        mOval2Animation.addAnimation(scalAnimation2);
        mOval2Animation.setDuration(2400);
        mOval2Animation.setRepeatCount(Animation.INFINITE);
        mOval2Animation.setRepeatMode(Animation.RESTART);
        mOval2Animation.setStartOffset(800);

        mOval3Animation = new AnimationSet(true);
        Animation alphaAnimation3 = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation3.setRepeatCount(Animation.INFINITE);
        Animation scalAnimation3 = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalAnimation3.setRepeatCount(Animation.INFINITE);
        mOval3Animation.addAnimation(alphaAnimation3);
        mOval3Animation.addAnimation(scalAnimation3);
        mOval3Animation.setDuration(2400);
        mOval3Animation.setRepeatCount(Animation.INFINITE);
        mOval3Animation.setRepeatMode(Animation.RESTART);
        mOval3Animation.setStartOffset(1600);

        mConfImageView.startAnimation(mLogoAnima);
        mOval1View.startAnimation(mOval1Animation);
        mOval2View.startAnimation(mOval2Animation);
        mOval3View.startAnimation(mOval3Animation);

    }

    /**
     * cnfId is stored as an int extra, which onCreate turns back into a String.
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as a
     * service or the application.
     */
    public static void startCalleeActivity(Context context, String fromId, String confName, int cnfId, String sessionId) {
        Intent intent = new Intent(context, CalleeActivity.class);
        intent.putExtra(FROM_ID, fromId);
        intent.putExtra(CONFENCE_NAME, confName);
        intent.putExtra(CONFENCE_ID, cnfId);
        intent.putExtra(SESSION_ID, sessionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Null checks are needed because the early-return paths in onCreate finish before
     * startAnimation runs, and onDestroy still calls this.
     */
    private void stopAnimation() {
        if (mLogoAnima != null) {
            mLogoAnima.cancel();
        }
        if (mOval1Animation != null) {
            mOval1Animation.cancel();
        }
        if (mOval2Animation != null) {
            mOval2Animation.cancel();
        }
        if (mOval3Animation != null) {
            mOval3Animation.cancel();
        }
    }

    /**
     * Shared end path for timeout, refusal and the inviter's reply. It is also reached from the
     * Timer's background thread through TimeOutTask.
     */
    public void clearCallee() {
        stopTimeOutTask();
        VoipToneUtils.instance.release();
        finish();
    }

    /**
     * Disabling the button blocks repeated taps while the join is in progress. The tone and timer
     * are stopped at once, so a slow join cannot be ended by the timeout.
     */
    public void onAcceptClick(View view) {
        mAcceptButton.setEnabled(false);
        VoipToneUtils.instance.release();
        stopTimeOutTask();
        DebugUtils.logd(TAG, "accept");
        // Already in a conference: the listener is registered and the current conference is
        // exited. The new join then happens in iConfEvent.onLeaveConfEvent rather than here.
        if (VideoCompHelp.isConferenceInit() && MultimediaManager.getInstance().getmConfManager().isInConference()) {
            MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);
            // In float mode, it first tells the server it is leaving the current conference, then
            // uninitialises the conference manager before exiting.
            if (JusTalkManager.instance.isFloatMode()) {
                Conference curConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                if (curConference != null) {
                    _SyncDocManager.instance.getConferenceManager().outConference(curConference.getConference_id(), new ConfHttpListener() {

                        @Override
                        public void onResponse(ConfHttpResponse paramConfHttpResponse) {
                            // On a non-OK response, the floating small window is left as it is.
                            if (paramConfHttpResponse.getCode() != ConfHttpResponse.RESULT.OK) {
                                return;
                            }
                            String response = (String) paramConfHttpResponse.getResp();
                            VideoCompHelp.cancelPopLittleWin(getApplicationContext());
                        }
                    });
                }
                MultimediaManager.getInstance().getmConfManager().uninit();
            }
            VideoCompHelp.exitConference(this);
        } else {
            // Not in a conference: join directly. The accept button stays disabled because both
            // outcomes finish the screen.
            VideoCompHelp.goJoinConference(this, mConfId, new VideoCompHelp.onJoinListener() {

                @Override
                public void onComplete() {
                    _SyncDocManager.instance.getConferenceLink().doInviteResult(mFromId, mSessionId,
                            0, "", mConfId);
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as the invite is showing.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Recreated from saved state. If the telecom link is no longer calling, the invite is gone
        // and the screen closes.
        if (savedInstanceState != null) {
            DebugUtils.logd(TAG, "savedInstanceState not null");
            if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                finish();
                return;
            }
            mFromId = savedInstanceState.getString(FROM_ID);
            mSessionId = savedInstanceState.getString(SESSION_ID);
            mConfName = savedInstanceState.getString(CONFENCE_NAME);
            mConfId = savedInstanceState.getString(CONFENCE_ID);
            startTime = savedInstanceState.getLong("startTime");
            // Elapsed time is checked against 60000 ms. This also keeps the remaining delay passed
            // to startTimeOutTask non-negative, because Timer.schedule rejects a negative delay.
            if (System.currentTimeMillis() - startTime > TIME_OUT_SECONDS * 1000) {
                clearCallee();
                return;
            }
            // Same parameter check as a fresh launch. "0" is what a missing conference id becomes
            // after getIntExtra's default.
            if (mFromId == null || mSessionId == null || "0".equals(mConfId)) {
                finish();
                DebugUtils.loges(TAG, "mFromId == null || mSessionId == null || \"0\".equals(mConfId)");
                RemindUtils.instance.showMessage(CalleeActivity.this, R.string.conf_callee_parm_error);
                return;
            }
            initView();
            // only the time left of the original timeout
            startTimeOutTask(TIME_OUT_SECONDS * 1000 - (System.currentTimeMillis() - startTime));
            ring(false);
        } else {
            DebugUtils.logd(TAG, "savedInstanceState is null");
            Intent intent = getIntent();
            if (intent != null) {
                mFromId = intent.getStringExtra(FROM_ID);
                mSessionId = intent.getStringExtra(SESSION_ID);
                mConfName = intent.getStringExtra(CONFENCE_NAME);
                // A missing extra yields the default 0, which becomes "0" and fails the check
                // below.
                mConfId = String.valueOf(intent.getIntExtra(CONFENCE_ID, 0));
                DebugUtils.logd(TAG, "参数:" + mFromId + "  " + mSessionId + "  " + mConfName + "  " + mConfId);
                if (mFromId == null || mSessionId == null || "0".equals(mConfId)) {
                    finish();
                    DebugUtils.loges(TAG, "mFromId == null || mSessionId == null || \"0\".equals(mConfId)");
                    RemindUtils.instance.showMessage(CalleeActivity.this, R.string.conf_callee_parm_error);
                    return;
                }
            } else {
                finish();
                DebugUtils.loges(TAG, "intent == null");
                RemindUtils.instance.showMessage(CalleeActivity.this, R.string.conf_callee_parm_error);
                return;
            }
            initView();
            mAudioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            ring(false);
            // startTime is taken only on a fresh launch; a restore reuses the saved value.
            startTime = System.currentTimeMillis();
            startTimeOutTask(TIME_OUT_SECONDS * 1000);
        }
        // Set on both paths. Any reply for this invite closes the screen, whatever the result code
        // nRes is.
        _SyncDocManager.instance.getConferenceLink().setCnfInviteRepliedListener(new ICnfInviteRepliedListener() {

            @Override
            public void onReplied(int nRes) {
                DebugUtils.logd(TAG, "onReplied");
                clearCallee();
            }
        });
        startAnimation();
    }

    @Override
    protected void onDestroy() {
        stopTimeOutTask();
        stopAnimation();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the invite can only end by accept, refuse, the inviter's reply or
        // the timeout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new intent delivered to this running instance carries a second invite. A different
     * conference id is answered with code 3 and the busy message. The same id is ignored, and the
     * current invite's fields never change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fromId = intent.getStringExtra(FROM_ID);
        String sessionId = intent.getStringExtra(SESSION_ID);
        String confName = intent.getStringExtra(CONFENCE_NAME);
        String confId = String.valueOf(intent.getIntExtra(CONFENCE_ID, 0));
        if (!mConfId.equals(confId)) {
            _SyncDocManager.instance.getConferenceLink().doInviteResult(fromId, sessionId, 3, getString(R.string.conf_callee_user_busy), confId);
        }
    }

    /**
     * Code 1 reports the refusal, and clearCallee stops the timer and tone before finishing.
     */
    public void onRefuseClick(View view) {
        _SyncDocManager.instance.getConferenceLink().doInviteResult(mFromId, mSessionId, 1, "", mConfId);
        clearCallee();
    }

    /**
     * The conference id is saved as a String, matching the getString call in onCreate's restore
     * branch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(FROM_ID, mFromId);
        outState.putString(SESSION_ID, mSessionId);
        outState.putString(CONFENCE_NAME, mConfName);
        outState.putString(CONFENCE_ID, mConfId);
        outState.putLong("startTime", startTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wall-clock milliseconds when ringing first started. It is persisted so the timeout survives
     * recreation.
     */
    private long startTime;

    /**
     * At most one pending timeout; startTimeOutTask and stopTimeOutTask cancel and clear it.
     */
    private TimerTask mTimerTask;

    /**
     * Length of the ring in seconds; callers multiply by 1000 for Timer's millisecond delays.
     */
    public static final int TIME_OUT_SECONDS = 60;

    /**
     * Cancels any earlier task before scheduling, so only the latest timeout can fire. Each call
     * creates a new Timer, whose thread runs TimeOutTask after timeOut ms.
     */
    public void startTimeOutTask(long timeOut) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        Timer timer = new Timer();
        mTimerTask = new TimeOutTask();
        timer.schedule(mTimerTask, timeOut);
    }

    /**
     * Cancels only the pending task. Safe to call twice, since the field is nulled after
     * cancelling.
     */
    public void stopTimeOutTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private ConferenceAllInfo conference = null;

    /**
     * Runs on the Timer's background thread and ends the invite through clearCallee.
     */
    private class TimeOutTask extends TimerTask {

        @Override
        public void run() {
            clearCallee();
        }
    }

}
