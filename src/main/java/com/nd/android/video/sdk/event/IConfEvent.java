/*
 * Listener for conference callbacks: invitation status, mode changes, participant join, status,
 * leave, video mute and first decoded frame, and leaving a conference by id. The nested ICreatConf
 * and IJoinConf types are the result callbacks taken by IConfManager.creat and joinConf; each gets
 * a code, and creation also gets the conference URI and id.
 */
package com.nd.android.video.sdk.event;

import com.nd.android.video.sdk.model.ParticipantModel;

/** Conference events of the media SDK. */
public interface IConfEvent {

    void onPartpInviteEvent(int nStatus);

    void onConfModeChangedEvent(int mode);

    void onPartpJoinedEvent(ParticipantModel p);

    void onPartpStatusChangedEvent(ParticipantModel p);

    void onPartpLeaveEvent(ParticipantModel p);

    void onPartpMuteVideoEvent(ParticipantModel p, boolean isVideoStop);

    void onFirstRemoteVideoDecoded(ParticipantModel p);

    void onLeaveConfEvent(String confId);

    interface ICreatConf {
        void onCreatConfEvent(int code, String confUri, String confId);
    }

    interface IJoinConf {
        void onJoinConfEvent(int code);
    }
}
