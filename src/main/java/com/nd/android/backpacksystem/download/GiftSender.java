/*
 * Loads the user's items and received-item logs into the shared BackpackSystemData store, and
 * sends items to other users. Each load returns a TaskResult: OK when data arrived, EMPTY when
 * none, and ERROR with an ErrorHelper message for a DaoException or the exception's own message
 * otherwise. A refresh replaces the stored list with the first 20 entries. A load-more passes the
 * stored count to the service and appends what comes back. giveItem can upload a voice file and
 * then blocks on the shared LOCK for up to 7 seconds, waiting for GiftUploadListener, so it must
 * not run on the main thread.
 */
package com.nd.android.backpacksystem.download;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.bean.GiveRequest;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.dao.DentryDao;
import com.nd.android.backpacksystem.sdk.dao.ItemLogDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GiftSender {
    /**
     * Monitor shared by giveItem and GiftUploadListener. The listener sets voiceUrl and calls
     * notify while holding it.
     */
    static final Object LOCK = new Object();
    /**
     * Set by the upload listener on success. It is reset to empty at the start of each giveItem,
     * so a failed or unfinished upload sends the gift with an empty voice URL.
     */
    String voiceUrl;

    public GiftSender() {
        super();
        this.voiceUrl = "";
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private TaskResult loadReceiveLogs(Context context) {
        try {
            // Passes the number of logs already stored and a page size of 20. The result is
            // appended to the store, not used to replace it.
            List<ItemLog> logList = this.fetchItemLogs(0, BackpackSystemData.INSTANCE.getReceiveItemSize(), 20);
            if (logList == null || logList.isEmpty()) {
                return new TaskResult(TaskResult.Status.EMPTY);
            } else {
                BackpackSystemData.INSTANCE.appendItemLogs(logList);
                return new TaskResult(TaskResult.Status.OK);
            }
        } catch (DaoException ex) {
            String errorMessage = ErrorHelper.getErrorMessage(context, ex);
            ex.printStackTrace();
            return new TaskResult(TaskResult.Status.ERROR, errorMessage);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new TaskResult(TaskResult.Status.ERROR, ex.getMessage());
        }

    }

    /**
     * Fills each log's sender name from the cached user's nickname. Logs whose user is not in the
     * cache keep their current name. The service list is returned as is, possibly null.
     */
    private List fetchItemLogs(int start, int length, int fetchCount) throws DaoException {
        List<ItemLog> logList = BackpackManager.getInstance().getItemLogService().getMyItemAddLogList(start, length, fetchCount);
        if (logList != null) {
            for (ItemLog itemLog : logList) {
                long fromUserId = itemLog.getSourceUid();
                User user = User.getUserDetailFromCache(fromUserId, new String[]{"nickname"});
                if (user != null) {
                    itemLog.setFromUserName(user.getNickName());
                }
            }
        }

        return logList;
    }

    private TaskResult loadMyItems(Context context, boolean refreshFromServer) {
        TaskResult result;
        try {
            // The same pattern as loadReceiveLogs, using the stored item count. refreshFromServer
            // is passed through to the item service.
            List<Item> list = BackpackManager.getInstance().getItemService().getItemList(0, refreshFromServer, BackpackSystemData.INSTANCE.getMyItemSize(), 20);
            if (list == null || list.isEmpty()) {
                result = new TaskResult(TaskResult.Status.EMPTY);
            } else {
                BackpackSystemData.INSTANCE.appendItems(list);
                result = new TaskResult(TaskResult.Status.OK);
            }
        } catch (DaoException ex) {
            String errorMessage = ErrorHelper.getErrorMessage(context, ex);
            ex.printStackTrace();
            return new TaskResult(TaskResult.Status.ERROR, errorMessage);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new TaskResult(TaskResult.Status.ERROR, ex.getMessage());
        }

        return result;
    }

    /**
     * With isLoadMore, the next page is appended through loadReceiveLogs. Otherwise the first 20
     * logs replace the stored ones, and item type and system business data are prepared for them
     * before OK or EMPTY is chosen.
     */
    public TaskResult refreshItemLogs(Context context, boolean isLoadMore) {
        TaskResult result;
        if (isLoadMore) {
            result = this.loadReceiveLogs(context);
        } else {
            List itemLogList;
            try {
                itemLogList = this.fetchItemLogs(0, 0, 20);
                // The store is given the fetched list even when it is null or empty, before the
                // result status is decided.
                BackpackSystemData.INSTANCE.replaceItemLogs(itemLogList);
            } catch (DaoException ex) {
                String errorMessage = ErrorHelper.getErrorMessage(context, ex);
                ex.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, errorMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, ex.getMessage());
            }


            // Reached only after a fetch without exceptions, since both catch blocks return early.
            BackpackServiceHelper.prepareItemTypeData(context, itemLogList);
            BackpackServiceHelper.prepareSysBusinessData(context, itemLogList);

            if (itemLogList != null && !itemLogList.isEmpty()) {
                result = new TaskResult(TaskResult.Status.OK);
            } else {
                result = new TaskResult(TaskResult.Status.EMPTY);
            }
        }

        return result;
    }

    /**
     * Items follow the same pattern: loadMore appends through loadMyItems, otherwise the first 20
     * items replace the stored ones. checkNewItemFromServer reaches getItemList in both paths.
     */
    public TaskResult refreshItems(Context context, boolean loadMore, boolean checkNewItemFromServer) {
        List<Item> itemList;
        if (loadMore) {
            return this.loadMyItems(context, checkNewItemFromServer);
        } else {
            try {
                itemList = BackpackManager.getInstance().getItemService().getItemList(0, checkNewItemFromServer, 0, 20);
                BackpackSystemData.INSTANCE.replaceItem(itemList);
            } catch (DaoException ex) {
                String errorMessage = ErrorHelper.getErrorMessage(context, ex);
                ex.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, errorMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
                return new TaskResult(TaskResult.Status.ERROR, ex.getMessage());
            }
            BackpackServiceHelper.prepareItemTypeData(context, itemList);
            if (itemList != null && !itemList.isEmpty()) {
                return new TaskResult(TaskResult.Status.OK);
            } else {
                return new TaskResult(TaskResult.Status.EMPTY);
            }
        }
    }

    /**
     * Posts a request to give number of itemId to toUserId at the give endpoint. The endpoint's
     * ${item_id}, ${target_uid} and ${amount} placeholders are filled from customParams. A null
     * map is replaced with a new one; a given map gets these three keys added. When the voice path
     * is non-empty and the file exists, the method creates a dentry under "/message_voice",
     * uploads the file as "<toUserId>.amr", waits, and then sends whatever voiceUrl holds.
     * DaoException from the dentry or give call is thrown to the caller.
     */
    public void giveItem(Context context, int itemId, long toUserId, int number, String message, String voiceFilePath, String award, HashMap customParams) throws DaoException {
        if (customParams == null) {
            customParams = new HashMap();
        }

        ItemLogDao itemLogDao = new ItemLogDao();
        // Stays null if voiceFilePath is null.
        File voiceFile = voiceFilePath == null ? null : new File(voiceFilePath);
        Logger.d("giveItem", "voiceMessage: " + voiceFilePath);
        StringBuilder urlBuilder = new StringBuilder();
        String giveUrl = urlBuilder.append(BackpackSdkConfig.getEnvironmentUrl()).append("/c/items/give/${item_id}/to/${target_uid}/${amount}").toString();

        customParams.put("item_id", Integer.valueOf(itemId));
        customParams.put("target_uid", Long.valueOf(toUserId));
        customParams.put("amount", Integer.valueOf(number));
        this.voiceUrl = "";
        // isEmpty is checked first, so exists() is never called on a null voiceFile.
        if (!TextUtils.isEmpty(voiceFilePath) && voiceFile.exists()) {
            ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
            uploadEntity.file = voiceFile;
            uploadEntity.fileName = toUserId + ".amr";
            DentryDao dentryDao = new DentryDao();
            BPDentry dentry = new BPDentry();
            dentry.setPath("/message_voice");
            BPDentry createdDentry = dentryDao.post(dentry, null, BPDentry.class);
            uploadEntity.path = createdDentry.getPath();
            uploadEntity.session = createdDentry.getSession();
            Logger.d("giveItem", "session: " + createdDentry.getSession());
            Logger.d("giveItem", "return path: " + uploadEntity.path);
            // The upload reports back through GiftUploadListener, which gets this sender so it can
            // set voiceUrl.
            new ContentService_Upload().doUpload(context, uploadEntity, new GiftUploadListener(this), new GiftUploadCallback(this));
            // Wait up to 7 seconds for the upload listener to report the voice url
            synchronized (LOCK) {
                try {
                    // wait releases LOCK so the listener can enter and notify. A timeout or
                    // interrupt continues with voiceUrl possibly still empty.
                    LOCK.wait(7000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                itemLogDao.setUrl(giveUrl);
                GiveRequest giveRequest = new GiveRequest();
                giveRequest.setTextMessage(message);
                giveRequest.setVoiceMessage(this.voiceUrl);
                if (!TextUtils.isEmpty(award)) {
                    giveRequest.setAward(award);
                }
                itemLogDao.post(giveRequest, customParams);
            }
        } else {
            // Without a voice upload, the request carries the empty voiceUrl set above.
            itemLogDao.setUrl(giveUrl);
            GiveRequest giveRequest = new GiveRequest();
            giveRequest.setTextMessage(message);
            giveRequest.setVoiceMessage(this.voiceUrl);
            if (!TextUtils.isEmpty(award)) {
                giveRequest.setAward(award);
            }
            itemLogDao.post(giveRequest, customParams);
        }
    }
}
