/*
 * Merges the cover upload and invitation outcomes into one code for CoverUploadSubscriber.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class CoverInviteCombiner implements Func2<Boolean, Boolean, Integer> {
    final CreateRoomPresenter presenter;

    CoverInviteCombiner(CreateRoomPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Integer call(Boolean coverUploadResult, Boolean inviteResult) {
        return combineResults(coverUploadResult, inviteResult);
    }

    public Integer combineResults(Boolean coverUploadResult, Boolean inviteResult) {
        // Cover failure takes precedence: false/false gives 1, false/true gives 1, true/false
        // gives 2, and true/true gives 0.
        if (!coverUploadResult) {
            return 1;
        } else if (!inviteResult) {
            return 2;
        }
        return 0;
    }
}
