/*
 * Speaker device for one-to-one calls that mutes and drives the loudspeaker through the shared
 * Agora engine and also watches headset plugging and Bluetooth changes. initDevice builds a
 * headset receiver and a Bluetooth helper, wires each to a callback held in a field and starts
 * both; uninitDevice stops them and then clears their callbacks. When a wired headset is plugged
 * in during a call or conference, the loudspeaker is turned off through the active manager. The
 * call manager given to the constructor then announces the change, and a Bluetooth change links
 * the first known device.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;

import com.nd.android.video.agora.manager.impl.AgoraTelCallManager;
import com.nd.android.video.agora.util.MtcBluetoothHelper;
import com.nd.android.video.agora.util.MtcHeadsetPlugReceiver;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;

public class AgoraSpeakerDevice implements ISpeakerDevice{
    /**
     * Receives speakChangeNotify after a headset plug-in, even when the speaker was switched off
     * through the conference manager.
     */
    private AgoraTelCallManager mTellCallManager;
    private RtcEngine mRtcEngine;
    private MtcHeadsetPlugReceiver mHeadsetPlugReceiver;

    private MtcBluetoothHelper mBluetoothHelper;

    public AgoraSpeakerDevice(RtcEngine engine,AgoraTelCallManager tellCallManager) {
        mRtcEngine=engine;
        mTellCallManager=tellCallManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initDevice(Context context) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper initDevice");
        // The headset receiver is started with MultimediaManager's context, not the one passed in,
        // and uninitDevice stops it with that same context. The Bluetooth helper keeps the passed
        // context.
        mHeadsetPlugReceiver = new MtcHeadsetPlugReceiver();
        mHeadsetPlugReceiver.setCallback(mtcPlugRec);
        mBluetoothHelper = new MtcBluetoothHelper(context);
        mBluetoothHelper.setCallback(toothCallback);
        mHeadsetPlugReceiver.start(MultimediaManager.getInstance().getContext());
        mBluetoothHelper.start();

    }

    @Override
    public boolean startDevice() {

        return true;
    }

    @Override
    public boolean stopDevice() {


        return true;
    }

    @Override
    public boolean switchDevice() {

        return true;
    }

    @Override
    public void uninitDevice() {

        // Stop Device
        if ( mHeadsetPlugReceiver != null ) {
            // The null checks cover uninitDevice running without a prior initDevice, when both
            // fields are still null. Both components are stopped before their callbacks are
            // cleared.
            mHeadsetPlugReceiver.stop(MultimediaManager.getInstance().getContext());
        }

        if ( mBluetoothHelper != null ) {
            mBluetoothHelper.stop();
        }
        // Unset CallBack
        if ( mHeadsetPlugReceiver != null ) {
            mHeadsetPlugReceiver.setCallback(null);
        }

        if ( mBluetoothHelper != null ) {
            mBluetoothHelper.setCallback(null);
        }

    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void onVolumeChangedEvent() {

    }

    @Override
    public boolean setMute(boolean mute) {

        if(mRtcEngine.muteLocalAudioStream(mute)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setMute Fail:"+mute);

            return false;
        }
        return true;
    }

    @Override
    public boolean setSpeaker(boolean open) {

        if(mRtcEngine.setEnableSpeakerphone(open)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker Fail:"+open);
            return false;
        }

        return true;
    }

    @Override
    public void setVolume(int volume) {

    }

    private MtcHeadsetPlugReceiver.Callback mtcPlugRec = new MtcHeadsetPlugReceiver.Callback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void mtcHeadsetStateChanged(boolean isPlugged) {
            // Only a plug-in acts; unplugging is ignored. A running call takes precedence over a
            // conference, and if neither is active nothing changes and no notification is sent.
            if ( isPlugged ) {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcHeadsetPlugReceiver");
                if(MultimediaManager.getInstance().getmTelCallManager().isCalling()) {
                    MultimediaManager.getInstance().getmTelCallManager().setSpeaker(false);
                    mTellCallManager.speakChangeNotify();
                }else if(MultimediaManager.getInstance().getmConfManager().isInConference()) {
                    MultimediaManager.getInstance().getmConfManager().setSpeaker(false);
                    mTellCallManager.speakChangeNotify();
                }

            }
        }
    };

    private MtcBluetoothHelper.Callback toothCallback = new MtcBluetoothHelper.Callback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void mtcBluetoothChanged() {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper");
            // Link the first known bluetooth device
            if (mBluetoothHelper.getCount() > 0) {
                // mBluetoothHelper is read when the event fires, not when this callback is built,
                // so it is the helper created in initDevice. With a count of zero nothing is
                // linked.
                mBluetoothHelper.link(mBluetoothHelper.mAddressList.get(0));
            }
        }
    };
}
