/*
 * File helpers for chat transfers. They resolve per-conversation download and video folders, map
 * download-manager states and numeric transfer codes onto TransmitFileState, and open a local
 * file. openFile detects images by decoding the file header and shows them in a photo viewer with
 * save, share and QR long-click items when an Activity can be found. Other files go to a system
 * open intent; without one, .amr files are played as recordings and the rest get an
 * unsupported-type toast.
 */
package com.nd.module_im.chatfilelist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.TransmitFileState;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;

/**
 * 文件、目录状态处理帮助类
 *
 */
public class FileInfoUtil {

    public FileInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取个人聊天文件本地下载地址，失败则返回空字符串
     *
     * @param jid 会话的标识
     * @return String
     */
    public static String getPersonChatLocalPath(String jid) {
        // An empty id falls back to the fixed folder name "unknow", so every conversation without
        // an id shares one folder; a null file yields "".
        if (TextUtils.isEmpty(jid)) {
            jid = "unknow";
        }
        File file = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), jid,
                false);
        return null == file ? "" : file.getAbsolutePath();
    }

    /**
     * 获取视频本地保存路径
     *
     * @param jid 会话id
     * @return String
     */
    public static String getVideoLocalPath(String jid) {
        // Empty ids share the folder named "video"; a null result gives "".
        if (TextUtils.isEmpty(jid)) {
            jid = "video";
        }
        File path = FilePathManager.getVideoFile(IMSDKGlobalVariable.getContext(), jid,
                false);
        return null == path ? "" : path.getAbsolutePath();
    }

    /**
     * 将dm的状态转化为TransmitFileState
     *
     * @param downloadState DM中的状态定义
     * @return TransmitFileState
     */
    public static TransmitFileState downloadState2FileState(State downloadState) {
        // CANCEL and any state not listed both map to TRANSMIT_UNSTART.
        if (downloadState == State.PAUSING) {
            return TransmitFileState.TRANSMIT_PAUSE;
        } else if (downloadState == State.DOWNLOADING) {
            return TransmitFileState.TRANSMITTING;
        } else if (downloadState == State.ERROR) {
            return TransmitFileState.TRANSMIT_FAIL;
        } else if (downloadState == State.FINISHED) {
            return TransmitFileState.TRANSMIT_SUCCESS;
        } else if (downloadState == State.CANCEL) {
            return TransmitFileState.TRANSMIT_UNSTART;
        }
        return TransmitFileState.TRANSMIT_UNSTART;
    }

    /**
     * 将传输状态码转化为TransmitFileState
     *
     * @param transmitState 传输状态码
     * @return TransmitFileState
     */
    public static TransmitFileState transmitState2FileState(int transmitState) {
        // Code 0 is transmitting, 1 success and 2 failure; any other value, e.g. 3, gives UNKOWN.
        if (transmitState == 2) {
            return TransmitFileState.TRANSMIT_FAIL;
        } else if (transmitState == 1) {
            return TransmitFileState.TRANSMIT_SUCCESS;
        } else if (transmitState == 0) {
            return TransmitFileState.TRANSMITTING;
        }
        return TransmitFileState.UNKOWN;
    }

    /**
     * 打开文件
     *
     * @param context  当前activity
     * @param filePath 文件路径
     */
    public static void openFile(Context context, String filePath) {
        // Every failure inside, including a null path rejected by new File, ends in the
        // unsupported-type toast instead of propagating.
        try {
            File targetFile = new File(filePath);
            if (!targetFile.exists()) {
                Toast.makeText(context, context.getString(R.string
                                .im_chat_file_not_exist),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Images are detected by decoding the header, not by extension, so a renamed
                // picture still opens in the viewer.
                if (isBitmapFile(filePath)) {
                    String uri = ImageDownloader.Scheme.FILE.wrap(filePath);

                    ArrayList<PicInfo> listImageInfo = new ArrayList<PicInfo>();
                    // The same URI serves as preview and full image, since the file is already
                    // local.
                    listImageInfo.add(PicInfo.newBuilder().previewUrl(uri).url(uri).build());

                    //Context找不到对应的Activity时，按普通文件打开
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                    if (activity != null) {
                        PluginPictureLongClickListener pluginPictureLongClickListener = new PluginPictureLongClickListener.Builder()
                                .addLongClickItem(new SaveClickItem())
                                .addLongClickItem(new SystemShareClickItem())
                                .addLongClickItem(new QRDetectClickItem())
                                .build();

                        PhotoViewPagerManager.startView(activity, listImageInfo, new PhotoViewOptions.Builder()
                                .onPictureLongClick(pluginPictureLongClickListener)
                                .build());

                        // Returning here keeps the image from also being passed to the system open
                        // intent.
                        return;
                    }

                }

                // Reached for non-images and for images whose context has no Activity.
                Intent intent = FileUtil.getOpenFileIntent(targetFile);
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    // The suffix check is case-sensitive and runs only when no app intent exists.
                    if (filePath.endsWith(".amr")) {
                        try {
                            // 开播放录音
                            AudioRecordManager.play(context, new AudioRecordPlayerConfig.Builder(context)
                                    .setAudioRecordPlayerCallback(new SensorPlayerCallback(context))
                                    .setFilePath(filePath)
                                    .build());
                        } catch (final Exception e) {
                            // Playback errors are only printed, with no toast.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string
                                        .im_chat_not_support_file_type),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception exception) {
            Toast.makeText(context, context.getString(R.string
                            .im_chat_not_support_file_type),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断文件是否为图片文件
     *
     * @param path 文件路径
     * @return 是否为Bitmap
     */
    public static boolean isBitmapFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the size is read; no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // A failed decode leaves width and height at -1, so a non-image or unreadable path returns
        // false.
        return opts.outWidth != -1 && opts.outHeight != -1;
    }

}
