package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.TodoCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItem2Todo implements IChatListLongClickMenu {
    public MenuItem2Todo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_todo;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_msg2todo);
    }

    @Override
    public void onClick(Context context, ISDPMessage msg) {
        File file = null;
        boolean needFile = false;
        if (msg instanceof IPictureMessage) {
            needFile = true;
            file = getFromPicMsg(context, (IPictureMessage) msg);
        } else if (msg instanceof IAudioMessage) {
            needFile = true;
            file = getFromAudioMsg(context, (IAudioMessage) msg);
        } else if (msg instanceof IFileMessage) {
            needFile = true;
            file = getFromFileMsg(context, (IFileMessage) msg);
        }

        // needFile separates attachment messages from the rest. A text message, with file still
        // null, reaches createTodo. A picture whose cache lookup returns null, or whose path was
        // deleted, gets the download prompt instead.
        if (needFile && (file == null || !file.exists())) {
            ToastUtils.display(context, R.string.im_chat_download_file_first);
        } else {
            TodoCreator.INSTANCE.createTodo(context, msg);
        }
    }

    /**
     * 根据语音消息获取文件
     */
    private File getFromAudioMsg(Context context, IAudioMessage msg) {
        File file = null;
        String localPath = msg.getAudioFile().getLocalPath();
        // An empty local path leaves file null, which sends the lookup to the download fallback
        // below.
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }

        // If the local copy is missing, the location where the full URL would be downloaded is
        // used instead. That file may not exist either, so onClick checks exists() again.
        if (file == null || !file.exists()) {
            file = CommonUtils.getDownloadFile(context, IMStringUtils.getFullImageUrl(msg.getAudioFile().getUrl(), 0));
        }
        return file;
    }

    /**
     * 根据文件消息获取文件
     */
    private File getFromFileMsg(Context context, IFileMessage msg) {
        File file = null;
        String localPath = msg.getFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }

        // Same fallback as for audio: the full URL built from the message's file URL is resolved
        // to its download location. The result may still be absent on disk.
        if (file == null || !file.exists()) {
            file = CommonUtils.getDownloadFile(context, IMStringUtils.getFullImageUrl(msg.getFile().getUrl(), 0));
        }
        return file;
    }


    /**
     * 根据图片消息获取文件
     */
    private File getFromPicMsg(Context context, IPictureMessage msg) {
        File file = null;
        IPictureFile pf = msg.getOriPicture();
        if (!TextUtils.isEmpty(pf.getLocalPath())) {
            file = new File(pf.getLocalPath());
        }

        // Unlike audio and file, a picture falls back to the image loader's disk cache, keyed by
        // the original-size URL. It is found only if that image was cached; otherwise the cache
        // returns null and the caller shows the download prompt.
        if (file == null || !file.exists()) {
            String url = pf.getUrl();
            DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
            file = diskCache.get(IMStringUtils.getFullImageUrl(url, AvatarSizes.ORIGINAL_IMAGE_SIZE));
        }
        return file;
    }
}
