/*
 * Plays call-progress tones and drives vibration for voice calls through one shared enum instance
 * that owns a MediaPlayer, an AudioManager, a Vibrator and the descriptor of the raw resource
 * being played. Each public play method passes a raw resource, a looping flag and a vibration mode
 * to playTone. playTone readies the player, checks the ringer mode, loads and starts the sound,
 * then starts vibration. A non-looping tone tears everything down through release() when it
 * finishes and then notifies the caller's IPlayCallback. A looping tone keeps going until
 * release() is called, after which the next play call rebuilds the player and audio manager.
 */
package com.nd.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.io.IOException;

/**
 * The single constant gives one process-wide instance, so all tones share one player and one
 * vibrator, and starting a tone stops whatever this instance was playing.
 */
public enum VoipToneUtils {

    instance;
    private static String TAG = "VoipToneUtils";
    /**
     * The ring stream is used both as the player's output stream and for the max-volume check in
     * checkVolume, so the two stay in step.
     */
    private int STREAM_TYPE = AudioManager.STREAM_RING;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private Vibrator vibrator;

    /**
     * Audio session ID of the player as of the last initEngine; the completion listener compares
     * against it so it acts only for the current player.
     */
    private long currentSessionID;
    /**
     * Stays open while the player reads from it, and is closed at the start of the next playTone
     * or in release().
     */
    private AssetFileDescriptor afd;

    VoipToneUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called only when a non-looping tone finishes, after release() has already stopped the player
     * and cancelled vibration.
     */
    public interface IPlayCallback {
        public abstract void onCompletion(MediaPlayer player);
    }

    /**
     * Sound is allowed only when an AudioManager exists, the ringer mode is neither silent nor
     * vibrate, and the ring stream's maximum volume is above zero; the current volume level is not
     * read, so a ring stream turned down to zero still passes.
     */
    private synchronized boolean checkVolume() {
        if (audioManager != null) {
            DebugUtils.logd(TAG, "checkVolume() AudioManager.RingerMode="
                    + audioManager.getRingerMode());
            int ringManode = audioManager.getRingerMode();
            if (ringManode == AudioManager.RINGER_MODE_SILENT || ringManode == AudioManager.RINGER_MODE_VIBRATE) {
                return false;
            }
            int maxStreamVolume = audioManager.getStreamMaxVolume(STREAM_TYPE);
            if (maxStreamVolume > 0) {
                DebugUtils.logd(TAG, "audioManager.getStreamMaxVolume(STREAM_TYPE) > 0");
                return true;
            } else {
                DebugUtils.logd(TAG, "other reason");
                return false;
            }
        }
        return false;
    }

    private synchronized void closedAfd() {
        try {
            if (afd != null) {
                afd.close();
            }
        } catch (IOException e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * Must run before checkVolume, which returns false while audioManager is null. It reuses an
     * existing player, stopping it if it is playing, and otherwise creates one on the ring stream.
     */
    private void initEngine(Context mContext) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(STREAM_TYPE);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        if (audioManager == null) {
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.abandonAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_GAIN");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_LOSS");
                        release();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                }
            }
        });

        // reset returns the player to its idle state, so setDataSource can be called again
        // whatever it played before.
        mediaPlayer.reset();
        currentSessionID = mediaPlayer.getAudioSessionId();
    }

    private void initVibratorEngine(Context mContext) {
        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * mIds is a raw resource ID, and n selects the vibration: 0 loops the long pattern, any other
     * value buzzes once. Vibration starts even when checkVolume blocks the sound, so silent or
     * vibrate ringer mode still vibrates. Any exception is logged and swallowed, and if it is
     * thrown before startVibrate, there is no vibration either.
     */
    private synchronized void playTone(final Context context, int mIds,
                                       final IPlayCallback callback, final boolean isLooping, int n) {
        try {
            initEngine(context);
            boolean isVolume = checkVolume();
            DebugUtils.logd(TAG, "playTone " + isVolume);

            // The previous tone's descriptor is closed before a new one is opened, whether or not
            // this tone will make a sound.
            closedAfd();
            if (isVolume) {
                afd = context.getResources().openRawResourceFd(mIds);
                if (afd == null) {
                    // Returning here skips startVibrate as well.
                    return;
                }
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.setLooping(isLooping);
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompletion(MediaPlayer player) {
                                DebugUtils.logw(TAG, "playTone completion");
                                // Only a finished, non-looping play on the current session is
                                // acted on. release() also cancels vibration, so for the waiting
                                // tone (n = 0) the looping buzz stops when its sound ends.
                                if (currentSessionID == player.getAudioSessionId() && !player.isLooping()) {
                                    release();
                                    if (callback != null) {
                                        callback.onCompletion(player);
                                    }
                                }
                            }
                        });
                // prepare loads the data synchronously, and start is only valid after it.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            startVibrate(context, n);
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }

    }


    /**
     * The sound plays once, but vibration mode 0 loops the buzz until the sound completes or
     * release() runs.
     */
    public void playToneWaiting(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_waiting_tone, callback, false, 0);
    }

    public void playToneAccept(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_accept_tone, callback, false, 1);
    }

    public void playToneBusy(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_busy, callback, false, 1);
    }


    public void playToneEndCall(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_endcall_tone, callback, false, 1);
    }

    public void playToneNoAnswered(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_not_answered, callback, false, 1);
    }

    /**
     * Both sound and vibration loop, so the completion handler never acts and only release() stops
     * this tone.
     */
    public void playSpring(Context context, IPlayCallback callback) {
        playTone(context, R.raw.spring_ring, callback, true, 0);
    }

    public void playToneOffline(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_offline, callback, false, 1);
    }


    /**
     * After this the player and audio manager are null, so the next tone creates them again. The
     * player is released whether or not it is playing.
     */
    public synchronized void release() {
        DebugUtils.logd(TAG, "release()");
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // Because the completion listener is detached first, a tone cut short here
                    // does not reach the caller's IPlayCallback.
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e1) {
            DebugUtils.loges(TAG, e1);
        } finally {
            // The finally block runs even when stop or release throws IllegalStateException, so
            // focus, the descriptor and vibration are still cleaned up.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                audioManager = null;
            }
            closedAfd();
            stopVibrate();
        }
    }

    /**
     * Unmutes the microphone if it is muted. It fills audioManager lazily, which is the same field
     * tone playback uses and release() clears.
     */
    public void restoryMicrophone(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
    }

    /**
     * Returns a one-line summary, for example " print device info---> ,isSpeakerphoneOn: false
     * ,isMicrophoneMute: true". A null context or any exception returns a fixed error text
     * instead.
     */
    public String getMediaDeviceInfo( Context context) {
        if (context == null) {
            return "getMediaDeviceInfo error";
        }

        StringBuffer buffer = new StringBuffer();
        try {

            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            boolean speakerphoneOn = audioManager.isSpeakerphoneOn();
            boolean microphoneOn = audioManager.isMicrophoneMute();

            buffer.append(" print device info" + "--->");
            buffer.append(" ,isSpeakerphoneOn: ").append(speakerphoneOn);
            buffer.append(" ,isMicrophoneMute: ").append(microphoneOn);
            // AudioManager.isStreamMute exists only from API 23, so the ring and music mute flags
            // are added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                boolean isStreamMuteRing = audioManager.isStreamMute(AudioManager.STREAM_RING);
                boolean isStreamMuteMusic = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);

                buffer.append(" ,isRingMute: ").append(isStreamMuteRing);
                buffer.append(" ,isMusicMute: ").append(isStreamMuteMusic);
            }

        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
            return "---printDeviceState--- error!!!";
        }

        return buffer.toString();
    }


    /**
     * mCountRepeat works as a flag rather than a count: 0 loops until stopVibrate or release(),
     * and any other value buzzes once for 200 ms. Devices without a vibrator are skipped without
     * error.
     */
    public void startVibrate(Context context, int mCountRepeat) {
        initVibratorEngine(context);
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                // With repeat 0 the four-step pattern loops from its start: 1200 ms wait, 1000 ms
                // buzz, 1200 ms wait, 1000 ms buzz. Any other index plays the two-step pattern
                // once, without repeating.
                long[] pattern = mCountRepeat == 0 ? new long[]{1200, 1000, 1200, 1000} : new long[]{
                        0, 200
                };
                vibrator.vibrate(pattern, mCountRepeat == 0 ? 0 : -1);
            }
        }
    }

    /**
     * Before any tone has fetched the vibrator, this does nothing.
     */
    public void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
