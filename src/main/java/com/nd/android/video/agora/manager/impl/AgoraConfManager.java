/*
 * Adapts the Agora RtcEngine to the IConfManager conference interface: joining and leaving a
 * channel, speaker and mute control, camera and per-user video control, and a participant list.
 * The constructor registers this object with the MessageHandler and builds the speaker and video
 * devices over the same engine. The public on* methods update confMembers and the state flags in
 * response to channel events, returning the affected participant or null. mIsInConf gates those
 * methods and createParticipantModel, so joinConf must set it (through JoinConfSuccessInitDevice)
 * before building the local participant. confMembers is a synchronized list with the local user
 * first, and each loop over it holds the list's lock.
 */
package com.nd.android.video.agora.manager.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.agora.bean.AgoraParticipantModel;
import com.nd.android.video.agora.device.impl.AgoraConfSpeakerDevice;
import com.nd.android.video.agora.device.impl.AgoraConfVideoDevice;
import com.nd.android.video.agora.event.impl.MessageHandler;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.agora.util.LogUtils;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AgoraConfManager implements IConfManager {

    private static final String TAG = "AgoraConfManager";

    private IVideoDevice mVideoDevice;
    private ISpeakerDevice mSpeakerDev;
    private IInitListener mInitListener;
    private MessageHandler mMessageHandler;
    private RtcEngine mRtcEngine;

    /**
     * Set true only after joinChannel accepts a join; the on* handlers and createParticipantModel
     * do nothing while it is false, and it is cleared by a successful leaveChannel, by
     * onLeaveChannel or by uninit.
     */
    private boolean mIsInConf = false;

    //all user in conf, NOT just remote user, the first is local, then remote
    private List<ParticipantModel> confMembers = Collections.synchronizedList(new ArrayList<ParticipantModel>());

    /**
     * Chooses the video or audio-only branch in JoinConfSuccessInitDevice and the setVideo flag
     * given to each new participant.
     */
    private boolean isVideo = true;

    private boolean mIsCameraAvailable = true;

    /**
     * Per-instance flag flipped by cameraSwitch and reset on leave; isFrontCamera reports the
     * static AgoraMultimediaManager.sFrontCamera instead.
     */
    private boolean mIsFrontCamera = true;

    private boolean mIsMute = false;

    private boolean mIsSpkOn = true;

    /**
     * -1 means not counted yet; the constructor fills it so later getCameraCount calls can return
     * the cached value.
     */
    private int mCameraCount = -1;

    /**
     * Channel name of the last successful join, set to null by a failed one; onLeaveChannel
     * returns it without clearing it.
     */
    private String mCurTempConfId = null;

    /**
     * getCameraCount runs here while mCameraCount is still -1, so this first call does the real
     * hardware lookup and its result becomes the cache.
     */
    public AgoraConfManager(MessageHandler mMsgHandler, RtcEngine engine) {
        mRtcEngine = engine;
        mMessageHandler = mMsgHandler;
        mMessageHandler.setAgoraConfManager(this);
        mSpeakerDev = new AgoraConfSpeakerDevice(mRtcEngine);
        mVideoDevice = new AgoraConfVideoDevice(mRtcEngine);
        mCameraCount = getCameraCount();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @TargetApi(21)
    public int getCameraCount() {
        // The cache is used only for a count of zero or more; if every lookup failed the result
        // stays -1 and each later call queries the hardware again.
        if (mCameraCount > -1) {
            return mCameraCount;
        }

        int cameraCount = -1;
        // On API 21+ the camera2 id list is counted, falling back to the legacy Camera count if
        // the camera service throws CameraAccessException; older devices use the legacy count
        // directly. A phone with a front and a back camera gives an id list of length 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager camera = (CameraManager) MultimediaManager.getInstance().getContext().getSystemService(Context.CAMERA_SERVICE);

            try {
                String[] cameraIdList = camera.getCameraIdList();
                if (cameraIdList != null) {
                    cameraCount = cameraIdList.length;
                }
            } catch (CameraAccessException e) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:CameraAccessException");
                e.printStackTrace();
                try {
                    cameraCount = Camera.getNumberOfCameras();
                } catch (Exception e1) {
                    DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:getNumberOfCameras");
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                cameraCount = Camera.getNumberOfCameras();
            } catch (Exception e1) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:getNumberOfCameras");
                e1.printStackTrace();
            }
        }

        return cameraCount;
    }

    /**
     * Runs right after joinChannel accepts the request. Video mode enables video and unmutes local
     * audio, local video and all remote video; audio mode disables video and mutes local and
     * remote video while keeping local audio. Setting mIsInConf at the end is what lets
     * createParticipantModel return a model.
     */
    private void JoinConfSuccessInitDevice() {
        if (isVideo) {
            if (mRtcEngine.enableVideo() < 0) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "enableVideo conf Fail");
                // Reported through the listener passed to init; the join carries on and mIsInConf
                // is still set.
                mInitListener.result(IInitListener.Result.FAIL, "enableVideo conf Fail");
            }

            mRtcEngine.muteLocalVideoStream(false);
            mRtcEngine.muteLocalAudioStream(false);
            mRtcEngine.muteAllRemoteVideoStreams(false);

            // If the shared flag says the back camera is wanted, switch once. cameraSwitch flips
            // sFrontCamera from false to true, so it is set back to false to keep recording the
            // back camera.
            if (!AgoraMultimediaManager.sFrontCamera) {
                if (cameraSwitch()) {
                    AgoraMultimediaManager.sFrontCamera = false;
                }
            }
        } else {
            mRtcEngine.disableVideo();
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.muteLocalAudioStream(false);
            mRtcEngine.muteAllRemoteVideoStreams(true);
        }

        mIsInConf = true;
    }

    @Override
    public void init(IInitListener initListener) {
        mInitListener = initListener;
    }

    //根据会话临时ID，加入房间
    @Override
    public int joinConf(String confId, String tempConfId, IConfEvent.IJoinConf joinEvent) {
        mRtcEngine.setVideoProfile(31, false);

        int ret = -1;
        String channeKey = "";
        // The Agora uid comes from the app user id; a negative value is treated as invalid,
        // nothing is joined and -1 is returned.
        int uidTmp = AgroaUtil.getAgoraUserId(MultimediaManager.getInstance().getUserId());
        if (uidTmp < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf Uid is invalidate:" + uidTmp);
            mCurTempConfId = null;
        } else {
            // tempConfId is the channel name and confId is not used; an empty string is passed as
            // the channel key.
            ret = mRtcEngine.joinChannel(AgoraMultimediaManager.vendorKey, tempConfId, channeKey, uidTmp);
            if (ret >= 0) {
                // Must come before createParticipantModel, which returns null until mIsInConf is
                // true.
                JoinConfSuccessInitDevice();
                ParticipantModel model = createParticipantModel(uidTmp);
                if (null == model) {
                    mCurTempConfId = null;
                    return -1;
                }
                // Added first, which keeps the local participant at the head of confMembers.
                confMembers.add(model);
                // 200 tells the caller's join callback that the join succeeded.
                joinEvent.onJoinConfEvent(200);
                LogUtils.initConfTime();
                mCurTempConfId = tempConfId;
            } else {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf Fail");
                mCurTempConfId = null;
            }
        }

        return ret;
    }

    /**
     * Nothing is joined; the id only goes to the callback. It is the millisecond clock modulo
     * 1000000, so 5000123456 ms gives 123456; ids range from 0 to 999999 and can repeat.
     */
    @Override
    public int creat(String confName, String confTitle, boolean isVideoConf, IConfEvent.ICreatConf createEvent) {
        // the conference id is derived from the current time
        createEvent.onCreatConfEvent(200, confTitle, String.valueOf((int) (System.currentTimeMillis() % 1000000L)));
        return 0;
    }

    @Override
    public String getConfID() {
        // Always "0", whichever channel was joined.
        return String.valueOf(0);
    }

    @Override
    public void inInvite(String s) {

    }

    /**
     * Marks the session as terminated for LogUtils before leaving; unlike uninit it keeps the
     * mute, speaker and camera flags, which onLeaveChannel resets if it runs while still in
     * conference.
     */
    @Override
    public void leaveConf() {
        LogUtils.setIsDidTerm(true);
        innerLeaveConf();
    }

    @Override
    public void uninit() {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "uninit conf");
        innerLeaveConf();

        // Forced false even if leaveChannel failed, together with resetting the other flags to
        // their initial values.
        mIsInConf = false;

        mIsMute = false;

        mIsSpkOn = true;

        mIsFrontCamera = true;

        mIsCameraAvailable = true;
    }

    /**
     * Drops the init listener and the member list before asking the engine to leave; mIsInConf is
     * cleared only when leaveChannel returns a non-negative value.
     */
    public void innerLeaveConf() {
        mInitListener = null;
        confMembers.clear();

        if (mRtcEngine != null) {
            if (mRtcEngine.leaveChannel() < 0) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "leaveConf Fail");
            } else {
                mIsInConf = false;
            }
        }
    }

    @Override
    public boolean isInConference() {
        return mIsInConf;
    }

    @Override
    public boolean setSpeaker(boolean speakerOn) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker status:" + speakerOn);
        boolean ret = false;
        // The requested state is stored first; if the speaker device refuses, it is replaced by
        // what the engine reports, so isSpeakerOn follows the actual route.
        mIsSpkOn = speakerOn;

        ret = mSpeakerDev.setSpeaker(speakerOn);
        if (!ret) {
            if (mRtcEngine.isSpeakerphoneEnabled()) {
                mIsSpkOn = true;
            } else {
                mIsSpkOn = false;
            }
        }

        return ret;
    }

    @Override
    public boolean isSpeakerOn() {
        return mIsSpkOn;
    }

    @Override
    public boolean setMute(boolean mute) {
        // Stored even when the device call fails, so isMute reports the requested state.
        mIsMute = mute;
        return mSpeakerDev.setMute(mute);
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public List<ParticipantModel> getPartList() {
        // Returns the live synchronized list, not a copy; callers that iterate it must lock on it.
        return confMembers;
    }

    @Override
    public boolean startVideo(boolean isStart) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "startVideo");
        boolean ret = false;

        if (isStart) {
            ret = mVideoDevice.startDevice();
        } else {
            ret = mVideoDevice.stopDevice();
        }

        // Only a successful device start or stop updates the local participant (found with
        // AgroaUtil.isMyOwn), announces it and records camera availability.
        if (ret) {
            synchronized (confMembers) {
                for (ParticipantModel model : confMembers) {
                    if (AgroaUtil.isMyOwn(model.getUserUri())) {
                        model.setmVideoState(isStart);
                        model.setmVideoAvailable(isStart);
                        break;
                    }
                }
            }

            // An event is sent only if a member's userUri equals the app user id exactly;
            // confUserStatusChangeReceiver stays silent when none matches.
            confUserStatusChangeReceiver(MultimediaManager.getInstance().getUserId());
            mIsCameraAvailable = isStart;
        }

        return ret;
    }

    @Override
    public boolean isCameraAvailable() {
        return mIsCameraAvailable;
    }

    @Override
    public void switchMode(int mode) {

    }

    @Override
    public boolean cameraSwitch() {
        boolean ret = false;
        // Both camera flags flip only when the device switch succeeds.
        ret = mVideoDevice.switchDevice();
        if (ret) {
            AgoraMultimediaManager.sFrontCamera = !AgoraMultimediaManager.sFrontCamera;
            if (mIsFrontCamera) {
                mIsFrontCamera = false;
            } else {
                mIsFrontCamera = true;
            }
        }

        return ret;
    }

    @Override
    public boolean isFrontCamera() {
        return AgoraMultimediaManager.sFrontCamera;
    }

    @Override
    public void closePartpVideo(String userUri) {
        // userUri must be a decimal Agora uid; Integer.parseInt throws NumberFormatException
        // otherwise.
        int peerUid = Integer.parseInt(userUri);
        mRtcEngine.muteRemoteVideoStream(peerUid, true);
        confUserStatusChangeReceiver(userUri);
    }

    @Override
    public void openPartpVideo(String userUri) {
        int peerUid = Integer.parseInt(userUri);
        mRtcEngine.muteRemoteVideoStream(peerUid, false);
        confUserStatusChangeReceiver(userUri);
    }

    @Override
    public void setPartpMicVolume(int type, String userUri, int volume) {

    }

    @Override
    public void requestVideo(ParticipantModel participantModel) {

        // Opens or closes according to the participant's own video flag.
        requestVideo(participantModel, participantModel.isVideo());
    }

    @Override
    public void requestVideo(ParticipantModel participantModel, boolean isOpen) {
        com.nd.android.video.sdk.manager.IMultimediaManager mMulMng = MultimediaManager.getInstance();
        int uid = AgroaUtil.getAgoraUserId(mMulMng.getUserId());
        // Requests for the local user are ignored; only remote streams are muted or unmuted here.
        if(participantModel.getUserUri().equals(String.valueOf(uid))) {
            return ;
        }

        if (isOpen) {
            this.openPartpVideo(participantModel.getUserUri());
            participantModel.setmVideoState(true);
            participantModel.setmVideoAvailable(true);
        } else {
            this.closePartpVideo(participantModel.getUserUri());
            participantModel.setmVideoState(false);
            participantModel.setmVideoAvailable(true);
        }
    }

    public void localPreview(SurfaceView surfaceView, int uid) {
        mRtcEngine.enableVideo();
        // Sets the local video view.
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView));
    }

    public void remotePreview(final SurfaceView sfview, int uid, final int peerUid) {
        // A negative peer uid is only logged and no view is bound.
        if (peerUid < 0) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview when peerUid<0");
        } else {
            mRtcEngine.enableVideo();
            // If binding the remote view fails, a single retry is posted to the main thread 500 ms
            // later; its result is not checked, and invalidate asks the view to redraw.
            if (mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview, VideoCanvas.RENDER_MODE_HIDDEN, peerUid)) < 0) {
                // retry once after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview, VideoCanvas.RENDER_MODE_HIDDEN, peerUid));
                        sfview.invalidate();
                    }
                }, 500);
            }
        }
    }

    @Override
    public synchronized void addConfListener(IConfEvent event) {
        mMessageHandler.addJusConfObserver(event);
    }

    @Override
    public synchronized void removeConfListener(IConfEvent event) {
        mMessageHandler.deleteJusConfObserver(event);
    }

    /**
     * Creates an engine render view with the given layout; videoOnTop places its surface above the
     * window and above other media surfaces.
     */
    public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParams, boolean videoOnTop) {
        Context context = MultimediaManager.getInstance().getContext();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        surfaceView.setLayoutParams(layoutParams);
        if (videoOnTop) {
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }

        return surfaceView;
    }

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Passes the first member whose userUri equals the argument to the handler. The lock is taken
     * by hand because iterating a synchronizedList is not atomic.
     */
    public void confUserStatusChangeReceiver(String userUri) {
        synchronized (confMembers) {
            for (ParticipantModel model : confMembers) {
                if (model.getUserUri().equals(userUri)) {
                    mMessageHandler.onPartpStatusChangedEvent(model);
                    break;
                }
            }
        }

    }

    /**
     * While still marked in conference it records the leave time, empties the members and resets
     * the flags. The last channel name is returned either way, so after innerLeaveConf has already
     * cleared mIsInConf the reset is skipped but the channel is still reported.
     */
    public String onLeaveChannel() {
        if (!mIsInConf) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onLeaveChannel not in conf");
            return mCurTempConfId;
        }

        LogUtils.leaveConfTime();
        confMembers.clear();

        mIsInConf = false;

        mIsMute = false;

        mIsSpkOn = true;

        mIsFrontCamera = true;

        mIsCameraAvailable = true;

        return mCurTempConfId;
    }

    public void onJoinChannelSuccess() {
        if (!mIsInConf) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onJoinChannelSuccess not in conf");
            return;
        }

        // Speaker-on is applied on the main thread after the join callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                setSpeaker(true);
            }
        });
    }

    public ParticipantModel onUserJoined(int uid) {
        if (!mIsInConf) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserJoined not in conf");
            return null;
        }

        // A uid already present is a duplicate join and yields null, so callers are handed each
        // participant once.
        synchronized (confMembers) {
            for (ParticipantModel model : confMembers) {
                if (model.getUserUri().equals(String.valueOf(uid))) {
                    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "join already:" + uid);
                    return null;
                }
            }
        }

        // mIsInConf was checked above, so the model is not null here.
        ParticipantModel tmpModel = createParticipantModel(uid);
        confMembers.add(tmpModel);

        return tmpModel;
    }

    public boolean onUserOffline(final int uid) {
        if (!mIsInConf) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserOffline not in conf");
            return false;
        }

        synchronized (confMembers) {
            for (ParticipantModel model : confMembers) {
                if (model.getUserUri().equals(String.valueOf(uid))) {
                    // The break right after remove is needed: going on with the loop after a
                    // structural change would make the iterator throw
                    // ConcurrentModificationException.
                    confMembers.remove(model);
                    break;
                }
            }
        }

        // Returns true even when the uid was not a member.
        return true;
    }

    public ParticipantModel onUserMuteVideo(int uid, boolean muted) {
        if (!mIsInConf) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserMuteVideo not in conf");
            return null;
        }

        synchronized (confMembers) {
            for (ParticipantModel model : confMembers) {
                if (model.getUserUri().equals(String.valueOf(uid))) {
                    // A muted remote user has both video flags cleared; unmuting sets both.
                    model.setmVideoAvailable(!muted);
                    model.setmVideoState(!muted);
                    return model;
                }
            }
        }

        return null;
    }

    public ParticipantModel onFirstRemoteVideoDecoded(int uid) {
        if (!mIsInConf) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "onFirstRemoteVideoDecoded not in conf");
            return null;
        }

        synchronized (confMembers) {
            for (ParticipantModel model : confMembers) {
                if (model.getUserUri().equals(String.valueOf(uid))) {
                    return model;
                }
            }
        }

        return null;
    }

    /**
     * Returns null outside a conference. userUri and username are both the uid in decimal, so uid
     * 42 gives "42", which is how the lookups above match events to members.
     */
    public ParticipantModel createParticipantModel(int uid) {
        if (!mIsInConf) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "createParticipantModel not in conf");
            return null;
        }

        ParticipantModel tmpModel = new AgoraParticipantModel();
        tmpModel.setmVideoAvailable(true);
        tmpModel.setmVideoState(true);
        tmpModel.setUserUri(String.valueOf(uid));
        tmpModel.setUsername(String.valueOf(uid));
        if (isVideo) {
            tmpModel.setVideo(true);
        } else {
            tmpModel.setVideo(false);
        }

        return tmpModel;
    }
}
