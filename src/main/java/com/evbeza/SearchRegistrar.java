/*
 * Registers the two forum search providers with SearchManager: each method binds a provider class
 * to its source key, then creates a portal of the same name whose list holds only that key.
 */
package com.evbeza;

import com.nd.sdp.android.common.search_widget.SearchManager;

import java.util.ArrayList;
import java.util.List;

public class SearchRegistrar {
    /**
     * 注册版块搜索
     */
    public static void registerSectionSearch() {
        SearchManager.INSTANCE.registerSearchProvider("social_forum_section" , SectionSearchProvider.class);
        // The list holds just the one key registered above, so this portal names only the section
        // provider.
        List<String> list = new ArrayList<>();
        list.add("social_forum_section");
        SearchManager.INSTANCE.registerSearchPortal("social_forum_section", list);
    }

    /**
     * 注册帖子搜索
     */
    public static void registerPostSearch() {
        SearchManager.INSTANCE.registerSearchProvider("social_forum_post" , PostSearchProvider.class);
        List<String> list = new ArrayList<>();
        list.add("social_forum_post");
        SearchManager.INSTANCE.registerSearchPortal("social_forum_post", list);
    }
}
