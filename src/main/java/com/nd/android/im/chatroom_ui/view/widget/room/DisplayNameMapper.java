/*
 * Turns a contact-cache lookup result into a one-item stream of the name to show, used inside the
 * head-click flatMap chain.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import com.nd.module_im.contactCache.NameValue;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class DisplayNameMapper implements Func1 {
    final HeadClickHelper owner;

    DisplayNameMapper(HeadClickHelper headClickHelper, ISDPMessage message) {

        this.owner = headClickHelper;
        this.message = message;
    }

    public Observable<String> call(NameValue value) {
        // A null lookup result falls back to the raw sender identifier; otherwise the second part
        // of the pair is converted to a string.
        return value == null ? Observable.just(this.message.getSender()) : Observable.just(value.second.toString());
    }
    @Override
    public Object call( Object p1) {
        return this.call( (com.nd.module_im.contactCache.NameValue) p1);
    }

    final ISDPMessage message;

}
