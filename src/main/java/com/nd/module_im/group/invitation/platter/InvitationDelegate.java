package com.nd.module_im.group.invitation.platter;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.InvitationSessionProvider;

/**
 * What the invitation tiles share: the provider of the upload session, the photo viewer and the
 * origin of the file.
 */
public interface InvitationDelegate {
    InvitationSessionProvider getAd();

    void setAd(InvitationSessionProvider ad);

    void showPhoto(Info info, Callback callback);

    void setFromType(FromType fromType);

    FromType getFromType();
}
