package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * Hands out the content-service session that invitation tiles upload with.
 */
public interface InvitationSessionProvider {
    Observable<CSSession> getSessionObservable();
}
