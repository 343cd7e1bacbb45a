/*
 * Saves a file or picture message to the net disk by raising the "event_save_to_netdisk" app event
 * through AppFactory, carrying the file's MD5 and a file name. onClick hands straight to
 * saveToNetDisk, which picks the file by content type, checks its MD5 and builds the event map.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemForwardNetDisk implements IChatListLongClickMenu {
    public MenuItemForwardNetDisk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_save_netdisk);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_clouddisk;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        saveToNetDisk(context, message);
    }

    private void saveToNetDisk(Context context, ISDPMessage message) {
        EventAspect.triggerEvent("IM_talk_news", "\u8f6c\u5b58\u4e91\u76d8");
        // The file depends on the content type: FILE messages give their file and PICTURE messages
        // their original picture. Any other type leaves file null, so nothing further happens.
        ContentType contentType = ContentType.getTypeByString(message.getContentType());
        ISDPFile file = null;


        if (contentType == ContentType.FILE) {
            file = ((IFileMessage) message).getFile();
        }
        if (contentType == ContentType.PICTURE) {
            file = ((IPictureMessage) message).getOriPicture();
        }


        if (file != null) {
            String md5 = file.getMd5();
            // The MD5 is required. Without it only a toast is shown and no event is raised.
            if (TextUtils.isEmpty(md5)) {
                ToastUtils.display(context, "md5 is null");
            } else {
                MapScriptable map = new MapScriptable();
                map.put("md5", md5);
                String fileName = file.getName();
                // A file without a name is called by its MD5, a dot and its MIME type, so MD5
                // "ab12" with MIME type "png" becomes "ab12.png".
                map.put("filename", TextUtils.isEmpty(fileName) ? md5 + "." + file.getMimeType()
                        : fileName);
                AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", map);
            }
        }
    }
}
