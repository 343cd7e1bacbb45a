/*
 * Fetches advert positions from the page service and keeps one JSON copy per user, position and
 * locale in a private shared-preferences file. Every read and write goes through the key built by
 * key(), and every cached AdSimple carries that key as its id, so later close-state updates land
 * on the same entry. The network fetch does not touch the cache; callers store its result with
 * insertAdCache.
 */
package com.nd.android.pagesdk.service;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

/**
 * Adverts of a position: fetched from the page service (GET {mypage_url}/ads/{position}?app_id=)
 * and cached per user, position and language as JSON in the SDK's preferences.
 */
public class AdService {
    private static final String PREFS = "pagesdk_ad_cache";
    /**
     * One shared Jackson mapper; it is never reconfigured after creation, so calls can share it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final AdDao mDao = new AdDao();

    public AdService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class AdDao extends RestDao<AdSimple> {
        @Override
        protected String getResourceUri() {
            return PageManager.getInstance().getServerUrl() + "/ads";
        }

        AdSimple fetch(String appId, String positionId) throws DaoException {
            return get(getResourceUri() + "/" + positionId + "?app_id=" + appId, null, AdSimple.class);
        }
    }

    private static String key(long uid, String positionId, String locale) {
        // Example: uid 42, position banner and locale en give 42_banner_en; a null locale becomes
        // the text null in the key.
        return uid + "_" + positionId + "_" + locale;
    }

    private static Context context() {
        return AppFactory.instance().getApplicationContext();
    }

    public AdSimple getAdSimple(String appId, String positionId) throws DaoException {
        return mDao.fetch(appId, positionId);
    }

    /** null when nothing is cached for this user, position and language. */
    public AdSimple getAdSimpleCache(long uid, String positionId, String locale) {
        String id = key(uid, positionId, locale);
        String json = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(id, null);
        if (json == null) {
            return null;
        }
        try {
            AdSimple data = MAPPER.readValue(json, AdSimple.class);
            data.setId(id);
            return data;
        } catch (IOException e) {
            // Unparseable JSON counts the same as no cached entry.
            return null;
        }
    }

    private void save(String id, AdSimple data) {
        try {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a read right after sees the new value.
            context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(id, MAPPER.writeValueAsString(data)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void insertAdCache(AdSimple data) {
        if (data != null) {
            // The key comes from the data's own uid, position id and locale, so these must be set
            // before insertion.
            data.setId(key(data.getUid(), data.getPositionId(), data.getLocale()));
            save(data.getId(), data);
        }
    }

    /** Replaces the cached copy id; a null data removes it. */
    public void updateAdCache(String id, AdSimple data) {
        if (data == null) {
            context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(id).apply();
        } else {
            data.setId(id);
            save(id, data);
        }
    }

    public void updateAdCloseState(AdSimple data) {
        // Only data that was read from or written to the cache has an id; anything else is
        // ignored.
        if (data != null && data.getId() != null) {
            save(data.getId(), data);
        }
    }
}
