/*
 * Avatar manager for message entities whose kind is read from the id itself. Each method first
 * resolves a MessageEntity with MessageEntity.getType, then forwards the same arguments, plus that
 * type, to the AvatarManger.instance singleton. It holds no state and does not extend
 * AbstractAvatarManager, so the base class option sets, failure listener and cache folders do not
 * apply here.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class MessageAvatarManager implements IAvatarManager {
    public MessageAvatarManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void clickAvatar(Context context, String entityId, Bundle bundle) {
        // The type is resolved on each call and not kept, so each id is routed by its own type.
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        AvatarManger.instance.clickAvatar(messageEntity, entityId, context);
    }

    @Override
    public void displayAvatar(String entityId, ImageView imageView, boolean showCircle) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        AvatarManger.instance.displayAvatar(messageEntity, entityId, imageView, showCircle);
    }

    @Override
    public void displayAvatar(String entityId, ImageView imageView, boolean showCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        // Size and options are forwarded unchanged, nulls included; any defaulting happens inside
        // AvatarManger.
        AvatarManger.instance.displayAvatar(messageEntity, entityId, imageView, showCircle, size, options);
    }

    @Override
    public void displayAvatar(String entityId, ImageView imageView, boolean showCircle, DisplayImageOptions options) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        AvatarManger.instance.displayAvatar(messageEntity, entityId, imageView, showCircle, options);
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String entityId) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        // The argument order differs here: the context comes before the id.
        return AvatarManger.instance.getAvatarBitmap(messageEntity, context, entityId);
    }

    @Override
    public String getDisplayUri(String entityId) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        return AvatarManger.instance.getDisplayUri(messageEntity, entityId);
    }

    @Override
    public String getDisplayUri(String entityId, CsManager.CS_FILE_SIZE size) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        return AvatarManger.instance.getDisplayUri(messageEntity, entityId, size);
    }

    @Override
    public void removeCache(String entityId) {
        MessageEntity messageEntity = MessageEntity.getType(entityId);
        AvatarManger.instance.removeCache(messageEntity, entityId);
    }
}
