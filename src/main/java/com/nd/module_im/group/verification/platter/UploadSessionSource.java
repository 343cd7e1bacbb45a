package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * Gives the content-service session that the images of a join request are uploaded with.
 */
public interface UploadSessionSource {
    Observable<CSSession> loadJoinSession();
}
