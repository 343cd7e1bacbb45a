// Stand-in for the cloud album server of com.nd.module_cloudalbum (albums, member albums, album versions, photos and
// their edits, comments and likes, portraits, upload sessions) and
// for the content service's file upload (/cs/v0.1/upload) that its uploads go through, held in memory. Served by
// StandInServer under /album/v0.1/ (service.json: CLOUDALBUM_ENVKEY of com.nd.social.cloudalbum =
// http://127.0.0.1:18093/album/v0.1) and /cs/v0.1/upload (ContentBaseUrl of com.nd.sdp.uc_component); the bytes
// and dentries of uploaded files are kept by ContentStandIn. Also the role service the album's analytics asks for the
// signed-in user's roles (/rrt/v0.2/api/users/roles, RENRENTONG_ENVKEY of com.nd.social.cloudalbum).
package com.nd.standin.album;

import com.nd.standin.content.ContentStandIn;
import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Albums and photos belong to an owner, the "u" parameter of each call ("1001" a user, "G:5" a group,
 * "O:1" an organization). Every call needs the MAC token of a signed-in user. Album categories: 0 normal,
 * 1 cloud, 2 portfolio, 3 portrait, 4 pilot. A portrait posted puts its origin photo into the user's portrait
 * album (category 3, made on the first one); the user's portray url then leads to the portrait's small image.
 * A photo is edited (title, description, moved to another album of the owner) by the owner; a comment is deleted
 * by its author or the album's owner; a like is the caller's (action 1 like, 0 unlike). A group's member albums
 * are its albums made by a member (user_id other than the group).
 */
public final class AlbumStandIn {

    public static final String PREFIX = "/album/v0.1/";
    public static final String UPLOAD_PATH = "/cs/v0.1/upload";
    public static final String ROLES_PATH = "/rrt/v0.2/api/users/roles";
    /** The content service folder album uploads go to. */
    public static final String UPLOAD_DIR = ContentStandIn.ROOT_PATH + "/album";

    private static final Pattern ALBUM = Pattern.compile("^albums/(\\d+)$");
    private static final Pattern PORTRAY = Pattern.compile("^users/([^/]*)/actions/portray$");
    private static final Pattern PHOTO_PART = Pattern.compile("^photos/([^/]+)/(likes|comments|actions/download)$");
    private static final Pattern CAPACITY = Pattern.compile("^albums/(\\d+)/actions/capacity$");
    private static final Pattern BULK = Pattern.compile("^albums/(\\d+)/actions/bulk$");
    private static final Pattern PHOTO = Pattern.compile("^photos/(\\d+)$");
    private static final Pattern COMMENT = Pattern.compile("^photos/([^/]+)/comments/([^/]+)$");
    private static final Pattern VERSIONS = Pattern.compile("^catalogs/([^/]+)/vers$");

    private static final class Album {
        final String id;
        final String owner;
        final String userId;
        final int category;
        final String createTime = time();
        String title;
        String description;
        Map<String, Object> image;
        long ver = 1;

        Album(String id, String owner, String userId, int category) {
            this.id = id;
            this.owner = owner;
            this.userId = userId;
            this.category = category;
        }
    }

    private static final class Photo {
        final String id;
        String albumId;
        final String userId;
        final String createTime = time();
        Map<String, Object> image;
        String title;
        String description;
        /** comment id -> comment json, oldest first */
        final Map<String, Map<String, Object>> comments = new LinkedHashMap<String, Map<String, Object>>();
        /** uid -> time liked */
        final Map<String, String> likes = new LinkedHashMap<String, String>();

        Photo(String id, String albumId, String userId) {
            this.id = id;
            this.albumId = albumId;
            this.userId = userId;
        }
    }

    private static final AtomicLong IDS = new AtomicLong(100);
    private static final Map<String, Album> ALBUMS = new LinkedHashMap<String, Album>();
    private static final Map<String, Photo> PHOTOS = new LinkedHashMap<String, Photo>();
    /** owner uri -> {origin: photo json, small: image json} */
    private static final Map<String, Map<String, Object>> PORTRAITS = new LinkedHashMap<String, Map<String, Object>>();
    /** chunks of uploads under way, by session + path + name */
    private static final Map<String, ByteArrayOutputStream> CHUNKS = new LinkedHashMap<String, ByteArrayOutputStream>();
    /** uid -> the user's roles ({role_id, role_name}), first added first */
    private static final Map<Long, List<Object>> ROLES = new LinkedHashMap<Long, List<Object>>();

    private AlbumStandIn() {
    }

    public static void install() {
        ContentStandIn.install();
        StandInServer.route(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                AlbumStandIn.handle(exchange);
            }
        });
        StandInServer.route(UPLOAD_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                AlbumStandIn.upload(exchange);
            }
        });
        StandInServer.route(ROLES_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                AlbumStandIn.roles(exchange);
            }
        });
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        ALBUMS.clear();
        PHOTOS.clear();
        PORTRAITS.clear();
        CHUNKS.clear();
        ROLES.clear();
    }

    /** A role of a user, as the role service holds it. */
    public static synchronized void addRole(long uid, String roleId, String roleName) {
        Map<String, Object> role = new LinkedHashMap<String, Object>();
        role.put("role_id", roleId);
        role.put("role_name", roleName);
        if (!ROLES.containsKey(uid)) {
            ROLES.put(uid, new ArrayList<Object>());
        }
        ROLES.get(uid).add(role);
    }

    /** An album already on the server (e.g. a portfolio album, category 2); returns its id. */
    public static synchronized String addAlbum(String owner, String title, int category) {
        return addAlbum(owner, owner, title, category);
    }

    /** An album of an owner made by a user (a group's member album: owner "G:5", a member's uid); returns its id. */
    public static synchronized String addAlbum(String owner, String userId, String title, int category) {
        Album album = new Album(String.valueOf(IDS.incrementAndGet()), owner, userId, category);
        album.title = title;
        ALBUMS.put(album.id, album);
        return album.id;
    }

    /** A comment by a user on a photo; returns its id. */
    public static synchronized String addComment(String photoId, String author, String text) {
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("comment_id", String.valueOf(IDS.incrementAndGet()));
        comment.put("author", author);
        comment.put("create_time", time());
        comment.put("photo_id", photoId);
        comment.put("description", text);
        PHOTOS.get(photoId).comments.put(String.valueOf(comment.get("comment_id")), comment);
        return String.valueOf(comment.get("comment_id"));
    }

    /** What ./start shows (alice, 1001, signed in): an album with a photo Bob (1002) commented on. */
    public static void seedForStart() {
        // a 1x1 PNG
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4"
                + "nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        String holiday = addAlbum("1001", "Holiday", 0);
        String beach = addPhoto(holiday, "Beach", "first day", png);
        addComment(beach, "1002", "Nice view");
    }

    /** The descriptions of a photo's comments, oldest first. */
    public static synchronized List<String> comments(String photoId) {
        List<String> texts = new ArrayList<String>();
        for (Map<String, Object> comment : PHOTOS.get(photoId).comments.values()) {
            texts.add(String.valueOf(comment.get("description")));
        }
        return texts;
    }

    /** A photo already in an album (its file kept by the content service); returns its id. */
    public static synchronized String addPhoto(String albumId, String title, String description, byte[] bytes) {
        String url = ContentStandIn.putPublicFile(title + ".png", bytes);
        Album album = ALBUMS.get(albumId);
        Photo photo = new Photo(String.valueOf(IDS.incrementAndGet()), albumId, album.owner);
        photo.image = new LinkedHashMap<String, Object>();
        photo.image.put("src", "dentry://" + url.substring(url.indexOf("dentryId=") + "dentryId=".length()));
        photo.image.put("mime", "image/png");
        photo.image.put("md5", ContentStandIn.putContent(bytes));
        photo.image.put("size", bytes.length);
        photo.title = title;
        photo.description = description;
        PHOTOS.put(photo.id, photo);
        return photo.id;
    }

    /** Titles of the owner's albums, oldest first. */
    public static synchronized List<String> albumTitles(String owner) {
        List<String> titles = new ArrayList<String>();
        for (Album album : ALBUMS.values()) {
            if (album.owner.equals(owner)) {
                titles.add(album.title);
            }
        }
        return titles;
    }

    /** Id of the owner's album of that title, or null. */
    public static synchronized String albumId(String owner, String title) {
        for (Album album : ALBUMS.values()) {
            if (album.owner.equals(owner) && String.valueOf(album.title).equals(title)) {
                return album.id;
            }
        }
        return null;
    }

    /** The image srcs ("dentry://...") of the album's photos, oldest first. */
    public static synchronized List<String> photoSrcs(String albumId) {
        List<String> srcs = new ArrayList<String>();
        for (Photo photo : PHOTOS.values()) {
            if (photo.albumId.equals(albumId)) {
                srcs.add(photo.image == null ? null : String.valueOf(photo.image.get("src")));
            }
        }
        return srcs;
    }

    /** The owner's portrait as posted ({origin, small}), or null. */
    public static synchronized Map<String, Object> portrait(String owner) {
        return PORTRAITS.get(owner);
    }

    // ---- album endpoints ----

    static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> q = StandInServer.query(ex);
        String owner = q.get("u");
        Matcher m;
        if (!signedIn(ex)) {
            StandInServer.error(ex, 401, "UC/AUTH_INVALID_TOKEN", "no valid token");
        } else if ((m = PORTRAY.matcher(path)).matches() && "GET".equals(method)) {
            portray(ex, m.group(1), q.get("size"));
        } else if (path.equals("sessions") && "GET".equals(method)) {
            session(ex);
        } else if (path.equals("portraits") && "POST".equals(method)) {
            postPortrait(ex, StandInServer.jsonBody(ex));
        } else if (path.equals("pilot/albums/present") || path.equals("catalogs") || path.equals("timeline")
                || path.equals("albums/interactions") || path.equals("photos/interactions")) {
            // reads of things the stand-in holds none of, or counts made from what it holds
            lists(ex, path, owner, "PATCH".equals(method) ? StandInServer.jsonBody(ex) : null);
        } else if (path.equals("tasks/selfie") && "GET".equals(method)) {
            Map<String, Object> task = new LinkedHashMap<String, Object>();
            task.put("task", "selfie");
            task.put("status", 0);
            StandInServer.json(ex, 200, task);
        } else if (owner == null || owner.isEmpty()) {
            StandInServer.error(ex, 400, "IMALBUM/INVALID_OWNER", "no owner (u)");
        } else if (path.equals("member/albums") && "GET".equals(method)) {
            memberAlbums(ex, owner, q);
        } else if (path.equals("portraits") && "GET".equals(method)) {
            portraitExt(ex, owner);
        } else if ((m = VERSIONS.matcher(path)).matches() && "POST".equals(method)) {
            versions(ex, owner, StandInServer.jsonBody(ex));
        } else if ((m = PHOTO.matcher(path)).matches() && "PATCH".equals(method)) {
            updatePhoto(ex, owner, m.group(1), StandInServer.jsonBody(ex));
        } else if ((m = PHOTO_PART.matcher(path)).matches() && m.group(2).equals("comments") && "POST".equals(method)) {
            addComment(ex, m.group(1), StandInCaller.uid(ex), StandInServer.jsonBody(ex));
        } else if ((m = COMMENT.matcher(path)).matches() && "DELETE".equals(method)) {
            deleteComment(ex, m.group(1), m.group(2), StandInCaller.uid(ex));
        } else if ((m = PHOTO_PART.matcher(path)).matches() && m.group(2).equals("likes") && "POST".equals(method)) {
            like(ex, m.group(1), StandInCaller.uid(ex), StandInServer.jsonBody(ex));
        } else if (path.equals("albums") && "GET".equals(method)) {
            listAlbums(ex, owner, q);
        } else if (path.equals("albums") && "POST".equals(method)) {
            createAlbum(ex, owner, StandInServer.jsonBody(ex));
        } else if ((m = ALBUM.matcher(path)).matches() && "PATCH".equals(method)) {
            updateAlbum(ex, owner, m.group(1), StandInServer.jsonBody(ex));
        } else if ((m = ALBUM.matcher(path)).matches() && "DELETE".equals(method)) {
            deleteAlbum(ex, owner, m.group(1));
        } else if ((m = CAPACITY.matcher(path)).matches()) {
            capacity(ex, owner, m.group(1));
        } else if ((m = BULK.matcher(path)).matches()) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", new ArrayList<Object>());
            body.put("has_next", false);
            StandInServer.json(ex, 200, body);
        } else if (path.equals("photos") && "POST".equals(method)) {
            createPhoto(ex, owner, StandInServer.jsonBody(ex));
        } else if (path.equals("photos") && "PATCH".equals(method)) {
            deletePhotos(ex, owner, StandInServer.jsonBody(ex));
        } else if ((path.equals("photos") || path.equals("photos/exts")) && "GET".equals(method)) {
            listPhotos(ex, owner, q, path.equals("photos/exts"));
        } else if ((m = PHOTO_PART.matcher(path)).matches() && "GET".equals(method)) {
            photoPart(ex, owner, m.group(1), m.group(2));
        } else {
            StandInServer.error(ex, 404, "IMALBUM/NOT_FOUND", "no endpoint " + method + " " + path);
        }
    }

    /** GET: the caller's roles. */
    static synchronized void roles(HttpExchange ex) throws IOException {
        long uid = StandInCaller.uid(ex);
        if (uid == 0) {
            StandInServer.error(ex, 401, "UC/AUTH_INVALID_TOKEN", "no valid token");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", ROLES.containsKey(uid) ? ROLES.get(uid) : new ArrayList<Object>());
        StandInServer.json(ex, 200, body);
    }

    private static boolean signedIn(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = header == null ? null : Pattern.compile("id=\"([^\"]*)\"").matcher(header);
        return m != null && m.find() && UcStandIn.isTokenLive(m.group(1));
    }

    private static synchronized void listAlbums(HttpExchange ex, String owner, Map<String, String> q) throws IOException {
        List<Album> found = new ArrayList<Album>();
        for (Album album : ALBUMS.values()) {
            if (album.owner.equals(owner)
                    && (q.get("category") == null || q.get("category").equals(String.valueOf(album.category)))
                    && (q.get("album_id") == null || q.get("album_id").equals(album.id))) {
                found.add(album);
            }
        }
        List<Object> items = new ArrayList<Object>();
        for (Album album : page(found, q)) {
            items.add(json(album));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", found.size());
        StandInServer.json(ex, 200, body);
    }

    private static synchronized void createAlbum(HttpExchange ex, String owner, Map<String, Object> body) throws IOException {
        String title = body.get("title") == null ? "" : String.valueOf(body.get("title"));
        if (title.trim().isEmpty()) {
            StandInServer.error(ex, 400, "IMALBUM/INVALID_ARGUMENT", "an album needs a title");
            return;
        }
        int category = body.get("category") instanceof Number ? ((Number) body.get("category")).intValue() : 0;
        for (Album album : ALBUMS.values()) {
            if (album.owner.equals(owner) && album.category == category && title.equals(album.title)) {
                StandInServer.error(ex, 409, "IMALBUM/ALBUM_EXISTED", "an album named " + title + " exists");
                return;
            }
        }
        long caller = StandInCaller.uid(ex);
        Album album = new Album(String.valueOf(IDS.incrementAndGet()), owner, caller > 0 ? String.valueOf(caller) : owner,
                category);
        album.title = title;
        album.description = body.get("description") == null ? null : String.valueOf(body.get("description"));
        ALBUMS.put(album.id, album);
        StandInServer.json(ex, 201, json(album));
    }

    @SuppressWarnings("unchecked")
    private static synchronized void updateAlbum(HttpExchange ex, String owner, String id, Map<String, Object> body)
            throws IOException {
        Album album = ALBUMS.get(id);
        if (album == null || !album.owner.equals(owner)) {
            StandInServer.error(ex, 404, "IMALBUM/ALBUM_NOT_FOUND", "no album " + id);
            return;
        }
        if (body.containsKey("title")) {
            String title = String.valueOf(body.get("title"));
            if (body.get("title") == null || title.trim().isEmpty()) {
                StandInServer.error(ex, 400, "IMALBUM/INVALID_ARGUMENT", "an album needs a title");
                return;
            }
            album.title = title;
        }
        if (body.get("image") instanceof Map) {
            album.image = (Map<String, Object>) body.get("image");
        }
        album.ver++;
        StandInServer.json(ex, 200, json(album));
    }

    private static synchronized void deleteAlbum(HttpExchange ex, String owner, String id) throws IOException {
        Album album = ALBUMS.get(id);
        if (album == null || !album.owner.equals(owner)) {
            StandInServer.error(ex, 404, "IMALBUM/ALBUM_NOT_FOUND", "no album " + id);
            return;
        }
        ALBUMS.remove(id);
        for (Photo photo : new ArrayList<Photo>(PHOTOS.values())) {
            if (photo.albumId.equals(id)) {
                PHOTOS.remove(photo.id);
            }
        }
        StandInServer.json(ex, 200, new LinkedHashMap<String, Object>());
    }

    private static synchronized void capacity(HttpExchange ex, String owner, String id) throws IOException {
        int photos = 0;
        long used = 0;
        for (Photo photo : PHOTOS.values()) {
            if (photo.albumId.equals(id)) {
                photos++;
                Object size = photo.image == null ? null : photo.image.get("size");
                used += size instanceof Number ? ((Number) size).longValue() : 0;
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("used", used);
        body.put("total", 1024L * 1024 * 1024);
        body.put("photos", photos);
        StandInServer.json(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private static synchronized void createPhoto(HttpExchange ex, String owner, Map<String, Object> body) throws IOException {
        Album album = ALBUMS.get(String.valueOf(body.get("album_id")));
        if (album == null || !album.owner.equals(owner)) {
            StandInServer.error(ex, 404, "IMALBUM/ALBUM_NOT_FOUND", "no album " + body.get("album_id"));
            return;
        }
        Map<String, Object> image = body.get("image") instanceof Map ? (Map<String, Object>) body.get("image") : null;
        if (image == null || !String.valueOf(image.get("src")).startsWith("dentry://")) {
            StandInServer.error(ex, 400, "IMALBUM/INVALID_DENTRY", "a photo needs an uploaded image (dentry://...)");
            return;
        }
        Photo photo = new Photo(String.valueOf(IDS.incrementAndGet()), album.id, owner);
        photo.image = image;
        photo.title = body.get("title") == null ? null : String.valueOf(body.get("title"));
        photo.description = body.get("description") == null ? null : String.valueOf(body.get("description"));
        PHOTOS.put(photo.id, photo);
        album.ver++;
        if (album.image == null) {
            album.image = image;
        }
        StandInServer.json(ex, 201, json(photo));
    }

    private static synchronized void deletePhotos(HttpExchange ex, String owner, Map<String, Object> body) throws IOException {
        if (body.get("photo_ids") instanceof List) {
            for (Object id : (List<?>) body.get("photo_ids")) {
                Photo photo = PHOTOS.get(String.valueOf(id));
                Album album = photo == null ? null : ALBUMS.get(photo.albumId);
                if (album != null && album.owner.equals(owner)) {
                    PHOTOS.remove(photo.id);
                    album.ver++;
                }
            }
        }
        StandInServer.json(ex, 200, new LinkedHashMap<String, Object>());
    }

    private static synchronized void listPhotos(HttpExchange ex, String owner, Map<String, String> q, boolean exts)
            throws IOException {
        List<Photo> found = new ArrayList<Photo>();
        for (Photo photo : PHOTOS.values()) {
            Album album = ALBUMS.get(photo.albumId);
            if (album != null && album.owner.equals(owner)
                    && (q.get("album_id") == null || q.get("album_id").equals(photo.albumId))
                    && (q.get("photo_id") == null || q.get("photo_id").equals(photo.id))) {
                found.add(photo);
            }
        }
        // newest first unless an ascending order is asked for
        if (!String.valueOf(q.get("order_by")).endsWith("asc")) {
            java.util.Collections.reverse(found);
        }
        List<Object> items = new ArrayList<Object>();
        for (Photo photo : page(found, q)) {
            items.add(exts ? ext(photo, StandInCaller.uid(ex)) : json(photo));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", found.size());
        StandInServer.json(ex, 200, body);
    }

    private static synchronized void photoPart(HttpExchange ex, String owner, String photoId, String part) throws IOException {
        Photo photo = PHOTOS.get(photoId);
        if (photo == null) {
            StandInServer.error(ex, 404, "IMALBUM/PHOTO_NOT_FOUND", "no photo " + photoId);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        Map<String, String> q = StandInServer.query(ex);
        if (part.equals("actions/download")) {
            body.put("url", downloadUrl(String.valueOf(photo.image.get("src"))));
            body.put("download", 1);
        } else if (part.equals("comments")) {
            List<Object> comments = new ArrayList<Object>(photo.comments.values());
            java.util.Collections.reverse(comments);
            body.put("items", page(comments, q));
            body.put("total", comments.size());
        } else {
            List<Object> likes = new ArrayList<Object>();
            for (Map.Entry<String, String> like : photo.likes.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("uri", like.getKey());
                item.put("create_time", like.getValue());
                likes.add(item);
            }
            java.util.Collections.reverse(likes);
            body.put("items", page(likes, q));
            body.put("total", likes.size());
        }
        StandInServer.json(ex, 200, body);
    }

    private static synchronized void memberAlbums(HttpExchange ex, String owner, Map<String, String> q) throws IOException {
        List<Album> found = new ArrayList<Album>();
        for (Album album : ALBUMS.values()) {
            if (album.owner.equals(owner) && !album.userId.equals(owner)) {
                found.add(album);
            }
        }
        List<Object> items = new ArrayList<Object>();
        for (Album album : page(found, q)) {
            items.add(json(album));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", found.size());
        StandInServer.json(ex, 200, body);
    }

    /** The owner's portrait photo with its likes and comments. */
    @SuppressWarnings("unchecked")
    private static synchronized void portraitExt(HttpExchange ex, String owner) throws IOException {
        Map<String, Object> portrait = PORTRAITS.get(owner);
        Photo photo = portrait == null ? null
                : PHOTOS.get(String.valueOf(((Map<String, Object>) portrait.get("origin")).get("photo_id")));
        if (photo == null) {
            StandInServer.error(ex, 404, "IMALBUM/PHOTO_NOT_FOUND", "no portrait of " + owner);
            return;
        }
        StandInServer.json(ex, 200, ext(photo, StandInCaller.uid(ex)));
    }

    /** The versions each asked album of the owner went through (none for an album it does not hold). */
    private static synchronized void versions(HttpExchange ex, String owner, Map<String, Object> body) throws IOException {
        List<Object> items = new ArrayList<Object>();
        if (body.get("album_ids") instanceof List) {
            for (Object id : (List<?>) body.get("album_ids")) {
                Album album = ALBUMS.get(String.valueOf(id));
                List<Long> vers = new ArrayList<Long>();
                for (long v = 1; album != null && album.owner.equals(owner) && v <= album.ver; v++) {
                    vers.add(v);
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("album_id", String.valueOf(id));
                item.put("vers", vers);
                items.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("items", items);
        StandInServer.json(ex, 200, answer);
    }

    /** The title and description sent (null: unchanged), and album_id to move it to another album of the owner. */
    private static synchronized void updatePhoto(HttpExchange ex, String owner, String id, Map<String, Object> body)
            throws IOException {
        Photo photo = PHOTOS.get(id);
        Album album = photo == null ? null : ALBUMS.get(photo.albumId);
        if (album == null || !album.owner.equals(owner)) {
            StandInServer.error(ex, 404, "IMALBUM/PHOTO_NOT_FOUND", "no photo " + id);
            return;
        }
        Album to = body.get("album_id") == null ? album : ALBUMS.get(String.valueOf(body.get("album_id")));
        if (to == null || !to.owner.equals(owner)) {
            StandInServer.error(ex, 404, "IMALBUM/ALBUM_NOT_FOUND", "no album " + body.get("album_id"));
            return;
        }
        if (body.get("title") != null) {
            photo.title = String.valueOf(body.get("title"));
        }
        if (body.get("description") != null) {
            photo.description = String.valueOf(body.get("description"));
        }
        photo.albumId = to.id;
        album.ver++;
        if (to != album) {
            to.ver++;
        }
        StandInServer.json(ex, 200, json(photo));
    }

    private static synchronized void addComment(HttpExchange ex, String photoId, long uid, Map<String, Object> body)
            throws IOException {
        Photo photo = PHOTOS.get(photoId);
        String text = body.get("description") == null ? "" : String.valueOf(body.get("description"));
        if (photo == null) {
            StandInServer.error(ex, 404, "IMALBUM/PHOTO_NOT_FOUND", "no photo " + photoId);
        } else if (text.trim().isEmpty()) {
            StandInServer.error(ex, 400, "IMALBUM/INVALID_ARGUMENT", "a comment needs a description");
        } else {
            StandInServer.json(ex, 201, photo.comments.get(addComment(photo.id, String.valueOf(uid), text)));
        }
    }

    private static synchronized void deleteComment(HttpExchange ex, String photoId, String commentId, long uid)
            throws IOException {
        Photo photo = PHOTOS.get(photoId);
        Map<String, Object> comment = photo == null ? null : photo.comments.get(commentId);
        Album album = photo == null ? null : ALBUMS.get(photo.albumId);
        if (comment == null) {
            StandInServer.error(ex, 404, "IMALBUM/COMMENT_NOT_FOUND", "no comment " + commentId);
        } else if (!String.valueOf(uid).equals(comment.get("author"))
                && (album == null || !album.owner.equals(String.valueOf(uid)))) {
            StandInServer.error(ex, 403, "IMALBUM/FORBIDDEN", "not the comment's author nor the album's owner");
        } else {
            photo.comments.remove(commentId);
            StandInServer.json(ex, 200, comment);
        }
    }

    private static synchronized void like(HttpExchange ex, String photoId, long uid, Map<String, Object> body)
            throws IOException {
        Photo photo = PHOTOS.get(photoId);
        Object action = body.get("action");
        if (photo == null) {
            StandInServer.error(ex, 404, "IMALBUM/PHOTO_NOT_FOUND", "no photo " + photoId);
        } else if (!(action instanceof Number) || ((Number) action).intValue() != 0 && ((Number) action).intValue() != 1) {
            StandInServer.error(ex, 400, "IMALBUM/INVALID_ARGUMENT", "action is 1 (like) or 0 (unlike)");
        } else {
            if (((Number) action).intValue() == 1) {
                if (!photo.likes.containsKey(String.valueOf(uid))) {
                    photo.likes.put(String.valueOf(uid), time());
                }
            } else {
                photo.likes.remove(String.valueOf(uid));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("action", action);
            StandInServer.json(ex, 200, answer);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized void lists(HttpExchange ex, String path, String owner, Map<String, Object> body)
            throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        List<Object> items = new ArrayList<Object>();
        if (path.equals("albums/interactions") && body != null && body.get("album_ids") instanceof List) {
            for (Object id : (List<Object>) body.get("album_ids")) {
                int photos = 0;
                for (Photo photo : PHOTOS.values()) {
                    if (photo.albumId.equals(String.valueOf(id))) {
                        photos++;
                    }
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("album_id", String.valueOf(id));
                item.put("photo", photos);
                item.put("like", 0);
                item.put("comment", 0);
                item.put("download", 0);
                items.add(item);
            }
        } else if (path.equals("photos/interactions") && body != null && body.get("photo_ids") instanceof List) {
            for (Object id : (List<Object>) body.get("photo_ids")) {
                items.add(interaction(String.valueOf(id), StandInCaller.uid(ex)));
            }
        } else if (path.equals("timeline") && owner != null) {
            Map<String, List<Object>> days = new LinkedHashMap<String, List<Object>>();
            List<Photo> photos = new ArrayList<Photo>(PHOTOS.values());
            java.util.Collections.reverse(photos);
            for (Photo photo : photos) {
                Album album = ALBUMS.get(photo.albumId);
                if (album != null && album.owner.equals(owner)) {
                    String day = photo.createTime.substring(0, 10);
                    if (!days.containsKey(day)) {
                        days.put(day, new ArrayList<Object>());
                    }
                    days.get(day).add(ext(photo, StandInCaller.uid(ex)));
                }
            }
            int total = 0;
            for (Map.Entry<String, List<Object>> day : days.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("date", day.getKey());
                item.put("photos", day.getValue());
                items.add(item);
                total += day.getValue().size();
            }
            answer.put("total", total);
        }
        answer.put("items", items);
        if (!answer.containsKey("total")) {
            answer.put("total", items.size());
        }
        StandInServer.json(ex, 200, answer);
    }

    // ---- uploads and portraits ----

    /** An upload session of the content service, for the folder album uploads go to. */
    private static void session(HttpExchange ex) throws IOException {
        Map<String, Object> netdisk = call("GET", "/netdisk/v0.1/session", null);
        String session = String.valueOf(netdisk.get("session"));
        Map<String, Object> dir = new LinkedHashMap<String, Object>();
        dir.put("path", ContentStandIn.ROOT_PATH);
        dir.put("name", UPLOAD_DIR.substring(UPLOAD_DIR.lastIndexOf('/') + 1));
        call("POST", "/cs/v0.1/dentries?session=" + session, dir);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", session);
        body.put("path", UPLOAD_DIR);
        body.put("expire_at", System.currentTimeMillis() + 3600 * 1000L);
        StandInServer.json(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private static void postPortrait(HttpExchange ex, Map<String, Object> body) throws IOException {
        Map<String, Object> origin = body.get("origin") instanceof Map ? (Map<String, Object>) body.get("origin") : null;
        Map<String, Object> small = body.get("small") instanceof Map ? (Map<String, Object>) body.get("small") : null;
        Map<String, Object> image = origin != null && origin.get("image") instanceof Map
                ? (Map<String, Object>) origin.get("image") : null;
        String user = origin == null || origin.get("user_id") == null ? "" : String.valueOf(origin.get("user_id"));
        String missing = image == null || !String.valueOf(image.get("src")).startsWith("dentry://") ? "origin image"
                : small == null || !String.valueOf(small.get("src")).startsWith("dentry://") ? "small image"
                : user.isEmpty() ? "origin user_id" : null;
        if (missing != null) {
            StandInServer.error(ex, 400, "IMALBUM/INVALID_DENTRY", "a portrait needs an uploaded " + missing);
            return;
        }
        synchronized (AlbumStandIn.class) {
            String albumId = null;
            for (Album album : ALBUMS.values()) {
                if (album.owner.equals(user) && album.category == 3) {
                    albumId = album.id;
                }
            }
            if (albumId == null) {
                albumId = addAlbum(user, "portrait", 3);
            }
            Photo photo = new Photo(String.valueOf(IDS.incrementAndGet()), albumId, user);
            photo.image = image;
            PHOTOS.put(photo.id, photo);
            ALBUMS.get(albumId).image = image;
            Map<String, Object> portrait = new LinkedHashMap<String, Object>();
            portrait.put("origin", json(photo));
            portrait.put("small", small);
            PORTRAITS.put(user, portrait);
            StandInServer.json(ex, 201, portrait);
        }
    }

    /** The owner's portrait image: a redirect to its download at the content service. */
    @SuppressWarnings("unchecked")
    private static void portray(HttpExchange ex, String uri, String size) throws IOException {
        Map<String, Object> portrait;
        synchronized (AlbumStandIn.class) {
            portrait = PORTRAITS.get(uri);
        }
        if (portrait == null) {
            StandInServer.error(ex, 404, "IMALBUM/PHOTO_NOT_FOUND", "no portrait of " + uri);
            return;
        }
        Map<String, Object> image = "origin".equals(size)
                ? (Map<String, Object>) ((Map<String, Object>) portrait.get("origin")).get("image")
                : (Map<String, Object>) portrait.get("small");
        ex.getResponseHeaders().set("Location", downloadUrl(String.valueOf(image.get("src"))));
        ex.sendResponseHeaders(302, -1);
    }

    /**
     * The content service's upload: multipart chunks (file, name, chunk, chunks, pos, size) of a file for the folder
     * k, under a session; the last chunk stores the file and answers its dentry.
     */
    static void upload(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals(UPLOAD_PATH) || !"POST".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 404, "CS/NOT_FOUND", "no endpoint " + ex.getRequestURI().getPath());
            return;
        }
        Map<String, String> q = StandInServer.query(ex);
        Map<String, Object> parts = multipart(ex);
        String session = q.get("session");
        String dir = q.get("k");
        String name = parts.get("name") instanceof String ? (String) parts.get("name") : null;
        byte[] chunk = parts.get("file") instanceof byte[] ? (byte[]) parts.get("file") : null;
        if (session == null || dir == null || name == null || chunk == null) {
            StandInServer.error(ex, 400, "CS/INVALID_ARGUMENT", "an upload needs session, k, name and file");
            return;
        }
        long size = number(parts.get("size"), chunk.length);
        long pos = number(parts.get("pos"), 0);
        String key = session + "\n" + dir + "\n" + name;
        byte[] bytes;
        synchronized (AlbumStandIn.class) {
            ByteArrayOutputStream sofar = CHUNKS.get(key);
            if (sofar == null || pos == 0) {
                sofar = new ByteArrayOutputStream();
                CHUNKS.put(key, sofar);
            }
            if (sofar.size() != pos) {
                StandInServer.error(ex, 400, "CS/INVALID_CHUNK", "chunk at " + pos + " after " + sofar.size() + " bytes");
                return;
            }
            sofar.write(chunk);
            if (sofar.size() < size) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("size", size);
                body.put("pos", sofar.size());
                StandInServer.json(ex, 200, body);
                return;
            }
            CHUNKS.remove(key);
            bytes = sofar.toByteArray();
        }
        Map<String, Object> quick = new LinkedHashMap<String, Object>();
        quick.put("path", dir);
        quick.put("name", name);
        quick.put("md5", ContentStandIn.putContent(bytes));
        quick.put("file_path", parts.get("filePath")); // the path of a file the upload overwrites
        relay(ex, "POST", "/cs/v0.1/dentries/actions/quick?session=" + URLEncoder.encode(session, "UTF-8"), quick);
    }

    // ---- helpers ----

    private static Map<String, Object> interaction(String photoId, long uid) {
        Photo photo = PHOTOS.get(photoId);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("photo_id", photoId);
        item.put("like", photo == null ? 0 : photo.likes.size());
        item.put("liked", photo != null && photo.likes.containsKey(String.valueOf(uid)) ? 1 : 0);
        item.put("comment", photo == null ? 0 : photo.comments.size());
        item.put("download", 0);
        return item;
    }

    private static Map<String, Object> json(Album album) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("album_id", album.id);
        a.put("principal_id", album.owner);
        a.put("user_id", album.userId);
        a.put("title", album.title);
        a.put("description", album.description);
        a.put("category", album.category);
        if (album.image != null) {
            a.put("image", album.image);
        }
        a.put("create_time", album.createTime);
        a.put("update_time", album.createTime);
        a.put("ver", String.valueOf(album.ver));
        return a;
    }

    private static Map<String, Object> json(Photo photo) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("photo_id", photo.id);
        p.put("principal_id", photo.userId);
        p.put("user_id", photo.userId);
        p.put("album_id", photo.albumId);
        p.put("image", photo.image);
        p.put("title", photo.title);
        p.put("description", photo.description);
        p.put("create_time", photo.createTime);
        p.put("ver", "1");
        return p;
    }

    private static Map<String, Object> ext(Photo photo, long uid) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        List<Object> comments = new ArrayList<Object>(photo.comments.values());
        java.util.Collections.reverse(comments);
        e.put("photo", json(photo));
        e.put("interaction", interaction(photo.id, uid));
        e.put("comment", comments);
        return e;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int offset = (int) number(q.get("$offset"), 0);
        int limit = (int) number(q.get("$limit"), all.size());
        return all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + Math.max(limit, 0)));
    }

    private static long number(Object value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
    }

    private static String downloadUrl(String src) {
        return StandInServer.baseUrl() + "cs/v0.1/download?dentryId=" + src.substring("dentry://".length());
    }

    /** A call to another stand-in of this server; answers its JSON body, or throws on an error status. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String method, String path, Map<String, Object> body) throws IOException {
        HttpURLConnection c = open(method, path, body);
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        byte[] bytes = read(in);
        if (status >= 400 && status != 409) {
            throw new IOException(method + " " + path + " -> " + status + " " + new String(bytes, StandardCharsets.UTF_8));
        }
        return StandInServer.mapper().readValue(bytes, Map.class);
    }

    /** Answers the exchange with what another stand-in of this server answers. */
    private static void relay(HttpExchange ex, String method, String path, Map<String, Object> body) throws IOException {
        HttpURLConnection c = open(method, path, body);
        int status = c.getResponseCode();
        byte[] bytes = read(status >= 400 ? c.getErrorStream() : c.getInputStream());
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static HttpURLConnection open(String method, String path, Map<String, Object> body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(StandInServer.mapper().writeValueAsBytes(body));
            out.close();
        }
        return c;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body: a file part as bytes, the others as text. */
    private static Map<String, Object> multipart(HttpExchange ex) throws IOException {
        Map<String, Object> parts = new LinkedHashMap<String, Object>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        byte[] body = read(ex.getRequestBody());
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + "boundary=".length()).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 2 <= body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersEnd < 0 ? body.length : headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                boolean file = headers.contains("filename=") || name.group(1).equals("file");
                parts.put(name.group(1), file ? content : new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
