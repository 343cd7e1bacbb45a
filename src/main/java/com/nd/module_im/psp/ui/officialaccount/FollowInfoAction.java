/*
 * Success callback of fetchFollowInfo. It casts each emitted value to OfficialAccountFollowInfo
 * and hands it to the view on the main thread, where the presenter's observeOn delivers it. Errors
 * go to ErrorPrinter instead.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

import rx.functions.Action1;

class FollowInfoAction implements Action1 {
    final PspDetailPresenter presenter;

    FollowInfoAction(PspDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        forwardFollowInfo((OfficialAccountFollowInfo) o);
    }

    public void forwardFollowInfo(OfficialAccountFollowInfo info) {
        presenter.view.showFollowInfo(info);
    }
}
