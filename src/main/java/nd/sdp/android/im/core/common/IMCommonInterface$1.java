/*
 * Rx subscription body that turns off no-disturb for one target if it is on, then completes; it
 * runs on whatever thread subscribes.
 */
package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

final class IMCommonInterface$1 implements Observable.OnSubscribe<Object> {
    final String targetId;

    IMCommonInterface$1(String s) {
        targetId = s;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // Checks first so setNoDisturb is called only when the flag would change.
        if (NoDisturbManager.INSTANCE.isNoDisturb(targetId)) {
            NoDisturbManager.INSTANCE.setNoDisturb(targetId, false);
        }
        subscriber.onCompleted();
    }
}
