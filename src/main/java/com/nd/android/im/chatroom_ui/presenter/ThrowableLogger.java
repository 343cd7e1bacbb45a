/*
 * Acts as an RxJava error callback that prints the stack trace of each throwable it receives.
 */
package com.nd.android.im.chatroom_ui.presenter;

import rx.functions.Action1;

class ThrowableLogger implements Action1<Throwable> {

    final DismissChatRoomEventReceiver presenter;

    ThrowableLogger(DismissChatRoomEventReceiver presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        // Does nothing else with the error, so the stream that failed simply ends.
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
