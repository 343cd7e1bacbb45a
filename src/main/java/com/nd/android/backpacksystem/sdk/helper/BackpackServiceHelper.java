package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.bean.ItemTypeIdentifiable;
import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches what the backpack lists need besides the records themselves: the item types and the
 * business systems they name. Runs on a background thread.
 */
public class BackpackServiceHelper {

    private static final String TAG = "BackpackServiceHelper";

    public BackpackServiceHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads each item type of the records that is not known yet; a type that fails to load is
     * skipped.
     */
    public static void prepareItemTypeData(Context context, List<? extends ItemTypeIdentifiable> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        Set<Integer> typeIds = new HashSet<Integer>();
        for (ItemTypeIdentifiable record : records) {
            typeIds.add(record.getItemTypeId());
        }
        for (Integer typeId : typeIds) {
            if (BackpackSystemData.INSTANCE.getItemType(typeId) != null) {
                continue;
            }
            try {
                ItemType itemType = BackpackManager.getInstance().getItemTypeService().getItemType(typeId);
                BackpackSystemData.INSTANCE.putItemType(itemType);
            } catch (DaoException e) {
                Logger.w(TAG, "item type " + typeId + ": " + e.getMessage());
            }
        }
    }

    /**
     * Loads the business system of each log that came from one and is not known yet.
     */
    public static void prepareSysBusinessData(Context context, List<ItemLog> logs) {
        if (logs == null || logs.isEmpty()) {
            return;
        }
        Set<Long> sysIds = new HashSet<Long>();
        for (ItemLog log : logs) {
            if (log.getSourceSysId() > 0) {
                sysIds.add((long) log.getSourceSysId());
            }
        }
        for (Long sysId : sysIds) {
            if (BackpackSystemData.INSTANCE.getSysBusiness(sysId) != null) {
                continue;
            }
            try {
                SysBusiness sysBusiness = BackpackManager.getInstance().getSysBusinessService().getSysBusiness(sysId);
                BackpackSystemData.INSTANCE.putSysBusiness(sysBusiness);
            } catch (DaoException e) {
                Logger.w(TAG, "sys business " + sysId + ": " + e.getMessage());
            }
        }
    }

    /**
     * The thank-you messages the item type offers the receiver, as a JSON array of strings.
     */
    public String getItemTypeThanksMessages(Context context, int itemTypeId) throws DaoException {
        ItemType itemType = BackpackSystemData.INSTANCE.getItemType(itemTypeId);
        if (itemType == null) {
            itemType = BackpackManager.getInstance().getItemTypeService().getItemType(itemTypeId);
            BackpackSystemData.INSTANCE.putItemType(itemType);
        }
        JSONArray messages = new JSONArray();
        if (itemType != null && itemType.getReceiveMsg() != null) {
            for (String msg : itemType.getReceiveMsg()) {
                messages.put(msg);
            }
        }
        return messages.toString();
    }
}
