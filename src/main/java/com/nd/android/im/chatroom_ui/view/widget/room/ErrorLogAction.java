/*
 * Error handler for the display-name lookup chain: it only prints the stack trace, so no popup
 * appears when the lookup fails.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import rx.functions.Action1;

class ErrorLogAction implements Action1 {
    final HeadClickHelper owner;

    ErrorLogAction(HeadClickHelper owner) {

        this.owner = owner;
    }
    public void call(Throwable e) {
        e.printStackTrace();
    }
    @Override
    public void call( Object p1) {
        this.call( (java.lang.Throwable) p1);
    }

}
