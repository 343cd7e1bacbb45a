/*
 * Drives the burn-after-reading indicator of one chat item by asking the conversation's message
 * burner about the bound message. bindMessage must be called first, because every method except
 * stopBurnTiming reads the stored message. It also subscribes the view to remaining-time updates,
 * which are delivered on the main thread. Only P2P conversations are handled, so in any other
 * conversation the timing calls do nothing and isBurning returns false. Subclasses override
 * updateState and the show methods to add per-type behaviour.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BurnPresenter implements BurnContract {

    /**
     * Null until bindMessage runs; subclasses read it directly.
     */
    protected ISDPMessage message;

    BurnContractView view;

    public BurnPresenter(BurnContractView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置消息，并订阅剩余时间的变化
     */
    public void bindMessage(ISDPMessage message) {
        // A null message is rejected by checkNotNull with this text before any lookup or
        // subscription.
        this.message = ParamUtils.checkNotNull(message, "message == null");

        IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());

        if (iConversation != null && iConversation instanceof IConversation_P2P) {
            IConversation_P2P p2p = (IConversation_P2P) iConversation;

            Observable<Integer> timeObservable = p2p.getMessageBurner().getRemainTimeObservable(message.getLocalMsgID());

            if (timeObservable != null) {
                // Work is subscribed on the io scheduler, and each remaining-time value reaches
                // CountDownAction on the main thread, where it sets a view.
                timeObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CountDownAction(this));
            }
        }

        // Only received messages get their icon or countdown visibility set here; for sent
        // messages the view's visibility is left as it was.
        if (!message.isFromSelf()) {
            this.updateState();
        }
    }

    protected void updateState() {
        // 如果这个消息正在倒计时，展示倒计时
        if (isBurning()) {
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    public void showBurnIcon() {
        view.setBurnIconVisible(true);
        view.setCountDownViewVisible(false);
    }

    public void showCountDown() {
        view.setBurnIconVisible(false);
        view.setCountDownViewVisible(true);
    }

    /**
     * The conversation is looked up again on each call; instanceof is false for null, so a missing
     * conversation reads as not burning.
     */
    public boolean isBurning() {
        IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
        return iConversation instanceof IConversation_P2P
                && ((IConversation_P2P) iConversation).getMessageBurner().isBurning(message.getLocalMsgID());
    }

    public void startBurnTiming() {
        // Messages sent by this user never start a timer here.
        if (!message.isFromSelf()) {
            IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
            if (iConversation instanceof IConversation_P2P) {
                IMessageBurner messageBurner = ((IConversation_P2P) iConversation).getMessageBurner();

                messageBurner.startTiming(message.getLocalMsgID());

                // The remaining time is read right after startTiming, so the view gets a starting
                // value without waiting for the first emission.
                view.setCountDown(messageBurner.getRemainTime(message.getLocalMsgID()));
            }
        }
    }

    /**
     * 停止该消息的焚毁倒计时
     */
    public void stopBurnTiming(ISDPMessage message) {
        // This uses the message passed in, not the bound one, so it works without bindMessage and
        // for any message.
        IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
        if (iConversation instanceof IConversation_P2P) {
            IConversation_P2P p2p = (IConversation_P2P) iConversation;
            p2p.getMessageBurner().stopTiming(message.getLocalMsgID());
        }
    }

}
