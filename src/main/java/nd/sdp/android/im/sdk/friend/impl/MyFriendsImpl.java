/*
 * Acts as the single entry point for friends, friend groups, friend requests, the blacklist and
 * concerns. User actions go to the lazily created FriendModule, BlackListModule and ConcernModule,
 * or straight to FriendDaoManager. Change callbacks come from FriendSyner and from one
 * FriendNotifyProcessor registered for fourteen system notification types. Each incoming change
 * first updates local storage on an RxJava io thread, then reports to the matching Vector of
 * observers on the Android main thread. Call initFriends to start syncing and load the add-friend
 * policy. Every pipeline sends its failures to one errorHandler, which drops null observers and
 * prints the stack trace.
 */
package nd.sdp.android.im.sdk.friend.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;
import nd.sdp.android.im.contact.friend.processor.FriendNotifyProcessor;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendRequestChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One object serves three roles: the sync listener that FriendSyner calls back, the IFriendAction
 * target the notification processor drives, and the public MyFriends API. Callbacks and API calls
 * therefore share the same modules and observer lists.
 */
public class MyFriendsImpl implements FriendSyner.OnSynListener, IFriendAction, MyFriends {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to every thread that reads it without the lock.
     */
    private static volatile MyFriendsImpl instance       = null;

    /**
     * Each module starts null and is built on first use by its getter. Reach these fields only
     * through the getters, or a caller may see null.
     */
    private FriendModule friendModule;
    private BlackListModule blackListModule;
    private ConcernModule concernModule;

    /**
     * Each observer kind has its own Vector. Vector methods are synchronized, add accepts
     * duplicates and null, and remove drops only the first matching entry. An observer added twice
     * is therefore called twice until it is removed twice.
     */
    private Vector<IFriendChangedObserver> friendObservers = new Vector<IFriendChangedObserver>();
    private Vector<IBlackListChangedObserver> blackListObservers = new Vector<IBlackListChangedObserver>();
    private Vector<IFriendGroupChangedObserver> friendGroupObservers = new Vector<IFriendGroupChangedObserver>();
    private Vector<IFriendRequestChangedObserver> friendRequestObservers = new Vector<IFriendRequestChangedObserver>();
    private Vector<IConcernObserver> concernObservers = new Vector<IConcernObserver>();

    //获取单例
    public static MyFriendsImpl getInstance(){
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance,
        // which would also register the notification processors twice.
        if(instance == null){
            synchronized (MyFriendsImpl.class) {
                if(instance == null){
                    instance = new MyFriendsImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so registration runs only when getInstance builds the single
     * instance. The errorHandler field initializer has already run by the time this body executes.
     */
    private MyFriendsImpl(){
        registerNotifyProcessors();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerNotifyProcessors(){
        // This array has fourteen values, and all of them are routed to the same processor below.
        // Adding a new friend-related notification type means adding it here, or its messages
        // never reach this object.
        SystemNotify[] notifys = new SystemNotify[] { SystemNotify.FRIEND_ADDED,
                SystemNotify.FRIEND_REMOVED,
                SystemNotify.FRIEND_REQUESTED,
                SystemNotify.FRIEND_REFUSED,
                SystemNotify.FRIEND_APPROVAL_CONVERSATION,
                SystemNotify.FRIEND_EDIT,
                SystemNotify.FRIEND_WITHOUT_APPROVAL,
                SystemNotify.FRIEND_GROUP_ADD,
                SystemNotify.FRIEND_GROUP_DEL,
                SystemNotify.FRIEND_GROUP_MODIFY,
                SystemNotify.BLACK_ADD,
                SystemNotify.BLACK_REMOVE,
                SystemNotify.CONCERN_ADD,
                SystemNotify.CONCERN_DELETE };
        // A single processor built around this instance handles every listed type. Its calls come
        // back through the IFriendAction methods implemented below.
        FriendNotifyProcessor pro = new FriendNotifyProcessor(this);
        for(SystemNotify s : notifys){
            BusinessProcessorFactory.instance.registerBusinessProcessor(s,pro);
        }
    }

    /**
     * Starts the sync synchronously on the calling thread, then loads the add-friend policy in the
     * background. Call it after the SDK context is ready, because the modules and database
     * operators depend on it.
     */
    public void initFriends(){
        // getInstance() returns this same object, because the constructor is private and only
        // getInstance creates an instance.
        getInstance().startFriendSync();

        // Policy loading runs on an io thread. Only a successful load emits the value that
        // triggers onSDKLoginSucceeded. If loadFriendPolicy throws, the error goes to errorHandler
        // and the login hook is not called. No observeOn is applied, so the hook runs on the io
        // thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    loadFriendPolicy();
                    subscriber.onNext(Boolean.TRUE);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        nd.sdp.android.im.core.im.imCore.BusinessProcessorManager.instance.onSDKLoginSucceeded();
                    }
                },errorHandler);
    }

    /**
     * The getters create any missing module first, so FriendSyner receives three non-null modules.
     * These are the same instances this class uses for its own calls.
     */
    private void startFriendSync(){
        FriendSyner.getInstance().init(getFriendModule(),
                getBlackListModule(),
                getConcernModule());
        // The listener is set before update is called, so any callback that update triggers
        // already reaches this object's on* methods.
        FriendSyner.getInstance().setListener(this);
        FriendSyner.getInstance().update();
    }


    /**
     * Loops on the current thread without filtering nulls. Its callers are the main-thread
     * subscribers in the two onAddFriend overloads, so observers run on the main thread.
     */
    private void notifyFriendAdded(final Friend friend) {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onAddFriend(friend);
        }
    }

    /**
     * Goes through dispatchFriendChanged, so delivery is asynchronous on the main thread even when
     * the caller, such as removeFriend, runs on another thread.
     */
    private void notifyFriendRemoved(final String uid) {
        dispatchFriendChanged(new Action1<IFriendChangedObserver>() {
            @Override
            public void call(IFriendChangedObserver iFriendChangedObserver) {
                iFriendChangedObserver.onRemoveFriend(uid);
            }
        });
    }

    @Override
    public boolean acceptFriend(String uid, long fid) throws DaoException {
        // The server call comes first. If it throws DaoException, nothing below runs and local
        // state stays unchanged.
        approveFriendRequest(uid, fid, true);
        // Calls the module's onAddFriend directly, not this class's overload. The friend is stored
        // locally, but this method sends no onAddFriend to friend observers.
        getFriendModule().onAddFriend(uid);
        FriendRequest friendRequest = getFriendModule().getFriendRequest(uid);
        if (friendRequest!=null){
            // 0 is the same value approveFriendRequest sends for agree, so the local request state
            // matches what was sent to the server.
            friendRequest.state = 0;
            getFriendModule().updateFriendRequest(friendRequest);
        }
        // Always returns true once the calls above finish. Failures are reported only as
        // DaoException.
        return true;
    }

    @Override
    public boolean addBlackList(String uid) throws DaoException {
        //----------屏蔽一个用户
        boolean ret = false;
        // Observers are told only when the module reports success. Dispatch is asynchronous, so
        // this method returns true before any observer has run.
        if (getBlackListModule().addBlackList(uid)) {
            dispatchBlackListAdded(uid);
            ret = true;
        }
        return ret;
    }

    @Override
    public void addBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.add(observer);
    }

    @Override
    public Concern addConcern(String uid) throws DaoException {
        // The concern comes from the module first. A non-null result is cached in the local
        // database only if no row for it exists yet, so an existing local entry stays as it is.
        Concern concern =  getConcernModule().addConcern(uid);
        if(concern != null){
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    @Override
    public void addConcernObserver(IConcernObserver observer) {
        concernObservers.add(observer);
    }

    @Override
    public boolean addFriend(FriendRequest friendRequest) throws DaoException {
        //----------添加一个好友
        String[] levelPolicy = { "friend_without_approval" };
        return getFriendModule().addFriend(friendRequest, levelPolicy);
    }

    @Override
    public void addFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.add(observer);
    }

    @Override
    public void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.add(observer);
    }

    @Override
    public void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.add(observer);
    }

    @Override
    public void approveFriendRequest(String uid, long fid, boolean isAgree) throws DaoException {
        //----------同意或者拒绝好友申请
        int state;
        // Maps the flag to the server's state code. For example, isAgree true sends 0 and false
        // sends 1; acceptFriend and rejectFriend store the same codes locally.
        if( isAgree ) {
            state = 0;
        } else {
            state = 1;
        }
        FriendDaoManager.approvalAddFriendRequest(uid, fid, state);
    }

    @Override
    public FriendGroup createFriendGroup(String friendGroupName) throws DaoException {
        //----------创建一个分组
        FriendGroup friendGroup = getFriendModule().createFriendGroup(friendGroupName);
        // A non-null group is also written locally and announced to group observers,
        // asynchronously. The group is returned before observers see it.
        if (friendGroup != null) {
            onAddFriendGroup(friendGroup);
        }
        return friendGroup;
    }


    /**
     * Observable.from walks the Vector on an io thread. The filter skips null entries, and each
     * observer's action runs on the main thread. If one observer's action throws, the stream ends
     * in errorHandler and the observers after it get nothing in that pass.
     */
    private void dispatchBlackListChanged(Action1<IBlackListChangedObserver> action) {
        Observable
                .from(blackListObservers)
                .filter(new Func1<IBlackListChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IBlackListChangedObserver iBlackListChangedObserver) {
                        return iBlackListChangedObserver != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    @Override
    public void deleteFriendGroup(long friendGroupId) throws DaoException {
        //----------删除一个分组
        getFriendModule().deleteFriendGroup(friendGroupId);
        // Runs only after the module call returns without an exception. It then removes the group
        // locally on an io thread and notifies group observers on the main thread.
        onRemoveFriendGroup(friendGroupId);

    }

    @Override
    public boolean deleteFriendRequest(String uid) throws DaoException {
        //----------删除一个好友申请
        boolean ret = FriendDaoManager.deleteFriendRequest(uid);
        // The module's local sync runs only when the server reports the deletion succeeded. No
        // request observer is notified from this method.
        if( ret ) {
            //----------更新数据同步
            getFriendModule().onDeleteFriendRequest(uid);
        }
        return ret;
    }

    /**
     * Asynchronous counterpart of notifyBlackListAdded, used by addBlackList so that observers
     * always run on the main thread whatever thread called addBlackList.
     */
    private void dispatchBlackListAdded(final String uid) {
        dispatchBlackListChanged(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver iBlackListChangedObserver) {
                iBlackListChangedObserver.onAddBlackList(uid);
            }
        });
    }

    /**
     * Same shape as dispatchBlackListChanged: iterate on io, drop nulls, call each friend observer
     * on the main thread, and send any failure to errorHandler.
     */
    private void dispatchFriendChanged(Action1<IFriendChangedObserver> action) {
        Observable
                .from(friendObservers)
                .filter(new Func1<IFriendChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IFriendChangedObserver iFriendChangedObserver) {
                        return iFriendChangedObserver != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    @Override
    public int getAddFriendPolicy() {
        return getFriendModule().getAddFriendPolicy();
    }

    @Override
    public List<Concern> getAllConcernLocal() {
        return getConcernModule().getAllConcernDb();
    }

    @Override
    public List<FriendRequest> getAllFriendRequestListLocal() {
        return getFriendModule().getAllFriendRequestLocal();
    }

    @Override
    public List<String> getBlackListByPage(int num, int count) {
        //----------分页获取黑名单列表

        return getBlackListModule().getBlackListByPage(num, count);
    }

    /**
     * Lazily creates the module under this object's monitor. The inner check stops two threads
     * that both saw null from creating two modules.
     */
    public BlackListModule getBlackListModule() {
        if(blackListModule == null){
            synchronized(this){
                if(blackListModule == null){
                    blackListModule = new BlackListModule();
                }
            }
        }
        return blackListModule;
    }

    @Override
    public Concern getConcern(String uid) throws DaoException {
        // Fetches the concern through the module, then caches it locally if no local row exists.
        // getConcernLocal reads only that cache.
        Concern concern = getConcernModule().getConcern(uid);
        if(concern != null){
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    @Override
    public Concern getConcernLocal(String uid) {
        Concern concern = getConcernModule().getConcernDb(uid);
        return concern;
    }

    /**
     * Same lazy creation as getBlackListModule, under the same monitor, so module getters on one
     * thread can briefly wait on each other.
     */
    public ConcernModule getConcernModule() {
        if(concernModule == null){
            synchronized(this){
                if(concernModule == null){
                    concernModule = new ConcernModule();
                }
            }
        }
        return concernModule;
    }

    @Override
    public String getConversationId(String uid) {
        // Looks up the local friend record only. A uid that is not a local friend gives null
        // rather than an exception.
        Friend f = getFriendModule().getFriendById(uid);
        if (f != null) {
            return f.getConvId();
        }
        return null;
    }

    @Override
    public List<FriendGroup> getFriendGroupList() throws Exception {
        //----------获取分组列表
        return getFriendModule().getFriendGroupList();
    }

    @Override
    public ResultGetFriends getFriendListByPage(long timeStamp, int num, int count){
        // Only a negative offset throws; 0 is accepted as the first row.
        if( num < 0 ) {
            throw new IllegalArgumentException(" start offset must >0");
        }
        FriendDbOperator db = FriendFactory.getFriendDbOperator( IMSDKGlobalVariable.getContext());
        // -1 means no paging. For example, count -1 calls db.get(timeStamp), while num 0 and count
        // 20 call db.get(timeStamp, 0, 20).
        if( count == -1 ) {
            return db.get(timeStamp);
        } else {
            return db.get(timeStamp, num, count);
        }
    }

    @Override
    public Friend getFriendLocal(String uid) {
        return getFriendModule().getFriendById(uid);
    }

    /**
     * Lazy creation under this object's monitor, like the other module getters. FriendSyner and
     * every friend method share this one module.
     */
    public FriendModule getFriendModule() {
        if(friendModule == null){
            synchronized(this){
                if(friendModule == null){
                    friendModule = new FriendModule();
                }
            }
        }
        return friendModule;
    }

    @Override
    public List<FriendRequest> getFriendRequestListByPage(String cursor, int offset, int page_size) {
        //----------获取好友请求列表
        return getFriendModule().getFriendRequestListByPage(cursor, offset, page_size);
    }

    @Override
    public List<FriendRequest> getLocalFriendRequestListByPage(int start, int count) {
        if( start < 0 ) {
            throw new IllegalArgumentException(" start offset must >0");
        }
        // Only a negative start throws. The conditional passes count through unchanged in every
        // case, including -1.
        return FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).get(start, count == -1 ? -1:count);
    }

    @Override
    public long getOrgId() {
        //----------获取自己的orgId
        return getFriendModule().getOrgId();
    }

    @Override
    public String getUri(String convId) {
        // The reverse of getConversationId: it maps a conversation id back to a friend's user id,
        // or returns null if no local friend has that conversation.
        Friend f = getFriendModule().getFriendByConvId(convId);
        String uri = null;
        if( f != null ) {
            uri = f.getUserId();
        }
        return uri;
    }

    @Override
    public boolean isInBlackList(String uid) {
        //----------判断一个用户是否在黑名单

        return getBlackListModule().isInBlackList(uid);
    }

    @Override
    public boolean isMyFriend(String uid) {

        return getFriendModule().isMyFriend(uid);
    }

    @Override
    public void onAddBlacklist(String uid) {
        //----------系统同步触发加入到blacklist
        Observable.just(uid)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return getBlackListModule().onAddBlacklist(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        notifyBlackListAdded(s);
                    }
                }, errorHandler);
    }

    @Override
    public void onAddConcern(Concern concern) {
        // The filter always passes. It exists to run the local save on the io thread before
        // notifyConcernAdded runs on the main thread.
        Observable.just(concern)
                .filter(new Func1<Concern, Boolean>() {
                    @Override
                    public Boolean call(Concern concern) {
                        getConcernModule().saveConcernDbOnNotExist(concern);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Concern>() {
                    @Override
                    public void call(Concern concern) {
                        notifyConcernAdded(concern);
                    }
                }, errorHandler);
    }

    @Override
    public void onAddFriend(final String uid) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the module or the
        // observers.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The module resolves the uid into a Friend on an io thread. The result is sent on as
        // returned, and a DaoException goes to errorHandler without any observer being called.
        Observable.create(new Observable.OnSubscribe<Friend>() {
            @Override
            public void call(Subscriber<? super Friend> subscriber) {
                Friend friend = null;
                try {
                    friend = getFriendModule().onAddFriend(uid);
                    subscriber.onNext(friend);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    @Override
                    public void call(Friend friend) {
                        notifyFriendAdded(friend);
                    }
                }, errorHandler);
    }

    @Override
    public void onAddFriend(final Friend friend) {
        // The null check returns early, so no empty Friend is stored locally or passed to
        // observers.
        if (friend == null) {
            return;
        }
        // map stores the friend locally on the io thread and passes the same object on, so
        // observers receive exactly the friend that was stored.
        Observable.just(friend)
                .map(new Func1<Friend, Friend>() {
                    @Override
                    public Friend call(Friend friend) {
                        getFriendModule().addLocalFriend(friend);
                        return friend;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    @Override
                    public void call(Friend friend) {
                        notifyFriendAdded(friend);
                    }
                }, errorHandler);
    }

    @Override
    public void onAddFriendGroup(final FriendGroup friendGroup) {
        //----------好友同步触发添加群组事件
        Observable.just(friendGroup)
                .map(new Func1<FriendGroup, FriendGroup>() {
                    // Writes the group locally on the io thread before group observers are called
                    // on the main thread. createFriendGroup relies on this for groups it creates.
                    @Override
                    public FriendGroup call(FriendGroup friendGroup) {
                        getFriendModule().addLocalFriendGroup(friendGroup);
                        return friendGroup;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendGroup>() {
                    @Override
                    public void call(FriendGroup friendGroup) {
                        notifyFriendGroupAdded(friendGroup);
                    }
                }, errorHandler);
    }

    @Override
    public void onDeleteConcern(String uid) {
        Observable.just(uid)
                .filter(new Func1<String, Boolean>() {
                    // Always returns true. Its job is to remove the local concern on the io thread
                    // before concern observers are told on the main thread.
                    @Override
                    public Boolean call(String s) {
                        getConcernModule().removeConcernDb(s);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        notifyConcernDeleted(s);
                    }
                }, errorHandler);
    }

    @Override
    public void onEditFriend(Friend friend) {
        //----------系统同步触发修改好友信息
        Observable.just(friend)
                .map(new Func1<Friend, Friend>() {
                    @Override
                    public Friend call(Friend f) {
                        getFriendModule().onEditFriend(f);
                        return f;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    @Override
                    public void call(Friend friend) {
                        notifyFriendInfoChanged(friend);
                    }
                }, errorHandler);
    }

    @Override
    public void onEditFriendGroup(FriendGroup friendGroup) {
        //----------好友同步触发重命名群组事件
        Observable.just(friendGroup)
                .map(new Func1<FriendGroup, FriendGroup>() {
                    @Override
                    public FriendGroup call(FriendGroup friendGroup) {
                        getFriendModule().editLocalFriendGroup(friendGroup);
                        return friendGroup;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendGroup>() {
                    @Override
                    public void call(FriendGroup friendGroup) {
                        notifyFriendGroupRenamed(friendGroup);
                    }
                }, errorHandler);

    }

    @Override
    public void onFriendRequestRemove(final String uid) {
        //----------系统同步触发删除加好友申请
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The module's boolean result is emitted, but the subscriber below ignores it
                    // and notifies with the uid whether the result is true or false.
                    subscriber.onNext(getFriendModule().removeLocalFriendRequest(uid));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        notifyFriendRequestRemoved(uid);
                    }
                }, errorHandler);
    }

    /**
     * Loops on the current thread. onAddBlacklist calls it from its main-thread subscriber, which
     * keeps observers on the main thread.
     */
    private void notifyBlackListAdded(String uid) {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onAddBlackList(uid);
        }
    }

    /**
     * Same pattern as the other dispatchers: read concern observers on io, skip nulls, call each
     * on the main thread, and send any failure to errorHandler.
     */
    private void dispatchConcernChanged(Action1<IConcernObserver> action) {
        Observable
                .from(concernObservers)
                .filter(new Func1<IConcernObserver, Boolean>() {
                    @Override
                    public Boolean call(IConcernObserver iConcernObserver) {
                        return iConcernObserver != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    private void notifyConcernAdded(Concern concern) {
        for (IConcernObserver observer : concernObservers) {
            observer.onAddConcern(concern);
        }
    }

    /**
     * Delivers asynchronously on the main thread through dispatchFriendGroupChanged, unlike the
     * direct loops used for friend requests.
     */
    private void notifyFriendGroupAdded(final FriendGroup friendGroup) {
        dispatchFriendGroupChanged(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver iFriendGroupChangedObserver) {
                iFriendGroupChangedObserver.onAddFriendGroup(friendGroup);
            }
        });

    }

    private void notifyFriendGroupRenamed(final FriendGroup friendGroup) {
        dispatchFriendGroupChanged(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver iFriendGroupChangedObserver) {
                iFriendGroupChangedObserver.onRenameFriendGroup(friendGroup);
            }
        });
    }

    /**
     * Direct loop on the current thread. onEditFriend calls it from its main-thread subscriber.
     */
    private void notifyFriendInfoChanged(Friend friend) {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendInfoChanged(friend);
        }
    }

    private void notifyFriendRequestStateChanged(FriendRequest friendRequest) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onFriendRequestStateChanged(friendRequest);
        }
    }

    @Override
    public void onFriendRequestStateChanged(final FriendRequest friendRequest) {
        //----------修改好友申请状态
        if (friendRequest == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<FriendRequest>() {
            @Override
            public void call(Subscriber<? super FriendRequest> subscriber) {
                try {
                    // Observers receive the object returned by updateFriendRequest, not the
                    // argument. Any change the module makes to the request reaches them.
                    subscriber.onNext(getFriendModule().updateFriendRequest(friendRequest));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendRequest>() {
                    @Override
                    public void call(FriendRequest fr) {
                        notifyFriendRequestStateChanged(fr);
                    }
                }, errorHandler);
    }

    @Override
    public void onInitBlackList() {
        // The init callbacks for blacklist, friends, groups and requests notify on whatever thread
        // FriendSyner calls them from. onInitConcern is the exception and always delivers on the
        // main thread.
        notifyBlackListInited();
    }

    @Override
    public void onInitConcern() {
        // Goes through dispatchConcernChanged, so concern observers get onInitConcern
        // asynchronously on the main thread.
        dispatchConcernChanged(new Action1<IConcernObserver>() {
            @Override
            public void call(IConcernObserver iConcernObserver) {
                iConcernObserver.onInitConcern();
            }
        });
    }






    @Override
    public void onInitFriend() {
        notifyFriendDataInit();
    }
    @Override
    public void onInitFriendGroup() {
        notifyFriendGroupInit();
    }

    @Override
    public void onInitFriendRequest() {
        notifyFriendRequestInit();
    }

    @Override
    public void onReceiveFriendRequest(final FriendRequest friendRequest) {
        //----------收到一个新的好友申请
        if (friendRequest == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<FriendRequest>() {
            @Override
            public void call(Subscriber<? super FriendRequest> subscriber) {
                try {
                    // Stores the request locally on an io thread. Only if that succeeds do request
                    // observers get the same request on the main thread; otherwise the exception
                    // goes to errorHandler.
                    getFriendModule().addFriendRequest(friendRequest);
                    subscriber.onNext(friendRequest);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendRequest>() {
                    @Override
                    public void call(FriendRequest fr) {
                        notifyFriendRequestReceived(fr);
                    }
                }, errorHandler);
    }

    @Override
    public void onRemoveBlacklist(String uid) {
        //----------系统同步触发移除黑名单
        Observable.just(uid)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return getBlackListModule().onRemoveBlacklist(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        notifyBlackListRemoved(s);
                    }
                }, errorHandler);
    }

    private void notifyBlackListRemoved(String uid) {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onRemoveBlackList(uid);
        }
    }

    /**
     * Used by removeBlackList. Unlike notifyBlackListRemoved, it hands observers to the io-to-main
     * dispatcher, so the caller returns before observers run.
     */
    private void dispatchBlackListRemoved(final String uid) {
        dispatchBlackListChanged(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver iBlackListChangedObserver) {
                iBlackListChangedObserver.onRemoveBlackList(uid);
            }
        });
    }

    @Override
    public void onRemoveFriend(String uid) {
        //----------系统同步触发删除好友
        Observable.just(uid)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        getFriendModule().removeLocalFriend(s);
                        return s;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String uid) {
                        notifyFriendRemoved(uid);
                    }
                }, errorHandler);
    }

    @Override
    public void onRemoveFriendGroup(final long friendGroupId) {
        //----------好友同步触发删除群组事件
        Observable.just(friendGroupId)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long s) {
                        getFriendModule().removeLocalFriendGroup(s);
                        return s;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long uid) {
                        notifyFriendGroupRemoved(uid);
                    }
                }, errorHandler);
    }

    private void notifyFriendGroupRemoved(final long groupId) {
        dispatchFriendGroupChanged(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver iFriendGroupChangedObserver) {
                iFriendGroupChangedObserver.onRemoveFriendGroup(groupId);
            }
        });
    }

    @Override
    public boolean rejectFriend(String uid) throws DaoException {
        //----------拒绝好友申请
        approveFriendRequest(uid, 0, false);
        FriendRequest friendRequest = getFriendModule().getFriendRequest(uid);
        if (friendRequest!=null){
            friendRequest.state = 1;
            getFriendModule().updateFriendRequest(friendRequest);
        }
        return true;
    }

    @Override
    public boolean removeBlackList(String uid) throws DaoException {
        //----------取消屏蔽一个用户
        boolean ret = false;
        // Observers are told only on module success. The dispatch is asynchronous, so true is
        // returned before any observer runs.
        if (getBlackListModule().removeBlackList(uid)) {
            dispatchBlackListRemoved(uid);
            ret = true;
        }
        return ret;
    }

    @Override
    public void removeBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.remove(observer);
    }

    @Override
    public boolean removeConcern(String uid) throws DaoException {
        // The local row is removed only after the module reports the delete succeeded. No concern
        // observer is notified from this method.
        boolean ret = getConcernModule().deleteConcern(uid);
        if(ret){
            getConcernModule().removeConcernDb(uid);
        }
        return ret;
    }

    @Override
    public void removeConcernObserver(IConcernObserver observer) {
        concernObservers.remove(observer);
    }

    @Override
    public boolean removeFriend(String uid) throws DaoException {
        //----------删除一个好友
        boolean ret = getFriendModule().removeFriend(uid);
        if( ret ) {
            notifyFriendRemoved(uid);
        }
        return ret;
    }

    @Override
    public void removeFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.remove(observer);
    }

    @Override
    public void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.remove(observer);
    }

    @Override
    public boolean removeFriendRequest(String uid) throws DaoException {
        // Always returns true once the module returns. A failure arrives only as DaoException, and
        // no request observer is notified from here.
        getFriendModule().removeFriendRequest(uid);
        return true;
    }

    @Override
    public void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.remove(observer);
    }

    @Override
    public Concern setConcernRingPath(String uid, String ring) {
        // Changes only the local concern record. A uid with no local row returns null and nothing
        // is written.
        Concern concern = getConcernModule().getConcernDb(uid);
        if(concern != null){
            concern.ringPath = ring;
            getConcernModule().replaceConcernDb(concern);
        }
        return concern;
    }

    @Override
    public Concern setConcernShake(String uid, int shake) {
        // Same local-only update as setConcernRingPath. For example, a uid with a stored concern
        // gets its shake field set and the whole row replaced.
        Concern concern = getConcernModule().getConcernDb(uid);
        if(concern != null){
            concern.shake = shake;
            getConcernModule().replaceConcernDb(concern);
        }
        return concern;
    }

    //发布好友请求列表初始化
    private void notifyFriendRequestInit() {
        // Direct loop on the thread FriendSyner uses for onInitFriendRequest. No thread switch
        // happens here.
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onInitFriendRequest();
        }
    }

    //分发好友分组事件
    private void dispatchFriendGroupChanged(Action1<IFriendGroupChangedObserver> action) {
        // Group events go through this io-to-main dispatcher, with null observers filtered out and
        // failures sent to errorHandler.
        Observable.from(friendGroupObservers).filter(new Func1<IFriendGroupChangedObserver, Boolean>() {
            @Override
            public Boolean call(IFriendGroupChangedObserver iFriendGroupChangedObserver) {
                return iFriendGroupChangedObserver != null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    //发布好友请求
    private void notifyFriendRequestReceived(FriendRequest friendRequest) {
        // onReceiveFriendRequest calls this from its main-thread subscriber.
        for( IFriendRequestChangedObserver observer : friendRequestObservers ) {
            observer.onReceiveFriendRequest(friendRequest);
        }
    }

    //发布好友列表初始化
    private void notifyFriendDataInit() {
        for( IFriendChangedObserver observer : friendObservers ) {
            observer.onFriendDataInit();
        }
    }

    //发布好友分组列表初始化
    private void notifyFriendGroupInit() {
        for( IFriendGroupChangedObserver observer : friendGroupObservers ) {
            observer.onInitFriendGroup();
        }
    }

    private void notifyBlackListInited() {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onInited();
        }
    }

    private void notifyFriendRequestRemoved(String requestId) {
        for(IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onRemoveFriendRequest(requestId);
        }
    }

    /**
     * Package-private and final. initFriends calls it on an io thread, and any exception it throws
     * ends up in errorHandler.
     */
    final void loadFriendPolicy() throws Exception {
        FriendModule module = getFriendModule();
        module.initFriendPolicy();
    }

    /**
     * Direct loop, called from onDeleteConcern's main-thread subscriber.
     */
    final void notifyConcernDeleted(String userId) {
        for(IConcernObserver observer : concernObservers){
            observer.onDeleteConcern(userId);
        }
    }

    /**
     * Shared by every pipeline in this class as the error callback. It runs on whichever thread
     * delivered the error, which is the main thread for pipelines with observeOn and the io thread
     * in initFriends.
     */
    Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Removing through the iterator deletes entries from the Vector during the walk. Each
            // of the five lists drops its null entries, so later direct loops stop meeting them.
            Iterator iter = friendGroupObservers.iterator();
            while(iter.hasNext()){
                IFriendGroupChangedObserver o = (IFriendGroupChangedObserver)iter.next();
                if(o == null){
                    iter.remove();
                }
            }

            iter = friendObservers.iterator();
            while(iter.hasNext()){
                IFriendChangedObserver o = (IFriendChangedObserver)iter.next();
                if(o == null){
                    iter.remove();
                }
            }

            iter = blackListObservers.iterator();
            while(iter.hasNext()){
                IBlackListChangedObserver o = (IBlackListChangedObserver)iter.next();
                if(o == null){
                    iter.remove();
                }
            }

            iter = friendRequestObservers.iterator();
            while(iter.hasNext()){
                IFriendRequestChangedObserver o = (IFriendRequestChangedObserver)iter.next();
                if(o == null){
                    iter.remove();
                }
            }

            iter = concernObservers.iterator();
            while(iter.hasNext()){
                IConcernObserver o = (IConcernObserver)iter.next();
                if(o == null){
                    iter.remove();
                }
            }
            // After pruning, the error is only printed. Callers of the asynchronous methods never
            // see it, and their change is not retried.
            throwable.printStackTrace();
        }
    };



}
