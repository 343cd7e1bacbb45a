/*
 * Binds four AppFactory events to methods of this component in afterInit, and serves the
 * favourites list page. The async save goes through CollectionsBridge. The sync save, delete and
 * batch lookup call FavoriteOperator directly and turn its result or exception into a
 * MapScriptable reply with "result", "fav_id", "items" or "error". getPage maps only the main page
 * name, ignoring case, to CollectionsListActivity; goPage and goPageForResult start that activity.
 */
package com.nd.module_collections;

import android.content.Context;
import android.content.Intent;

import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component com.nd.social.collection: the favourites pages and the "collection_save_event" that
 * other parts trigger to add a favourite (handled by CollectionsBridge); "collection_save_event_sync"
 * and "collection_delete_event" add and delete one at once and answer how it went; "collection_batch_get_event"
 * answers the favourite status of sources.
 */
public class CollectionsComponent extends ComponentBase {
    /**
     * Matched ignoring case in getPage.
     */
    public static final String PAGE_MAIN = "collection_main_page";
    /**
     * The method names bound to these events in afterInit are plain strings, so renaming a handler
     * method means changing its string too.
     */
    public static final String EVENT_SAVE = "collection_save_event";
    public static final String EVENT_SAVE_SYNC = "collection_save_event_sync";
    public static final String EVENT_DELETE = "collection_delete_event";
    public static final String EVENT_BATCH_GET = "collection_batch_get_event";
    /**
     * Set in afterInit; addFavorite relies on it being there.
     */
    private CollectionsBridge bridge;

    public CollectionsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        bridge = new CollectionsBridge();
        // Each call binds an event name to this component's id and the name of a public method
        // below.
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE, getId(), "addFavorite");
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE_SYNC, getId(), "addFavoriteSync");
        AppFactory.instance().registerEvent(getContext(), EVENT_DELETE, getId(), "deleteFavoriteSync");
        AppFactory.instance().registerEvent(getContext(), EVENT_BATCH_GET, getId(), "batchGetFavoriteSync");
        // The bridge's replies go to a provider without filters (a filter must be a dotted name).
        bridge.init();
    }

    public MapScriptable addFavorite(Context context, MapScriptable parameter) {
        // Returns null at once; the bridge saves the favourite, and the outcome is not reported
        // here.
        bridge.addFavorite(parameter);
        return null;
    }

    /** Answers "result" and the new favourite's "fav_id" (a Long), or the "error", as the callers read them. */
    public MapScriptable addFavoriteSync(Context context, MapScriptable parameter) {
        MapScriptable result = new MapScriptable();
        try {
            // fav_id is added only when the save returns; on failure the reply has result false
            // and the error message instead.
            result.put("fav_id", Long.valueOf(FavoriteOperator.addFavorite(parameter).getFavId()));
            result.put("result", true);
        } catch (ResourceException | DaoException e) {
            result.put("result", false);
            result.put("error", e.getMessage());
        }
        return result;
    }

    /** Deletes the favourite of "fav_id"; answers "result" (and the "error"). */
    public MapScriptable deleteFavoriteSync(Context context, MapScriptable parameter) {
        MapScriptable result = new MapScriptable();
        try {
            // fav_id may be any object and is turned into text; a missing key becomes the text
            // "null".
            result.put("result", FavoriteOperator.deleteFavorite(String.valueOf(parameter.get("fav_id"))));
        } catch (ResourceException e) {
            result.put("result", false);
            result.put("error", e.getMessage());
        }
        return result;
    }

    /** Answers "items" (source_id, fav_id, count of each of the "source_ids"), or the "error", as the callers read them. */
    public MapScriptable batchGetFavoriteSync(Context context, MapScriptable parameter) {
        MapScriptable result = new MapScriptable();
        try {
            JSONArray items = new JSONArray();
            // The whole parameter map goes to the lookup; each status becomes one JSON object, and
            // an empty list gives an empty items array.
            for (FavoriteStatus status : FavoriteOperator.batchGetBySid(parameter).getList()) {
                items.put(new JSONObject().put("source_id", status.getSource_id())
                        .put("fav_id", status.getFav_id()).put("count", status.getCount()));
            }
            result.put("items", items);
        } catch (ResourceException | JSONException e) {
            // This reply has no "result" key; callers tell a failure by "error", and no items are
            // put.
            result.put("error", e.getMessage());
        }
        return result;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null uri or any other page name gives null, and goPage then does nothing.
        if (pageUri == null) {
            return null;
        }
        if (PAGE_MAIN.equalsIgnoreCase(pageUri.getPageName())) {
            return new PageWrapper(CollectionsListActivity.class.getCanonicalName(), pageUri);
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper == null || context == null) {
            return;
        }
        Intent intent = wrapper.getIntent(context);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        PageWrapper wrapper = getPage(callBackListener.getActivityContext(), pageUri);
        if (wrapper != null) {
            // The listener's activity builds and starts the intent, so the result returns to that
            // activity with the listener's request code.
            callBackListener.getActivityContext().startActivityForResult(
                    wrapper.getIntent(callBackListener.getActivityContext()), callBackListener.getRequestCode());
        }
    }
}
