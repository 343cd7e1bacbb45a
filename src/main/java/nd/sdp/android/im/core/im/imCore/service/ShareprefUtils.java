/*
 * A process-wide singleton over one private preferences file, holding a single flag written by
 * saveNormalShutdown and read by isNormalShutdown.
 */
package nd.sdp.android.im.core.im.imCore.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Remembers whether the IM service was last stopped on purpose.
 */
public class ShareprefUtils {
    private static final String KEY_NORMAL_SHUTDOWN = "normal_shutdown";
    private static ShareprefUtils sInstance;
    private final SharedPreferences mPrefs;

    private ShareprefUtils(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPrefs = context.getSharedPreferences("im_transport_service", Context.MODE_PRIVATE);
    }

    public static synchronized ShareprefUtils getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept when there is one, so no activity is held; the
            // context of later calls is ignored.
            sInstance = new ShareprefUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public void saveNormalShutdown(boolean normal) {
        mPrefs.edit().putBoolean(KEY_NORMAL_SHUTDOWN, normal).apply();
    }

    public boolean isNormalShutdown() {
        // With nothing stored yet the answer is true, so a first start counts as a normal
        // shutdown.
        return mPrefs.getBoolean(KEY_NORMAL_SHUTDOWN, true);
    }
}
