/*
 * Process-wide singleton that fans call events out in a fixed order: first to the
 * AgoraTelCallManager set through setAgoraObservable, then to every registered ITelCallEvent
 * listener. The manager's answers decide what listeners hear. A rejected talking state sends
 * nothing, a term becomes a did-term or a termed event, and a peer video mute is forwarded only
 * when the manager accepts it. The list is synchronized and is also locked by hand around each
 * loop, since iterating a synchronized list requires the caller to hold its lock.
 */
package com.nd.android.video.agora.event.impl;

import com.nd.android.video.agora.manager.impl.AgoraTelCallManager;
import com.nd.android.video.agora.util.Callback;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum AgoraObservable implements Callback {

    instance;

    /**
     * Adds and removes take the same lock as the notify loops, so the list cannot change between a
     * contains check and the update that follows it.
     */
    private List<ITelCallEvent> mtelCallEvents = Collections.synchronizedList(new ArrayList<>());

    private AgoraTelCallManager mCallManager;
    private static final String TAG="AgoraObservable";

    AgoraObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addTelCallListener(ITelCallEvent listener) {
        synchronized (mtelCallEvents) {
            // The contains check keeps each listener at most once, so adding it twice still yields
            // one notification per event.
            if (!mtelCallEvents.contains(listener)) {
                mtelCallEvents.add(listener);
            }
        }
    }

    public void removeTelCallListener(ITelCallEvent listener) {
        synchronized (mtelCallEvents) {
            if (mtelCallEvents.contains(listener)) {
                mtelCallEvents.remove(listener);
            }
        }
    }

    /**
     * With no manager set, connecting, incoming and outgoing events still reach listeners.
     * Talking, termed and peer-mute events then notify nobody, and join success does nothing.
     */
    public void setAgoraObservable(AgoraTelCallManager mCallManager) {
        this.mCallManager = mCallManager;
    }


    @Override
    public void callDelegateConnecting() {
        if (mCallManager != null) {
            mCallManager.callDelegateConnecting();
        }

        synchronized (mtelCallEvents) {
            for (ITelCallEvent listener : mtelCallEvents) {
                if (listener == null) {
                    mtelCallEvents.remove(listener);
                } else {
                    listener.onConnectEvent(null);
                }
            }

        }
    }

    @Override
    public void callDelegateIncoming(String channel, boolean isVideo, String callId) {
        // The manager receives the channel and the video flag, while listeners receive only the
        // channel.
        if (mCallManager != null) {
            mCallManager.callDelegateIncoming(channel, isVideo);
        }

        synchronized (mtelCallEvents) {
            if (mtelCallEvents != null) {
                for (ITelCallEvent listener : mtelCallEvents) {
                    if (listener == null) {
                        mtelCallEvents.remove(listener);
                    } else {
                        listener.onIncomingEvent(channel);
                    }
                }
            }
        }
    }

    @Override
    public void callDelegateOutgoing(String channel) {
        if (mCallManager != null) {
            mCallManager.callDelegateOutgoing();
        }

        synchronized (mtelCallEvents) {
            if (mtelCallEvents != null) {
                for (ITelCallEvent listener : mtelCallEvents) {
                    if (listener == null) {
                        mtelCallEvents.remove(listener);
                    } else {
                        listener.onTelCallEvent(channel);
                    }
                }
            }
        }

    }

    @Override
    public void callDelegateTalking(int state) {
        if (mCallManager != null) {
            // When the manager accepts the talking state, listeners first get onConnectEvent
            // through callDelegateConnecting, which also repeats the manager's connecting step.
            // Only then do they get onAnswerEvent. A rejected state is just logged.
            if(!mCallManager.callDelegateTalking(state)) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "callDelegateTalking status is not right");

            }else {
                callDelegateConnecting();

                synchronized (mtelCallEvents) {
                    if (mtelCallEvents != null) {
                        for (ITelCallEvent listener : mtelCallEvents) {
                            if (listener == null) {
                                mtelCallEvents.remove(listener);
                            } else {
                                listener.onAnswerEvent(null);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void callDelegateTermed() {
        if (mCallManager != null) {
            // The manager's result picks the event: true sends onDidTermEvent and false sends
            // onTermedEvent with a zero code, to each listener.
            boolean isDidTerm = mCallManager.callDelegateTermed();
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,"isDidTerm;" +isDidTerm);

            synchronized (mtelCallEvents) {
                if (mtelCallEvents != null) {
                    for (ITelCallEvent listener : mtelCallEvents) {
                        if (listener == null) {
                            mtelCallEvents.remove(listener);
                        } else {
                            if (isDidTerm) {
                                listener.onDidTermEvent(null, null);
                            } else {
                                listener.onTermedEvent(null, 0, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * uid arrives as text; MessageHandler converts the engine's numeric uid with String.valueOf
     * before calling here.
     */
    public void callPeerMuteVideo(String uid, boolean muted) {
        if (mCallManager != null) {
            if(mCallManager.peerMuteVideo(uid,muted)) {
                synchronized (mtelCallEvents) {
                    if (mtelCallEvents != null) {
                        for (ITelCallEvent listener : mtelCallEvents) {
                            if (listener == null) {
                                mtelCallEvents.remove(listener);
                            } else {
                                listener.onPeerMuteVideoEvent(uid, muted);
                            }
                        }
                    }
                }


            }
        }
    }

    public void onJoinChannelSuccess() {
        if (mCallManager != null) {
            mCallManager.onJoinChannelSuccess();
        }
    }

}
