/*
 * Static client for the favourites REST service. Each call looks up the base address from app
 * configuration, builds a query string or a JSON body, and runs a ClientResource request that
 * returns the answer text directly. One shared Jackson mapper then reads that answer. Read and
 * write failures in Jackson are turned into ResourceException, so callers meet format errors and
 * request errors as the same exception type. addFavorite can also throw DaoException when required
 * input is missing.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls the favourites server: list, search, add, delete and the favourite status of sources.
 * The server comes from the component's "COLLECTION_ENVKEY" setting.
 */
public final class FavoriteOperator {
    public static final String COMPONENT_ID = "com.nd.social.collection";
    private static final String DEFAULT_URL = "https://favorites.example/v0.1";
    /**
     * Page size for the since-id and tag listings. The keyword search takes its own count.
     */
    private static final int PAGE_SIZE = 20;
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Wrapper for the list answer, whose favourites sit under items.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class FavoriteList {
        @JsonProperty("items")
        public List<Favorite> items;
    }

    private FavoriteOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looked up again on every request, so a changed setting applies from the next call on. A
     * missing config manager, a missing service bean, or a null or empty value each fall back to
     * DEFAULT_URL.
     */
    static String getBaseUrl() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(COMPONENT_ID);
        String url = bean == null ? null : bean.getProperty("COLLECTION_ENVKEY", null);
        return TextUtils.isEmpty(url) ? DEFAULT_URL : url;
    }

    /**
     * Null becomes an empty value, and spaces become +, so "my notes" is sent as my+notes. The
     * catch covers the checked UnsupportedEncodingException, which UTF-8 never raises.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Any Jackson read failure becomes a ResourceException that carries the unprocessable-entity
     * status code and the parser's message.
     */
    private static <T> T parse(String json, Class<T> cls) throws ResourceException {
        try {
            return MAPPER.readValue(json, cls);
        } catch (IOException e) {
            throw new ResourceException(new Status(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), e.getMessage()));
        }
    }

    private static List<Favorite> list(String query) throws ResourceException {
        String json = new ClientResource(getBaseUrl() + "/favorites?" + query).get();
        FavoriteList list = parse(json, FavoriteList.class);
        // A missing items array gives an empty list, so callers can iterate without a null check.
        return list.items == null ? new ArrayList<Favorite>() : list.items;
    }

    /** The page of favourites that follows the favourite with id sinceId (first page when empty). */
    public static List<Favorite> getFavoriteList(String sinceId) throws ResourceException {
        // An empty sinceId gives $limit=20, and sinceId abc gives $limit=20&since_id=abc. Only the
        // values are encoded; the $ in parameter names is sent as it is.
        return list("$limit=" + PAGE_SIZE + (TextUtils.isEmpty(sinceId) ? "" : "&since_id=" + encode(sinceId)));
    }

    public static List<Favorite> getFavoriteList(String keyword, int offset, int count) throws ResourceException {
        // Offset paging. For example, keyword my notes, offset 40 and count 20 give
        // keyword=my+notes&$offset=40&$limit=20, which is the third page of 20.
        return list("keyword=" + encode(keyword) + "&$offset=" + offset + "&$limit=" + count);
    }

    public static List<Favorite> getFavoriteListByTag(String tag) throws ResourceException {
        // Only the first PAGE_SIZE matches are requested; there is no offset or since id, so later
        // matches cannot be reached here.
        return list("tag=" + encode(tag) + "&$limit=" + PAGE_SIZE);
    }

    public static ResultPostSources getFavoriteStatus(List<String> sourceIds) throws ResourceException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("source_ids", sourceIds);
        // Posts a JSON body of the form {"source_ids":[...]}. An empty list is posted all the
        // same.
        String json = new ClientResource(getBaseUrl() + "/favorites/actions/status").post(toJson(body));
        return parse(json, ResultPostSources.class);
    }

    /** Status of the sources named by the "source_ids" entry of params. */
    @SuppressWarnings("unchecked")
    public static ResultPostSources batchGetBySid(MapScriptable params) throws ResourceException {
        // Accepts a list, whose elements are turned into strings (12 becomes "12"), or any other
        // value, which is read as comma-separated text, so "a, b" gives a and b after trimming. A
        // missing entry leaves an empty list.
        Object ids = params.get("source_ids");
        List<String> list = new ArrayList<String>();
        if (ids instanceof List) {
            for (Object id : (List<Object>) ids) {
                list.add(String.valueOf(id));
            }
        } else if (ids != null) {
            for (String id : String.valueOf(ids).split(",")) {
                list.add(id.trim());
            }
        }
        return getFavoriteStatus(list);
    }

    /** Adds the favourite that params describe (source_id, title, content_type, content ...). */
    @SuppressWarnings("unchecked")
    public static Favorite addFavorite(MapScriptable params) throws ResourceException, DaoException {
        // Only presence is checked, so empty strings pass. Every other key in params goes to the
        // server unchanged.
        if (params == null || params.get("source_id") == null || params.get("content_type") == null) {
            throw new DaoException(400, "source_id and content_type are required");
        }
        // The entries are copied into a HashMap and posted as one JSON object. The answer is
        // parsed as the stored Favorite.
        String json = new ClientResource(getBaseUrl() + "/favorites").post(toJson(new HashMap<String, Object>(params)));
        return parse(json, Favorite.class);
    }

    public static boolean deleteFavorite(String favId) throws ResourceException {
        // Returns true whenever delete() returns. A failed request shows up as the thrown
        // ResourceException, not as false.
        new ClientResource(getBaseUrl() + "/favorites/" + encode(favId)).delete();
        return true;
    }

    /** Hands the favourite's text (or link) to another app through the system share sheet. */
    public static void forward(Context context, Favorite favorite) {
        if (favorite == null) {
            return;
        }
        // Shares content.text when it is non-empty, otherwise content.link. If that is empty too,
        // or content is null, the title is sent as the text instead.
        String text = favorite.content == null ? null
                : !TextUtils.isEmpty(favorite.content.text) ? favorite.content.text : favorite.content.link;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, favorite.title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? favorite.title : text);
        Intent chooser = Intent.createChooser(intent, favorite.title);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity,
        // such as the application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Same error mapping as parse, but for request bodies that Jackson cannot write.
     */
    private static String toJson(Object value) throws ResourceException {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new ResourceException(new Status(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), e.getMessage()));
        }
    }
}
