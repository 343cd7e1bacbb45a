package com.nd.android.social.audiorecorder.util.storage;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Where recorded audio files are kept.
 */
public final class AudioStorageUtils {

    private static final String AUDIO_DIR = "audio_recorder";

    private AudioStorageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The app's external cache when storage is mounted, else its internal cache; the audio
     * sub-folder is created when missing.
     */
    public static File getAudioFileCachePath(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, AUDIO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
