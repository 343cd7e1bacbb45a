// Stand-in for the forum server of com.nd.android.forum (the forum SDK that com.nd.social.forum uses): section
// categories; sections (made, edited, listed hot / mine / by category / by search, the special section of a
// scope), their members (join, leave, list); posts (made, deleted, pinned, recommended, reported, searched, listed
// in a section's timeline, by city, in my feed, mine and the ones I replied to) and their replies ("threads": made,
// deleted, listed under a post, by id, the ones to me, and the unread count of those), held in memory. Served by
// StandInServer under /forum/v0.2/ (service.json: forum_url of com.nd.social.forum).
package com.nd.standin.social;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections ("f-N") are made by a user, who becomes their creator; others join them as members. A post ("p-N")
 * goes into a section the user is a member of; a reply ("t-N", thread_id N) goes under a post, and moves the post
 * up its timelines (active_at). Timelines list newest active first, below max_active; the other lists are paged
 * from page 0. Roles are those of the UI's CommunityRole: 0 none, 1 creator, 2 admin, 3 member. Categories are the
 * server's configuration, given with addCategory.
 */
public final class ForumStandIn implements HttpHandler {

    public static final String PREFIX = "/forum/v0.2/";
    public static final int ROLE_NONE = 0;
    public static final int ROLE_CREATOR = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_MEMBER = 3;
    /** Bits of a post's flag. */
    public static final int FLAG_TOP = 1;
    public static final int FLAG_RECOMMENDED = 2;

    /** A section. */
    public static final class Section {
        public final String id;
        public final long uid;
        public String name;
        public String intro;
        public String category;
        String tagList = "";
        String imageId = "";
        String addition = "";
        String scopeId;
        String scopeType = "16";
        /** Members and their roles, in the order they joined. */
        final Map<Long, Integer> roles = new LinkedHashMap<Long, Integer>();
        final Map<Long, Long> joined = new HashMap<Long, Long>();
        final long addTime = System.currentTimeMillis();

        Section(String id, long uid, String name, String intro, String category) {
            this.id = id;
            this.uid = uid;
            this.name = name;
            this.intro = intro;
            this.category = category;
            this.scopeId = id;
            join(uid, ROLE_CREATOR);
        }

        void join(long member, int role) {
            roles.put(member, role);
            joined.put(member, System.currentTimeMillis());
        }

        int role(long viewer) {
            Integer role = roles.get(viewer);
            return role == null ? ROLE_NONE : role;
        }

        boolean manages(long viewer) {
            int role = role(viewer);
            return role == ROLE_CREATOR || role == ROLE_ADMIN;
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
        String imageList = "";
        String addition = "";
        String category = "";
        String source = "";
        String city = "";
        Object geo;
        int flag;
        int nextFloor = 1;
        final long createdAt = stamp();
        long activeAt = createdAt;

        Post(String id, long pid, long uid, String forumId, String title, String article) {
            this.id = id;
            this.pid = pid;
            this.uid = uid;
            this.forumId = forumId;
            this.title = title;
            this.article = article;
        }
    }

    /** A reply ("thread") under a post. */
    public static final class Reply {
        public final String id;
        public final long threadId;
        public final String postId;
        public final long uid;
        public final String article;
        final int floor;
        String imageList = "";
        String addition = "";
        String category = "";
        String source = "";
        Object geo;
        final long createdAt = System.currentTimeMillis();

        Reply(String id, long threadId, String postId, long uid, String article, int floor) {
            this.id = id;
            this.threadId = threadId;
            this.postId = postId;
            this.uid = uid;
            this.article = article;
            this.floor = floor;
        }
    }

    private static final Map<String, String> CATEGORIES = new LinkedHashMap<String, String>();
    private static final List<Section> SECTIONS = new ArrayList<Section>();
    private static final List<Post> POSTS = new ArrayList<Post>();
    private static final List<Reply> THREADS = new ArrayList<Reply>();
    private static final List<Map<String, Object>> REPORTS = new ArrayList<Map<String, Object>>();
    /** Per user, the last reply to them they have listed (what the unread counter counts from). */
    private static final Map<Long, Long> READ_THREADS = new HashMap<Long, Long>();
    private static long sNextId = 1;
    private static long sLastStamp;

    private ForumStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new ForumStandIn());
    }

    public static synchronized void clear() {
        CATEGORIES.clear();
        SECTIONS.clear();
        POSTS.clear();
        THREADS.clear();
        REPORTS.clear();
        READ_THREADS.clear();
    }

    /** A section category the server offers. */
    public static synchronized void addCategory(String uuid, String name) {
        CATEGORIES.put(uuid, name);
    }

    /** A section made by uid, as POST forums makes it. */
    public static synchronized Section addSection(long uid, String name, String intro, String category) {
        Section section = new Section("f-" + sNextId++, uid, name, intro, category);
        SECTIONS.add(section);
        return section;
    }

    /** A member joining a section, as POST subscribers does. */
    public static synchronized void addMember(String sectionId, long uid) {
        section(sectionId).join(uid, ROLE_MEMBER);
    }

    /** A post by uid in a section, as POST posts makes it. */
    public static synchronized Post addPost(String sectionId, long uid, String title, String article) {
        long pid = sNextId++;
        Post post = new Post("p-" + pid, pid, uid, sectionId, title, article);
        POSTS.add(post);
        return post;
    }

    /** A reply by uid under a post, as POST threads makes it. */
    public static synchronized Reply addReply(String postId, long uid, String article) {
        Post post = post(postId);
        long threadId = sNextId++;
        Reply thread = new Reply("t-" + threadId, threadId, post.id, uid, article, post.nextFloor++);
        THREADS.add(thread);
        post.activeAt = stamp();
        return thread;
    }

    /** What ./start shows: a section of alice (1001) that bob (1002) joined, two posts and a reply. */
    public static synchronized void seedForStart() {
        addCategory("c-study", "Study");
        addCategory("c-life", "Life");
        Section section = addSection(1001, "Readers", "Books we read", "c-study");
        addMember(section.id, 1002);
        Post post = addPost(section.id, 1001, "Reading list", "Start with the classics");
        addReply(post.id, 1002, "Try Homer");
        addPost(section.id, 1002, "Poetry", "Any poetry fans here?");
    }

    public static synchronized List<Section> sections() {
        return new ArrayList<Section>(SECTIONS);
    }

    public static synchronized List<Post> posts() {
        return new ArrayList<Post>(POSTS);
    }

    public static synchronized List<Reply> replies() {
        return new ArrayList<Reply>(THREADS);
    }

    /** Strictly increasing times, so that max_active paging never skips or repeats a post. */
    private static synchronized long stamp() {
        sLastStamp = Math.max(System.currentTimeMillis(), sLastStamp + 1);
        return sLastStamp;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = SocialStandIns.path(ex, PREFIX);
        long uid = SocialStandIns.uid(ex);
        Map<String, String> query = StandInServer.query(ex);
        synchronized (ForumStandIn.class) {
            // reading needs no sign-in (nor do the POSTs that only read: lists by ids, the section search)
            boolean reads = "GET".equals(method) || p[p.length - 1].equals("list")
                    || p[0].equals("forums") && p.length == 2 && p[1].equals("search");
            if (uid == 0 && !reads) {
                StandInServer.error(ex, 401, "FORUM/AUTH_INVALID_TOKEN", "not signed in");
            } else if (p[0].equals("images") && p.length == 2 && p[1].equals("sessions")) {
                // an upload session of the content service, for the forum's image folder
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("uid", uid);
                body.put("session", "forum-" + uid + "-" + System.currentTimeMillis());
                body.put("path", "/forum/images");
                StandInServer.json(ex, 200, body);
            } else if (p[0].equals("forums")) {
                forums(ex, method, p, uid, query);
            } else if (p[0].equals("subscribers")) {
                subscribers(ex, method, p, uid, query);
            } else if (p[0].equals("posts")) {
                posts(ex, method, p, uid, query);
            } else if (p[0].equals("threads")) {
                threads(ex, method, p, uid, query);
            } else if (p[0].equals("timelines")) {
                timelines(ex, p, uid, query);
            } else if ((p[0].equals("top") || p[0].equals("honour")) && p.length == 3 && p[1].equals("posts")
                    && ("PUT".equals(method) || "DELETE".equals(method))) {
                Post post = post(p[2]);
                int bit = p[0].equals("top") ? FLAG_TOP : FLAG_RECOMMENDED;
                if (post == null) {
                    StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + p[2]);
                } else if (!section(post.forumId).manages(uid)) {
                    StandInServer.error(ex, 403, "FORUM/NO_PERMISSION", "not a manager of " + post.forumId);
                } else {
                    post.flag = "PUT".equals(method) ? post.flag | bit : post.flag & ~bit;
                    StandInServer.json(ex, 200, postJson(post));
                }
            } else if (p[0].equals("reports") && p.length == 1 && "POST".equals(method)) {
                report(ex, uid);
            } else if (p[0].equals("counters") && p.length == 2 && p[1].equals("unread")) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("uid", uid);
                body.put("thread_num", repliesTo(uid, Long.MAX_VALUE, unreadFrom(uid)).size());
                StandInServer.json(ex, 200, body);
            } else {
                notFound(ex, method);
            }
        }
    }

    private static void notFound(HttpExchange ex, String method) throws IOException {
        StandInServer.error(ex, 404, "FORUM/API_NOT_FOUND", method + " " + ex.getRequestURI());
    }

    // ---- sections ----

    private static void forums(HttpExchange ex, String method, String[] p, long uid, Map<String, String> query)
            throws IOException {
        if (p.length == 2 && p[1].equals("tag_list")) {
            StandInServer.json(ex, 200, SocialStandIns.list(new ArrayList<Object>()));
        } else if (p.length == 2 && p[1].equals("category_list")) {
            List<Object> items = new ArrayList<Object>();
            for (Map.Entry<String, String> category : CATEGORIES.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("uuid", category.getKey());
                item.put("name", category.getValue());
                items.add(item);
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 1 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            String name = SocialStandIns.text(body.get("name")).trim();
            String category = SocialStandIns.text(body.get("category"));
            if (name.isEmpty()) {
                StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no name");
            } else if (!CATEGORIES.containsKey(category)) {
                StandInServer.error(ex, 400, "FORUM/CATEGORY_NOT_EXIST", "no category " + category);
            } else if (sectionNamed(name) != null) {
                StandInServer.error(ex, 409, "FORUM/FORUM_NAME_EXIST", "a section is named " + name);
            } else {
                Section section = addSection(uid, name, SocialStandIns.text(body.get("intro")), category);
                section.tagList = SocialStandIns.text(body.get("tag_list"));
                section.imageId = SocialStandIns.text(body.get("image_id"));
                section.addition = SocialStandIns.text(body.get("addition"));
                StandInServer.json(ex, 201, sectionJson(section, uid));
            }
        } else if (p.length == 2 && p[1].equals("hot") && "GET".equals(method)) {
            List<Section> hot = new ArrayList<Section>(SECTIONS);
            Collections.sort(hot, new Comparator<Section>() {
                @Override
                public int compare(Section a, Section b) {
                    return heat(b) - heat(a);
                }
            });
            StandInServer.json(ex, 200, sectionPage(hot, query, uid));
        } else if (p.length == 3 && (p[1].equals("subscribed") || p[1].equals("managed")) && "GET".equals(method)) {
            long member = SocialStandIns.number(p[2], -1);
            List<Section> found = new ArrayList<Section>();
            for (Section section : SECTIONS) {
                if (p[1].equals("subscribed") ? section.role(member) != ROLE_NONE : section.manages(member)) {
                    found.add(section);
                }
            }
            StandInServer.json(ex, 200, sectionPage(found, query, uid));
        } else if (p.length == 3 && p[1].equals("category") && "GET".equals(method)) {
            List<Section> found = new ArrayList<Section>();
            for (Section section : SECTIONS) {
                if (section.category.equals(p[2])) {
                    found.add(section);
                }
            }
            StandInServer.json(ex, 200, sectionPage(found, query, uid));
        } else if (p.length == 2 && p[1].equals("search") && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            String name = SocialStandIns.text(body.get("name")).trim().toLowerCase();
            String tag = SocialStandIns.text(body.get("tag_name")).trim().toLowerCase();
            List<Section> found = new ArrayList<Section>();
            for (Section section : SECTIONS) {
                if ((name.isEmpty() || section.name.toLowerCase().contains(name))
                        && (tag.isEmpty() || ("," + section.tagList.toLowerCase() + ",").contains("," + tag + ","))
                        && !(name.isEmpty() && tag.isEmpty())) {
                    found.add(section);
                }
            }
            StandInServer.json(ex, 200, sectionPage(found, query, uid));
        } else if (p.length == 2 && p[1].equals("special") && "POST".equals(method)) {
            special(ex, uid);
        } else if (p.length == 2 && ("GET".equals(method) || "PUT".equals(method))) {
            Section section = section(p[1]);
            if (section == null) {
                StandInServer.error(ex, 404, "FORUM/FORUM_NOT_EXIST", "no section " + p[1]);
            } else if ("GET".equals(method)) {
                StandInServer.json(ex, 200, sectionJson(section, uid));
            } else {
                edit(ex, section, uid);
            }
        } else {
            notFound(ex, method);
        }
    }

    /** PUT forums/{id}: the fields the body carries change; only the section's managers may. */
    private static void edit(HttpExchange ex, Section section, long uid) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        String name = body.get("name") == null ? null : SocialStandIns.text(body.get("name")).trim();
        Object category = body.get("category");
        Section named = name == null ? null : sectionNamed(name);
        if (!section.manages(uid)) {
            StandInServer.error(ex, 403, "FORUM/NO_PERMISSION", "not a manager of " + section.id);
        } else if (name != null && name.isEmpty()) {
            StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no name");
        } else if (named != null && named != section) {
            StandInServer.error(ex, 409, "FORUM/FORUM_NAME_EXIST", "a section is named " + name);
        } else if (category != null && !CATEGORIES.containsKey(String.valueOf(category))) {
            StandInServer.error(ex, 400, "FORUM/CATEGORY_NOT_EXIST", "no category " + category);
        } else {
            if (name != null) {
                section.name = name;
            }
            if (category != null) {
                section.category = String.valueOf(category);
            }
            if (body.get("intro") != null) {
                section.intro = SocialStandIns.text(body.get("intro"));
            }
            if (body.get("tag_list") != null) {
                section.tagList = SocialStandIns.text(body.get("tag_list"));
            }
            if (body.get("image_id") != null) {
                section.imageId = SocialStandIns.text(body.get("image_id"));
            }
            if (body.get("addition") != null) {
                section.addition = SocialStandIns.text(body.get("addition"));
            }
            StandInServer.json(ex, 200, sectionJson(section, uid));
        }
    }

    /** POST forums/special: the section of a scope (a group's forum), made on first asking. */
    private static void special(HttpExchange ex, long uid) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        String scopeId = SocialStandIns.text(body.get("scope_id"));
        String scopeType = SocialStandIns.text(body.get("scope_type"));
        String name = SocialStandIns.text(body.get("name")).trim();
        for (Section section : SECTIONS) {
            if (!scopeId.isEmpty() && section.scopeId.equals(scopeId) && section.scopeType.equals(scopeType)) {
                StandInServer.json(ex, 200, sectionJson(section, uid));
                return;
            }
        }
        if (scopeId.isEmpty() || name.isEmpty()) {
            StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no scope_id or name");
        } else if (sectionNamed(name) != null) {
            StandInServer.error(ex, 409, "FORUM/FORUM_NAME_EXIST", "a section is named " + name);
        } else {
            long owner = SocialStandIns.number(body.get("uid"), uid);
            Section section = addSection(owner, name, SocialStandIns.text(body.get("intro")),
                    SocialStandIns.text(body.get("category")));
            section.scopeId = scopeId;
            section.scopeType = scopeType;
            section.imageId = SocialStandIns.text(body.get("image_id"));
            section.tagList = SocialStandIns.text(body.get("tag_list"));
            section.addition = SocialStandIns.text(body.get("addition"));
            if (body.get("mng_uids") instanceof List) {
                for (Object manager : (List<?>) body.get("mng_uids")) {
                    long id = SocialStandIns.number(manager, 0);
                    if (id != 0 && id != owner) {
                        section.join(id, ROLE_ADMIN);
                    }
                }
            }
            StandInServer.json(ex, 201, sectionJson(section, uid));
        }
    }

    // ---- members ----

    private static void subscribers(HttpExchange ex, String method, String[] p, long uid, Map<String, String> query)
            throws IOException {
        String forumId = p.length == 2 ? p[1] : null;
        if (p.length == 1 && "POST".equals(method)) {
            forumId = SocialStandIns.text(StandInServer.jsonBody(ex).get("forum_id"));
        }
        Section section = forumId == null ? null : section(forumId);
        if (forumId == null || p.length == 2 && !"GET".equals(method) && !"DELETE".equals(method)) {
            notFound(ex, method);
        } else if (section == null) {
            StandInServer.error(ex, 404, "FORUM/FORUM_NOT_EXIST", "no section " + forumId);
        } else if ("POST".equals(method)) {
            if (section.role(uid) == ROLE_NONE) {
                section.join(uid, ROLE_MEMBER);
            }
            StandInServer.json(ex, 201, memberJson(section, uid));
        } else if ("DELETE".equals(method)) {
            if (section.role(uid) == ROLE_NONE) {
                StandInServer.error(ex, 403, "FORUM/NOT_MEMBER", "not a member of " + section.id);
            } else if (section.role(uid) == ROLE_CREATOR) {
                StandInServer.error(ex, 403, "FORUM/CREATOR_CANNOT_QUIT", "the creator cannot leave " + section.id);
            } else {
                Map<String, Object> left = memberJson(section, uid);
                section.roles.remove(uid);
                section.joined.remove(uid);
                left.put("role", ROLE_NONE);
                StandInServer.json(ex, 200, left);
            }
        } else {
            List<Object> items = new ArrayList<Object>();
            for (Long member : section.roles.keySet()) {
                items.add(memberJson(section, member));
            }
            StandInServer.json(ex, 200, page(items, query));
        }
    }

    private static Map<String, Object> memberJson(Section section, long member) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("forum_id", section.id);
        result.put("uid", member);
        result.put("join_time", section.joined.get(member));
        result.put("role", section.role(member));
        result.put("grade", 0);
        result.put("status", 0);
        return result;
    }

    // ---- posts ----

    private static void posts(HttpExchange ex, String method, String[] p, long uid, Map<String, String> query)
            throws IOException {
        if (p.length == 1 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            Section section = section(SocialStandIns.text(body.get("forum_id")));
            String article = SocialStandIns.text(body.get("article"));
            if (section == null) {
                StandInServer.error(ex, 404, "FORUM/FORUM_NOT_EXIST", "no section " + body.get("forum_id"));
            } else if (section.role(uid) == ROLE_NONE) {
                StandInServer.error(ex, 403, "FORUM/NOT_MEMBER", "not a member of " + section.id);
            } else if (article.trim().isEmpty()) {
                StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no article");
            } else {
                Post post = addPost(section.id, uid, SocialStandIns.text(body.get("title")), article);
                post.imageList = SocialStandIns.text(body.get("image_list"));
                post.addition = SocialStandIns.text(body.get("addition"));
                post.category = SocialStandIns.text(body.get("content_category"));
                post.source = SocialStandIns.text(body.get("source"));
                post.geo = body.get("geo");
                post.city = SocialStandIns.text(body.get("user_city"));
                if (post.city.isEmpty() && post.geo instanceof Map) {
                    post.city = SocialStandIns.text(((Map<?, ?>) post.geo).get("city"));
                }
                StandInServer.json(ex, 201, postJson(post));
            }
        } else if (p.length == 2 && p[1].equals("list") && "POST".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            for (Object id : ids(ex)) {
                Post post = post(String.valueOf(id));
                if (post != null) {
                    items.add(postJson(post));
                }
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 2 && p[1].equals("search") && "GET".equals(method)) {
            String keyword = SocialStandIns.text(query.get("keyword")).trim().toLowerCase();
            List<Object> items = new ArrayList<Object>();
            for (Post post : newestActiveFirst(POSTS)) {
                if (!keyword.isEmpty() && (post.title.toLowerCase().contains(keyword)
                        || post.article.toLowerCase().contains(keyword))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("post", postJson(post));
                    items.add(item);
                }
            }
            StandInServer.json(ex, 200, page(items, query));
        } else if (p.length == 2 && ("GET".equals(method) || "DELETE".equals(method))) {
            Post post = post(p[1]);
            if (post == null) {
                StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + p[1]);
            } else if ("GET".equals(method)) {
                StandInServer.json(ex, 200, postJson(post));
            } else if (post.uid != uid && !section(post.forumId).manages(uid)) {
                StandInServer.error(ex, 403, "FORUM/NO_PERMISSION", "not the author of " + post.id);
            } else {
                Map<String, Object> deleted = postJson(post);
                POSTS.remove(post);
                for (Reply thread : threadsOf(post.id)) {
                    THREADS.remove(thread);
                }
                StandInServer.json(ex, 200, deleted);
            }
        } else {
            notFound(ex, method);
        }
    }

    private static void report(HttpExchange ex, long uid) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        String postId = SocialStandIns.text(body.get("post_id"));
        String threadId = SocialStandIns.text(body.get("thread_id"));
        Post post = postId.isEmpty() ? null : post(postId);
        Reply thread = threadId.isEmpty() ? null : thread(threadId);
        if (post == null && thread == null) {
            StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + postId + " or reply " + threadId);
            return;
        }
        int count = 1;
        for (Map<String, Object> earlier : REPORTS) {
            if (postId.equals(earlier.get("post_id")) && threadId.equals(earlier.get("thread_id"))) {
                count++;
            }
        }
        Map<String, Object> stored = new LinkedHashMap<String, Object>();
        stored.put("post_id", postId);
        stored.put("thread_id", threadId);
        REPORTS.add(stored);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", (long) REPORTS.size());
        result.put("uid", uid);
        result.put("status", 0);
        result.put("count", count);
        result.put("report_time", System.currentTimeMillis());
        if (post != null) {
            result.put("post_info", postJson(post));
        }
        if (thread != null) {
            result.put("thread_info", threadJson(thread));
        }
        StandInServer.json(ex, 201, result);
    }

    // ---- replies ----

    private static void threads(HttpExchange ex, String method, String[] p, long uid, Map<String, String> query)
            throws IOException {
        if (p.length == 1 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            Post post = post(SocialStandIns.text(body.get("post_id")));
            String article = SocialStandIns.text(body.get("article"));
            if (post == null) {
                StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + body.get("post_id"));
            } else if (article.trim().isEmpty() && SocialStandIns.text(body.get("image_list")).isEmpty()) {
                StandInServer.error(ex, 400, "FORUM/REQUIRE_ARGUMENT", "no article");
            } else {
                Reply thread = addReply(post.id, uid, article);
                thread.imageList = SocialStandIns.text(body.get("image_list"));
                thread.addition = SocialStandIns.text(body.get("addition"));
                thread.category = SocialStandIns.text(body.get("content_category"));
                thread.source = SocialStandIns.text(body.get("source"));
                thread.geo = body.get("geo");
                StandInServer.json(ex, 201, threadJson(thread));
            }
        } else if (p.length == 2 && p[1].equals("list") && "POST".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            for (Object id : ids(ex)) {
                Reply thread = thread(String.valueOf(id));
                if (thread != null) {
                    items.add(threadJson(thread));
                }
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 3 && p[1].equals("posts") && "GET".equals(method)) {
            if (post(p[2]) == null) {
                StandInServer.error(ex, 404, "FORUM/POST_NOT_EXIST", "no post " + p[2]);
            } else {
                // oldest first, after min_thread_id
                long after = SocialStandIns.number(query.get("min_thread_id"), 0);
                List<Object> items = new ArrayList<Object>();
                List<Reply> all = threadsOf(p[2]);
                for (Reply thread : all) {
                    if (thread.threadId > after) {
                        items.add(threadJson(thread));
                    }
                }
                StandInServer.json(ex, 200, limited(items, query, all.size()));
            }
        } else if (p.length == 3 && p[1].equals("user") && "GET".equals(method)) {
            // replies others made to the user's posts, newest first, below max_thread_id
            long owner = SocialStandIns.number(p[2], -1);
            long below = SocialStandIns.number(query.get("max_thread_id"), 0);
            List<Reply> replies = repliesTo(owner, below <= 0 ? Long.MAX_VALUE : below, 0);
            if (owner == uid && !replies.isEmpty() && replies.get(0).threadId > unreadFrom(uid)) {
                READ_THREADS.put(uid, replies.get(0).threadId);
            }
            List<Object> items = new ArrayList<Object>();
            for (Reply thread : replies) {
                items.add(threadJson(thread));
            }
            StandInServer.json(ex, 200, limited(items, query, repliesTo(owner, Long.MAX_VALUE, 0).size()));
        } else if (p.length == 2 && "DELETE".equals(method)) {
            Reply thread = thread(p[1]);
            Post post = thread == null ? null : post(thread.postId);
            if (thread == null) {
                StandInServer.error(ex, 404, "FORUM/THREAD_NOT_EXIST", "no reply " + p[1]);
            } else if (thread.uid != uid && post.uid != uid && !section(post.forumId).manages(uid)) {
                StandInServer.error(ex, 403, "FORUM/NO_PERMISSION", "not the author of " + thread.id);
            } else {
                THREADS.remove(thread);
                StandInServer.json(ex, 200, threadJson(thread));
            }
        } else {
            notFound(ex, method);
        }
    }

    /** Replies by others to the owner's posts, newest first, with thread_id below the bound and above from. */
    private static List<Reply> repliesTo(long owner, long below, long from) {
        List<Reply> found = new ArrayList<Reply>();
        for (int i = THREADS.size() - 1; i >= 0; i--) {
            Reply thread = THREADS.get(i);
            Post post = post(thread.postId);
            if (post != null && post.uid == owner && thread.uid != owner && thread.threadId < below
                    && thread.threadId > from) {
                found.add(thread);
            }
        }
        return found;
    }

    private static long unreadFrom(long uid) {
        Long read = READ_THREADS.get(uid);
        return read == null ? 0 : read;
    }

    // ---- timelines ----

    private static void timelines(HttpExchange ex, String[] p, long uid, Map<String, String> query)
            throws IOException {
        List<Post> found = new ArrayList<Post>();
        boolean byActive = true;
        if (p.length >= 3 && p[1].equals("forum")) {
            Section section = section(p[2]);
            if (section == null) {
                StandInServer.error(ex, 404, "FORUM/FORUM_NOT_EXIST", "no section " + p[2]);
                return;
            }
            if (p.length != 3 && !(p.length == 5 && p[3].equals("city"))) {
                notFound(ex, "GET");
                return;
            }
            for (Post post : POSTS) {
                if (post.forumId.equals(section.id) && (p.length == 3 || post.city.startsWith(p[4]))) {
                    found.add(post);
                }
            }
            byActive = query.containsKey("max_active");
        } else if (p.length == 2 && p[1].equals("rss")) {
            for (Post post : POSTS) {
                if (section(post.forumId).role(uid) != ROLE_NONE) {
                    found.add(post);
                }
            }
        } else if (p.length == 3 && (p[1].equals("user") || p[1].equals("marked"))) {
            long who = SocialStandIns.number(p[2], -1);
            for (Post post : POSTS) {
                boolean replied = false;
                for (Reply thread : threadsOf(post.id)) {
                    replied |= thread.uid == who;
                }
                if (p[1].equals("user") ? post.uid == who : replied) {
                    found.add(post);
                }
            }
            byActive = false;
        } else {
            notFound(ex, "GET");
            return;
        }
        List<Object> items = new ArrayList<Object>();
        long below = SocialStandIns.number(query.get("max_active"), Long.MAX_VALUE);
        for (Post post : newestActiveFirst(found)) {
            if (!byActive || post.activeAt < below) {
                items.add(postJson(post));
            }
        }
        StandInServer.json(ex, 200, byActive ? limited(items, query, found.size()) : page(items, query));
    }

    private static List<Post> newestActiveFirst(List<Post> posts) {
        List<Post> sorted = new ArrayList<Post>(posts);
        Collections.sort(sorted, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return a.activeAt == b.activeAt ? 0 : a.activeAt > b.activeAt ? -1 : 1;
            }
        });
        return sorted;
    }

    // ---- lists ----

    /** A page of the items: page (from 0) and size, or $offset and $limit; count is the whole list's size. */
    private static Map<String, Object> page(List<Object> items, Map<String, String> query) {
        long size = SocialStandIns.number(query.containsKey("size") ? query.get("size") : query.get("$limit"), 20);
        long from = query.containsKey("page") ? Math.max(0, SocialStandIns.number(query.get("page"), 0)) * size
                : Math.max(0, SocialStandIns.number(query.get("$offset"), 0));
        List<Object> page = new ArrayList<Object>();
        for (long i = from; size > 0 && i < items.size() && i < from + size; i++) {
            page.add(items.get((int) i));
        }
        Map<String, Object> body = SocialStandIns.list(page);
        body.put("count", items.size());
        return body;
    }

    /** The first $limit items (and $offset skipped, where given); count is the whole list's size. */
    private static Map<String, Object> limited(List<Object> items, Map<String, String> query, int total) {
        Map<String, Object> body = page(items, query);
        body.put("count", total);
        return body;
    }

    private static Map<String, Object> sectionPage(List<Section> sections, Map<String, String> query, long viewer) {
        List<Object> items = new ArrayList<Object>();
        for (Section section : sections) {
            items.add(sectionJson(section, viewer));
        }
        return page(items, query);
    }

    private static List<?> ids(HttpExchange ex) throws IOException {
        Object ids = StandInServer.jsonBody(ex).get("ids");
        return ids instanceof List ? (List<?>) ids : new ArrayList<Object>();
    }

    // ---- lookups ----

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

    /** A reply by its id ("t-N") or its thread_id (N). */
    private static Reply thread(String id) {
        for (Reply thread : THREADS) {
            if (thread.id.equals(id) || String.valueOf(thread.threadId).equals(id)) {
                return thread;
            }
        }
        return null;
    }

    private static List<Reply> threadsOf(String postId) {
        List<Reply> found = new ArrayList<Reply>();
        for (Reply thread : THREADS) {
            if (thread.postId.equals(postId)) {
                found.add(thread);
            }
        }
        return found;
    }

    private static int postCount(Section section) {
        int posts = 0;
        for (Post post : POSTS) {
            if (post.forumId.equals(section.id)) {
                posts++;
            }
        }
        return posts;
    }

    private static int heat(Section section) {
        return section.roles.size() + postCount(section);
    }

    // ---- bodies ----

    private static Map<String, Object> sectionSummary(Section section) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", section.id);
        result.put("name", section.name);
        result.put("category", section.category);
        result.put("image_id", section.imageId);
        result.put("scope_type", section.scopeType);
        result.put("scope_id", section.scopeId);
        return result;
    }

    private static Map<String, Object> sectionJson(Section section, long viewer) {
        Map<String, Object> result = sectionSummary(section);
        result.put("uid", section.uid);
        result.put("intro", section.intro);
        result.put("tag_list", section.tagList);
        result.put("addition", section.addition);
        result.put("member_num", section.roles.size());
        result.put("post_num", postCount(section));
        result.put("heat", heat(section));
        result.put("role", section.role(viewer));
        result.put("status", 0);
        result.put("forbid_oper", new ArrayList<Object>());
        result.put("add_time", section.addTime);
        return result;
    }

    private static Map<String, Object> postJson(Post post) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", post.id);
        result.put("pid", post.pid);
        result.put("uid", post.uid);
        result.put("title", post.title);
        result.put("article", post.article);
        result.put("summary", post.article);
        result.put("image_list", post.imageList);
        result.put("addition", post.addition);
        result.put("content_category", post.category);
        result.put("source", post.source);
        if (post.geo != null) {
            result.put("geo", post.geo);
        }
        result.put("flag", post.flag);
        result.put("status", 0);
        result.put("thread_num", threadsOf(post.id).size());
        result.put("created_at", post.createdAt);
        result.put("active_at", post.activeAt);
        result.put("forum_summary", sectionSummary(section(post.forumId)));
        return result;
    }

    private static Map<String, Object> threadJson(Reply thread) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        Post post = post(thread.postId);
        result.put("id", thread.id);
        result.put("thread_id", thread.threadId);
        result.put("post_id", thread.postId);
        result.put("post_uid", post == null ? 0 : post.uid);
        result.put("floor", thread.floor);
        result.put("uid", thread.uid);
        result.put("article", thread.article);
        result.put("image_list", thread.imageList);
        result.put("addition", thread.addition);
        result.put("content_category", thread.category);
        result.put("source", thread.source);
        if (thread.geo != null) {
            result.put("geo", thread.geo);
        }
        result.put("status", 0);
        result.put("created_at", thread.createdAt);
        return result;
    }
}
