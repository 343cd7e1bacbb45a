/*
 * Turns collected or forwarded message data into transfer tasks for files, pictures, audio and
 * video, from either a Map of loosely typed values or a JSONObject. createFromCollection and
 * createFromForward dispatch on "content_type" to per-kind builders; the Map path handles FILE,
 * AUDIO and IMAGE, and the JSON path also handles VIDEO. Each builder checks its required fields,
 * treating empty strings and the literal "null" as blank, and returns null after logging when a
 * check fails. When no local path is supplied, one is taken from FilePathManager for the media
 * kind, using TmTaskManager.INSTANCE's context. Unsupported types show a toast and also yield
 * null.
 */
package com.nd.im.module_tm.sdk.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.filetransfer.AudioTask;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.PictureMessageTask;
import com.nd.im.module_tm.sdk.filetransfer.VideoTask;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

import org.json.JSONObject;

public final class TmMessageFactory {

    public static FileTransferTask createFromCollection(@NonNull Context context, Map params) {

        FileTransferTask message = null;

        // Null or empty params return null without a toast.
        if (params == null || params.isEmpty()) {
            Logger.w("TmMessageFactory", "createMessageByForward fail : param is empty");
            return message;
        }

        // A missing key leaves contentType empty, and a key mapped to null becomes "null" through
        // String.valueOf; both count as blank, so nothing is built.
        String contentType = "";
        if (params.containsKey("content_type")) {
            contentType = String.valueOf(params.get("content_type"));
        }

        if (isBlankValue(contentType)) {
            Logger.w("TmMessageFactory", "createFileMessaeFromCollection content_type is empty");
        } else {
            // Only TEXT and LINK trigger the toast here; any other unlisted type, VIDEO included,
            // is just logged and returns null.
            if (msgTypeNoSpport(contentType)) {
                ToastUtils.display(context, R.string.tm_msg_type_no_support_tip);
            } else if ("FILE".equals(contentType)) {
                message = createFileMessageFromMap(params);
            } else if ("AUDIO".equals(contentType)) {
                message = createAudioMessageFromMap(params);
            } else if ("IMAGE".equals(contentType)) {
                message = createImageMessage(params);
            } else {
                Logger.w("TmMessageFactory", "createFileMessaeFromCollection fail : unkonw message type");
            }
        }
        return message;
    }

    public static FileTransferTask createFromForward(Context context, JSONObject object) {

        FileTransferTask message = null;
        // A null object or context returns null before anything is read.
        if (object == null || context == null) {
            Logger.w("TmMessageFactory", "object or context is empty");
            return message;
        }
        // optString gives "" for a missing key, which isBlankValue rejects.
        String contentType = object.optString("content_type");
        if (isBlankValue(contentType)) {
            Logger.w("TmMessageFactory", "createMessageByForward content_type is empty");
        } else if (!object.has("content")) {
            Logger.w("TmMessageFactory", "createMessageByForward content is empty");
        } else {
            JSONObject content = object.optJSONObject("content");
            // These five types are not turned into tasks; the user sees a toast and null is
            // returned.
            if ("TEXT".equals(contentType)
                    || "LINK".equals(contentType)
                    || "BOX".equals(contentType)
                    || "EVENT".equals(contentType)
                    || "SMILEY".equals(contentType)) {
                ToastUtils.display(context, R.string.tm_msg_type_no_support_tip);
            } else if ("FILE".equals(contentType)) {
                message = createFileMessageFromJson(content);
            } else if ("AUDIO".equals(contentType)) {
                message = createAudioMessageFromJson(content);
            } else if ("IMAGE".equals(contentType)) {
                message = createImageMessageFromJson(context, content);
            } else if ("VIDEO".equals(contentType)) {
                message = createVideoMessage(content);
            } else {
                Logger.w("TmMessageFactory", "createMessageByForward fail : unkonw message type");
            }
        }
        return message;

    }

    /**
     * 创建文件消息
     */
    public static FileTransferTask createFileMessage(String csFilePath, String fileId, String md5, String name, long size) {
        FileTransferTask message = null;
        // Valid input needs either an md5 or a local path, a positive size, and a non-blank name
        // and fileId; anything else logs and returns null.
        if ((isBlankValue(md5) && isBlankValue(csFilePath)) || size <= 0 || isBlankValue(name) || isBlankValue(fileId)) {
            Logger.e("TmMessageFactory", "createFileMessage fail : parameter is invalid ");
        } else {
            String filePath;
            // Without a local path, the file goes into the download directory under its own name.
            // If FilePathManager gives no file, the path falls back to name inside a directory
            // named by md5, resolved against the working directory; e.g. md5 "ab12" and name
            // "a.pdf" give "<cwd>/ab12/a.pdf".
            if (isBlankValue(csFilePath)) {
                File file = FilePathManager.getDownloadFile(TmTaskManager.INSTANCE.getContext(), name, false);
                if (file == null) {
                    filePath = new File(md5, name).getAbsolutePath();
                } else {
                    filePath = file.getAbsolutePath();
                }
            } else {
                filePath = csFilePath;
            }
            message = new FileTransferTask.FileTaskBuilder()
                    .setPath(filePath)
                    .setMd5(md5)
                    .setName(name)
                    .setSize(size)
                    .setDentryId(fileId)
                    .build3();

        }

        return message;

    }

    /**
     * 创建图片消息
     */
    public static PictureMessageTask createImageMessage(Map params) {

        int width = 0;
        int height = 0;
        long size = 0;
        String mime = null;
        String md5 = null;
        String filename = null;
        String filePath = null;
        String fileId = null;
        // All reads share one try, so the first parse failure leaves later fields at their
        // defaults: a bad size leaves width and height at 0, and a bad height leaves mime null;
        // each case fails the check below. Missing keys come through as the string "null".
        try {
            md5 = String.valueOf(params.get("md5"));
            filename = String.valueOf(params.get("filename"));
            size = Long.parseLong(String.valueOf(params.get("size")));
            width = Integer.parseInt(String.valueOf(params.get("width")));
            height = Integer.parseInt(String.valueOf(params.get("height")));
            mime = String.valueOf(params.get("mime"));
            fileId = String.valueOf(params.get("dentryId"));
            filePath = String.valueOf(params.get("local_path"));
        } catch (Exception e) {
            Logger.e("TmMessageFactory", "createImageMessage fail : " + e.getMessage());
        }

        PictureMessageTask message = null;
        // Here width, height and mime are required together with an md5 or a local path; dentryId
        // and size are passed on unchecked.
        if ((isBlankValue(md5) && isBlankValue(filePath)) || width <= 0 || height <= 0 || isBlankValue(mime)) {
            Logger.e("TmMessageFactory", "createImageMessage fail : Sec Transfer parameter is invalid ");
        } else {
            // A missing name is replaced by a random UUID with the mime as extension; a leading
            // dot is kept as is, so "png" and ".png" both end in ".png".
            if (isBlankValue(filename)) {
                filename = UUID.randomUUID() + "";
                if (mime != null) {
                    if (".".equals(mime.substring(0, 1))) {
                        filename = filename + mime;
                    } else {
                        filename = filename + "." + mime;
                    }
                }
            }
            // Same fallback as createFileMessage, but using the image directory.
            if (isBlankValue(filePath)) {
                File imgFile = FilePathManager.getImageFile(TmTaskManager.INSTANCE.getContext(), filename, false);
                if (imgFile == null) {
                    filePath = new File(md5, filename).getAbsolutePath();
                } else {
                    filePath = imgFile.getAbsolutePath();
                }
            }
            message = (PictureMessageTask) new PictureMessageTask.PictureBuilder()
                    .setWidth(width)
                    .setHeight(height)
                    .setMime(mime)
                    .setPath(filePath)
                    .setMd5(md5)
                    .setName(filename)
                    .setSize(size)
                    .setDentryId(fileId)
                    .build3();
        }
        return message;

    }

    public static VideoTask createVideoMessage(JSONObject content) {
        VideoTask message = null;
        // content must be non-null; a missing or non-object "video" or "img" entry makes the
        // method log and return null.
        JSONObject video = content.optJSONObject("video");
        JSONObject img = content.optJSONObject("img");
        if (video == null || img == null) {
            Logger.w("TmMessageFactory", "createVideoMessage content to message " + content.toString());
            return null;
        }

        // video
        String videoMD5 = video.optString("md5");
        String videoLocalPath = video.optString("local_path");
        String videoMimeType = video.optString("mime");
        String videoDentry = video.optString("dentryId");
        // optInt returns 0 for absent or non-numeric values, which is why the checks below compare
        // against zero; negative numbers pass them.
        int videoWidth = video.optInt("width");
        int videoHeight = video.optInt("height");
        int videoSize = video.optInt("size");
        int videoDuration = video.optInt("dura");


        if ((TextUtils.isEmpty(videoMD5) && TextUtils.isEmpty(videoLocalPath))
                || TextUtils.isEmpty(videoDentry)
                || TextUtils.isEmpty(videoMimeType)
                || videoWidth == 0
                || videoHeight == 0
                || videoSize == 0
                || videoDuration == 0) {
            Logger.w("TmMessageFactory", "createVideoMessage content to message " + content.toString());
            return null;
        }
        //img
        String imgMD5 = img.optString("md5");
        String imgLocalPath = img.optString("local_path");
        String imgMimeType = img.optString("mime");
        String imgDentry = img.optString("dentryId");
        int imgWidth = img.optInt("width");
        int imgHeight = img.optInt("height");
        int imgSize = img.optInt("size");

        // The thumbnail needs the same fields as the video except duration.
        if ((TextUtils.isEmpty(imgMD5) && TextUtils.isEmpty(imgLocalPath))
                || TextUtils.isEmpty(imgDentry)
                || TextUtils.isEmpty(imgMimeType)
                || imgWidth == 0
                || imgHeight == 0
                || imgSize == 0) {
            Logger.w("TmMessageFactory", "createVideoMessage content to message " + content.toString());
            return null;
        }

        // media
        String videoName = "" + UUID.randomUUID();
        if (isBlankValue(videoLocalPath)) {
            if (".".equals(videoMimeType.substring(0, 1))) {
                videoName = videoName + videoMimeType;
            } else {
                videoName = videoName + "." + videoMimeType;
            }
            // Unlike the file, image and audio builders, there is no md5-based fallback here: if
            // the cache file cannot be made, no task is built.
            File videoFile = FilePathManager.getCacheFile(TmTaskManager.INSTANCE.getContext(), videoName, false);
            if (null == videoFile) {
                Logger.w("TmMessageFactory", "createVideoMessage file path can not init");
                return null;
            }
            videoLocalPath = videoFile.getAbsolutePath();
        }

        // image
        if (isBlankValue(imgLocalPath)) {
            String imgName = "" + UUID.randomUUID();
            if (".".equals(imgMimeType.substring(0, 1))) {
                imgName = imgName + imgMimeType;
            } else {
                imgName = imgName + "." + imgMimeType;
            }
            // The thumbnail path comes from the image cache directory, named like the video but
            // with the image mime as extension.
            File imgFile = FilePathManager.getImageCacheFile(TmTaskManager.INSTANCE.getContext(), imgName, false);
            if (null == imgFile) {
                Logger.w("TmMessageFactory", "createVideoMessage thumb file path can not init");
                return null;
            }
            imgLocalPath = imgFile.getAbsolutePath();
        }
        //builder
        message = (VideoTask) new VideoTask.Builder()
                .setThumbName(imgDentry)
                .setThumbPath(imgLocalPath)
                .setDuration(videoDuration)
                .setMime(videoMimeType)
                .setWidth(videoWidth)
                .setHeight(videoHeight)
                .setPictureHeight(imgHeight)
                .setPictureWidth(imgWidth)
                .setPictureSize(imgSize)
                .setPictureMd5(imgMD5)
                .setPath(videoLocalPath)
                .setName(videoName)
                .setMd5(videoMD5)
                .setSize(videoSize)
                .setDentryId(videoDentry)
                .build3();

        return message;
    }

    /**
     * Used only by createFromCollection; createFromForward keeps its own longer list.
     */
    private static boolean msgTypeNoSpport(String contentType) {
        return "TEXT".equals(contentType)
                || "LINK".equals(contentType);
    }

    /**
     * Also rejects the literal "null", which String.valueOf produces for a missing Map entry, e.g.
     * params.get("md5") on a map without that key.
     */
    private static boolean isBlankValue(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    private static FileTransferTask createFileMessageFromMap(Map params) {
        long size = 0;
        String filename = null;
        String fileId = null;
        String md5 = null;
        String csFilePath = null;
        try {
            // Fields are read in order, so a bad size leaves local_path and dentryId null; the
            // blank fileId then makes createFileMessage reject the input.
            md5 = String.valueOf(params.get("md5"));
            filename = String.valueOf(params.get("filename"));
            size = Long.parseLong(String.valueOf(params.get("size")));
            csFilePath = String.valueOf(params.get("local_path"));
            fileId = String.valueOf(params.get("dentryId"));
        } catch (Exception e) {
            Logger.w("TmMessageFactory", "createFileMessage fail : " + e.getMessage());
        }
        FileTransferTask result = createFileMessage(csFilePath, fileId, md5, filename, size);
        return result;
    }

    private static FileTransferTask createFileMessageFromJson(JSONObject file) {

        FileTransferTask message = null;
        // md5 and local_path come from the nested "file" object, while filename, size and dentryId
        // are read from the outer object.
        if (!file.has("file")) {
            Logger.w("TmMessageFactory", "createTextMessage fail : file is empty");
        } else {
            JSONObject data = file.optJSONObject("file");
            String md5 = data.optString("md5");
            String csFilePath = data.optString("local_path");

            String name = file.optString("filename");
            long size = file.optLong("size");
            String fileId = file.optString("dentryId");


            if ((isBlankValue(md5) && isBlankValue(csFilePath)) || size <= 0 || isBlankValue(name) || isBlankValue(fileId)) {
                Logger.e("TmMessageFactory", "createFileMessage fail : parameter is invalid ");
            } else {
                String filePath;
                if (isBlankValue(csFilePath)) {
                    // Unlike createFileMessage, which uses the download directory, this path uses
                    // the cache directory before the same md5 fallback.
                    File cacheFile = FilePathManager.getCacheFile(TmTaskManager.INSTANCE.getContext(), name, false);
                    if (cacheFile == null) {
                        filePath = new File(md5, name).getAbsolutePath();
                    } else {
                        filePath = cacheFile.getAbsolutePath();
                    }
                } else {
                    filePath = csFilePath;
                }

                // Like createFileMessage, this path sets the fileId validated above as the
                // dentryId.
                message = new FileTransferTask.FileTaskBuilder().setPath(filePath).setMd5(md5).setName(name).setSize(size).setDentryId(fileId).build3();

            }
        }

        return message;
    }

    public static PictureMessageTask createImageMessageFromJson(Context context, JSONObject imageMessage) {
        PictureMessageTask picture = null;
        // md5, local_path and smiley come from the nested "image" object; mime, size, dimensions,
        // filename and dentryId come from the outer one.
        if (!imageMessage.has("image")) {
            Logger.w("TmMessageFactory", "createTextMessage fail : file is empty");
        } else {
            JSONObject image = imageMessage.optJSONObject("image");

            String md5 = image.optString("md5");
            String csFilePath = image.optString("local_path");
            String smileyName = image.optString("smiley");

            String mime = imageMessage.optString("mime");
            int width = imageMessage.optInt("width");
            int height = imageMessage.optInt("height");
            String name = imageMessage.optString("filename");
            String fileId = imageMessage.optString("dentryId");

            // A smiley with positive dimensions is refused with a toast; one without them falls
            // through to the check below, which then fails on width or height.
            if (!isBlankValue(smileyName) && width > 0 && height > 0) {
                ToastUtils.display(context, R.string.tm_msg_type_no_support_tip);
            } else if ((isBlankValue(md5) && isBlankValue(csFilePath)) || width <= 0 || height <= 0 || isBlankValue(mime) || isBlankValue(fileId)) {
                Logger.e("TmMessageFactory", "createPictureMessage fail : parameter is invalid ");
            } else {

                String filename;
                if (isBlankValue(name)) {
                    filename = "" + UUID.randomUUID();
                    if (".".equals(mime.substring(0, 1))) {
                        filename = filename + mime;
                    } else {
                        filename = filename + "." + mime;
                    }
                } else {
                    filename = name;
                }

                String filePath;
                if (isBlankValue(csFilePath)) {
                    File imgFile = FilePathManager.getImageFile(TmTaskManager.INSTANCE.getContext(), filename, false);
                    if (imgFile == null) {
                        filePath = new File(md5, filename).getAbsolutePath();
                    } else {
                        filePath = imgFile.getAbsolutePath();
                    }
                } else {
                    filePath = csFilePath;
                }

                // The validated width, height and mime are passed on with path, name, md5, size
                // and dentryId.
                picture = (PictureMessageTask) new PictureMessageTask.PictureBuilder()
                        .setWidth(width)
                        .setHeight(height)
                        .setMime(mime)
                        .setPath(filePath)
                        .setName(filename)
                        .setMd5(md5)
                        .setSize(imageMessage.optLong("size"))
                        .setDentryId(fileId)
                        .build3();
            }
        }

        return picture;

    }

    private static AudioTask createAudioMessageFromMap(Map params) {
        long size = 0;
        int duration = 0;
        String md5 = null;
        String filePath = null;
        String fileId = null;

        try {
            md5 = String.valueOf(params.get("md5"));
            // A parse failure on duration skips the later reads, leaving fileId null, so the check
            // below rejects the input.
            duration = Integer.parseInt(String.valueOf(params.get("dura")));
            fileId = String.valueOf(params.get("dentryId"));
            filePath = String.valueOf(params.get("local_path"));
            // size is optional in the map, but a missing, blank or "null" size leaves 0, which the
            // check below rejects all the same.
            if (params.containsKey("size")) {
                String sizeStr = String.valueOf(params.get("size"));
                if (isBlankValue(sizeStr)) {
                    size = 0L;
                } else {
                    size = Long.parseLong(sizeStr);
                }
            }
        } catch (Exception e) {
            Logger.e("TmMessageFactory", "createAudioMessage fail : " + e.getMessage());
        }

        AudioTask message = null;
        if ((isBlankValue(md5) && isBlankValue(filePath)) || duration <= 0 || size <= 0 || isBlankValue(fileId)) {
            Logger.e("TmMessageFactory", "createAudioMessage fail : Sec Transfer parameter is invalid ");
        } else {
            // The task name is always a fresh UUID with ".amr", whatever name the input had, in
            // the same form as FileUtils2.randomAmrFileName.
            String fileName = UUID.randomUUID() + ".amr";
            if (isBlankValue(filePath)) {
                File audioFile = FilePathManager.getAudioCacheFile(TmTaskManager.INSTANCE.getContext(), fileName, false);
                if (audioFile == null) {
                    filePath = new File(md5, fileName).getAbsolutePath();
                } else {
                    filePath = audioFile.getAbsolutePath();
                }
            }

            message = (AudioTask) new AudioTask.AudioTaskBuilder()
                    .setDuration(duration)
                    .setPath(filePath)
                    .setMd5(md5)
                    .setName(fileName)
                    .setSize(size)
                    .setDentryId(fileId)
                    .build3();
        }

        return message;

    }

    private static AudioTask createAudioMessageFromJson(JSONObject audioMessage) {

        AudioTask message = null;
        if (!audioMessage.has("audio")) {
            Logger.w("TmMessageFactory", "createAudioMessage fail : audio is empty");
        } else {

            // md5 and local_path come from the nested "audio" object; size, duration and dentryId
            // come from the outer one.
            JSONObject file = audioMessage.optJSONObject("audio");
            String md5 = file.optString("md5");
            String filePath = file.optString("local_path");

            long size = audioMessage.optLong("size");
            int duration = audioMessage.optInt("dura");
            String fileId = audioMessage.optString("dentryId");

            if ((isBlankValue(md5) && isBlankValue(filePath)) || duration <= 0 || size <= 0 || isBlankValue(fileId)) {
                Logger.e("TmMessageFactory", "createAudioMessage fail : parameter is invalid ");
            } else {

                String fileName = UUID.randomUUID() + ".amr";
                if (isBlankValue(filePath)) {
                    // The cache file is requested under a second UUID prefix, e.g.
                    // "<uuid2>_<uuid1>.amr", while the task name and the md5 fallback use fileName
                    // without it.
                    File audioFile = FilePathManager.getAudioCacheFile(TmTaskManager.INSTANCE.getContext(), UUID.randomUUID().toString() + "_" + fileName, false);
                    if (audioFile == null) {
                        filePath = new File(md5, fileName).getAbsolutePath();
                    } else {
                        filePath = audioFile.getAbsolutePath();
                    }
                }
                message = (AudioTask) new AudioTask.AudioTaskBuilder()
                        .setDuration(duration)
                        .setPath(filePath)
                        .setMd5(md5)
                        .setName(fileName)
                        .setSize(size)
                        .setDentryId(fileId)
                        .build3();
            }
        }
        return message;
    }

}
