/*
 * Declares an audio output device: initDevice with a Context, start, stop and switch,
 * uninitDevice, and control of volume, mute and the speakerphone.
 */
package com.nd.android.video.sdk.device;

import android.content.Context;

public interface ISpeakerDevice {

    void initDevice(Context context);

    boolean startDevice();

    boolean stopDevice();

    boolean switchDevice();

    void uninitDevice();

    int getVolume();

    void setVolume(int volume);

    void onVolumeChangedEvent();

    boolean setMute(boolean mute);

    boolean setSpeaker(boolean open);
}
