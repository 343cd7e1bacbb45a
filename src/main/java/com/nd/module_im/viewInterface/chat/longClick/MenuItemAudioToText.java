/*
 * Long-press item that opens a voice message in the audio-to-text screen. It needs a local copy of
 * the audio: first the file's transmit file, then the path the download manager recorded for the
 * full URL. Without a readable copy it shows a not-downloaded toast and starts a download, so a
 * later click can succeed.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemAudioToText implements IChatListLongClickMenu {
    public MenuItemAudioToText() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_totext;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_audio_convert_to_text);
    }

    @Override
    public void onClick(Context context, ISDPMessage msg) {
        // Non-audio messages are ignored without feedback.
        if(msg instanceof IAudioMessage) {
            IAudioFile file = ((IAudioMessage)msg).getAudioFile();
            String url = null;
            if(file != null) {
                // Any exception from either lookup is only printed and leaves url null, so the
                // flow falls through to the toast-and-download branch.
                try {
                    File dowloaded = file.getTransmitFile();
                    if(dowloaded != null && new File(dowloaded.getAbsolutePath()).exists()) {
                        url = dowloaded.getAbsolutePath();
                    }

                    else if(!TextUtils.isEmpty(file.getUrl())) {
                        String fullUrl = IMStringUtils.getFullImageUrl(file.getUrl(), 0);
                        // The download manager is queried by the same full URL. Its record may
                        // point to a path that no longer exists, which the exists() check below
                        // catches.
                        IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, fullUrl);
                        if(info != null) {
                            url = info.getFilePath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The path is checked again because the download-manager path was never tested for
                // existence. The file's MD5 is passed along with the path.
                if(!TextUtils.isEmpty(url) && new File(url).exists()) {
                    AudioToTextActivity.start(context, url, file.getMd5());
                }

                else {
                    ToastUtils.display(context, R.string.im_chat_un_download);
                    // A failed download start is only printed and logged, because the user has
                    // already seen the toast.
                    try {
                        file.download();
                    } catch (IMException e) {
                        e.printStackTrace();
                        Logger.e("MenuItemAutioToText", "do download action fail:" + e.getMessage());
                    }
                }
            }
            else {
                // A message without an audio file gets the same toast but no download attempt.
                ToastUtils.display(context, R.string.im_chat_un_download);
            }
        }
    }
}
