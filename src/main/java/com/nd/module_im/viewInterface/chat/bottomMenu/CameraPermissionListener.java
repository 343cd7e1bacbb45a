/*
 * Handles the result of the combined camera and record-audio permission request made in
 * ShortVideoMenu.onClick: on a grant it asks the menu to start recording, otherwise it shows a
 * short toast.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CameraPermissionListener implements Action1<Boolean>{
    final ShortVideoMenu shortVideoMenu;
    final Context context;

    CameraPermissionListener( ShortVideoMenu shortVideoMenu,  Context context) {
        this.shortVideoMenu = shortVideoMenu;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        // RxPermissions' request emits true only when every requested permission is granted, so a
        // denial of either the camera or the microphone lands in the toast branch.
        if (aBoolean){
            shortVideoMenu.recordVideo(context);
        } else {
            Toast.makeText(context, R.string.im_chat_no_record_or_camera_permission,Toast.LENGTH_SHORT).show();
        }
    }


}
