/*
 * Collects messages through MessageCollector and deletes a collected item through two synchronous
 * app-factory events. delete first looks up the favorite id for a message source id, then deletes
 * that favorite, both on an IO thread. It reports success or failure to the view on the main
 * thread, with a pending indicator shown in between. Only one delete runs at a time, and quit
 * unsubscribes it.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.collection.MessageCollector;
import com.nd.module_im.im.presenter.IMultiMsgCollectPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息收藏Presenter
 */
public class MultiMsgCollectPresenter implements IMultiMsgCollectPresenter {

    IView mView;
    Subscription mDeleteSub;
    private static final String KEY_EVENT_DELETE_COLLECTION = "collection_delete_event";
    private static final String KEY_EVENT_GET_COLLECTION_STAFF = "collection_batch_get_event";

    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR = "error";
    private static final String KEY_SOURCE_IDS = "source_ids";
    private static final String KEY_FAV_ID = "fav_id";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_TOTAL = "total";
    public MultiMsgCollectPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Sends fav_id to the delete event and reads the first reply map. No reply, or a result of
     * false, throws with the reply's error text as the message. A missing result entry throws a
     * NullPointerException when unboxed, which delete also reports as a failure.
     */
    final void deleteCollect(final Context context, final long favId) throws Exception {
        MapScriptable param = new MapScriptable<>();
        param.put(KEY_FAV_ID, favId);
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, KEY_EVENT_DELETE_COLLECTION, param);
        if (result == null || result.length == 0) {
            throw new Exception("result is null");
        } else {
            boolean suc = (Boolean) result[0].get(KEY_RESULT);
            if (!suc) {
                String errorMsg = (String) result[0].get(KEY_ERROR);
                throw new Exception(errorMsg);
            }
        }
    }

    /**
     * Wraps the single source id in a list under source_ids and reads the first reply. A reply
     * without items throws with its error text, and an empty items array throws too.
     */
    final long getCollectStaffFavId(final Context context, final String sourceId) throws Exception {
        List<String> sourceIds = new ArrayList<>();
        sourceIds.add(sourceId);
        MapScriptable param = new MapScriptable<>();
        param.put(KEY_SOURCE_IDS, sourceIds);
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, KEY_EVENT_GET_COLLECTION_STAFF, param);
        if (result == null || result.length == 0) {
            throw new Exception("result is null");
        } else {
            MapScriptable content = result[0];
            if (!content.containsKey(KEY_ITEMS)) {
                String errorMsg = (String) result[0].get(KEY_ERROR);
                throw new Exception(errorMsg);
            } else {
                JSONArray sourceIdsData = (JSONArray) content.get(KEY_ITEMS);
                if (sourceIdsData.length() == 0) {
                    throw new Exception("item is empty");
                } else {
                    JSONObject idObj = sourceIdsData.getJSONObject(0);
                    // Only the first item is used. optLong yields 0 when fav_id is absent or not
                    // numeric, and that 0 is then passed on to deleteCollect.
                    return idObj.optLong(KEY_FAV_ID);
                }
            }
        }
    }

    @Override
    public void collect(Context context, IAssociateMessage msg) {
        // Delegated directly, with no pending indicator or result callback here.
        MessageCollector.INSTANCE.collect(context, msg);
    }

    @Override
    public void delete(final Context context, final String sourceId) {
        // While mDeleteSub is set, further delete calls are ignored; the field is cleared only
        // when a delete fails, so a failed delete can be tried again.
        if (mDeleteSub == null) {
            mView.showPending(R.string.im_chat_deleting);
            mDeleteSub = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        // The favorite id must be resolved from the source id before the delete
                        // event can be sent, hence this order.
                        long favId = getCollectStaffFavId(context, sourceId);
                        deleteCollect(context, favId);
                        // Emits a null Void as the success signal; onCompleted is not sent.
                        subscriber.onNext(null);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the field here is what allows a retry after a failure.
                            mDeleteSub = null;
                            mView.hidePending();
                            mView.onDeleteFail(e);
                        }

                        @Override
                        public void onNext(Void v) {
                            mView.hidePending();
                            mView.onDeleteSuccess();
                        }
                    });

        }
    }

    @Override
    public void quit() {
        if (mDeleteSub != null) {
            // The field is left set, so delete calls made after quit are still ignored.
            mDeleteSub.unsubscribe();
        }
    }
}
