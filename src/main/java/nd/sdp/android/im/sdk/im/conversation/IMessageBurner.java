/*
 * Timers kept per message id: startTiming and stopTiming drive one, getRemainTime reads what is
 * left, and the observable emits it as Integer values.
 */
package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IMessageBurner {
    ISDPMessage getMessage(String messageId);

    int getRemainTime(String messageId);

    Observable<Integer> getRemainTimeObservable(String messageId);

    boolean isBurning(String messageId);

    void startTiming(String messageId);

    boolean stopTiming(String messageId);
}
