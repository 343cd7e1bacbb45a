/*
 * Caches sessions per instance in a concurrent map keyed by session id. getSessionFromLocal only
 * reads the map, while getSessionFromSever always evicts the entry, calls the subclass's
 * fetchSession and caches a non-null result.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

abstract public class AbstractSessionGetter implements ISessionGetter {
    private ConcurrentHashMap<String, ISession> sessionCache = new ConcurrentHashMap<>();

    public AbstractSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISession getSessionFromLocal(@NonNull String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return sessionCache.get(sessionId);
    }

    @Override
    public ISession getSessionFromSever(String sessionId) {
        // An empty id passes this check; fetchSession still runs but the cache helpers ignore it,
        // so nothing is cached.
        if (sessionId == null) {
            return null;
        }

        // Evicting first means a failed fetch returning null leaves no stale entry, and later
        // local reads return null.
        removeSessionFromCache(sessionId);
        ISession session = fetchSession(sessionId);
        addSessionToCache(sessionId, session);

        return session;
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract ISession fetchSession(String sessionId);

    protected void addSessionToCache(String sessionId, ISession session) {
        // A null session is skipped because ConcurrentHashMap rejects null values.
        if(!TextUtils.isEmpty(sessionId) && null != session){
            sessionCache.put(sessionId,session);
        }
    }

    protected void removeSessionFromCache(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) sessionCache.remove(sessionId);
    }

    public void clear() {
        sessionCache.clear();
    }
}
