/*
 * Declares point-to-point call control. init chooses video or voice and reports to an
 * IInitListener. call and answer each take a conference id, term and didTerm end a call, and
 * isCalling and isTalking report its phase. Device and call event listeners are added and removed
 * here. The remaining calls control camera, preview surfaces, mute, speaker, volume and the voice
 * or video mode.
 */
package com.nd.android.video.sdk.manager;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;

public interface ITelCallManager {

    void init(boolean isVideo, IInitListener initListener);

    void uninit(boolean isPureVoice);

    void addDeviceEventListener(IDeviceEvent listener);

    void removeDeviceEventListener(IDeviceEvent listener);

    void addTelCallListener(ITelCallEvent listener);

    void removeTelCallListener(ITelCallEvent listener);

    boolean answer(boolean isVideo, String userId, String confID);

    boolean call(String gid, String uid, String extra, boolean isVideo, String confID);

    boolean cameraOff();

    boolean cameraOpen();

    boolean cameraSwitch();

    boolean didTerm();

    boolean term();

    int getVolume();

    void setVolume(int volume);

    boolean isCalling();

    boolean isTalking();

    void localPreview(SurfaceView surfaceView, int renderMode);

    /**
     * Unlike the SurfaceView form, this overload takes a parent ViewGroup, LayoutParams, an index
     * and an onTop flag instead of a ready view; remotePreview has the same pair of forms.
     */
    void localPreview(ViewGroup parent, ViewGroup.LayoutParams params, int nIndex, boolean onTop);

    void remotePreview(SurfaceView surfaceView, int renderMode);

    void remotePreview(ViewGroup parent, ViewGroup.LayoutParams params, int nIndex, boolean onTop);

    boolean isCameraAvailable();

    boolean isPeerCameraAvailable();

    boolean isFrontCamera();

    boolean isMute();

    boolean setMute(boolean toBeMute);

    boolean isSpeakerOn();

    boolean setSpeaker(boolean open);

    boolean switchMode(boolean isVideo);

    boolean switchToConference();

    int[] shrinkPreview(boolean shrink, int x, int y);

    void setAutoAnswer(boolean auto);

    void setCallModel(int model);
}
