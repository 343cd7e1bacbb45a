/*
 * Keeps one network-state listener per upload session, reference-counted in a static map, and when
 * the network comes back it restarts that session's tasks waiting in state 5. registerHandler and
 * unregisterHandler must be paired, because the listener stays registered with NetStateManager
 * until the count reaches zero. A null session maps to a shared key whose query spans every
 * session. The map is a plain HashMap with no locking.
 */
package com.nd.hy.android.cs.wrap;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.net.OnNetStateChangedListener;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NetStateHandler implements OnNetStateChangedListener {

    private static final HashMap<String, NetStateHandler> HANDLE_MAP = new HashMap<>();

    private static final String EMPTY_SESSION = "__all";

    private String mSession;

    /**
     * Starts at 1 for the registration that creates the handler.
     */
    private AtomicInteger mRefNumber;
    private BaseModelQueriable<UploadTask> mQueriable;

    public NetStateHandler(String session) {
        mSession = session;
        mRefNumber = new AtomicInteger(1);
    }

    public static void registerHandler(String s) {
        if (s == null) {
            s = EMPTY_SESSION;
        }
        NetStateHandler handler = HANDLE_MAP.get(s);
        if (handler == null) {
            handler = new NetStateHandler(s);
            HANDLE_MAP.put(s, handler);
            NetStateManager.registerNetStateChangedListener(handler);
        } else {
            // Example: two watchers on session "a" raise the count from 1 to 2; two unregister
            // calls bring it to 0, and the handler is removed.
            handler.mRefNumber.addAndGet(1);
        }
    }

    public static void unregisterHandler(String s) {
        if (s == null) {
            s = EMPTY_SESSION;
        }
        NetStateHandler netStateHandler = HANDLE_MAP.get(s);
        // Unregistering a session that has no handler does nothing.
        if (netStateHandler != null) {
            if (netStateHandler.mRefNumber.addAndGet(-1) <= 0) {
                NetStateManager.unRegisterNetStateChangedListener(netStateHandler);
                // a later registerHandler must create and register a new handler
                HANDLE_MAP.remove(s);
            }
        }
    }

    private void prepareQueriable() {
        // Built once per handler and reused on every later network change.
        if (mQueriable == null) {
            // tasks waiting for network (state 5)
            Where<UploadTask> where = new Select()
                    .from(UploadTask.class)
                    .where(UploadTask_Table.mState.eq(5));
            if (!EMPTY_SESSION.equals(mSession)) {
                where = where.and(UploadTask_Table.session.eq(mSession));
            }
            mQueriable = where;
        }
    }

    @Override
    public void onNetStateChange(NetStateManager.NetState netState) {
        // Any state other than NOWAY counts as online.
        if (netState != NetStateManager.NetState.NOWAY) {
            prepareQueriable();
            // defer runs the database query on the io scheduler at subscribe time, then starts a
            // new UploadAsyncTask for each waiting task by id alone, so each one reloads its
            // stored row.
            Observable.defer(() -> Observable.from(mQueriable.queryList()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(uploadTask -> new UploadAsyncTask(uploadTask.getTaskId()).execute());
        }
    }
}
