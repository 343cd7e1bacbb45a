/*
 * Keeps a process-wide cache of conversations keyed by conversation id. Every change to the
 * backing ObservableHashMap pushes the map into conversationsSubject, and getConversations turns
 * each push into a sorted list of the conversations that have a last message time. getConversation
 * and getConversationByUri look in the cache first, then the database, and getConversationByUri
 * finally tries a getter for the entity group. A P2P conversation with a personal user that enters
 * the cache triggers a read-cursor request. init fills the cache from the database, and
 * updateConversationId rekeys an entry once its server id is known.
 */
package nd.sdp.android.im.core.im.conversation;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.ObservableHashMap;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * <p>Description: 会话管理器</p>
 */
public enum ConversationManager {
    /**
     * The single enum constant makes this a process-wide singleton.
     */
    INSTANCE;

    /**
     * 会话缓存区
     */

    @NonNull
    final ObservableHashMap<String, IConversation> conversations;

    /**
     * Instance field initialisers run before the constructor body, so this observer already exists
     * when it is handed to the map.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            conversationsSubject.onNext(conversations);
        }
    };

    /**
     * A BehaviorSubject replays the most recent map to each new subscriber.
     */
    BehaviorSubject<Map<String, IConversation>> conversationsSubject;

    ConversationManager() {
        conversations = new ObservableHashMap<>(dataSetObserver);
        conversationsSubject = BehaviorSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从数据库加载指定类型的会话列表
     *
     * @param entityGroupType 会话类型
     * @param maxCount        最大获取数量
     * @return 会话列表
     */
    @NonNull
    private List<IConversation> loadConversations(Enum entityGroupType, int maxCount) {
        // A null entityGroupType is passed through as is. init uses that to load all
        // conversations, up to maxCount.
        List<ConversationImpl> conversationList = ConversationDbOperator.getAllConversation(entityGroupType, maxCount);
        List<IConversation> result = new ArrayList<>();
        if (ArrayUtils.isEmpty(conversationList)) {
            return result;
        }

        // Each conversation gets its extension info attached before sorting.
        List<ConversationImpl> attchedList = attachExtraInfo(conversationList);
        if (ArrayUtils.isEmpty(attchedList)) {
            return result;
        }

        // The list is sorted by ConversationImpl's natural order.
        Collections.sort(attchedList);
        //排序后添加到result中
        result.addAll(attchedList);
        return result;
    }

    /**
     * 为会话列表加上扩展信息
     *
     * @param conversations 会话列表
     * @return 附加会话扩展信息后的会话列表
     */
    private List<ConversationImpl> attachExtraInfo(List<ConversationImpl> conversations) {
        if (!ArrayUtils.isEmpty(conversations)) {
            // Extension records are read once. Every non-null conversation is then given every
            // record, so the work grows with conversations times records.
            List<ConversationExt> extraInfos = ConversationExtDBOperator.getAllConversationExtInfo();

            for (ConversationImpl conversation : conversations) {
                if (conversation != null) {
                    for (ConversationExt conversationExtInfo : extraInfos) {
                        conversation.cacheExtraInfo(conversationExtInfo);
                    }
                }
            }
        }

        return conversations;
    }

    /**
     * 向已有列表添加会话
     *
     * @param conversation 待添加会话
     */
    public boolean addConversation(IConversation conversation) {
        boolean added = false;
        // Null and already-contained conversations are skipped. The method returns true only when
        // a new entry was put, which also fires the observer.
        if (conversation != null && !conversations.contains(conversation)) {
            conversations.put(conversation.getConversationId(), conversation);
            // The partner read cursor is requested only for P2P conversations whose chatter URI is
            // a personal user.
            if (conversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()
                    && MessageEntity.isPersonalUser(conversation.getChatterURI())) {

                PartnerInfo partnerInfo = new PartnerInfo(conversation.getConversationId(),
                        conversation.getChatterURI());
                List<PartnerInfo> list = new ArrayList<>();
                list.add(partnerInfo);

                //获取对方已读游标
                _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(list);
            }

            added = true;
        }

        return added;
    }

    public void clear() {
        conversations.clear();
    }

    /**
     * 创建会话
     *
     * @param local_id      会话ID
     * @param entityURI     实体URI
     * @param entityGroupId 实体组类型
     * @param messageEntity 消息实体
     * @return 创建的会话
     */
    public IConversation createNewConversation(@Nullable String local_id, @NonNull String entityURI, @NonNull EntityGroupType entityGroupId, @Nullable MessageEntity messageEntity) {
        // Returns null for an empty URI or a null group type.
        if (TextUtils.isEmpty(entityURI) || entityGroupId == null) {
            return null;
        }

        // When local_id is empty, getConversation returns null, so a new conversation is always
        // built. A conversation already found for local_id is returned unchanged.
        ConversationImpl conversation = (ConversationImpl) getConversation(local_id);
        if (conversation == null) {
            ConversationBean imConversationBean = new ConversationBean(local_id, entityURI, entityGroupId);
            imConversationBean.setContactType(messageEntity != null ? messageEntity.getValue() : 0);
            conversation = ConversationImpl.createInstance(imConversationBean);
            // Extension info is initialised only when a local id was given.
            if (!TextUtils.isEmpty(local_id)) {
                conversation.initExtraInfo();
            }

            // The conversation is stored in the database before it enters the cache.
            ConversationDbOperator.saveOrUpdateConversation(conversation);

            // 新增会话加入到内存缓存区
            addConversation(conversation);
        }

        return conversation;
    }

    /**
     * 删除数据库的会话实例
     *
     * @param conversationId 会话id
     */
    public boolean deleteConversationFromDb(String conversationId) {
        return ConversationDbOperator.deleteConversation(conversationId);
    }

    /**
     * 查询全部智能应用系统号会话
     */
    public List<IConversation> getAllAgentConversation() {
        // These type-specific loads read straight from the database, capped at 200, and do not
        // touch the cache.
        return loadConversations(MessageEntity.APP_AGENT, 200);
    }

    /**
     * 查询所有群组会话
     */
    public List<IConversation> getAllGroupConversations() {
        return loadConversations(EntityGroupType.GROUP, 200);
    }

    /**
     * 查询会话列表
     */
    public List<IConversation> getAllRecentConversations() {
        // Only conversations with a last message time above 0 are listed. The result is always a
        // new list, which callers may sort.
        synchronized (conversations) {
            List<IConversation> list;
            if (!conversations.isEmpty()) {
                list = new ArrayList<>();
                for (IConversation conversation : conversations.values()) {
                    if (null != conversation) {
                        if (conversation.getLastMsgTime() > 0) {
                            list.add(conversation);
                        }
                    }
                }
            } else {
                list = new ArrayList<>();
            }

            return list;
        }
    }

    /**
     * 获取会话实例
     *
     * @param conversationID 会话id
     * @return 会话实例
     */
    public IConversation getConversation(String conversationID) {
        if (TextUtils.isEmpty(conversationID)) {
            return null;
        }

        // On a cache miss the database is read. addConversation ignores a null result, so a
        // missing conversation is not cached.
        IConversation conversation = conversations.get(conversationID);
        if (conversation == null) {
            conversation = ConversationDbOperator.getConversation(conversationID);
            addConversation(conversation);
        }

        return conversation;
    }

    /**
     * 获取指定类型的会话实例
     *
     * @param chatterUri  会话用户的URI
     * @param entityGroup 所需会话的群类型
     * @return 会话实例
     */
    public IConversation getConversationByUri(String chatterUri, EntityGroupType entityGroup) {
        if (TextUtils.isEmpty(chatterUri) || entityGroup == null) {
            return null;
        }

        IConversation conversation = null;
        // The loop iterates over a snapshot of the values. The first conversation that matches
        // both the URI and the group value wins.
        if (!conversations.isEmpty()) {
            List<IConversation> conversationList = new ArrayList<>();
            conversationList.addAll(conversations.values());
            for (IConversation iconversation : conversationList) {
                if (iconversation != null && chatterUri.equals(iconversation.getChatterURI())) {
                    if (iconversation.getEntityGroupTypeValue() == entityGroup.getValue()) {
                        conversation = iconversation;
                        break;
                    }
                }
            }
        }

        if (conversation == null) {
            //从数据库取会话
            conversation = ConversationDbOperator.getConversationByUri(chatterUri, entityGroup.getValue());
            addConversation(conversation);
        }
        // A conversation obtained from the getter is returned but not added to the cache.
        if (conversation == null) {
            IConversationGetter conversationGetter = IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().get(entityGroup);
            if (conversationGetter != null) {
                conversation = conversationGetter.getConversation(chatterUri);
            }
        }
        return conversation;
    }


    /**
     * 获取消息列表的订阅
     *
     * @return 会话列表的Observable
     */
    public Observable<List<IConversation>> getConversations() {
        // Each emitted map is ignored. The list is rebuilt from getAllRecentConversations and
        // sorted on every push.
        return conversationsSubject.asObservable().map(new Func1<Map<String, IConversation>, List<IConversation>>() {
            @Override
            public List<IConversation> call(Map<String, IConversation> stringIConversationMap) {
                List<IConversation> conversations = getAllRecentConversations();
                Collections.sort(conversations);
                return conversations;
            }
        });
    }

    /**
     * 获取全部会话的已读游标
     */
    public void getPartnerReadCursorBatch() {
        List<IConversation> allRecentConversations = getAllRecentConversations();
        if (allRecentConversations.isEmpty()) {
            return;
        }

        List<PartnerInfo> partnerInfoList = new ArrayList<>();
        // Only P2P conversations with personal users are batched, and no request is made when none
        // qualify.
        for (IConversation conversation : allRecentConversations) {
            if (conversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()
                    && MessageEntity.isPersonalUser(conversation.getChatterURI())) {
                PartnerInfo partnerInfo = new PartnerInfo(conversation.getConversationId(),
                        conversation.getChatterURI());
                partnerInfoList.add(partnerInfo);
            }
        }

        if (!partnerInfoList.isEmpty()) {
            _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(partnerInfoList);
        }
    }

    /**
     * 初始化加载会话列表
     */
    public void init() {
        synchronized (conversations) {
            // All types are loaded, up to 200. The new map is built first, then the cache is
            // cleared and refilled.
            List<IConversation> list = loadConversations(null, 200);
            Map<String, IConversation> map = new HashMap<>();
            for (IConversation conversation : list) {
                map.put(conversation.getConversationId(), conversation);
            }
            conversations.clear();
            conversations.putAll(map);
        }
    }

    /**
     * 删除一个会话
     */
    public boolean removeConversation(String conversationID) {
        boolean removed = false;
        if (TextUtils.isEmpty(conversationID)) {
            return false;
        }

        // Only cached conversations are removed. Their messages and extension info are deleted
        // before the entry leaves the cache.
        IConversation conversation = conversations.get(conversationID);
        if (conversation != null) {
            ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
            conversations.remove(conversationID);
            removed = true;
        }

        return removed;
    }

    /**
     * 触发会话列表刷新
     */
    public void triggerChangeList() {
        // Pushes the current map so subscribers rebuild their list even when the map itself did
        // not change.
        conversationsSubject.onNext(conversations);
    }

    /**
     * 更新会话id
     */
    public void updateConversationId(ConversationImpl conversation) {
        ConversationBean imConversationBean = conversation.getBean();

        // 先从内存cache中删除原来的key, 后插入新的key
        conversations.remove(imConversationBean.getLocalConversationId());
        // By now getConversationId() returns the server id, so the conversation is re-inserted
        // under its new key.
        conversations.put(conversation.getConversationId(), conversation);
    }
}
