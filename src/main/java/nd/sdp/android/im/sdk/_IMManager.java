/*
 * Serves as the SDK-wide entry point through its single enum constant, passing calls on to the
 * conversation manager, message dispatcher, core operator and the group and friend components.
 * init must run first: it stores the application context that getCoreOperator needs to create the
 * core operator on first use. That operator is then reused. startIM starts the notification
 * service, then starts and binds the core service and starts core IM. stopIM clears dispatcher and
 * cached SDK state and stops the notification service, core IM, the binding and the core service
 * in that order. The group update methods page through server results and write them to the local
 * database.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.BlacklistFilter;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.psp.observer.IMSysMsgListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICoreOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMCoreLayerOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.core.serverCoreTools.CoreToolsDaoManager;
import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 不要直接调用本类的任何API<br/>
 * 参照{@link IMManager}
 */
public enum _IMManager {

    instance;
    /**
     * Application context set by init or setIMManager; it is null until one of them runs.
     */
    private Context context;

    public static final String TAG = "_IMManager";

    /**
     * Created on the first getCoreOperator call and reused after that. Nothing here resets it, so
     * a later startIM after stopIM uses the same instance.
     */
    private ICoreOperator coreOperator = null;

    _IMManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加IM事件监听者
     * <p/>
     * 该监听器用于当IM核心发生一些事件后，使用该监听门通知主业务，如添加好友请求等。
     *
     * @param observer 监听者
     */
    public void addIMObserver(IIMObserver observer) {
        MessageDispatcher.instance.addIMObserver(observer);
    }

    /**
     * 创建会话
     *
     * @param from         消息发送人URI
     * @param toUri        会话ID
     * @param groupType    群属性
     * @param entityType   会话类型
     * @return 会话对象
     */
    public IConversation createConversation(String from, String toUri, EntityGroupType groupType, MessageEntity entityType) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(from, toUri, groupType, entityType);
    }

    /**
     * 发送强制下线消息
     * @param platform 下线设备平台
     */
    public void forceOffline(Platform platform) {
        // A null platform sends nothing.
        if (null != platform) {
            String platformName = platform.getDesc();

            // 创建下线指令消息体
            ISDPMessage sdpMessage = MessageFactory.createControlMessage(ControlType.FORCE_OFF_LINE).create();

            // 获取当前登录插座
            IConversation conv = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(IMSDKGlobalVariable.getCurrentUri(), EntityGroupType.P2P);

            // 添加插座属性
            MessageHeader_SupportPlatform platformHeader = sdpMessage.getHeader(MessageHeader_SupportPlatform.class);
            if (null != platformHeader) {
                platformHeader.setValue(platformName);
            }

            // 发送指令消息体至插座
            if (null != conv) {
                // If the user's own P2P conversation does not exist, the built control message is
                // dropped without any error.
                conv.sendMessage(sdpMessage);
            }
        }
    }


    /**
     * 获取所有AGENT会话
     * <br/>
     *  与getAllConversations一样，所有的会话对象都在IM SDK中保存，如果有存量会话，则直接返回。
     *
     * @return 会话对象集合
     */
    public List<IConversation> getAllAgentConversation() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllAgentConversation();
    }

    /**
     * 获取所有会话
     * <br/>
     *  本函数返回的所有会话是存储在IM SDK中的的会话对象，并不是实时的数据库中的会话数据库，用户界面需要订阅
     *
     *  {@link #getObservableConversations}函数来监听动态的会话对象改变。
     *
     * @return 会话对象集合
     */
    public List<IConversation> getAllConversations() {
          return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllRecentConversations();
    }

    /**
     * 获取操作缓存的接口
     * 使用该接口获取完会话后，即可使用相关的方法获取
     * @return {@link ICacheOperator}对象
     */
    public ICacheOperator getCache() {
        // The cast works only when the core operator also implements ICacheOperator; like
        // getCoreOperator, this throws before init.
        return (ICacheOperator) getCoreOperator();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取已经建立的会话（单人单聊会话）
     *
     * @param uid  会话对方的uid
     * @return 会话对象
     */
    public IConversation getConversation(String uid) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(uid);
    }

    /**
     * 获取已经建立的会话（多人会话）
     *
     * @param sessionUri  会话URI
     * @param type  会话类别
     * @return 会话对象
     */
    public IConversation getConversation(String sessionUri, EntityGroupType type) {
        // If either argument is null, this returns null without asking the conversation manager.
        if (null == type || null == sessionUri)
            return null;

        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(sessionUri, type);
    }

    /**
     * 获取操作核心服务的接口
     *
     * @return 操作接口
     */
    public ICoreOperator getCoreOperator() {
        if (coreOperator != null) {
            return coreOperator;
        }

        // Any core-backed method called before init or setIMManager ends in this exception.
        if (context == null) {
            // 未初始化上下文时无法创建核心操作接口
            throw new IllegalArgumentException("");
        }
        coreOperator = new IMCoreLayerOperator(context);
        return coreOperator;
    }

    /**
     * 获取强制下线的消息通知
     *
     * @return Observable<Void>
     */
    public Observable<Void> getForceOfflineObservable() {
        return MessageDispatcher.instance.getForceOffline();
    }

    /**
     * 获取当前链接状态
     *
     * @return 链接状态
     */
    public IMConnectionStatus getIMConnectStatus() {
        return IMConnectionStatus.translateStatus(getCoreOperator().getConnectionStatus());
    }

    /**
     * 获取IM链接状态Observable
     * <br/>
     *  当IM链接状态改变的时候，该Observable会被触发，包括：CONNECTING、CONNECTED、DISCONNECT、 LoginDetail_CHANGE
     *
     * @return Observable<IMConnectionStatus>状态
     */
    public Observable<IMConnectionStatus> getIMConnectionStatusObservable() {
        return MessageDispatcher.instance.getIMConnectionStatus();
    }

    /**
     * 获取LoginDetailInfo列表
     *
     * @return Observable<List<LoginDetailInfo>>
     */
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        // This goes through getCoreOperator, so the core operator is created if none exists yet.
        getCoreOperator().querySelfLoginDetail();
        // The query is sent when this method is called, not when the returned stream is
        // subscribed.
        return QuerySelfLoginDetailSubject.INSTANCE.getQueryObservable();
    }

    /**
     * 获取一个好友列表（用于一次访问页面的动作）
     *
     * @return MyFriends对象
     */
    public MyFriends getMyFriends() {
        return MyFriendsImpl.getInstance();
    }

    /**
     * 获取一个群列表（用于一次访问页面的动作）
     *
     * @return MyGroup对象
     */
    public MyGroups getMyGroups() {
        return MyGroups.getInstance();
    }

    /**
     * 获取所有的会话，并且返回一个Observable
     *
     * @return 会话对象的Observable
     */
    public Observable<List<IConversation>> getObservableConversations() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversations();
    }

    /**
     * 获取服务器同步的时间，IM SDK内部的时间统一按照服务器同步后的时间为准
     *
     * @return 同步后的系统时间(ms)
     */
    public long getServerTime() {
        return IMSGlobalVariable.getInstance().computeServertime();
    }

    /**
     * 初始化IM SDK
     * <br/>
     *  主业务第一个调用的IM SDK函数，首先获取到全部的Context。
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Storing the application context rather than the caller's keeps this process-wide
        // singleton from holding an Activity. The plugin holder still receives the original
        // argument.
        this.context = context.getApplicationContext();
        IMSDKGlobalVariable.setContext(this.context);
        IMSysMsgListener.getInstance().regIMSysMsgObserver();

        //过滤不包括黑名单里的消息
        MessageFilter.instance.registerMessageFilter(MessageEntity.PERSON,new BlacklistFilter());
        //初始化插件
        IMSDKInstanceHolder.INSTANCE.initPlugin(context);
    }

    /**
     * 查询IP地址的归属地
     * @param ips list of ips to be query
     * @return result ip and location pair
     */
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ips) {
        // The empty list is emitted first in every case. For a non-empty input, merge then emits
        // the server result, so subscribers get two values, or the empty list followed by an error
        // if the DAO fails.
        Observable<ArrayList<IpLocationInfo>> ipEmpty = Observable.just(new ArrayList<IpLocationInfo>());
        if (ArrayUtils.isEmpty(ips)) {
            return ipEmpty;
        } else {
            // 添加一个空的Observable保证Merge至少会等待一个数据之后再返回
            return Observable.merge(ipEmpty, Observable.create(new OnSubscribe<ArrayList<IpLocationInfo>>() {
                @Override
                public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
                    try {
                        // The query runs on whichever thread subscribes, since no scheduler is
                        // applied here; only DaoException is turned into onError.
                        subscriber.onNext(CoreToolsDaoManager.queryLocationByIp(ips));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }));
        }
    }

    /**
     * 移除会话<br/>
     * 在调用后，IM SDK内部保存的该会话数据，都会被删除
     * <p/>
     * 注意，一般执行该函数，都需要刷新显示会话列表的视图。
     *
     * @param uid 会话ID
     */
    public void removeConversation(String uid) {

        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(uid);
        // A uid with no conversation does nothing at all.
        if (conversation != null) {
            // The latest message is marked read before the conversation is removed. The cast
            // requires the SDK message to also be an IMessage.
            ISDPMessage msg = conversation.getLatestMessage();
            if (msg != null) {
                com.nd.sdp.core.aidl.IMessage imessage = (com.nd.sdp.core.aidl.IMessage) msg;
                getCoreOperator().markReadConvMessage(imessage);
            }
            IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(uid);
        }
    }
    /**
     * 删除监听者
     * <p/>
     * 该监听器用于当IM核心发生一些事件后，使用该监听门通知主业务，如添加好友请求等。
     *
     * @param observer 监听者
     */
    public void removeIMObserver(IIMObserver observer) {
        MessageDispatcher.instance.removeIMObserver(observer);
    }

    /**
     * 提供全文查询消息
     * @param key 查询关键字
     * @return 检索的消息集合
     */
    public List<ISDPMessage> searchMessage(String key){
        return MessageDbOperator.searchMessage(key);
    }


    /**
     * 设置DB事件监听器
     * 当DB升级的时候，会通知给用户，用户可以根据自定义的UI更新进度
     * @param listener DB监听器
     */
    public void setDbUpdateListener(IIMDbUpgradeListener listener) {
        // Kept in a static field of IMDbUtils, so a later call replaces the earlier listener.
        IMDbUtils.listener = listener;
    }

    @SuppressWarnings("unused")
    public void setIMManager(long uid, Context context) {
        // Sets the context and uid and clears conversation and burner state without starting any
        // service, so startIM is still needed afterwards.
        this.context = context.getApplicationContext();
        IMSDKGlobalVariable.setContext(this.context);
        IMSDKGlobalVariable.setUid(uid);
        IMSDKInstanceHolder.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clearAll();
    }

    /**
     * 在初始化IM SDK之后，开启IM网络服务的函数
     * <br/>
     * 如果当前没有已登录的用户，则执行本函数会返回false
     *
     * @return 是否成功启动了IM SDK
     */
    public Boolean startIM() {
        CurrentUser sCurrentUser = UCManager.getInstance().getCurrentUser();
        // No logged-in user, or a uid of zero or below, returns false before anything is started.
        if (sCurrentUser == null || sCurrentUser.getUser() == null
                || sCurrentUser.getUser().getUid() <= 0) {
            return false;
        }
        // The notification service starts first; then the core service is started, bound and asked
        // to start IM. The core calls need the context set by init.
        NotifyService.startService(getContext());
        getCoreOperator().startCoreService();
        getCoreOperator().bindCoreService();
        getCoreOperator().startIM();
        return true;
    }

    /**
     * 停止IM网络服务，但是IM SDK还是会保留本次IM的数据资源。
     * 如果IM服务被停止了，而保留的数据资源中，如果还有IM消息没有执行销毁，则依然会执行销毁流程。但是接收到新消息就不弹出本地推送。
     * @return 是否停止了IM SDK
     */
    public Boolean stopIM() {
        // Dispatcher state is cleared and the message-complete subscription set up again before
        // the services stop. The overload below then clears SDK caches, and the uid is set to 0
        // last, after the core service has stopped.
        MessageDispatcher.instance.clear();
        MessageCompleteManager.INSTANCE.initSubscription();
        NotifyService.stopService(getContext());
        stopIM(true);
        getCoreOperator().unbindCoreService();
        getCoreOperator().stopCoreService();
        IMSDKGlobalVariable.setUid(0L);
        return true;
    }

    public boolean stopIM(boolean saveDb) {
        TransportLogUtils.UploadLogW("trans", "stopIM:"+saveDb);

        // Core IM stops first; then the instance holder, SessionProvider, unknown-contact
        // processor, message burners and friend syncer are cleared.
        getCoreOperator().stopIM();
        IMSDKInstanceHolder.INSTANCE.clear();
        SessionProvider.instance.clear();
        UnknownContactProcessor.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clearAll();
        FriendSyner.getInstance().close();
        return true;
    }

    /**
     * Fetches all groups of the user from the server and stores them, then the related groups.
     *
     * @return the groups fetched
     */
    public List<Group> updateMyGroupList() {
        GroupOperator operator = GroupFactory.getGroupOperator(getContext(), IMSDKGlobalVariable.getCurrentUri());
        List<Group> groups = new ArrayList<Group>();
        // Each page is requested at offset groups.size(), and a short page ends the loop. With a
        // page size of 50, pages of 50, 50 and 12 take three requests, while a total that is an
        // exact multiple of 50 costs one extra request that returns an empty page.
        int pageSize = MyGroups.RELATED_GROUP_HTTP_MAX_SIZE;
        try {
            List<Group> page;
            do {
                page = operator.netGetGroupList(groups.size(), pageSize);
                for (Group group : page) {
                    // Each group is saved before the next page is fetched, so a failure partway
                    // through leaves the earlier pages stored and returned.
                    operator.dbSaveGroup(group);
                }
                groups.addAll(page);
            } while (page.size() == pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a failure above.
        updateRelatedGroupList();
        return groups;
    }

    /**
     * Fetches the related groups from the server and replaces the stored ones.
     *
     * @return the groups of the user as stored
     */
    public List<Group> updateRelatedGroupList() {
        GroupOperator operator = GroupFactory.getGroupOperator(getContext(), IMSDKGlobalVariable.getCurrentUri());
        List<RelatedGroupDB> related = new ArrayList<RelatedGroupDB>();
        int pageSize = MyGroups.RELATED_GROUP_HTTP_MAX_SIZE;
        try {
            List<RelatedGroupDB> page;
            do {
                // Uses the same paging rule as updateMyGroupList, but nothing is written until
                // every page has arrived.
                page = operator.getRelatedGroups(related.size(), pageSize);
                related.addAll(page);
            } while (page.size() == pageSize);
            // The stored related groups are replaced only after a complete fetch; an exception at
            // any point leaves them untouched.
            operator.dbDeleteAndInsertRelatedGroup(related, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the MyGroups group list, not the related groups just fetched.
        return MyGroups.getInstance().getGroupList();
    }

    /**
     * Asks the core for the partner's online state and emits the answers about that partner.
     */
    public Observable<IMOnlineInfo> observeOnQueryOnlineStatus(final PartnerInfo partnerInfo) {
        return Observable.create(new OnSubscribe<IMOnlineInfo>() {
            @Override
            public void call(Subscriber<? super IMOnlineInfo> subscriber) {
                // The filter is subscribed before the query is sent, so an answer published after
                // queryUserOnlineInfo can reach it. Answers for other users, null answers and
                // every answer when the partner uid is null are dropped.
                OnLineInfoPublishSubject.INSTANCE.getQueryObservable().filter(new Func1<IMOnlineInfo, Boolean>() {
                    @Override
                    public Boolean call(IMOnlineInfo info) {
                        return info != null && partnerInfo.getUid() != null && partnerInfo.getUid().equals(info.uid);
                    }
                }).subscribe(subscriber);
                // The subscription and the core query are repeated for each subscriber of the
                // returned Observable.
                ArrayList<String> users = new ArrayList<String>();
                users.add(partnerInfo.getUid());
                getCoreOperator().queryUserOnlineInfo(users);
            }
        });
    }
}
