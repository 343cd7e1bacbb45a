/*
 * Handles a tap on a file message: it reads six string parameters, checks the document-sync link's
 * current session, and then either shows a toast or opens the conference screen to start
 * collaborating on the file. The result map with "close_cnffile" set to true tells the script
 * caller to close its cloud file screen. A null result means the caller should do nothing more.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.utils.DebugUtils;

/**
 * 文件消息，用户点击文件事件处理
 */
public class ReceiveEvent_SyncMessageSelectFile extends ReceiveEvent_Base {

    private static final String EVENT_SYNC_MESSAGE_SELECT_FILE = "syncMessageSelectFile";
    private static final String TAG = "ReceiveEvent_SyncMessageSelectFile";

    /**
     * The event name is passed as both of the base constructor's first two arguments.
     */
    public ReceiveEvent_SyncMessageSelectFile() {
        super(EVENT_SYNC_MESSAGE_SELECT_FILE, EVENT_SYNC_MESSAGE_SELECT_FILE, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return syncMessageSelectFile(context, param);
    }

    /**
     * 打开选中的文件进行同步协作
     *
     * @param map     {"path", "md5", "dentryId", "name", "conversationId", "gid"}
     * @return close_cnffile 表示是否关闭云文件界面；为 null 时不处理
     */
    public MapScriptable syncMessageSelectFile(Context context, MapScriptable map) {
        // A context is required for both the toasts and startActivity, so without one nothing is
        // shown or launched and the caller gets no close signal.
        if (context == null) {
            DebugUtils.loges(TAG, "syncMessageSelectFile context is null");
            return null;
        }
        String localPath = getMapString(map, "path");
        String md5 = getMapString(map, "md5");
        String dentryId = getMapString(map, "dentryId");
        String name = getMapString(map, "name");
        String convId = getMapString(map, "conversationId");
        String chatGid = getMapString(map, "gid");

        // All six values must be non-empty. If even one is missing, for example an empty gid, the
        // method logs and returns null, so nothing is opened and the cloud file screen stays open.
        if (StringUtils.isEmpty(localPath) || StringUtils.isEmpty(md5) ||
                StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name)
                || StringUtils.isEmpty(convId) || (StringUtils.isEmpty(chatGid))){
            Log.d("VideoComponent", "syncMessageSelectFile parameter is empty");
            return null;
        }

        // A non-null link parameter means a sync session is already linked. When it is null, the
        // checks below are skipped and the file is opened directly.
        LinkParameter param = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        if (param != null) {
            // Picking the file that the linked session already shows only produces a toast.
            if (dentryId.equals(param.getFileDentryId())) {
                Toast.makeText(context, context.getString(R.string.receiver_same_file), Toast.LENGTH_LONG).show();
                return null; //表示不需要走JS回调
            } else if (!param.getOrganizer().equals(
                    _SyncDocManager.instance.getSyncDocLink().getCurrentUid())) {
                //提示别人正在使用
                Toast.makeText(context, context.getString(R.string.receiver_file_also), Toast.LENGTH_LONG).show();
                // A different file is requested while someone other than the current user
                // organizes the session. The user is warned, nothing is launched, and the caller
                // is still told to close its screen. If the current user is the organizer, control
                // falls through and the new file is opened.
                MapScriptable reMap = new MapScriptable();
                reMap.put("close_cnffile", true); //返回值表示，是否关闭云文件界面
                return reMap;
            }
        }

        MapScriptable reMap = new MapScriptable();
        reMap.put("close_cnffile", true); //返回值表示，是否关闭云文件界面
        //跳转到PDF界面
        Intent intent = new Intent(context, MainConferenceActivity.class);
        intent.putExtra("path", localPath);
        intent.putExtra("isCaller", true);
        intent.putExtra("startdoc", true);
        intent.putExtra("INTENT_MD5", md5);
        intent.putExtra("INTENT_DENTRYID", dentryId);
        intent.putExtra("INTENT_FILENAME", name);
        intent.putExtra("INTENT_CHATGID", chatGid);
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return reMap;
    }
}
