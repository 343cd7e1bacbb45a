// Stand-in for the forum server of com.nd.android.forum (the forum SDK that com.nd.social.forum uses): section
// categories, sections, posts and their replies, held in memory. Served by StandInServer under /forum/v0.2/
// (service.json: forum_url of com.nd.social.forum).
package com.nd.standin.social;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections ("f-N") are made by a user, who becomes their first member; a post ("p-N") goes into a section the
 * user is a member of. Categories are the server's configuration, given with addCategory.
 */
public final class ForumStandIn implements HttpHandler {

    public static final String PREFIX = "/forum/v0.2/";
    /** The role of a section's creator. */
    public static final int ROLE_CREATOR = 1;

    /** A section. */
    public static final class Section {
        public final String id;
        public final long uid;
        public final String name;
        public final String intro;
        public final String category;
        final List<Long> members = new ArrayList<Long>();
        final long addTime = System.currentTimeMillis();

        Section(String id, long uid, String name, String intro, String category) {
            this.id = id;
            this.uid = uid;
            this.name = name;
            this.intro = intro;
            this.category = category;
            members.add(uid);
        }
    }

    /** A post of a section. */
    public static final class Post {
        public final String id;
        public final long pid;
        public final long uid;
        public final String forumId;
        public final String title;
        public final String article;
        final long createdAt = System.currentTimeMillis();

        Post(String id, long pid, long uid, String forumId, String title, String article) {
            this.id = id;
            this.pid = pid;
            this.uid = uid;
            this.forumId = forumId;
            this.title = title;
            this.article = article;
        }
    }

    private static final Map<String, String> CATEGORIES = new LinkedHashMap<String, String>();
    private static final List<Section> SECTIONS = new ArrayList<Section>();
    private static final List<Post> POSTS = new ArrayList<Post>();
    private static long sNextId = 1;

    private ForumStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new ForumStandIn());
    }

    public static synchronized void clear() {
        CATEGORIES.clear();
        SECTIONS.clear();
        POSTS.clear();
    }

    /** A section category the server offers. */
    public static synchronized void addCategory(String uuid, String name) {
        CATEGORIES.put(uuid, name);
    }

    public static synchronized List<Section> sections() {
        return new ArrayList<Section>(SECTIONS);
    }

    public static synchronized List<Post> posts() {
        return new ArrayList<Post>(POSTS);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = SocialStandIns.path(ex, PREFIX);
        long uid = SocialStandIns.uid(ex);
        synchronized (ForumStandIn.class) {
            if (p[0].equals("images") && p.length == 2 && p[1].equals("sessions")) {
                // an upload session of the content service, for the forum's image folder
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("uid", uid);
                body.put("session", "forum-" + uid + "-" + System.currentTimeMillis());
                body.put("path", "/forum/images");
                StandInServer.json(ex, 200, body);
            } else if (p[0].equals("forums") && p.length == 2 && p[1].equals("tag_list")) {
                StandInServer.json(ex, 200, SocialStandIns.list(new ArrayList<Object>()));
            } else if (p[0].equals("forums") && p.length == 2 && p[1].equals("category_list")) {
                List<Object> items = new ArrayList<Object>();
                for (Map.Entry<String, String> category : CATEGORIES.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("uuid", category.getKey());
                    item.put("name", category.getValue());
                    items.add(item);
                }
                StandInServer.json(ex, 200, SocialStandIns.list(items));
            } else if (p[0].equals("forums") && p.length == 1 && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                String name = SocialStandIns.text(body.get("name")).trim();
                String category = SocialStandIns.text(body.get("category"));
                if (uid == 0) {
                    StandInServer.error(ex, 401, "FORUM/AUTH_INVALID_TOKEN", "not signed in");
                } else if (name.isEmpty()) {
                    StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no name");
                } else if (!CATEGORIES.containsKey(category)) {
                    StandInServer.error(ex, 400, "FORUM/CATEGORY_NOT_EXIST", "no category " + category);
                } else if (sectionNamed(name) != null) {
                    StandInServer.error(ex, 409, "FORUM/FORUM_NAME_EXIST", "a section is named " + name);
                } else {
                    Section section = new Section("f-" + sNextId++, uid, name, SocialStandIns.text(body.get("intro")),
                            category);
                    SECTIONS.add(section);
                    StandInServer.json(ex, 201, sectionJson(section, uid));
                }
            } else if (p[0].equals("forums") && p.length == 2) {
                Section section = section(p[1]);
                if (section == null) {
                    StandInServer.error(ex, 404, "FORUM/FORUM_NOT_EXIST", "no section " + p[1]);
                } else {
                    StandInServer.json(ex, 200, sectionJson(section, uid));
                }
            } else if (p[0].equals("posts") && p.length == 1 && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                Section section = section(SocialStandIns.text(body.get("forum_id")));
                String article = SocialStandIns.text(body.get("article"));
                if (section == null) {
                    StandInServer.error(ex, 404, "FORUM/FORUM_NOT_EXIST", "no section " + body.get("forum_id"));
                } else if (!section.members.contains(uid)) {
                    StandInServer.error(ex, 403, "FORUM/NOT_MEMBER", "not a member of " + section.id);
                } else if (article.trim().isEmpty()) {
                    StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no article");
                } else {
                    long pid = sNextId++;
                    Post post = new Post("p-" + pid, pid, uid, section.id, SocialStandIns.text(body.get("title")), article);
                    POSTS.add(post);
                    StandInServer.json(ex, 201, postJson(post, uid));
                }
            } else if (p[0].equals("posts") && p.length == 2) {
                Post post = post(p[1]);
                if (post == null) {
                    StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + p[1]);
                } else {
                    StandInServer.json(ex, 200, postJson(post, uid));
                }
            } else if (p[0].equals("threads") && p.length == 3 && p[1].equals("posts")) {
                if (post(p[2]) == null) {
                    StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + p[2]);
                } else {
                    StandInServer.json(ex, 200, SocialStandIns.list(new ArrayList<Object>()));
                }
            } else {
                StandInServer.error(ex, 404, "FORUM/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    private static Section section(String id) {
        for (Section section : SECTIONS) {
            if (section.id.equals(id)) {
                return section;
            }
        }
        return null;
    }

    private static Section sectionNamed(String name) {
        for (Section section : SECTIONS) {
            if (section.name.equals(name)) {
                return section;
            }
        }
        return null;
    }

    private static Post post(String id) {
        for (Post post : POSTS) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static Map<String, Object> sectionSummary(Section section) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", section.id);
        result.put("name", section.name);
        result.put("category", section.category);
        result.put("scope_type", 16);
        result.put("scope_id", section.id);
        return result;
    }

    private static Map<String, Object> sectionJson(Section section, long viewer) {
        Map<String, Object> result = sectionSummary(section);
        result.put("uid", section.uid);
        result.put("intro", section.intro);
        result.put("member_num", section.members.size());
        int posts = 0;
        for (Post post : POSTS) {
            if (post.forumId.equals(section.id)) {
                posts++;
            }
        }
        result.put("post_num", posts);
        result.put("role", section.uid == viewer ? ROLE_CREATOR : section.members.contains(viewer) ? 2 : 0);
        result.put("status", 0);
        result.put("add_time", section.addTime);
        return result;
    }

    private static Map<String, Object> postJson(Post post, long viewer) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", post.id);
        result.put("pid", post.pid);
        result.put("uid", post.uid);
        result.put("title", post.title);
        result.put("article", post.article);
        result.put("summary", post.article);
        result.put("status", 0);
        result.put("thread_num", 0);
        result.put("created_at", post.createdAt);
        result.put("active_at", post.createdAt);
        result.put("forum_summary", sectionSummary(section(post.forumId)));
        return result;
    }
}
