package nd.sdp.android.im.sdk.im.conversation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;

/**
 * @情境 会话操作
 */
public interface IConversation extends Comparable<IConversation> {

    String ACTION_GET_CONVERSATION_ID = "ACTION_GET_CONVERSATION_ID";//获取会话ID的intent参数
    String RESULT_CONVERSATION_ID = "RESULT_CONVERSATION_ID";// 获取会话ID的返回码
    /**人的联系人id，如果是群，此为空*/
    String RESULT_CONTACT_ID = "RESULT_CONTACT_ID";

    /**
     * 添加监听，以监听会话新消息变化
     * @param observer
     */
    void addConversationObserver(IConversationObserver observer);

    /**
     * 删除该会话的所有消息
     */
    boolean deleteAllMessages();

    /**
     * 删除消息
     * @param message
     */
    boolean deleteMessage(ISDPMessage message);

    /**
     * 会话Id
     */
    String getConversationId();

    /**
     * Entity type of the other party, as resolved by MessageEntity.
     */
    MessageEntity getChatterEntity();
    /***
     * UID或Gid
     */
    String getChatterURI();

    /**
     * 拉取指定消息指定数目内的历史消息
     * 调用方法前，必须确保本地已装载该会话的消息
     * @param message 本地消息
     * @param amount 指定数目
     * @return 消息列表
     */
    List<ISDPMessage> getEarlierMessages(ISDPMessage message, int amount);

    /**
     * 返回消息列表中，最新消息的时间。
     * @return 时间
     */
    long getLastMsgTime();

    /**
     * 获取会话最新消息
     * @return 队列最大msgId的消息
     */
    ISDPMessage getLatestMessage();

    /**
     * 获取会话最新的消息
     * @return 最新的消息，observable，调用者不需要的时候，需要注销
     */
    Observable<ISDPMessage> getLatestMsg();

    /**
     * 查询远程的历史消息,并将本地加载的消息窗口装载当前查询到的排序后最后一段消息。
     * @param fromMessage 起始消息ID
     * @param pageSize 分页尺寸
     */
    Observable<QueryHistoryResult> getHistoryMessages(long fromMessage, int pageSize);

    /**
     * 返回消息列表中的消息数(未读数目)
     */
    int getUnreadMessageAmount();

    /**
     * Reactive form of getUnreadMessageAmount.
     */
    Observable<Integer> getUnreadCountObservable();
    /**
     * 发送消息
     * @param message 待发送的消息
     */
    boolean sendMessage(ISDPMessage message);

    /**
     * 设置该会话的所有消息已读
     * @return 设置执行是否成功
     */
    boolean setAllMessagesRead();

    /***
     * 根据正则表达式匹配消息中含有的关键字
     * @param regex
     * @param minMsgId
     * @param count
     * @param begin
     * @param end
     * @throws DaoException
     */
    List<ISDPMessage> searchHistory(String regex, long minMsgId, int count, String begin, String end) throws DaoException;

    /**
     * 移除监听消息变化的Observer
     * @param observer
     */
    void removeConversationObserver(IConversationObserver observer);

    /**
     * 将本地消息保存到数据库
     * @param message
     */
    void saveOrUpdateMessage(ISDPMessage message);

    /**
     * The extension is keyed by its class, which getExtraInfo and getExtObservable use for lookup.
     */
    boolean saveOrUpdateExtraInfo(@NonNull IConversationExt obj);

    <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(Class<T> clazz);

    /**
     * Returns null when no extension of this class has been stored.
     */
    @Nullable
    <T extends IConversationExt> T getExtraInfo(@NonNull Class<T> clazz);

    boolean deleteExtraInfo(@NonNull IConversationExt obj);

    /**
     * 撤回消息
     * @param message 消息
     */
    boolean recallMessage(ISDPMessage message);

    /**
     * 单聊、讨论组、群聊
     * @return 实体类型
     */
    int getEntityGroupTypeValue();

    /**
     * @情境 查寻历史消息时，本地加载的消息窗口装载当前查询到的排序后最后一段消息
     */
    class QueryHistoryResult {

        public String conversationId;
        public long maxMsgId;
        public ArrayList<ISDPMessage> messages;
        public long minMsgId;

        public QueryHistoryResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
