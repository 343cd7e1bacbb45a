// Stand-in for the news server of com.nd.social.news (its news search), held in memory. Served by
// StandInServer under /news/v0.1/ (service.json: news_url of com.nd.social.news = http://127.0.0.1:18093/news/v0.1/).
package com.nd.standin.news;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET search?keyword=&type=&$offset=&$limit= pages through the news whose title or summary holds the keyword
 * (ignoring case), in the order they were added; only the type "news" has items.
 */
public final class NewsStandIn implements HttpHandler {

    public static final String PREFIX = "/news/v0.1/";

    private static final Map<String, Map<String, Object>> NEWS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

    private NewsStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new NewsStandIn());
    }

    public static void clear() {
        NEWS.clear();
    }

    public static void addNews(String id, String title, String summary, long publishTime) {
        Map<String, Object> news = new LinkedHashMap<String, Object>();
        news.put("id", id);
        news.put("title", title);
        news.put("summary", summary);
        news.put("publish_time", publishTime);
        news.put("topics", new ArrayList<String>());
        NEWS.put(id, news);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!"GET".equals(exchange.getRequestMethod()) || !"search".equals(path)) {
            StandInServer.error(exchange, 404, "STANDIN/NOT_FOUND", "no endpoint " + path);
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        String keyword = query.containsKey("keyword") ? query.get("keyword").toLowerCase(Locale.ROOT) : "";
        int offset;
        int limit;
        try {
            offset = Integer.parseInt(query.get("$offset"));
            limit = Integer.parseInt(query.get("$limit"));
        } catch (NumberFormatException e) {
            StandInServer.error(exchange, 400, "STANDIN/INVALID_ARGUMENT", "bad $offset or $limit");
            return;
        }
        List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
        if ("news".equals(query.get("type"))) {
            synchronized (NEWS) {
                for (Map<String, Object> news : NEWS.values()) {
                    String text = (news.get("title") + "\n" + news.get("summary")).toLowerCase(Locale.ROOT);
                    if (text.contains(keyword)) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("type", "news");
                        item.put("news", news);
                        hits.add(item);
                    }
                }
            }
        }
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("count", hits.size());
        page.put("items", hits.subList(Math.min(Math.max(offset, 0), hits.size()),
                Math.min(Math.max(offset, 0) + Math.max(limit, 0), hits.size())));
        StandInServer.json(exchange, 200, page);
    }
}
