/*
 * Process-wide holder for favorites shared between screens: a list plus two single slots, current
 * and pending, each set and cleared on its own. All state lives in static fields reached through
 * the lazily created singleton.
 */
package com.nd.module_collections.ui.utils;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏缓存
 */

public class FavoriteCache {

    private volatile static FavoriteCache instance;

    private static List<Favorite> favoriteList;
    private static Favorite currentFavorite;
    private static Favorite pendingFavorite;

    /**
     * Building the instance replaces the static list with an empty one.
     */
    private FavoriteCache() {
        favoriteList = new ArrayList<Favorite>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static FavoriteCache getInstance() {
        if (instance == null) {
            synchronized (FavoriteCache.class) {
                // Checked again under the lock so that two threads arriving together create only
                // one instance; the volatile field makes the finished object visible to other
                // threads.
                if (instance == null) {
                    instance = new FavoriteCache();
                }
            }

        }
        return instance;
    }

    public void addFavorite(Favorite favorite) {
        if (favoriteList == null) {
            favoriteList = new ArrayList<Favorite>();
        }
        favoriteList.add(favorite);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect the cache.
     */
    public List<Favorite> getFavoriteList() {
        return favoriteList;
    }

    public void setCurrentFavorite(Favorite favorite) {
        currentFavorite = favorite;
    }

    public Favorite getCurrentFavorite() {
        return currentFavorite;
    }

    public void setPendingFavorite(Favorite favorite) {
        pendingFavorite = favorite;
    }

    public Favorite getPendingFavorite() {
        return pendingFavorite;
    }

    public void clearFavoriteList() {
        if (favoriteList != null) {
            favoriteList.clear();
        }
    }

    public void clearCurrentFavorite() {
        currentFavorite = null;
    }

    public void clearPendingFavorite() {
        pendingFavorite = null;
    }


}
