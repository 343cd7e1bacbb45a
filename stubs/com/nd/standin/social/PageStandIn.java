// Stand-in for the page server of com.nd.android.pagesdk (the configurable pages that the microblog's square
// menu reads): the pages it holds, each a list of categories of items (a name and the page it opens), held in
// memory. Served by StandInServer under /mypage/v0.1/ (service.json: mypage_url of com.nd.social.weibo).
package com.nd.standin.social;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** GET pages/{biz}/{page}: the page's categories and their items; a page not held is MYPAGE/ITEM_NOT_FOUND. */
public final class PageStandIn implements HttpHandler {

    public static final String PREFIX = "/mypage/v0.1/";

    /** "biz/page" to its categories, each an ordered map of item name to target uri. */
    private static final Map<String, List<Map<String, String>>> PAGES = new LinkedHashMap<String, List<Map<String, String>>>();

    private PageStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new PageStandIn());
    }

    public static synchronized void clear() {
        PAGES.clear();
    }

    /** Adds a category of items (name to the uri it opens) to the page of the business. */
    public static synchronized void addCategory(String biz, String page, Map<String, String> items) {
        String key = biz + "/" + page;
        if (!PAGES.containsKey(key)) {
            PAGES.put(key, new ArrayList<Map<String, String>>());
        }
        PAGES.get(key).add(new LinkedHashMap<String, String>(items));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] p = SocialStandIns.path(ex, PREFIX);
        synchronized (PageStandIn.class) {
            List<Map<String, String>> categories = p.length == 3 && p[0].equals("pages")
                    && "GET".equals(ex.getRequestMethod()) ? PAGES.get(p[1] + "/" + p[2]) : null;
            if (categories == null) {
                StandInServer.error(ex, 404, "MYPAGE/ITEM_NOT_FOUND", "no page " + ex.getRequestURI());
                return;
            }
            List<Object> categoryInfos = new ArrayList<Object>();
            int n = 0;
            for (Map<String, String> category : categories) {
                List<Object> itemInfos = new ArrayList<Object>();
                for (Map.Entry<String, String> entry : category.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("item_id", p[2] + "-" + ++n);
                    item.put("item_name", entry.getKey());
                    item.put("target_uri", entry.getValue());
                    itemInfos.add(item);
                }
                Map<String, Object> categoryInfo = new LinkedHashMap<String, Object>();
                categoryInfo.put("item_infos", itemInfos);
                categoryInfos.add(categoryInfo);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("category_infos", categoryInfos);
            StandInServer.json(ex, 200, answer);
        }
    }
}
