/*
 * Static helper that clears a target's no-disturb flag inside an Observable.
 */
package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;

public class IMCommonInterface {
    public IMCommonInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void resetNoDisturb(String targetId) {
        // No scheduler is set, so subscribe() runs this body synchronously on the calling thread
        // before resetNoDisturb returns.
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            if (NoDisturbManager.INSTANCE.isNoDisturb(targetId)) {
                NoDisturbManager.INSTANCE.setNoDisturb(targetId, false);
            }
            subscriber.onCompleted();
        }).subscribe();
    }
}
