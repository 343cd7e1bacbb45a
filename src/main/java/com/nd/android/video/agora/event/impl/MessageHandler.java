/*
 * Receives Agora engine callbacks and routes each one two ways: to the call side through the
 * AgoraObservable singleton, and to the conference side through the AgoraConfManager set with
 * setAgoraConfManager. The manager's return values decide whether registered IConfEvent listeners
 * are notified. The conference manager must be set before the engine raises any event that uses
 * it, or those callbacks fail on a null reference. Listener loops hold the list's lock, as
 * iteration over a synchronized list requires.
 */
package com.nd.android.video.agora.event.impl;

import com.nd.android.video.agora.manager.impl.AgoraConfManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageHandler extends IRtcEngineEventHandler {

  private static final  String TAG="MessageHandler";

  private List<IConfEvent> mconfEvents = Collections.synchronizedList(new ArrayList<IConfEvent>());

  private AgoraConfManager mConfManager;

  public MessageHandler() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public void addJusConfObserver(IConfEvent listener) {
    // There is no duplicate check, so a listener added twice receives each event twice, and one
    // delete removes only one copy.
    mconfEvents.add(listener);
  }

  public void setAgoraConfManager(AgoraConfManager manager) {
    this.mConfManager = manager;
  }

 public void  deleteJusConfObserver(IConfEvent listener) {
   mconfEvents.remove(listener);
  }

  @Override
  public void onError(int err) {
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onError:"+err);
  }


  @Override
  public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onJoinChannelSuccess:"+uid);
    AgoraObservable.instance.onJoinChannelSuccess();
    mConfManager.onJoinChannelSuccess();
  }


  @Override
  public void onLeaveChannel(RtcStats rtcStats) {
    // The manager is asked first so its returned conference id can be logged and handed to
    // listeners. The call side is ended before listeners hear of the leave.
    String confid=mConfManager.onLeaveChannel();
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onLeaveChannel:"+confid);
    AgoraObservable.instance.callDelegateTermed();

    synchronized (mconfEvents) {
      for (IConfEvent listener : mconfEvents) {
        listener.onLeaveConfEvent(confid);
      }

    }
  }

  @Override
  public void onRtcStats(RtcStats rtcStats) {

  }



  @Override
  public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onFirstRemoteVideoDecoded:"+uid);
    // A null model means the manager produced no participant for this uid, and listeners are not
    // told.
    ParticipantModel model=mConfManager.onFirstRemoteVideoDecoded(uid);
    if (model != null) {
      synchronized (mconfEvents) {
        for (IConfEvent listener : mconfEvents) {
          listener.onFirstRemoteVideoDecoded(model);
        }
      }

    }
  }



  @Override
  public void onUserJoined(int uid, int elapsed) {
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onUserJoined:"+uid);
    // The joined uid is passed to the call side as its talking state, so the call may be reported
    // as answered before the conference manager records the participant.
    AgoraObservable.instance.callDelegateTalking(uid);
    ParticipantModel model=mConfManager.onUserJoined(uid);
    if (model != null) {
      synchronized (mconfEvents) {
        for (IConfEvent listener : mconfEvents) {
          listener.onPartpJoinedEvent(model);
        }
      }

    }
  }

  @Override
  public void onUserOffline(int uid, int reason) {
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onUserOffline:"+uid);
    // Any peer going offline ends the call side first. Listeners get a leave event only when the
    // manager's onUserOffline returns true, with a model built fresh from the uid.
    AgoraObservable.instance.callDelegateTermed();
    if(mConfManager.onUserOffline(uid)) {
      ParticipantModel model=mConfManager.createParticipantModel(uid);
      synchronized (mconfEvents) {
        for (IConfEvent listener : mconfEvents) {
          listener.onPartpLeaveEvent(model);
        }
      }
    }

  }

  public void onPartpStatusChangedEvent(ParticipantModel model) {
    synchronized (mconfEvents) {
      for (IConfEvent listener : mconfEvents) {
        listener.onPartpStatusChangedEvent(model);
      }
    }
  }

  @Override
  public void onUserMuteVideo(int uid, boolean muted) {
    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"onUserMuteVideo:"+ uid+" muted:"+muted);
    AgoraObservable.instance.callPeerMuteVideo(String.valueOf(uid), muted);
    ParticipantModel model=mConfManager.onUserMuteVideo(uid,muted);
    if (model != null) {

      synchronized (mconfEvents) {

        for (IConfEvent listener : mconfEvents) {

          listener.onPartpStatusChangedEvent(model);
        }
      }
    }
  }

}
