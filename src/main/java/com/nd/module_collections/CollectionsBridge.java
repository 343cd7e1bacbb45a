/*
 * Links a scripting-side caller to the favorites SDK and answers it through a KV data provider.
 * addFavorite, deleteFavorite and batchGetBySid each start an Observable that does its work on the
 * IO scheduler. Each delivers the outcome on the main thread to a matching subscriber, which calls
 * back into a reply method here. Every reply method builds a JSON object with a boolean "result"
 * and publishes it through updateFavorite. init must run first, because it creates the
 * kvDataProvider that updateFavorite and destroy use.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.DefaultKvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs favorite operations in the background and publishes their results
 * as JSON through a KV data provider.
 */
public class CollectionsBridge {

    /**
     * Module id under which the KV provider is registered. MainActivity.loadKvData looks up the
     * provider by the same string.
     */
    private final String moduleId = "com.nd.module_collections";
    private DefaultKvDataProviderBase kvDataProvider;
    private ArrayList<String> dataKeys;
    /**
     * Fetched once, when the bridge is constructed, from the AppFactory singleton.
     */
    private IDataCenter dataCenter = AppFactory.instance().getDataCenter();

    public CollectionsBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Bridge core function addFavorite
     */
    public synchronized void addFavorite(MapScriptable params) {

        // The lock is held only while the chain is built and subscribed. The request itself runs
        // later on an IO thread, and the reply arrives on the main thread.
        Observable.create(new AddFavoriteOnSubscribe(this, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddFavoriteSubscriber(CollectionsBridge.this));
    }
    /**
     *
     *Bridge core function updateFavorite
     *
     */
    public void updateFavorite(String key, String value) {
        // Throws NullPointerException if init has not been called, because kvDataProvider is only
        // assigned there.
        kvDataProvider.upDate(key, value);
    }
    /**
     * Bridge core function deleteFavorite
     */
    public synchronized void deleteFavorite(MapScriptable params) {
        // The params are also handed to the subscriber, so it can report the id of the deleted
        // favorite on success.
        Observable.create(new DeleteFavoriteOnSubscribe(this, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteFavoriteSubscriber(CollectionsBridge.this, params));
    }

    /**
     * Bridge core function batchGetBySid
     */
    public synchronized void batchGetBySid(MapScriptable params) {
        Observable.create(new BatchGetOnSubscribe(this, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BatchGetSubscriber(CollectionsBridge.this));
    }

    /**
     * Copies the given keys into a new list, replacing any list from an earlier call. It then
     * builds a new provider with those keys and registers it with the data center. Calling this
     * more than once registers a further provider.
     */
    public void init(String... keys) {
        dataKeys = new ArrayList<String>();
        for (int i = 0; i < keys.length; i++) {
            dataKeys.add(keys[i]);
        }
        // Seeds the provider with a one-entry initial map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("test", "");
        kvDataProvider = new DefaultKvDataProviderBase(moduleId, dataKeys, map);
        dataCenter.addKvDataProvider(kvDataProvider);
    }

    /**
     * Publishes a success object that carries the new favorite's id. Like every reply here, a
     * JSONException is only logged, and whatever fields were set are still published.
     */
    public void replyAddSuccess (Favorite fav){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", true);
            jsonObject.put("", fav.getFavId());
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge","successAddFavorite " + e.getMessage().toString());
        }
        updateFavorite("", jsonObject.toString());
    }
    public void replyAddFailure (String text){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", false);
            jsonObject.put("error", text);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge","failAddFavorite " + e.getMessage().toString());
        }
        updateFavorite("", jsonObject.toString());
    }
    void replyDeleteSuccess(String fav_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", true);
            jsonObject.put("", fav_id);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge","successDelFavorite " + e.getMessage().toString());
        }
        updateFavorite("", jsonObject.toString());
    }
    void replyDeleteFailure(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", false);
            jsonObject.put("error", text);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge","failDelFavorite " + e.getMessage().toString());
        }
        updateFavorite("", jsonObject.toString());
    }
    /**
     * Serialises every FavoriteStatus as an object with its fav id, source_id and count. The list
     * goes into "items", alongside "total" from the result. For two statuses, "items" holds two
     * objects. An empty list publishes an empty array with result true.
     */
    void replyFavoriteList(ResultPostSources sources) {
        JSONObject jsonResultObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        List<FavoriteStatus> list = sources.getList();
        // jsonArray.put runs only after all three fields are set, so a status that raises a
        // JSONException is logged and left out of items.
        for (FavoriteStatus collection : list) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("", collection.getFav_id());
                jsonObject.put("source_id", collection.getSource_id());
                jsonObject.put("count", collection.getCount());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                Log.e("CollectionsComponentBridge", "successGetFavorite " + e.getMessage().toString());
            }
        }

        try {
            jsonResultObj.put("result", true);
            jsonResultObj.put("total", sources.getTotal());
            jsonResultObj.put("items", jsonArray);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge","successGetFavorite " + e.getMessage().toString());
        }
        updateFavorite("", jsonResultObj.toString());
    }
    final void replyGetFailure(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", false);
            jsonObject.put("error", text);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge","failGetFavorite " + e.getMessage().toString());
        }
        updateFavorite("", jsonObject.toString());
    }
    /**
     * Releases the KV provider. Like updateFavorite, it requires that init has run.
     */
    public void destroy() {
        kvDataProvider.onDestroy();
    }
}
