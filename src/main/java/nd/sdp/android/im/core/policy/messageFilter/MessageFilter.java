/*
 * Keeps one process-wide registry, the single enum constant instance, mapping each MessageEntity
 * to an IMessageFilter. Modules register a filter once per entity. filterMessage then passes each
 * non-system message to the filter for its entity and returns true when no filter applies.
 */
package nd.sdp.android.im.core.policy.messageFilter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 消息过滤器
 */
public enum MessageFilter {
    instance;

    private ConcurrentHashMap<MessageEntity, IMessageFilter> filters;

    MessageFilter() {
        filters = new ConcurrentHashMap<MessageEntity, IMessageFilter>();
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 过滤器
     */
    public boolean filterMessage(MessageEntity MessageEntity, SDPMessageImpl message) {
        // Returns true without consulting any filter in four cases: a null message, a null entity,
        // a SystemMessageImpl, or an entity with no registered filter. The null-entity check must
        // stay before the get, because ConcurrentHashMap throws on a null key.
        if (message == null) {
            return true;
        }
        if (MessageEntity == null) {
            return true;
        }
        if (message instanceof SystemMessageImpl) {
            return true;
        }
        IMessageFilter f = filters.get(MessageEntity);
        if (f != null) {
            return f.filterMessage(message);
        }
        return true;
    }

    /**
     * 注册消息过滤器
     * 
     * @param action
     *            消息所属模块
     * @param filter
     *            消息过滤器
     */
    public void registerMessageFilter(MessageEntity action, IMessageFilter filter) {
        // The first filter registered for an entity stays; later registrations for that entity are
        // ignored. A null action or filter makes ConcurrentHashMap throw NullPointerException.
        if (!filters.containsKey(action)) {
            filters.put(action, filter);
        }
    }
}
