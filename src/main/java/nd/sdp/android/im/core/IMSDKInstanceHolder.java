/*
 * Holds the SDK's process-wide objects in a single enum instance. The getter and creator factories
 * and the message receiver factory are built eagerly. The conversation synchronize factory, the
 * unknown message pool and the conversation manager's init are done lazily, under the instance
 * lock, on first request. clear resets that lazy state so the next getter builds or re-inits
 * afresh; it also clears the plugin manager and the ack poster but keeps the eager factories. The
 * plugin manager exists only after initPlugin.
 */
package nd.sdp.android.im.core;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationCreatorFactory;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.conversation.ConversationSynchronizeFactory;
import nd.sdp.android.im.core.im.conversation.impl.conversationGetter.ConversationGetterFactory;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageReceiver.MessageReceiverFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.plugin.PluginManager;

/**
 * 存放IMSDK实例的Holder
 */
public enum IMSDKInstanceHolder {
    /**
     * 单例模式
     */
    INSTANCE;
    /**
     * Volatile so that the nulls written by the unsynchronized clear become visible to threads
     * that call the synchronized getters.
     */
    private volatile ConversationSynchronizeFactory conversationSynchronizeFactory;
    private volatile UnknownMessagePool unknownMessagePool;
    /**
     * Records whether ConversationManager.INSTANCE has been initialized, so init runs once per
     * clear cycle.
     */
    private volatile boolean conversationManagerInitialized = false;
    private ConversationGetterFactory conversationGetterFactory = new ConversationGetterFactory();

    private MessageReceiverFactory messageReceiverFactory = new MessageReceiverFactory();
    private ConversationCreatorFactory conversationCreatorFactory = new ConversationCreatorFactory();

    private PluginManager pluginManager;

    /**
     * 清空该Holder中存放的所有对象实例
     */
    public void clear() {
        conversationSynchronizeFactory = null;
        // Only an initialized manager is cleared, and resetting the flag makes the next
        // getConversationManager call init again.
        if (conversationManagerInitialized) {
            ConversationManager.INSTANCE.clear();
            conversationManagerInitialized = false;
        }
        unknownMessagePool = null;
        // The manager is null until initPlugin runs; clear empties it but keeps the reference, so
        // getPluginManager still returns it afterwards.
        if (pluginManager != null) {
            pluginManager.clear();
        }
        IMAckPoster.INSTANCE.clear();
    }

    /**
     * 会话创建器工厂方法
     *
     * @return 返回会话创建器
     */
    @NonNull
    public ConversationCreatorFactory getConversationCreatorFactory() {
        return conversationCreatorFactory;
    }

    /**
     * 会话获取器工厂方法
     *
     * @return 返回会话获取器
     */
    @NonNull
    public ConversationGetterFactory getConversationGetterFactory() {
        return conversationGetterFactory;
    }

    /**
     * 获取ConversationManager
     *
     * @return ConversationManager
     */
    @NonNull
    public synchronized ConversationManager getConversationManager() {
        ConversationManager conversationManager = ConversationManager.INSTANCE;
        if (!conversationManagerInitialized) {
            conversationManager.init();
            conversationManagerInitialized = true;
        }
        return conversationManager;
    }

    /**
     * 获取ConversationSynchronizeFactory
     *
     * @return ConversationSynchronizeFactory
     */
    @NonNull
    public synchronized ConversationSynchronizeFactory getConversationSynchronizeFactory() {
        if (this.conversationSynchronizeFactory == null) {
            this.conversationSynchronizeFactory = new ConversationSynchronizeFactory();
        }
        return this.conversationSynchronizeFactory;
    }

    /**
     * 获取MessageReceiverFactory
     *
     * @return MessageReceiverFactory
     */
    @NonNull
    public MessageReceiverFactory getMessageReceiverFactory() {
        return messageReceiverFactory;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * 获取未知消息池
     *
     * @return 未知消息池
     */
    @NonNull
    public synchronized UnknownMessagePool getUnknownMessagePool() {
        if (unknownMessagePool == null) {
            unknownMessagePool = new UnknownMessagePool();
        }
        return unknownMessagePool;
    }

    public void initPlugin(Context context) {
        // Each call replaces any earlier manager without clearing the old one.
        pluginManager = new PluginManager(context);
    }
}
