/*
 * Handles keys of any type without registered managers: every lookup returns a new
 * UnknownAvatarManager built from the key, and registration stores nothing.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.LogUtils;

import rx.Observable;

public class UnknownAvatarProvider extends AvatarProvider<Object> {
    public UnknownAvatarProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only logs the invocation stack with the key and keeps nothing, so avatarManagers stays empty
     * for this provider.
     */
    @Override
    public void registerAvatarManager(Object object, IAvatarManager manager)
    {
        LogUtils.printInvokeStack("UnknownAvatarManager registerAvatarManager object:" + object, 20);
    }

    @Override
    IAvatarManager getAvatarManager(Object object)
    {
        return new UnknownAvatarManager(object);
    }

    /**
     * Replaces the base loader: it logs the call and emits a single null item instead of a bitmap,
     * so subscribers must handle null.
     */
    @Override
    public Observable<? extends Bitmap> getAvatarBitmapObservable(Object object, Context context, String uid)
    {
        LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmapObservable object:" + object, 20);
        return Observable.just(null);
    }
}
