/*
 * Registry that maps each extension interface to its concrete AbstractConversationExt class, and
 * each extension key string back to its interface. The constructor fills classMap with the
 * built-in pairs. It then creates one throwaway instance of every class only to read getKey() and
 * fill keyMap. addMap extends both maps at runtime. createConversationExtByKey turns a stored key
 * into an interface and createConversationExt turns that interface into a fresh instance, so a
 * caller can go from a key to an instance in two steps.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Up;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 会话扩展数据库实例对象工厂
 *
 */
public enum ConversationExtFactory {
    /**
     * Enum singleton: the constructor runs once, when INSTANCE is first used.
     */
    INSTANCE;
    private ConcurrentHashMap<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> classMap;
    /**
     * key与接口的对应关系
     */
    private ConcurrentHashMap<String,Class<? extends IConversationExt>> keyMap;

    ConversationExtFactory(){
        classMap = new ConcurrentHashMap<>();
        classMap.put(IConversationExt_At.class,ConversationExt_At.class);
        classMap.put(IConversationExt_Up.class,ConversationExt_Up.class);
        classMap.put(IConversationExt_Draft.class,ConversationExt_Draft.class);
        classMap.put(IConversationExt_NoDisturb.class,ConversationExt_NoDisturb.class);
        classMap.put(IConversationExt_Listener.class,ConversationExt_Listener.class);
        classMap.put(IConversationExt_Receipt.class,ConversationExt_Receipt.class);
        classMap.put(IConversationExt_EndTime.class,ConversationExt_EndTime.class);

        keyMap = new ConcurrentHashMap<>();
        // Each implementation needs an accessible no-argument constructor. A class that fails to
        // instantiate stays in classMap but gets no keyMap entry, so its key cannot be resolved.
        for(Map.Entry<Class<? extends IConversationExt>,Class<? extends AbstractConversationExt>> entry :classMap.entrySet()) {
            try {
                AbstractConversationExt instance = entry.getValue().newInstance();
                // If two classes return the same key, only the one iterated last keeps it, and
                // ConcurrentHashMap iteration order is not defined.
                keyMap.put(instance.getKey(),entry.getKey());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 增加{@link IConversationExt}接口的实现
     * @param cls {@link IConversationExt}接口
     * @param target {@link IConversationExt}实现类
     * @return 是否实现成功
     */
    public boolean addMap(Class<? extends IConversationExt> cls , Class<? extends AbstractConversationExt> target ){
        // Null arguments and an interface that is already registered are refused, so built-in
        // mappings cannot be replaced through this method.
        if(cls == null || target == null || classMap.containsKey(cls))
            return false;
        // The class is registered before instantiation, so if newInstance fails, classMap keeps
        // the entry even though false is returned and no key is recorded.
        classMap.put(cls,target);
        try {
            AbstractConversationExt instance = target.newInstance();
            // A key already owned by another interface is overwritten here and then points to cls.
            keyMap.put(instance.getKey(),cls);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 创建会话额外信息实体对象
     *
     * @param cls 生成类对象
     * @return 创建的实例对象
     */
    public IConversationExt createConversationExt(Class<? extends IConversationExt> cls) {
        if (cls == null) {
            return null;
        }
        // An interface that was never registered yields null.
        Class<? extends AbstractConversationExt> target = classMap.get(cls);
        if (target == null)
            return null;
        try {
            // A new instance is created on every call; nothing is cached.
            return target.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Class<? extends IConversationExt> createConversationExtByKey(String key) {
        // ConcurrentHashMap.get throws on a null key, so null is answered here; an unknown key
        // also gives null.
        if(key == null)
            return null;
        return keyMap.get(key);
    }

}
