// Stand-in for the keyword search of com.nd.hy.ele.android.search, which asks the recommend server (the
// "erecommend_host" of com.nd.sdp.component.elearning-search, the channel its search page is started for): the courses
// the e-learning stand-in holds (ElearningStandIn) whose title holds the key, as the "auxo-open-course" kind. Served by
// StandInServer beside RecommendStandIn (service.json: erecommend_host = http://127.0.0.1:18093/recommend).
package com.nd.standin.elearning;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /v1/recommends/solrs?key=&custom_types=a,b&page=&size=: per kind asked that it holds (courses), the page of
 * courses whose title holds the key and their count.
 */
public final class SearchStandIn implements HttpHandler {

    public static final String ROOT = "/recommend";
    private static final String COURSE = "auxo-open-course";

    private SearchStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/v1/recommends/solrs", new SearchStandIn());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        String key = query.get("key");
        String types = query.get("custom_types");
        if (!"GET".equals(ex.getRequestMethod()) || key == null) {
            StandInServer.error(ex, 400, "RECOMMEND/INVALID_ARGUMENT", "key required");
            return;
        }
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        if (types == null || Arrays.asList(types.split(",")).contains(COURSE)) {
            List<Map<String, Object>> found = ElearningStandIn.find(key, StandInCaller.uid(ex));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = page * size; i >= 0 && i < found.size() && items.size() < size; i++) {
                Map<String, Object> course = found.get(i);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", course.get("id"));
                item.put("name", course.get("title"));
                item.put("description", course.get("description"));
                item.put("custom_type", COURSE);
                item.put("user_count", course.get("user_count"));
                item.put("study_hour", ((Integer) course.get("total_time")) / 3600.0);
                items.add(item);
            }
            Map<String, Object> pageBody = new LinkedHashMap<String, Object>();
            pageBody.put("count", found.size());
            pageBody.put("items", items);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("custom_type", COURSE);
            result.put("page", pageBody);
            results.add(result);
        }
        StandInServer.json(ex, 200, results);
    }
}
