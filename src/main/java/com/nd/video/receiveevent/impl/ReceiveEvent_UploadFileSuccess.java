/*
 * Turns a file uploaded by the user into a shared conference document and tells the other
 * participants about it. transferPdfFile takes the extension from the file name and lowercases it.
 * Office and text types go to a conversion service, while image and PDF types are announced
 * directly, or are first uploaded to the conference's cloud files when update is true. Any other
 * type only produces a toast. Every successful path ends in sendFileModifyNotify, which builds a
 * one-file add/delete notification from the current user and current conference and sends it
 * through _SyncDocManager. onRecieveEvent always runs the flow with update false.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.AddOrDelFilesNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMsgFileInfo;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.PdfTransferFile;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class ReceiveEvent_UploadFileSuccess extends ReceiveEvent_Base {

    private static final String EVENT_UPLOADFILESUCCESS = "uploadFileSuccess";
    private static final String TAG = "UploadFileSuccess";
    /**
     * Extensions that must be converted by the server before they can be shown. Lookups use the
     * lowercased extension, so entries must stay lowercase.
     */
    private static HashSet<String> transferFileMime = new HashSet<String>() {{
        add("ppt");
        add("pptx");
        add("txt");
        add("html");
        add("doc");
        add("docx");
    }};

    /**
     * Extensions that are shown without conversion, checked only after the conversion set misses.
     */
    private static HashSet<String> supportFileMime = new HashSet<String>() {{
        add("jpg");
        add("jpeg");
        add("png");
        add("bmp");
        add("gif");
        add("pdf");
    }};

    public ReceiveEvent_UploadFileSuccess() {
        super(EVENT_UPLOADFILESUCCESS, EVENT_UPLOADFILESUCCESS, true);
    }

    /**
     * 获取文件扩展名的方法
     * “.”没找到或出现在最后，返回null，不处理
     */
    private static String getExtensionName(String filename) {
        // Examples: "a.PDF" gives "PDF", ".txt" gives "txt" because the dot is at index 0, and
        // "readme" or "report." give null because there is no dot or nothing follows the last one.
        String extensionName = null;

        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                extensionName = filename.substring(dot + 1);
            }
        }
        return extensionName;
    }

    /**
     * 通知会议文件修改
     *
     * @param param {"dentryId":"$dentryId","name":"$name","md5":"$md5"}
     */
    public static void sendFileModifyNotify(MapScriptable param, boolean isAdd) {
        // Map-based entry point that pulls the three fields and delegates to the string overload.
        String dentryId = getMapString(param, "dentryId");
        String name = getMapString(param, "name");
        String md5 = getMapString(param, "md5");

        sendFileModifyNotify(dentryId, name, md5, isAdd);
    }

    public static void sendFileModifyNotify(String dentryId, String name, String md5, boolean isAdd) {
        // Only dentryId and name are required here, so md5 may be empty in the notification.
        if (StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name)) {
            Log.d("UploadFileSuccess", "uploadFileSuccess parameter is empty");
            return;
        }

        Conference curConf = _SyncDocManager.instance
                .getConferenceManager().getCurConference();
        // Without a current conference there is no conference id or conversation id to address, so
        // nothing is sent.
        if (curConf == null) {
            Log.d("UploadFileSuccess", "uploadFileSuccess conference is null");
            return;
        }
        CnfMsgFileInfo fileInfo = new CnfMsgFileInfo();
        fileInfo.setDentryid(dentryId);
        fileInfo.setFilename(name);
        fileInfo.setMd5(md5);

        // The notification format takes a list, but each call carries exactly one file.
        ArrayList<CnfMsgFileInfo> arrayList = new ArrayList<>();
        arrayList.add(fileInfo);

        // The isAdd flag from the caller is passed straight into the message, together with the
        // sender uid and the current conference's id and conversation id.
        AddOrDelFilesNotify file = SyncDocMsgFactory.createAddorDelFilesNtyMsg(
                _SyncDocManager.instance.getSyncDocLink().getCurrentUid(), isAdd, arrayList,
                curConf.getConference_id(), curConf.getConvid());
        _SyncDocManager.instance.sendAddOrDelFilesNtf(file);
    }

    public static void transferPdfFile(final Context context, MapScriptable param, boolean update) {
        if (context == null) {
            DebugUtils.loges(TAG, "transferPdfFile context is null");
            return;
        }
        String dentryId = getMapString(param, "dentryId");
        String name = getMapString(param, "name");
        String md5 = getMapString(param, "md5");

        transferPdfFile(context, dentryId, name, md5, update);
    }

    public static void transferPdfFile(final Context context, final String dentryId, final String name, final String md5, boolean update) {

        // The extension is computed before the check so that a name with no usable extension is
        // rejected together with empty fields.
        String mime = getExtensionName(name);
        if (StringUtils.isEmpty(dentryId) ||
                StringUtils.isEmpty(name) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(mime)) {
            DebugUtils.loges(TAG, "transferPdfFile parameter is empty");
            return;
        }
        // Locale.US keeps lowercasing independent of the device language, so "PPTX" reliably
        // becomes "pptx".
        mime = mime.toLowerCase(Locale.US);
        //处理文件
        if (transferFileMime.contains(mime)) { //需要转换
            //调用服务
            final Conference curConf = _SyncDocManager.instance
                    .getConferenceManager().getCurConference();
            if (curConf == null) {
                DebugUtils.loges(TAG, "transferPdfFile conference is null");
                return;
            }
            // The request carries the conference id plus the file identity, so the server can
            // convert the file for that meeting.
            PdfTransferFile pdfTransferFile = new PdfTransferFile();
            pdfTransferFile.setConference_id(curConf.getConference_id());
            pdfTransferFile.setDentryId(dentryId);
            pdfTransferFile.setMd5(md5);
            pdfTransferFile.setName(name);

            // The call completes asynchronously. The conference is read now, and the captured
            // context and name are used later in the callback. Participants are notified only
            // after the server reports OK; otherwise the user sees a toast naming the file.
            _SyncDocManager.instance.getConferenceManager()
                    .getPdfTransferFile(pdfTransferFile, new ConfHttpListener() {
                        @Override
                        public void onResponse(ConfHttpResponse response) {
                            if (response.getCode() != ConfHttpResponse.RESULT.OK) { //转换异常
                                Toast.makeText(context, context.getString(R.string.receiver_convert_false, name), Toast.LENGTH_LONG).show();
                            } else {
                                DebugUtils.logd(TAG, "transferPdfFile:" + response.getCode());
                                sendFileModifyNotify(dentryId, name, md5, true);
                            }
                        }
                    });
        } else if (supportFileMime.contains(mime)) { //不需要转换,直接通知在线用户
            // Without update, the link's file list is refreshed and the add notification is sent
            // immediately. No conference check happens here, so sendFileModifyNotify silently
            // drops the notification when no conference exists.
            if (!update) {
                _SyncDocManager.instance.getSyncDocLink().notifyFilesModify(null);
                sendFileModifyNotify(dentryId, name, md5, true);
            } else {
                //判断是否有会议
                Conference curConf = _SyncDocManager.instance
                        .getConferenceManager().getCurConference();
                // The update path needs a conference id for the upload, so the user is told there
                // is no conference.
                if (curConf == null) {
                    Toast.makeText(context, context.getString(R.string.receiver_conf_no), Toast.LENGTH_LONG).show();
                    return;
                }
                //需要将文件上传到会议云文件
                _SyncDocManager.instance.getConferenceManager()
                        .uploadFileToCnf(name, md5, curConf.getConference_id(), new ConfHttpListener() {
                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                // On a successful upload, the same refresh and add notification as
                                // the non-update path run. A failure shows a toast with the file
                                // name.
                                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                    _SyncDocManager.instance.getSyncDocLink().notifyFilesModify(null);
                                    sendFileModifyNotify(dentryId, name, md5, true);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.receiver_upload_false, name), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        } else { //不支持文件
            // The unsupported extension is appended to the toast text. For example, "zip" is shown
            // after the message.
            Toast.makeText(context, context.getString(R.string.receiver_no_support) + mime, Toast.LENGTH_LONG).show();
            DebugUtils.logd(TAG, "transferPdfFile mime isn't supported:" + mime);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        //判断文件是否支持，是否需要转换，需要的话调用服务
        transferPdfFile(context, param, false);
        // Always null, so the script caller gets no result map.
        return null;
    }
}
