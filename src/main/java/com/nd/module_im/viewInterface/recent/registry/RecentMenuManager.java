/*
 * Builds, once per process, the home menu items that IMComConfig allows and the order in which
 * each tab shows them. The constructor fills a key-to-item map from config switches, then parses
 * comma-separated sort strings for the recent-list and contact tabs. getItemsFor walks a tab's key
 * list and returns the matching items in that order. Config is read only when the singleton is
 * first created.
 */
package com.nd.module_im.viewInterface.recent.registry;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chatnav.ContactTabType;
import com.nd.module_im.viewInterface.homeMenu.AddFriendMenuItem;
import com.nd.module_im.viewInterface.homeMenu.BugFeedbackMenuItem;
import com.nd.module_im.viewInterface.homeMenu.CreateGroupMenuItem;
import com.nd.module_im.viewInterface.homeMenu.FileAssistantMenuItem;
import com.nd.module_im.viewInterface.homeMenu.OfficialAccountMenuItem;
import com.nd.module_im.viewInterface.homeMenu.QrCodeMenuItem;
import com.nd.module_im.viewInterface.homeMenu.ReadAllMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecentMenuManager {
    private static volatile RecentMenuManager instance;
    private Map<String, ContactMenuItem> itemsByKey = new HashMap<>();
    private Map<ContactTabType, List<String>> sortOrders = new HashMap<>();

    private RecentMenuManager() {
        if (IMComConfig.getRecentContactRightBtnVisible()) {
            addItem(new ReadAllMenuItem());
        }

        if (!IMComConfig.isCloseFriend()) {
            addItem(new AddFriendMenuItem());
        }

        addItem(new CreateGroupMenuItem());
        addItem(new OfficialAccountMenuItem());

        if (IMComConfig.isFileAideVisible()) {
            addItem(new FileAssistantMenuItem());
        }

        if (IMComConfig.isQrCodeAvailable()) {
            addItem(new QrCodeMenuItem());
        }

        // The feedback entry is added only when both the feedback uid and the feedback name are
        // non-empty.
        boolean isFeedBackVisible = (!TextUtils.isEmpty(IMComConfig.getBugFeedBackUid())
                && !TextUtils.isEmpty(IMComConfig.getBugFeedBackName()));
        if (isFeedBackVisible) {
            addItem(new BugFeedbackMenuItem());
        }

        // The parsed orders only name keys, so an item switched off above simply drops out of the
        // result.
        parseSortOrder(ContactTabType.RECENTLIST, IMComConfig.getRectTitleSort());
        parseSortOrder(ContactTabType.NORMAL, IMComConfig.getContactTitleSort());

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RecentMenuManager getInstance() {
        if (null == instance) {
            synchronized (RecentMenuManager.class) {
                if (null == instance) {
                    instance = new RecentMenuManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: "a,b,c" gives keys [a, b, c]. Keys are not trimmed, so "a, b" yields " b", which
     * matches no item. A null or empty string stores no order.
     */
    private void parseSortOrder(ContactTabType tabType, String sortOrder) {
        if (!TextUtils.isEmpty(sortOrder)) {
            putSortOrder(tabType, Arrays.<String>asList(sortOrder.split(",")));
        }
    }

    /**
     * The first order stored for a tab wins; later calls for that tab are ignored.
     */
    private void putSortOrder(ContactTabType tabType, List<String> sortOrder) {
        if (!sortOrders.containsKey(tabType)
                && null != sortOrder && !sortOrder.isEmpty()) {
            sortOrders.put(tabType, sortOrder);
        }
    }

    /**
     * The first item for each key is kept; a later item with the same key is dropped.
     */
    private void addItem(ContactMenuItem item) {
        if (null != item && !itemsByKey.containsKey(item.getKey())) {
            itemsByKey.put(item.getKey(), item);
        }
    }

    /**
     * Keys with no item are skipped, and a tab with no stored order gets an empty list. Example:
     * order [a, x, b] with items a and b gives [a, b].
     */
    public List<ContactMenuItem> getItemsFor(ContactTabType tabType) {
        List<ContactMenuItem> result = new ArrayList<>();
        List<String> sortOrder = sortOrders.get(tabType);
        if (null != sortOrder) {
            for (String key : sortOrder) {
                ContactMenuItem item = itemsByKey.get(key);
                if (null != item) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
