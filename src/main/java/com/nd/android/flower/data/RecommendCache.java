/*
 * Keeps one shared instance that builds a recommendation list and answers whether a flower item
 * was already sent. getRecommendations asks the backpack flower service for recommended users and
 * items, and returns the users first, then the item ids in random order. checkSendState answers
 * from the caller's map when it holds the item. Otherwise it queries FlowerManager on an io thread
 * and delivers the answer on the main thread, and it does not write the result back into the map.
 * clear drops the instance, so the next getInstance builds a new one.
 */
package com.nd.android.flower.data;

import android.content.Context;
import android.view.View;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendCache {
    private static RecommendCache instance;
    private List<Object> cachedItems = new ArrayList<>();

    private RecommendCache() {
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public synchronized static RecommendCache getInstance() {
        if (instance == null) {
            instance = new RecommendCache();
        }
        return instance;
    }

    public List<Long> getRecommendations(Context context) throws DaoException {
        int itemType = ConstDefine.getFlowerItemType(context);
        SendTargetUsers recommendInfo = BackpackManager.getInstance().getFlowerService()
                .getRecommendationList(itemType, 90);

        List<Long> itemIds = null;
        List<Long> users = null;
        // Stays null when the service returns no SendTargetUsers, so the method then returns null
        // rather than an empty list.
        List localList = null;
        if (recommendInfo != null) {
            localList = new ArrayList();
            users = recommendInfo.getUsers();
            itemIds = recommendInfo.getItems();
        }

        if (users != null && !users.isEmpty()) {
            localList.addAll(users);
        }
        if (itemIds != null && !itemIds.isEmpty()) {
            // Only the item ids are shuffled, in place; the users keep the service's order and
            // come first in the result.
            shuffleList(itemIds);
            localList.addAll(itemIds);
        }
        return localList;
    }

    /**
     * 查询item是否已经赠送
     *
     * @param view         uiView
     * @param sendMap      cache
     * @param itemId       id
     * @param itemListener 观察
     */
    public void checkSendState(final View view, Map<Long, Boolean> sendMap, final long itemId, ItemCheckListener itemListener) {
        if (itemListener == null) {
            return;
        }
        if (!sendMap.containsKey(itemId)) {
            // 1> 请求
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    subscriber.onNext(FlowerManager.isSent(itemId));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean sent) {
                            notifyChecked(sent);
                        }

                        private void notifyChecked(boolean sent) {
                            itemListener.onItemChecked(view, sent, itemId);
                        }
                    });

        } else {
            // 2> 缓存
            itemListener.onItemChecked(view, sendMap.get(itemId), itemId);
        }
    }


    public void shuffleList(List<?> collection) {
        if (collection == null || collection.size() <= 0) {
            return;
        }
        Collections.shuffle(collection);
    }

    public void clear() {
        cachedItems.clear();
        cachedItems = null;
        instance = null;
    }

    public interface ItemCheckListener {
        void onItemChecked(View view, boolean isSend, long id);
    }
}
