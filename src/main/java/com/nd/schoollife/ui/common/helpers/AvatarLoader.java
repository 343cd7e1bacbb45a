/*
 * Shows the avatar of a user id in an ImageView by handing both to
 * ContentServiceAvatarManager.displayAvatar.
 */
package com.nd.schoollife.ui.common.helpers;

import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a user's avatar.
 */
public class AvatarLoader {

    public AvatarLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayAvatar(long uid, ImageView view) {
        ContentServiceAvatarManager.displayAvatar(uid, view);
    }
}
