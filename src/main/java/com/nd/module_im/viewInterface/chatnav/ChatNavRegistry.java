/*
 * Keeps the contact-screen navigation entries in one eagerly created instance, indexing each entry
 * under both its code and its key, and lists them per tab in the order named by a configured
 * comma-separated string. Which entries exist and the normal tab order are read from IMComConfig
 * once, when the class is initialized.
 */
package com.nd.module_im.viewInterface.chatnav;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chatnav.item.BlacklistNavItem;
import com.nd.module_im.viewInterface.chatnav.item.CloudOfficeNavItem;
import com.nd.module_im.viewInterface.chatnav.item.FriendNavItem;
import com.nd.module_im.viewInterface.chatnav.item.GroupNavItem;
import com.nd.module_im.viewInterface.chatnav.item.OrgNavItem;
import com.nd.module_im.viewInterface.chatnav.item.PspNavItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人的入口
 */
public final class ChatNavRegistry {

    private static ChatNavRegistry INSTANCE = new ChatNavRegistry();

    private Map<String, ChatNavItem> itemsByKey;
    /**
     * Maps each tab to its names (codes or keys) in display order; a tab with no entry here lists
     * nothing.
     */
    private Map<ContactTabType, List<String>> sortOrders;

    private ChatNavRegistry() {
        itemsByKey = new HashMap<>();
        sortOrders = new HashMap<>();

        register(new CloudOfficeNavItem());
        if (!IMComConfig.isCloseFriend()) {
            register(new FriendNavItem());
        }
        register(new GroupNavItem());
        if (IMComConfig.getOrgTreeVisable()) {
            register(new OrgNavItem());
        }
        register(new BlacklistNavItem());
        register(new PspNavItem());

        //联系人tab==>普通模式
        setSortOrder(ContactTabType.NORMAL, IMComConfig.getNormalNavSort());
        setSortOrder(ContactTabType.RECENTLIST, IMComConfig.getNormalNavSort());
        //云端联系人列表
        setSortOrder(ContactTabType.CLOUD, "");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChatNavRegistry getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }

    public ArrayList<ChatNavItem> getItems(ContactTabType type) {
        ArrayList<ChatNavItem> result;
        boolean empty = itemsByKey.isEmpty();
        if (empty) {
            return new ArrayList<>();
        }

        List<String> keys = sortOrders.get(type);
        boolean empty1 = keys == null || keys.isEmpty();
        if (empty1) {
            return new ArrayList<>();
        }

        result = new ArrayList<>();
        // For "1,group,official" this returns the friend, group and official entries in that
        // order; a name with no registered item is skipped, and a name listed twice yields its
        // item twice.
        for (String key : keys) {
            ChatNavItem item = itemsByKey.get(key);
            if (item != null) {
                result.add(item);
            }
        }

        return result;
    }

    public void setSortOrder(ContactTabType type, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Parts are not trimmed, so a space after a comma becomes part of the name and matches
        // nothing.
        String[] ss = str.split(",");
        List<String> keys = Arrays.asList(ss);
        setSortOrder(type, keys);
    }

    public void setSortOrder(ContactTabType type, List<String> keys) {
        // sortOrders的数据设置一次
        if (!sortOrders.containsKey(type)) {
            // A null or empty list is ignored, which leaves the tab open to a later call.
            if (keys != null && !keys.isEmpty()) {
                sortOrders.put(type, keys);
            }
        }
    }

    public void register(ChatNavItem item) {
        // 防止override
        if (!itemsByKey.containsKey(item.getCode())) {
            // The first item under a name keeps it; codes and keys share one map, so a code equal
            // to another item's key would not replace that item.
            itemsByKey.put(item.getCode(), item);
        }

        if (!itemsByKey.containsKey(item.getKey())) {
            itemsByKey.put(item.getKey(), item);
        }
    }
}
