/*
 * Shared base for hall notice presenters, holding the view given at construction and the
 * subscription field that subclasses use to track one notice load at a time.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_ui.hallnotice.HallNoticePresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public abstract class BaseHallNoticePresenter implements HallNoticePresenter {

    protected HallNoticeView view;

    BaseHallNoticePresenter(@NonNull HallNoticeView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    Subscription subscription;
}
