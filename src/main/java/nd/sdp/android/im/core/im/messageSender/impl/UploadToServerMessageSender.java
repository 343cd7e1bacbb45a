/*
 * Sends a message by the default path only when the login details list a PC login whose version
 * contains no space; otherwise it feeds an error response with code -1 into the conversation. The
 * login details are fetched on an IO thread and handled on the Android main thread. The
 * subscription is stored in loginSubscription so the callbacks can unsubscribe when they finish.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadToServerMessageSender extends DefaultMessageSender {
    /**
     * Holds only the most recent subscription, since each sendMessage call overwrites it; the
     * callbacks read the field when they run.
     */
    Subscription loginSubscription;

    /**
     * Returns true when the string has no space, e.g. "1.2.3" passes and "1.2 beta" fails; the
     * argument must be non-null.
     */
    final boolean isSpaceFree(String string) {
        return !string.contains(" ");
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull final ConversationImpl conversationImpl) {
        loginSubscription = _IMManager.instance.getLoginDetailObservable().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                        if (loginSubscription != null) {
                            loginSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ControlMessage_UploadToServerResponse uploadToServerResponse = new ControlMessage_UploadToServerResponse();
                        uploadToServerResponse.setErrorCode(-1);
                        uploadToServerResponse.setConversationId(conversationImpl.getConversationId());
                        // The failure is delivered to the conversation as a received control
                        // message, not as a status change on the message.
                        conversationImpl.onMessageReceived(uploadToServerResponse);
                        if (loginSubscription != null) {
                            loginSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> loginDetailInfos) {
                        if (!ArrayUtils.isEmpty(loginDetailInfos)) {
                            for (LoginDetailInfo info : loginDetailInfos) {
                                // The first matching entry wins, and no further entries are
                                // examined.
                                if (info.platform == Platform.PC && isSpaceFree(info.version)) {
                                    UploadToServerMessageSender.super.sendMessage(message, conversationImpl);
                                    onCompleted();
                                    return;
                                }
                            }
                        }
                        // Reached for an empty list or when no entry matches; the exception only
                        // triggers the error response.
                        onError(new Exception(""));
                    }
                });

    }
}
