/*
 * Receives the error, if any, from the camera and audio permission request that
 * ShortVideoMenu.onClick subscribes to, alongside CameraPermissionListener, which gets the result.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CameraPermissionErrorListener implements Action1<Throwable>{
    final ShortVideoMenu shortVideoMenu;

    CameraPermissionErrorListener( ShortVideoMenu shortVideoMenu) {
        this.shortVideoMenu = shortVideoMenu;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
    }
}
