/*
 * A process-wide singleton that holds one MessageBurner per conversation id and a single RxJava
 * interval that ticks every burner once per second. getMessageBurner creates burners on demand.
 * MessageBurner.startTiming calls startTimer, which subscribes only when no live subscription
 * exists, so repeated starts share one timer. clearAll empties the map without touching
 * timerSubscription, so the interval keeps ticking over no burners.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public enum MessageBurnerFactory {
    INSTANCE;

    ConcurrentHashMap<String, MessageBurner> burners = new ConcurrentHashMap<>();
    /**
     * This is null until the first startTimer call.
     */
    Subscription timerSubscription;

    MessageBurnerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clearAll() {
        burners.clear();
    }

    public IMessageBurner getMessageBurner(IConversation conversation) {
        if (conversation == null) {
            return null;
        } else {
            // Keyed by conversation id, so repeated calls for one conversation return the same
            // burner along with its cached countdowns.
            MessageBurner burner = burners.get(conversation.getConversationId());
            if (burner == null) {
                burner = new MessageBurner(conversation.getConversationId());
                burners.put(conversation.getConversationId(), burner);
            }

            return burner;
        }
    }

    public void startTimer() {
        // A new subscription is made only when none exists or the previous one has ended.
        // Otherwise the call does nothing.
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            // tick every burner once per second
            timerSubscription = Observable.interval(1L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long tick) {
                    // Iteration over a ConcurrentHashMap does not throw when burners are added
                    // during a tick. Such burners may or may not be ticked in that round.
                    Iterator<Map.Entry<String, MessageBurner>> iter = MessageBurnerFactory.this.burners.entrySet().iterator();

                    while(iter.hasNext()) {
                        Map.Entry<String, MessageBurner> entry = iter.next();
                        MessageBurner messageBurner = entry.getValue();
                        messageBurner.timing();
                    }

                }
            });
        }
    }
}
