/*
 * Single process-wide store of backpack data that the pages and background loaders fill and read.
 * Every method is synchronized on the one enum instance, so a reader on another thread never sees
 * a list half changed. Items and logs keep insertion order and skip entries already present by
 * equals. Types and business systems are keyed by their own ids, so a later put replaces an
 * earlier one. clearData empties all four at once.
 */
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Backpack data shared by the pages of one visit: the user's items, the received item logs, and
 * the item types and business systems they refer to. Lists are handed out as copies.
 */
public enum BackpackSystemData {

    INSTANCE;

    /**
     * Insertion order is kept and duplicates by equals are skipped; getItem and updateItemCount
     * scan it linearly by item id.
     */
    private final List<Item> mItems = new ArrayList<Item>();
    private final List<ItemLog> mItemLogs = new ArrayList<ItemLog>();
    private final Map<Integer, ItemType> mItemTypes = new HashMap<Integer, ItemType>();
    private final Map<Long, SysBusiness> mSysBusinesses = new HashMap<Long, SysBusiness>();

    BackpackSystemData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ---- items

    public synchronized List<Item> getMyItemList() {
        return new ArrayList<Item>(mItems);
    }

    public synchronized int getMyItemSize() {
        return mItems.size();
    }

    public synchronized Item getItem(int itemId) {
        for (Item item : mItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public synchronized void appendItem(Item item) {
        // contains relies on Item.equals, so what counts as a duplicate depends on that method;
        // null is dropped.
        if (item != null && !mItems.contains(item)) {
            mItems.add(item);
        }
    }

    public synchronized void appendItems(List<Item> items) {
        if (items == null) {
            return;
        }
        for (Item item : items) {
            appendItem(item);
        }
    }

    /**
     * Clear and refill happen under one lock, so no reader sees the empty list in between;
     * duplicates within the new list are still dropped.
     */
    public synchronized void replaceItem(List<Item> items) {
        mItems.clear();
        appendItems(items);
    }

    /**
     * Sets the amount left of an item; an item with nothing left is taken out of the list.
     */
    public synchronized void updateItemCount(int itemId, int count) {
        // Iterator removal avoids ConcurrentModificationException; only the first item with the id
        // is changed, then the method returns.
        Iterator<Item> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            if (item.getItemId() == itemId) {
                if (count <= 0) {
                    iterator.remove();
                } else {
                    item.setAmount(count);
                }
                return;
            }
        }
    }

    public synchronized void reduceItemAmount(int itemId, int amount) {
        Item item = getItem(itemId);
        if (item != null) {
            // Example: amount 3 reduced by 1 sets 2, while reduced by 3 or more gives 0 or less
            // and removes the item; an unknown id does nothing.
            updateItemCount(itemId, item.getAmount() - amount);
        }
    }

    // ---- item logs

    public synchronized List<ItemLog> getItemLogList() {
        return new ArrayList<ItemLog>(mItemLogs);
    }

    public synchronized int getReceiveItemSize() {
        return mItemLogs.size();
    }

    public synchronized void appendItemLogs(List<ItemLog> logs) {
        if (logs == null) {
            return;
        }
        for (ItemLog log : logs) {
            if (!mItemLogs.contains(log)) {
                mItemLogs.add(log);
            }
        }
    }

    public synchronized void replaceItemLogs(List<ItemLog> logs) {
        mItemLogs.clear();
        appendItemLogs(logs);
    }

    // ---- item types and business systems

    public synchronized ItemType getItemType(int itemTypeId) {
        return mItemTypes.get(itemTypeId);
    }

    public synchronized void putItemType(ItemType itemType) {
        if (itemType != null) {
            // Keyed by the type's own id, not by the id it was requested under, so the two must
            // agree for getItemType to find it.
            mItemTypes.put(itemType.getTypeId(), itemType);
        }
    }

    public synchronized SysBusiness getSysBusiness(long sysBusinessId) {
        return mSysBusinesses.get(sysBusinessId);
    }

    public synchronized void putSysBusiness(SysBusiness sysBusiness) {
        if (sysBusiness != null) {
            mSysBusinesses.put(sysBusiness.getId(), sysBusiness);
        }
    }

    /**
     * Types and business systems are cleared too, so the prepare helpers fetch each of them again
     * on next use.
     */
    public synchronized void clearData() {
        mItems.clear();
        mItemLogs.clear();
        mItemTypes.clear();
        mSysBusinesses.clear();
    }
}
