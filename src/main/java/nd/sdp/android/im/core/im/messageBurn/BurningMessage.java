/*
 * Wraps one burn-after-reading message with a countdown that starts at the message's default
 * remaining time. startTiming marks it read and running, each timing call lowers the count by one
 * and publishes it, and stopTiming pauses and resets the count. Equality and hash come from the
 * wrapped message, so wrappers of equal messages match in hash collections.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BurningMessage {
    private SDPMessageImpl message;
    /**
     * This starts true, so timing would count down even before startTiming. MessageBurner ticks
     * only read wrappers, which keeps unread ones frozen.
     */
    protected @Transient boolean mIsBurning = true;
    /**
     * This subject is hot: subscribers see only values emitted after they subscribe. That is why
     * the observable getter prepends the current value.
     */
    private @Transient transient PublishSubject<Integer> remainTimeSubject = PublishSubject.create();
    private boolean read = false;
    private int remainTime;

    public BurningMessage(@NonNull SDPMessageImpl message) {
        this.message = message;
        remainTime = message.getDefaultRemainTime();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof BurningMessage) {
            BurningMessage other = (BurningMessage)o;
            return message.equals(other.message);
        } else {
            return false;
        }
    }

    public SDPMessageImpl getMessage() {
        return message;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public Observable<Integer> getRemainTimeObservable() {
        // For example, with remainTime 10 a subscriber first gets 10, then 9, 8 and so on as
        // timing is called.
        return Observable.merge(Observable.just(remainTime), remainTimeSubject.asObservable());
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    public boolean isRead() {
        return read;
    }

    public void startTiming() {
        mIsBurning = true;
        read = true;
    }

    public void stopTiming() {
        mIsBurning = false;
        // read stays true after this, so the burner keeps ticking the wrapper. Because mIsBurning
        // is false, the count holds at the reset value.
        remainTime = message.getDefaultRemainTime();
    }

    public void timing() {
        if (mIsBurning) {
            --remainTime;
            remainTimeSubject.onNext(remainTime);
        }
    }
}
