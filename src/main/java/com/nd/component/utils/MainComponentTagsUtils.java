/*
 * Keeps two stored tab lists, the shown tabs and the "more" tabs, as JSON array strings under the
 * keys show_items and more_items, and reconciles them with the item and option configuration of a
 * category. getNewTabCount is the only writer: it matches each configured entry by its page value
 * against the stored lists, keeps known entries in their old list and old order, and puts unseen
 * entries into the more list flagged is_new. It then saves both lists back. getShowItems,
 * getMoreItems and getNewCountFromMore only read those stored strings, so they reflect whatever
 * the last getNewTabCount call left behind.
 */
package com.nd.component.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainComponentTagsUtils {

    public static final int GET_TABS_CODE = 101;
    /**
     * Cap on the shown list. At Integer.MAX_VALUE the overflow branch in setNewItems and the cap
     * in getShowItems never take effect, so every matched shown entry stays shown.
     */
    public static final int MAX_SHOW_NUM = Integer.MAX_VALUE;

    public static final String SOURCE_URI = "source_uri";
    public static final String IS_GO_PAGE_FOR_RESULT = "is_go_page_for_result";

    /**
     * The page value is the only identity of an entry: setNewItems and reorderItems match entries
     * by it with TextUtils.equals. Since optString gives "" when the key is missing, entries
     * without a page all match one another.
     */
    public static final String PAGE = "page";
    public static final String IMAGE = "image";
    public static final String TEXT = "text";
    /**
     * The stick value is read as a string; the readers below default it to FALSE, the string
     * "false", when it is absent.
     */
    public static final String STICK = "_stick";
    public static final String FALSE = "false";
    public static final String IMAGE_SELECTED = "image_selected";
    public static final String IS_NEW = "is_new";

    public static final String TRUE = "true";

    public static final String SHOW_ITEMS = "show_items";

    public static final String MORE_ITEMS = "more_items";

    public static final String ITEMS = "items";

    public static final String OPTIONS = "options";

    public static final String UTF_8 = "utf-8";

    private MainComponentTagsUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取更多中新增tab的数目
     */
    public static int getNewCountFromMore(final Context context) {

        // Counts entries in the stored more list whose is_new is true; unlike the other readers it
        // does not check context for null.
        int num = 0;
        String moreItemsStorage = MainComponentUtils.getStringFromStorage(context, MORE_ITEMS);

        if (!TextUtils.isEmpty(moreItemsStorage)) {
            try {
                JSONArray moreItems = new JSONArray(moreItemsStorage);
                int length = moreItems.length();

                JSONObject itemJson = null;

                for (int i = 0; i < length; i++) {
                    itemJson = moreItems.getJSONObject(i);
                    if (itemJson.optBoolean(IS_NEW, false)) {
                        num++;
                    }
                }
            } catch (JSONException e) {
                // A malformed string yields 0. An element that is not an object ends the loop, and
                // the count reached so far is returned.
                e.printStackTrace();
            }
        }

        return num;
    }

    /**
     * 获取新增tab数目
     */
    public static int getNewTabCount(final Context context, final String categoryId) {
        if (context == null) {
            return 0;
        }

        // 从本地获取所有的item配置
        JSONArray items = MainComponentUtils.getAllItemConfig(context, categoryId, ITEMS);
        if (items == null) {
            return 0;
        }

        // 从本地获取选项配置
        JSONArray options = MainComponentUtils.getAllItemConfig(context, categoryId, OPTIONS);

        // 从本地获取原来展示的tab
        String showItemsStorage = MainComponentUtils.getStringFromStorage(context, SHOW_ITEMS);
        // 从本地获取原来更多中的tab
        String moreItemsStorage = MainComponentUtils.getStringFromStorage(context, MORE_ITEMS);

        // show items
        JSONArray showItems = null;
        // more items
        JSONArray moreItems = null;
        // Both parses share one try, so a malformed show string leaves the more string unparsed
        // and both arrays null.
        try {
            if (!TextUtils.isEmpty(showItemsStorage)) {
                showItems = new JSONArray(showItemsStorage);
            }
            if (!TextUtils.isEmpty(moreItemsStorage)) {
                moreItems = new JSONArray(moreItemsStorage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 新增tab数目
        int newCount = 0;

        // 保存新的应用tab和更多tab
        JSONArray newShowItems = new JSONArray();
        JSONArray newMoreItems = new JSONArray();

        // Only configured entries are copied into the new arrays, so stored entries no longer in
        // the configuration are dropped. Example: stored show [A], stored more [B], items [A, C],
        // options [B]. Items give show [A] and more [C(new)], count 1. Options append B, so more
        // is [C, B]. Reordering by the old more order [B] gives [B, C], and the method returns 1.
        if (showItems != null) {
            // 遍历所有items
            if (items.length() > 0) {
                newCount += setNewItems(items, showItems, moreItems, newShowItems, newMoreItems);
            }

            // 遍历所有options
            if (options != null && options.length() > 0) {
                newCount += setNewItems(options, showItems, moreItems, newShowItems, newMoreItems);
            }
            // 弄到之前的顺序
            reorderItems(showItems, newShowItems);
            reorderItems(moreItems, newMoreItems);
        } else {
            // 本地没有展示的tab时直接使用配置
            newShowItems = items;
            newMoreItems = options;
        }

        // 保存新的应用tab
        if (newShowItems != null && newShowItems.length() > 0) {
            MainComponentUtils.wirteStringToStorage(context, newShowItems.toString(), SHOW_ITEMS);
        } else {
            MainComponentUtils.wirteStringToStorage(context, "", SHOW_ITEMS);
        }

        // 保存新的更多tab
        if (newMoreItems != null && newMoreItems.length() > 0) {
            MainComponentUtils.wirteStringToStorage(context, newMoreItems.toString(), MORE_ITEMS);
        } else {
            MainComponentUtils.wirteStringToStorage(context, "", MORE_ITEMS);
        }

        return newCount;
    }

    /**
     * 弄到之前的顺序
     *
     * @param oldItems 旧保存item
     * @param newItems 新保存item
     */
    private static void reorderItems(JSONArray oldItems, JSONArray newItems) {
        // Puts newItems into the order of oldItems, matched by page, and appends unmatched new
        // entries after them in their current order. Example: old [B, A] and new [A, C, B] become
        // [B, A, C].
        if (oldItems == null || newItems == null || oldItems.length() == 0 || newItems.length() == 0) {
            return;
        }
        JSONArray reItems = new JSONArray();
        JSONObject tempItem = null;
        try {
            int length = newItems.length();
            // flag[i] marks new entries already placed by an old entry, so the tail loop skips
            // them.
            boolean[] flag = new boolean[length];
            for (int j = 0; j < length; j++) {
                flag[j] = false;
            }
            JSONObject jsonItem = null;
            int length1 = oldItems.length();
            for (int k = 0; k < length1; k++) {
                jsonItem = oldItems.getJSONObject(k);
                for (int i = 0; i < length; i++) {
                    // 组件相同page
                    tempItem = newItems.getJSONObject(i);
                    if (TextUtils.equals(jsonItem.optString(PAGE), tempItem.optString(PAGE))) {
                        reItems.put(tempItem);
                        flag[i] = true;
                        break;
                    }
                }
            }
            for (int i = 0; i < length; i++) {
                if (!flag[i]) {
                    reItems.put(newItems.getJSONObject(i));
                }
            }
            // 重新改变新的顺序
            for (int i = 0; i < length; i++) {
                // reItems holds at least length entries, because every new entry is either matched
                // or appended in the tail, so getJSONObject(i) stays in range. put(i, …)
                // overwrites in place, which hands the order back through the caller's array.
                newItems.put(i, reItems.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置新增tab
     *
     * @param itemsParam    所有tab
     * @param showItems     原展示tab
     * @param moreItems     原更多tab
     * @param newShowItems  新展示tab
     * @param newMoreItems  新更多tab
     */
    private static int setNewItems(final JSONArray itemsParam, final JSONArray showItems, final JSONArray moreItems,
            final JSONArray newShowItems, final JSONArray newMoreItems) {
        int newCount = 0;
        try {
            // 单个item
            JSONObject item = null;
            // 展示tab的item
            JSONObject showItem = null;
            // 更多tab的item
            JSONObject moreItem = null;
            // length
            int showLength, moreLength, length = itemsParam.length();
            // index
            int showIndex = 0, moreIndex = 0;

            for (int i = 0; i < length; i++) {
                // 获取所有tab中的单个tab信息
                item = itemsParam.getJSONObject(i);
                // 原已显示中有没有该tab
                showIndex = 0;
                // 原更多中有没有该tab
                moreIndex = 0;
                showLength = 0;
                moreLength = 0;
                // When an old list is null its length and index both stay 0, so that list counts
                // as "not found" in the test below.
                if (showItems != null) {
                    showLength = showItems.length();
                    // 遍历旧显示的tab
                    for (; showIndex < showLength; showIndex++) {

                        showItem = showItems.getJSONObject(showIndex);

                        if (TextUtils.equals(item.optString(PAGE), showItem.optString(PAGE))) {
                            // If this cap is reached, a formerly shown entry overflows into the
                            // more list instead.
                            if (newShowItems.length() >= MAX_SHOW_NUM) {
                                newMoreItems.put(item);
                            } else {
                                newShowItems.put(item);
                            }
                            break;
                        }
                    }
                }
                if (moreItems != null) {
                    moreLength = moreItems.length();
                    // 遍历旧更多中的tab
                    for (; moreIndex < moreLength; moreIndex++) {
                        moreItem = moreItems.getJSONObject(moreIndex);

                        if (TextUtils.equals(item.optString(PAGE), moreItem.optString(PAGE))) {
                            newMoreItems.put(item);
                            break;
                        }
                    }
                }

                // 新增的路由组件
                if (showIndex == showLength && moreIndex == moreLength) {
                    newCount++;
                    // The flag is written on the configuration object itself and travels with it
                    // into the stored more list, where getNewCountFromMore counts it.
                    item.put(IS_NEW, true);
                    newMoreItems.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newCount;
    }

    /**
     * 获取更多中的tabs
     */
    public static List<HashMap<String, Object>> getMoreItems(final Context context) {

        // A null context gives null, while missing or unreadable storage gives an empty list.
        if (context == null) {
            return null;
        }

        List<HashMap<String, Object>> localItems = new ArrayList<>();

        // 从本地获取更多中的tab
        String moreItemsStorage = MainComponentUtils.getStringFromStorage(context, MORE_ITEMS);

        JSONArray moreItems = null;

        if (!TextUtils.isEmpty(moreItemsStorage)) {
            try {
                moreItems = new JSONArray(moreItemsStorage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (moreItems != null) {
            HashMap<String, Object> itemHm = null;
            JSONObject moreItem = null;
            int length = moreItems.length();

            for (int i = 0; i < length; i++) {
                // The try is per element. An entry lacking image, text, page or image_selected
                // makes getString throw, so that entry is skipped and the rest still load.
                try {
                    moreItem = moreItems.getJSONObject(i);
                    itemHm = new HashMap<>();
                    itemHm.put(IMAGE, moreItem.getString(IMAGE));
                    itemHm.put(TEXT, moreItem.getString(TEXT));
                    itemHm.put(PAGE, moreItem.getString(PAGE));

                    itemHm.put(STICK, moreItem.optString(STICK, FALSE));

                    itemHm.put(IMAGE_SELECTED, moreItem.getString(IMAGE_SELECTED));
                    // is_new is stored as a Boolean in the map, defaulting to false, while stick
                    // stays a string.
                    itemHm.put(IS_NEW, moreItem.optBoolean(IS_NEW, false));

                    localItems.add(itemHm);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return localItems;
    }

    /**
     * 获取展示的tabs
     */
    public static List<HashMap<String, Object>> getShowItems(final Context context) {

        // Same contract as getMoreItems: null for a null context, otherwise a possibly empty list.
        if (context == null) {
            return null;
        }

        List<HashMap<String, Object>> localItems = new ArrayList<>();

        // 从本地获取展示的tab
        String showItemsStorage = MainComponentUtils.getStringFromStorage(context, SHOW_ITEMS);

        JSONArray showItems = null;

        if (!TextUtils.isEmpty(showItemsStorage)) {
            try {
                showItems = new JSONArray(showItemsStorage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (showItems != null) {
            HashMap<String, Object> itemHm = null;
            JSONObject showItem = null;

            // num is the smaller of the array length and MAX_SHOW_NUM, which at the current cap is
            // the whole array.
            for (int i = 0, num = (showItems.length() <= MAX_SHOW_NUM) ? showItems.length() : MAX_SHOW_NUM; i < num; i++) {
                try {
                    showItem = showItems.getJSONObject(i);
                    itemHm = new HashMap<>();
                    itemHm.put(IMAGE, showItem.getString(IMAGE));
                    itemHm.put(TEXT, showItem.getString(TEXT));
                    itemHm.put(PAGE, showItem.getString(PAGE));
                    itemHm.put(STICK, showItem.optString(STICK, FALSE));
                    itemHm.put(IMAGE_SELECTED, showItem.getString(IMAGE_SELECTED));
                    itemHm.put(IS_NEW, showItem.optBoolean(IS_NEW, false));
                    localItems.add(itemHm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return localItems;
    }

}
