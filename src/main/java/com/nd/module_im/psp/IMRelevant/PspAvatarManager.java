package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.viewInterface.common.ContentAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Avatars of official accounts: stored in the content service under the account's uri like a user's;
 * a tap opens the account's detail page.
 */
public class PspAvatarManager extends ContentAvatarManager {

    public PspAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle bundle) {
        PspInfoActivity.startByUri(context, uri);
    }
}
