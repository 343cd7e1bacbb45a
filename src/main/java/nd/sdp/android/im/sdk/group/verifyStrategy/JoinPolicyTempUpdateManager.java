/*
 * Keeps a local database copy of the join-policy templates fresh and serves it. saveTemplatesToDb
 * pages through the server list twenty at a time, replaces the whole table with the collected
 * rows, and records the time and the app's accept language in shared preferences. refreshIfStale
 * runs it only when a day has passed or the language has changed; forceRefresh runs it
 * unconditionally. The Observable methods do their work on the IO scheduler and deliver on the
 * Android main thread, and updateJoinPolicy reports a forced refresh to the single registered
 * listener. The updating flag is false while a refresh runs and becomes true only after one
 * completes without throwing.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum JoinPolicyTempUpdateManager {

    /**
     * Enum singleton, so the flag, listener and subscription below are shared by every caller.
     */
    INSTANCE;

    /**
     * getTemplateObservable reads this flag to decide whether to skip the staleness check.
     */
    boolean updating;

    public interface IUpdateListener {
        void onSuccess();

        void onFaild(Throwable throwable);
    }

    IUpdateListener listener;
    /**
     * The last subscription made by updateJoinPolicy, kept so the next call can cancel it.
     */
    Subscription subscription;

    final JoinPolicyTempEntity findTempEntity(final Context context, final String id) throws Exception {
        DbUtils util = ContactDbUtil.createDbUtil(context);
        JoinPolicyTempEntity entity = util.findById(JoinPolicyTempEntity.class, id);
        return entity;
    }

    final void refreshIfStale(final Context context) throws Exception {
        // Cleared first, so if the refresh throws, the flag stays false and later
        // getTemplateObservable calls keep checking staleness.
        updating = false;
        long lastTime = IMSharedPreferenceUtils.getLong("SAVE_JOINPOLICY_TEMP_TIME2");
        String appAcceptLanguage = IMSharedPreferenceUtils.getString("SAVE_JOINPOLICY_TEMP_LANGUAGE2");
        // refresh once a day or when the app language changed
        if ((System.currentTimeMillis() - lastTime) > 86400000L || !ClientResourceUtils.getAppMafAcceptLanguage().equals(appAcceptLanguage)) {
            saveTemplatesToDb(context);
        }
        updating = true;
    }

    private void saveTemplatesToDb(final Context context) throws Exception {
        List<JoinPolicyTempEntity> tempEntities = new ArrayList<JoinPolicyTempEntity>();
        // Offset into the server list, advanced by the size of each full page.
        int start = 0;
        int limit = 20;
        while (true) {
            // A synchronous network request; callers reach this method through the Observables,
            // which run on Schedulers.io(), keeping it off the main thread.
            JoinPolicyTempList policies = GroupJoinDaoManager.getJoinPolicyTemplist(start, limit);
            List<ModelGroupJoinPolicy> items = policies.getItems();
            // Each model is re-serialized to JSON and stored under its own id, so
            // JoinPolicyTempEntity.getPolicy can rebuild it later.
            for (ModelGroupJoinPolicy policy : items) {
                String raw = ClientResourceUtils.turnObjectToJsonParams(policy);
                JoinPolicyTempEntity entity = new JoinPolicyTempEntity();
                entity.setId(policy.getId());
                entity.setPolicyRaw(raw);
                tempEntities.add(entity);
            }
            List<GroupJoinPolicy> result = policies.getTempList();
            // A page shorter than the limit is taken as the last one: 45 templates arrive as 20,
            // 20 and 5, and the third page ends the loop. An exact multiple such as 40 needs one
            // more, empty page to stop.
            if (result.size() < limit) {
                DbUtils util = ContactDbUtil.createDbUtil(context);
                // The table is replaced only after all pages have arrived, so a failure partway
                // leaves the previous rows and timestamp in place.
                util.deleteAndInsert(JoinPolicyTempEntity.class, tempEntities);
                // Time and language are saved only after the write, so a failed refresh is retried
                // at the next staleness check.
                IMSharedPreferenceUtils.saveLong("SAVE_JOINPOLICY_TEMP_TIME2", System.currentTimeMillis());
                IMSharedPreferenceUtils.saveString("SAVE_JOINPOLICY_TEMP_LANGUAGE2", ClientResourceUtils.getAppMafAcceptLanguage());
                return;
            } else {
                start += result.size();
            }
        }
    }

    final void forceRefresh(final Context context) throws Exception {
        // Same flag handling as refreshIfStale, but without the age and language test.
        updating = false;
        saveTemplatesToDb(context);
        updating = true;
    }

    final List<GroupJoinPolicy> loadCachedPolicies(final Context context) throws Exception {
        DbUtils util = ContactDbUtil.createDbUtil(context);
        // Every cached row becomes one policy; a row whose JSON fails to parse comes back as an
        // empty policy rather than being dropped.
        List<JoinPolicyTempEntity> entities = util.findAll(JoinPolicyTempEntity.class);
        List<GroupJoinPolicy> result = new ArrayList<GroupJoinPolicy>();
        if (entities != null) {
            for (JoinPolicyTempEntity entity : entities) {
                GroupJoinPolicy policy = entity.getPolicy();
                result.add(policy);
            }
        }
        return result;
    }

    /**
     * 本地缓存的入群策略模板列表, without refreshing; empty before the first refresh.
     */
    public List<GroupJoinPolicy> getTemplatesWithListFromLocal() throws DbException {
        // Reads synchronously on the caller's thread, using the SDK's global context and no
        // refresh.
        DbUtils util = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
        List<JoinPolicyTempEntity> entities = util.findAll(JoinPolicyTempEntity.class);
        List<GroupJoinPolicy> result = new ArrayList<GroupJoinPolicy>();
        if (entities != null) {
            for (JoinPolicyTempEntity entity : entities) {
                result.add(entity.getPolicy());
            }
        }
        return result;
    }

    /**
     * 入群策略列表模板
     *
     * @param context     context
     * @param forceUpdate 是否从网络更新
     */
    public Observable<List<GroupJoinPolicy>> getAllTemplateObservable(final Context context, final boolean forceUpdate) {
        // The work runs on an IO thread when subscribed, and the single list or the error is
        // delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<List<GroupJoinPolicy>>() {
            @Override
            public void call(Subscriber<? super List<GroupJoinPolicy>> sub) {
                try {
                    if (forceUpdate) {
                        forceRefresh(context);
                    } else {
                        refreshIfStale(context);
                    }
                    // Always reads back from the database, so callers get what was stored rather
                    // than the raw network pages.
                    List<GroupJoinPolicy> policies = loadCachedPolicies(context);
                    sub.onNext(policies);
                    sub.onCompleted();
                } catch (Exception e) {
                    sub.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据Id获取入群策略模板
     *
     * @param context context
     * @param id      策略id
     */
    public Observable<GroupJoinPolicy> getTemplateObservable(final Context context, final String id) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> sub) {
                try {
                    GroupJoinPolicy policy = new GroupJoinPolicy();
                    // Once a refresh has completed, the cache is used directly: a cached row is
                    // returned, and an id with no row yields an empty GroupJoinPolicy instead of
                    // an error.
                    if (updating) {
                        JoinPolicyTempEntity tempEntity = findTempEntity(context, id);
                        if (tempEntity != null) {
                            policy = tempEntity.getPolicy();
                            sub.onNext(policy);
                            sub.onCompleted();
                            return;
                        }
                        sub.onNext(policy);
                        sub.onCompleted();
                        return;
                    }
                    // Before any refresh has completed, the staleness check runs first and the row
                    // is looked up afterwards.
                    refreshIfStale(context);
                    JoinPolicyTempEntity entity = findTempEntity(context, id);
                    policy = entity.getPolicy();
                    sub.onNext(policy);
                    sub.onCompleted();
                } catch (Exception e) {
                    sub.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void setListener(final IUpdateListener listener) {
        // Only one listener is held, and a new call replaces it; the listener is read when results
        // arrive, so whichever one is set at that moment gets notified.
        this.listener = listener;
    }

    public void updateJoinPolicy(final Context context) {
        // Cancels any running update before starting a new one, so only the latest call notifies
        // the listener.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> sub) {
                try {
                    forceRefresh(context);
                    // Carries no data; it only signals success, which onNext below turns into
                    // listener.onSuccess.
                    sub.onNext(null);
                    sub.onCompleted();
                } catch (Exception e) {
                    sub.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFaild(e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });

    }

}
