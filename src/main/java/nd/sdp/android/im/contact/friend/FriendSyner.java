/*
 * Keeps the local friend, friend-group and blacklist tables in step with the server. update()
 * fetches a revision record on an io thread, and its onNext stores the record and calls
 * startSync(), which launches three independent background jobs. Each job compares one server
 * revision with the value saved in FriendConfig, reloads the whole list into its table only when
 * they differ, saves the new revision and reports to the OnSynListener on the main thread. init()
 * must supply the modules before update(), or the fetch fails and no job starts. close() cancels
 * everything and drops the shared instance.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FriendSyner {
    /**
     * Created lazily by getInstance(). close() resets it, so the next getInstance() builds a new
     * object.
     */
    private static FriendSyner instance;
    /**
     * Replaced by each update() that starts a fetch, and cleared by close().
     */
    FriendConfig config;
    /**
     * Set when update() starts a fetch and cleared only by the fetch's onError or by close().
     * While it is set, update() does nothing.
     */
    Subscription updateSubscription;
    /**
     * Each job's subscription also marks the job as started: a job runs only while its field is
     * null, and only close() clears these fields, so each job runs at most once between closes.
     */
    Subscription friendSubscription;
    Subscription friendGroupSubscription;
    Subscription concernSubscription;
    Subscription blackListSubscription;
    Subscription friendRequestSubscription;

    /**
     * The latest server revision record. It stays null until a fetch delivers one, and startSync()
     * does nothing while it is null.
     */
    FriendSynRevison revision;
    /**
     * Each job calls back through this on the main thread. When it is null, the results are
     * dropped.
     */
    OnSynListener listener;
    FriendModule friendModule;
    BlackListModule blackListModule;
    ConcernModule concernModule;

    public FriendSyner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reloads all friends when the friend revision has changed. The job emits 0 after a reload and
     * 1 when nothing changed. On the main thread, 0 calls onInitFriend, and so does any failure in
     * the job.
     */
    private void syncFriends() {
        // Needs the module from init(). Without it the job is skipped silently.
        if (friendModule != null && friendSubscription == null) {
            friendSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        // Runs the sync only when the server revision differs from the stored one.
                        // After a successful write the server's revision is saved.
                        if (revision.getFriend() != config.getSynFriendRev()) {
                            //好友需要同步
                            Friend[] allData = friendModule.getAllData();
                            FriendDbOperator dbOperator = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.
                                    getContext());
                            // The table is written before the revision is saved. If the write
                            // throws, the old revision stays stored, so the next run of this job
                            // reloads the list again.
                            dbOperator.initFriend(allData);
                            //更新同步session
                            config.saveSynFriendRev(revision.getFriend());
                            subscriber.onNext(0);
                        } else {
                            //好友不需要同步
                            subscriber.onNext(1);
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                listener.onInitFriend();
                            }
                        }

                        @Override
                        public void onNext(Integer code) {
                            // Code 1 (revision unchanged) is ignored, so the listener hears
                            // nothing when no sync was needed.
                            if (code == 0 && listener != null) {
                                listener.onInitFriend();
                            }
                        }
                    });
        }
    }

    /**
     * Follows the friend job's pattern for tags. It reads the groups from friendModule, not from a
     * separate module, rebuilds the group table and calls onInitFriendGroup after a reload or a
     * failure.
     */
    private void syncFriendGroups() {
        if (friendModule != null && friendGroupSubscription == null) {
            friendGroupSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        // The same rule as the friend sync, applied to the tag revision.
                        if (revision.getTagSyn() != config.getSynTagRev()) {
                            //分组需要同步
                            FriendGroup[] tags = friendModule.getAllTag();
                            FriendGroupDbOperator friendGroupDbOperator = FriendFactory.getFriendGroupDbOperator
                                    (IMSDKGlobalVariable.getContext());
                            friendGroupDbOperator.initFriendGroup(tags);
                            //更新同步session
                            config.saveSynTagRev(revision.getTagSyn());
                            subscriber.onNext(0);
                        } else {
                            subscriber.onNext(1);
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        // As in the friend job, an error calls the same callback as a successful
                        // reload.
                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                listener.onInitFriendGroup();
                            }
                        }

                        @Override
                        public void onNext(Integer code) {
                            if (code == 0 && listener != null) {
                                listener.onInitFriendGroup();
                            }
                        }
                    });
        }
    }

    /**
     * Follows the friend job's pattern for the blacklist, using blackListModule and the block
     * revision. The server list arrives as a long array.
     */
    private void syncBlackList() {
        if (blackListModule != null && blackListSubscription == null) {
            blackListSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        if (revision.getBlockSyn() != config.getSynBlackListRev()) {
                            //需要同步
                            long[] allBlack = blackListModule.getAllData();
                            BlackListDbOperator dbOperator = FriendFactory.getBlackListDbOperator(IMSDKGlobalVariable.
                                    getContext());
                            // The table is rewritten before the revision is saved, so a failure
                            // here keeps the old revision stored.
                            dbOperator.initBlackList(allBlack);
                            //更新同步session
                            config.saveSynBlackListRev(revision.getBlockSyn());
                            subscriber.onNext(0);
                        } else {
                            //不需要同步
                            subscriber.onNext(1);
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                listener.onInitBlackList();
                            }
                        }

                        @Override
                        public void onNext(Integer code) {
                            if (code == 0 && listener != null) {
                                listener.onInitBlackList();
                            }
                        }
                    });
        }
    }

    /**
     * Called from update()'s onNext once the revision is stored. The three jobs are started one
     * after another but can run at the same time on io threads, and none waits on the outcome of
     * another.
     */
    final void startSync() {
        // Without a fetched revision there is nothing to compare the saved values against.
        if (revision != null) {
            syncFriends();
            syncFriendGroups();
            syncBlackList();
        }
    }

    /**
     * Lazy creation with a double check: the inner check stops two threads that both saw null from
     * each making their own instance.
     */
    public static FriendSyner getInstance() {
        if (instance == null) {
            synchronized (FriendSyner.class) {
                if (instance == null) {
                    instance = new FriendSyner();
                }
            }
        }
        return instance;
    }

    /**
     * Unsubscribes the fetch and every job and clears their fields, then drops config, the
     * modules, the listener and the shared instance, so the next getInstance() returns a fresh
     * object that needs init() again.
     */
    public void close() {
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
            updateSubscription = null;
        }
        if (friendSubscription != null) {
            friendSubscription.unsubscribe();
            friendSubscription = null;
        }
        if (friendGroupSubscription != null) {
            friendGroupSubscription.unsubscribe();
            friendGroupSubscription = null;
        }
        if (concernSubscription != null) {
            concernSubscription.unsubscribe();
            concernSubscription = null;
        }
        if (blackListSubscription != null) {
            blackListSubscription.unsubscribe();
            blackListSubscription = null;
        }
        if (friendRequestSubscription != null) {
            friendRequestSubscription.unsubscribe();
            friendRequestSubscription = null;
        }
        config = null;
        friendModule = null;
        blackListModule = null;
        listener = null;
        // A caller that still holds this object keeps a closed instance, while getInstance()
        // builds a separate one.
        instance = null;

    }

    /**
     * Each job reads these fields when it runs, not when it is created. Replacing them later does
     * not restart jobs that have already started.
     */
    public void init(FriendModule friendModule, BlackListModule blackListModule, ConcernModule concernModule) {
        this.friendModule = friendModule;
        this.blackListModule = blackListModule;
        this.concernModule = concernModule;
    }

    /**
     * The listener is read only when a callback fires, so one set after update() still receives
     * later results.
     */
    public void setListener(OnSynListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the chain: the revision is fetched on an io thread, and onNext then calls
     * startSync(). No observeOn is applied to this fetch, so onNext and the job launches happen on
     * that io thread; only the job callbacks move to the main thread.
     */
    public void update() {
        // Only the first call fetches a revision. Later calls do nothing until close() or a failed fetch.
        if (updateSubscription == null) {
            // A new FriendConfig is created for every fetch. Its preferences open on the first
            // read, under the uid that is current at that time.
            config = new FriendConfig();
            // The subscriber is held before it subscribes, so an onError that comes first still
            // clears the field.
            Subscriber<FriendSynRevison> updateSubscriber = new Subscriber<FriendSynRevison>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    updateSubscription = null;
                }

                @Override
                public void onNext(FriendSynRevison friendSynRevison) {
                    // A null revision is dropped: no jobs start and updateSubscription stays set.
                    if (friendSynRevison != null) {
                        revision = friendSynRevison;
                        startSync();
                    }
                }
            };
            updateSubscription = updateSubscriber;
            Observable.create(new Observable.OnSubscribe<FriendSynRevison>() {
                @Override
                public void call(Subscriber<? super FriendSynRevison> subscriber) {
                    try {
                        // A null friendModule throws here. The error is routed to onError, which
                        // lets a later update() fetch again.
                        subscriber.onNext(friendModule.getSynRevison());
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(updateSubscriber);
        }
    }

    /**
     * 初始化同步监听器
     */
    public interface OnSynListener {
        /**
         * 初始化好友列表
         */
        void onInitFriend();

        /**
         * 初始化好友分组
         */
        void onInitFriendGroup();

        /**
         * 初始化关注列表
         */
        void onInitConcern();

        /**
         * 初始化黑名单
         */
        void onInitBlackList();

        /**
         * 初始化好友请求
         */
        void onInitFriendRequest();
    }
}
