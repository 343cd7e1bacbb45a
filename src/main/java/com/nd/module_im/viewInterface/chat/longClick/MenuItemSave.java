/*
 * Saves the local copy of a video message's file through SaveClickItem. isMessageValid accepts
 * only video messages whose file has a URL. getLocalPath then finds a usable local file: first the
 * file's own local path, then a download record for its URL. onClick uses both checks to save,
 * while isValid runs the same two checks without saving and reports whether a local file was
 * found.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class MenuItemSave implements IChatListLongClickMenu {

    public MenuItemSave() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_save);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_save;

    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        if (context == null || message == null) {
            return;
        }
        // A video message with a URL passes this check even without a local copy. In that case
        // save finds no path and ends silently, with no failure toast.
        if (isMessageValid(message)) {
            ISDPFile file = ((IVideoMessage) message).getVideoFile();
            save(context, file);
        } else {
            Toast.makeText(context, R.string.photo_viewpager_save_failed,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 保存附件的本地文件.
     *
     * @param context 上下文
     * @param file    需保存的附件
     */
    private void save(Context context, ISDPFile file) {
        // A path is saved only if it is non-empty, exists and holds at least one byte, so an empty
        // file is skipped without notice.
        try {
            String filePath = getLocalPath(context, file);
            if (!TextUtils.isEmpty(filePath)) {
                File f = new File(filePath);
                if (f.exists()) { // 有本地文件，保存到指定位置
                    if (f.length() > 0) {// 先判断文件是否为空
                        // SaveClickItem receives the file together with an empty string and a
                        // null, and it does the actual saving.
                        new SaveClickItem().onClick(context, "", f, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private boolean isMessageValid(ISDPMessage message) {
        boolean flag = false;
        if (message instanceof IVideoMessage) {
            ISDPFile file = ((IVideoMessage) message).getVideoFile();
            if (file != null && !TextUtils.isEmpty(file.getUrl())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the file's own local path when that file exists on disk. Otherwise it asks
     * DownloadManager for a record keyed by the full URL, built with size argument 0. The record
     * is accepted only if it has a state and a non-empty path that exists; anything else returns
     * null. InstantiationException and IllegalAccessException from the lookup pass on to the
     * caller.
     */
    private String getLocalPath(Context context, ISDPFile file) throws InstantiationException,
            IllegalAccessException {
        String localPath = file.getLocalPath();

        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            String url = IMStringUtils.getFullImageUrl(file.getUrl(), 0);
            IDownloadInfo downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context,
                    BaseDownloadInfo.class, url);
            // 如果有下载记录且下载的文件存在
            if (downloadInfo != null && downloadInfo.getState() != null && !TextUtils.isEmpty
                    (downloadInfo.getFilePath())
                    && new File(downloadInfo.getFilePath()).exists()) {
                localPath = downloadInfo.getFilePath();
            } else {
                return null;
            }
        }
        return localPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MenuItemSave) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

    /**
     * Returns true only for a valid video message whose local path can be found. Exceptions from
     * the lookup are printed and count as false.
     */
    public boolean isValid(Context context, ISDPMessage message) {
        if (isMessageValid(message)) {
            IVideoFile file = ((IVideoMessage) message).getVideoFile();
            String filePath = null;
            try {
                filePath = getLocalPath(context, file);
                return !TextUtils.isEmpty(filePath);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return false;
    }
}
