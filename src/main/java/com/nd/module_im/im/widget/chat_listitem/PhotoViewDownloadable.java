package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.im.util.PhotoViewDownloadHelper;

/**
 * Chat item that opens pictures or videos in the photo viewer through a shared download helper.
 */
public interface PhotoViewDownloadable {
    void setPhotoViewExtraDownloader(PhotoViewDownloadHelper helper);
}
