/*
 * Routes playback to the earpiece while the proximity sensor reports something near, and to the
 * speaker otherwise. It registers itself as a sensor listener in onStartPlayer and unregisters in
 * onStopPlayer, which also puts the audio mode back to normal with the speaker on. Completion
 * takes the same path, and subclasses reach the context through mContext.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Player callback that, while playing, switches the sound to the earpiece when the phone is held
 * to the ear (proximity sensor) and back to the speaker otherwise.
 */
public class SensorPlayerCallback implements SensorEventListener {
    protected final Context mContext;
    private final SensorManager mSensorManager;
    private final AudioManager mAudioManager;

    public SensorPlayerCallback(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onStartPlayer(MediaPlayer player) {
        // On a device without a sensor service or a proximity sensor, nothing is registered and
        // the sound stays on its current route.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPlayComplete() {
        // Completion needs the same cleanup as a stop, so it reuses it.
        onStopPlayer();
    }

    public void onStopPlayer() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            // The speaker is turned on at the end of each playback, whatever the route was before
            // it began.
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mAudioManager == null) {
            return;
        }
        // Any reading below the sensor's maximum range counts as near. For example, with a maximum
        // range of 5, a reading of 0 selects the earpiece in communication mode, and a reading of
        // 5 selects the speaker in normal mode.
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        mAudioManager.setMode(near ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(!near);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
