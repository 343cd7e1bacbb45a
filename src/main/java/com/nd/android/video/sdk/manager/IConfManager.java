/*
 * Declares conference control. init reports readiness to an IInitListener and uninit releases it.
 * creat and joinConf start or enter a conference and report through their IConfEvent callbacks,
 * and leaveConf leaves. Other calls toggle speaker, mute and camera, and set video or mic volume
 * per participant addressed by userUri. IConfEvent listeners added here receive participant and
 * mode events. requestVideo has two forms, one with an explicit isOpen flag.
 */
package com.nd.android.video.sdk.manager;

import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;

import java.util.List;

public interface IConfManager {

    void init(IInitListener initListener);

    void uninit();

    int getCameraCount();

    int joinConf(String confId, String tempConfId, IConfEvent.IJoinConf joinEvent);

    int creat(String confName, String confTitle, boolean isVideoConf, IConfEvent.ICreatConf createEvent);

    String getConfID();

    void inInvite(String s);

    void leaveConf();

    boolean isInConference();

    boolean setSpeaker(boolean speakerOn);

    boolean isSpeakerOn();

    boolean setMute(boolean mute);

    boolean isMute();

    List<ParticipantModel> getPartList();

    boolean startVideo(boolean isStart);

    boolean isCameraAvailable();

    void switchMode(int mode);

    boolean cameraSwitch();

    boolean isFrontCamera();

    void closePartpVideo(String userUri);

    void openPartpVideo(String userUri);

    void setPartpMicVolume(int type, String userUri, int volume);

    void requestVideo(ParticipantModel participantModel);

    void requestVideo(ParticipantModel participantModel, boolean isOpen);

    void addConfListener(IConfEvent event);

    void removeConfListener(IConfEvent event);
}
