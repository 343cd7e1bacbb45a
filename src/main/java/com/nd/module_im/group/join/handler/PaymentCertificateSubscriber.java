/*
 * Receives the payment arguments built for a pay-to-join request and fires the payment certificate
 * event with them. It reports failures to the JoinCallback. On completion or error it clears both
 * the handler's pending reference and the callback's pending state.
 */
package com.nd.module_im.group.join.handler;

import android.content.Context;

import com.nd.module_im.group.join.JoinGroupManager.JoinCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

/**
 * <p/>
 * 拿到支付参数之后的观察器。
 * 触发支付凭证事件，结束时清理挂起状态并通知回调接口
 */
class PaymentCertificateSubscriber extends Subscriber<MapScriptable> {

    final PayJoinHandler handler;
    final JoinCallback callback;
    final Context context;

    PaymentCertificateSubscriber(PayJoinHandler handler, JoinCallback callback, Context context) {
        this.handler = handler;
        this.callback = callback;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleScriptable(MapScriptable scriptable) {
        // A null value means the group info or order step failed. That failure is reported through
        // the callback, not through Rx onError, and the stream then completes normally.
        if (scriptable == null) {
            callback.onError(new Exception("error in get groupinfo or orderinfo"));
        } else {
            AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_certificate", scriptable);
        }
    }

    @Override
    public void onCompleted() {
        // Completion clears pending state without calling any success method; the outcome is left
        // to the triggered payment event.
        handler.pending = null;
        callback.clearPending();
    }

    @Override
    public void onError(Throwable e) {
        // Pending state is cleared before the callback's onError, so the callback already sees no
        // pending request when it handles the error.
        handler.pending = null;
        callback.clearPending();
        callback.onError(e);
    }

    @Override
    public void onNext(MapScriptable scriptable) {
        handleScriptable(scriptable);
    }
}
