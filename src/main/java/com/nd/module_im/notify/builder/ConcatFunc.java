/*
 * Joins the three zipped parts as group name, a colon, the at-mention text, then the notice; e.g.
 * "Dev", "" and "N" give "Dev:N".
 */
package com.nd.module_im.notify.builder;

import rx.functions.Func3;

class ConcatFunc implements Func3<CharSequence, CharSequence, CharSequence, CharSequence> {
    final BurnGroupNotify owner;

    ConcatFunc(BurnGroupNotify owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence call(CharSequence groupName, CharSequence atText, CharSequence notificationText) {
        return new StringBuilder().append(groupName).append(":").append(atText).append(notificationText);
    }
}
