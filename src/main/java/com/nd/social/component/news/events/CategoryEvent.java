/*
 * Turns the category menu JSON carried by this event into a NewsCategory. The optional config
 * object supplies the column count and style, and each entry of the items array becomes a
 * CategoryEntity. The caller fills menuJson, calls parse and reads the returned object; parse does
 * not read the activity field.
 */
package com.nd.social.component.news.events;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端事件回调,获得目录
 */
public class CategoryEvent implements IEvent {
    private static final String PARAM_CATEGORY = "name";
    private static final String PARAM_CATEGORY_ID = "id";
    private static final String PARAM_DENTRY_ID = "cover_img";
    private static final String PARAM_ETRA_URL = "url";

    /**
     * 请求方法的com
     */
    public Activity activity;

    /**
     * 目录json数据
     */
    public String menuJson;

    public CategoryEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        // Stays null when menuJson is null or empty, so callers must handle a null result.
        NewsCategory category = null;

        if (!TextUtils.isEmpty(menuJson)) {
            category = new NewsCategory();
            try {
                JSONObject object = new JSONObject(menuJson);
                JSONObject configObject = object.optJSONObject("config");
                if (configObject != null) {
                    // optInt and optString return 0 and an empty string when a key is missing, so
                    // a config without columns leaves colunms at 0.
                    category.colunms = configObject.optInt("columns");
                    category.style = configObject.optString("style");
                }
                List<CategoryEntity> list = new ArrayList<>();
                // optJSONArray returns null when items is missing; that case leaves the list
                // empty.
                JSONArray array = object.optJSONArray("items");

                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        String categoryName = jsonObject.optString(PARAM_CATEGORY);
                        String categoryId = jsonObject.optString(PARAM_CATEGORY_ID);
                        String dentryId = jsonObject.optString(PARAM_DENTRY_ID);
                        String etraUrl = jsonObject.optString(PARAM_ETRA_URL);
                        // Entries without a name are dropped, while a missing id, cover_img or url
                        // is kept as an empty string. Example: items
                        // [{"name":"Sport","id":"7"},{"id":"8"}] gives one entity, Sport with id 7
                        // and an empty icon and url.
                        if (!TextUtils.isEmpty(categoryName)) {
                            CategoryEntity categoryEntity = new CategoryEntity();
                            categoryEntity.category = categoryName;
                            categoryEntity.categoryId = categoryId;
                            categoryEntity.iconDentryId = dentryId;
                            categoryEntity.etraUrl = etraUrl;
                            list.add(categoryEntity);
                        }
                    }
                }

                // Assigned only after the loop, so if parsing throws, the returned category keeps
                // categories null while any config values read earlier stay set.
                category.categories = list;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return category;
    }

    /**
     * These are inner classes, not static nested ones, so an instance can only be created through
     * an enclosing CategoryEvent, as parse does implicitly.
     */
    public class NewsCategory {
        public List<CategoryEntity> categories;
        public int colunms;
        public String style;

        public NewsCategory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public class CategoryEntity {
        public String category;
        public String categoryId;
        public String iconDentryId;
        public String etraUrl;

        public CategoryEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
