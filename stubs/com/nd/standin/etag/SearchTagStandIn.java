// Stand-in for the search tag server of com.nd.hy.android.search.tag (the "etag_host" of com.nd.sdp.component.eltag:
// the tag tree that the tag filter of the open-course list, the exam centre and train certification shows), held in
// memory. Served by StandInServer under /etag/ (service.json: etag_host = http://127.0.0.1:18093/etag).
package com.nd.standin.etag;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tags per custom type (the client sends it as "version", e.g. auxo-open-course), in the order they were added.
 * A tag without parent is a group of the filter; the tree answer holds the groups under one root.
 */
public final class SearchTagStandIn implements HttpHandler {

    public static final String ROOT = "/etag";
    private static final String TREE = ROOT + "/v1/search_tags/tree";

    /** A tag as the stand-in keeps it. */
    private static final class Tag {
        final String id;
        final String parentId;
        final String title;
        final int sortNumber;

        Tag(String id, String parentId, String title, int sortNumber) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.sortNumber = sortNumber;
        }
    }

    private static final Map<String, List<Tag>> TAGS = new LinkedHashMap<String, List<Tag>>();

    private SearchTagStandIn() {
    }

    public static void install() {
        StandInServer.route(TREE, new SearchTagStandIn());
    }

    public static synchronized void clear() {
        TAGS.clear();
    }

    /** A tag of the custom type; parentId null puts it at the top (a group of the filter). */
    public static synchronized void addTag(String customType, String id, String parentId, String title) {
        List<Tag> tags = TAGS.get(customType);
        if (tags == null) {
            tags = new ArrayList<Tag>();
            TAGS.put(customType, tags);
        }
        tags.add(new Tag(id, parentId, title, tags.size() + 1));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) || !TREE.equals(ex.getRequestURI().getPath())) {
            StandInServer.error(ex, 404, "ETAG/API_NOT_FOUND", ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            return;
        }
        String customType = StandInServer.query(ex).get("version");
        Map<String, Object> root = new LinkedHashMap<String, Object>();
        root.put("id", customType);
        root.put("title", "");
        synchronized (SearchTagStandIn.class) {
            List<Tag> tags = TAGS.get(customType);
            root.put("children", children(tags == null ? new ArrayList<Tag>() : tags, null));
        }
        StandInServer.json(ex, 200, root);
    }

    private static List<Map<String, Object>> children(List<Tag> tags, String parentId) {
        List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
        for (Tag tag : tags) {
            if (parentId == null ? tag.parentId == null : parentId.equals(tag.parentId)) {
                Map<String, Object> node = new LinkedHashMap<String, Object>();
                node.put("id", tag.id);
                node.put("title", tag.title);
                node.put("parent_id", tag.parentId);
                node.put("sort_number", tag.sortNumber);
                node.put("children", children(tags, tag.id));
                children.add(node);
            }
        }
        return children;
    }
}
