package com.nd.android.conf.user;

import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.video.sdk.event.INduidRule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps user-centre uids to media-SDK accounts. The Agora engine addresses a user by the numeric
 * uid itself, so the account number is the uid; it is kept in ConfTelephoneCache under the call
 * id of (uid, platform).
 */
public class ConfAccountManager {
    private static String sBaseUrl;

    public interface IGetTelNoListener {
        void callback(ConfTelephoneCache obj);
    }

    /** SDK user name to uid: through the cache when known, else the name itself. */
    public static INduidRule iNduidRule = new INduidRule() {
        @Override
        public String getNduid(String userName) {
            ConfTelephoneCache cache = ConfTelephoneCacheDao.queryItemByTelNo(userName);
            return cache != null && cache.getUserId() != null ? cache.getUserId() : userName;
        }
    };

    public ConfAccountManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setEvnBaseUrl(String envBaseUrl) {
        sBaseUrl = envBaseUrl;
    }

    public static String getEvnBaseUrl() {
        return sBaseUrl;
    }

    public static String getNDCallID(String userId, String plat) {
        return userId + "_" + plat;
    }

    public static void getUserTelNo(String userId, String plat, IGetTelNoListener listener) {
        ConfTelephoneCache cache = ConfTelephoneCacheDao.queryItemByCallID(userId, plat);
        if (cache == null || !cache.isVaild()) {
            cache = new ConfTelephoneCache(userId, userId, getNDCallID(userId, plat));
            ConfTelephoneCacheDao.createOrUpdate(cache);
        }
        if (listener != null) {
            listener.callback(cache);
        }
    }
}
