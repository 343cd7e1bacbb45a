/*
 * Resolves agent users through three tiers: a static in-memory map, then the database, then the
 * server. getAgentUser never waits on the network; on a double miss it returns null and starts a
 * background fetch whose result lands in the database and the map for later calls.
 * getAgentUserSync does the same lookup but fetches on the calling thread. initAgentUser empties
 * both the table and the map when the stored language differs from the current one or the last
 * reset is over a week old.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AgentUserManager {
	/**
	 * Keyed by uri and written from io threads while callers read, hence a concurrent map; it
	 * rejects null keys, so the public getters return early on null uri.
	 */
	private static ConcurrentHashMap<String, AgentUser> userCache = new ConcurrentHashMap<>();
    /**
     * Uris whose server fetch is in progress; a plain list, so every access locks on it.
     */
    private static final ArrayList<String> fetchingUris = new ArrayList<>();

    public AgentUserManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public static AgentUser getAgentUser(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser user = getFromMemory(uri);
        if (user == null) {
			user = AgentUserDbOperator.getAgentUserFromDb(uri);
            if (user == null) {
                // The caller gets null now; a later call finds the fetched user in memory.
                fetchAsync(uri);
            } else {
                userCache.put(uri, user);
            }
		}
        return user;
	}

    public static AgentUser getAgentUserSync(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser user = getFromMemory(uri);
        if (user == null) {
            user = AgentUserDbOperator.getAgentUserFromDb(uri);
            if (user == null) {
                user = fetchFromServer(uri);
            } else {
                userCache.put(uri, user);
            }
        }
        return user;
    }

    private static AgentUser getFromMemory(String uri) {
        return userCache.get(uri);
    }

    private static void fetchAsync(String uri) {
        // Skips starting another background fetch while one for this uri is marked.
        if (isFetching(uri))
            return;

        // Runs fetchFromServer on an RxJava io thread; its result is only visible through the
        // caches.
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            fetchFromServer(uri);
        }).subscribeOn(Schedulers.io()).subscribe();
	}

    private static void markFetching(String uri) {
        synchronized (fetchingUris) {
            fetchingUris.add(uri);
        }
    }

    private static void unmarkFetching(String uri) {
        synchronized (fetchingUris) {
            // ArrayList.remove(Object) drops one occurrence, so each markFetching is balanced by
            // one unmark even when fetches for the same uri overlap.
            fetchingUris.remove(uri);
        }
    }

    private static boolean isFetching(String uri) {
        synchronized (fetchingUris) {
            return fetchingUris.contains(uri);
        }
    }

    /**
     * Marks the uri, fetches, then saves to the database and the map; a null response or
     * ResourceException is logged and yields null. The finally block unmarks so a failure never
     * leaves fetchAsync blocked for that uri.
     */
    static AgentUser fetchFromServer(String uri) {
        AgentUser agentUser = null;
        try {
            markFetching(uri);
            agentUser = AgentUserCom.getAgentUser(uri);
            if (agentUser != null) {
                AgentUserDbOperator.saveToDb(agentUser);
                userCache.put(uri, agentUser);
            } else {
                Logger.e("chatLog", "getAgentUserFromServer error:null agent user " + uri);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLog", "getAgentUserFromServer error:" + e.getMessage() + ",uri = " + uri);
        } finally {
            unmarkFetching(uri);
        }

        return agentUser;
    }

    public static void initAgentUser() {
        // Defaults to 0 when never saved, which forces a reset on first run.
        long lastLoadTime = IMSharedPreferenceUtils.getLong("AGENT_CONFIG_KEY_AGENT_LANGUAGE_UPDATETIME", 0L);
        String lastLocale = IMSharedPreferenceUtils.getString("AGENT_CONFIG_KEY_AGENT_LANGUAGE");
        String curLocale = getCurLocale();

        // 604800000 ms is 7 × 24 × 3600 × 1000, one week; abs also resets when the clock moved
        // back over a week. Stored "en" with current "zh" resets too.
        if(lastLoadTime == 0
            || Math.abs(System.currentTimeMillis() - lastLoadTime) > 604800000L //一周
            || !curLocale.equals(lastLocale)) {
            // Drops the table, records the new language and time, then empties the map so stale
            // entries aren't served.
            AgentUserDbOperator.clearAgentUser();
            IMSharedPreferenceUtils.saveString("AGENT_CONFIG_KEY_AGENT_LANGUAGE", curLocale);
            IMSharedPreferenceUtils.saveLong("AGENT_CONFIG_KEY_AGENT_LANGUAGE_UPDATETIME", System.currentTimeMillis());
            userCache.clear();
        }
    }

    /**
     * Returns only the language code, e.g. "en", from the app context configuration, falling back
     * to the JVM default when no context is set.
     */
    public static String getCurLocale() {
        if (IMSDKGlobalVariable.getContext() == null) {
            return Locale.getDefault().getLanguage();
        }
        return IMSDKGlobalVariable.getContext().getResources().getConfiguration().locale.getLanguage();
    }
}
