/*
 * Avatar manager for users that hands display and URI building to ContentServiceAvatarManager,
 * keyed by the numeric user id and defaulting to SIZE_80. Ids that do not parse as a long fall
 * back to the default drawable, and clicks are reported to IMComponent.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContentAvatarManager extends AbstractAvatarManager {
    public ContentAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String userId, Bundle bundle) {
        IMComponent.notifyClickPortrait(context, userId);
    }

    @Override
    public void displayAvatar(String userId, ImageView imageView, boolean showCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        // An empty or null id becomes "0", which parses, so it goes to the content service rather
        // than to the fallback.
        userId = TextUtils.isEmpty(userId) ? "0" : userId;
        if (size == null) {
            size = CsManager.CS_FILE_SIZE.SIZE_80;
        }
        try {
            ContentServiceAvatarManager.displayAvatar(Long.parseLong(userId), imageView, size);
        } catch (NumberFormatException e) {
            // A non-numeric id, e.g. "abc", shows the default drawable with the content service's
            // option set for showCircle.
            ImageLoader.getInstance().displayImage(getDefaultDisplayUri(), imageView, getOption(showCircle));
        }
    }

    @Override
    protected DisplayImageOptions getOption(boolean isCircle){
        // Replacing the base options here also makes removeCache evict under the content service's
        // option sets.
        return ContentServiceAvatarManager.getDisplayOptions(isCircle);
    }
    @Override
    public String getDisplayUri(String userId) {
        return getDisplayUri(userId, null);
    }

    @Override
    public String getDisplayUri(String userId, CsManager.CS_FILE_SIZE size) {
        if (size == null) {
            size = CsManager.CS_FILE_SIZE.SIZE_80;
        }
        try {
            // Long.parseLong also throws NumberFormatException for a null userId, so a null id
            // gets the default URI too.
            return ContentServiceAvatarManager.getDisplayUri(Long.parseLong(userId), size);
        } catch (NumberFormatException e) {
            return getDefaultDisplayUri();
        }
    }
}
