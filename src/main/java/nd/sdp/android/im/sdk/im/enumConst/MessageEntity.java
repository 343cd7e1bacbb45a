/*
 * Classifies a chat id string into the kind of party behind it, using its length and first
 * character, a fixed table of agent ids, stored agent-user records and an official-account lookup.
 * Resolved agent and official-account ids are cached in a shared concurrent map that starts with
 * the four agent ids. Numeric codes round-trip through getValue and getTypeByInt.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserDbOperator;
import nd.sdp.android.im.core.agent.AgentUserManager;

/**
 * @注意 如果还要加类型,注意若下面类型是服务于联系人模块，则需联系人模块配合添加UserEntity类型
 */
public enum MessageEntity {
    PERSON(1), GROUP_MEMBER(2), PUBLIC_NUMBER(3), APP_AGENT(4),

    /* 消息代理相关 */
    FRIEND_AGENT(5), GROUP_AGENT(6), PSP_AGENT(7),
    FILE_ASSISTANT(8),

    /**
     * 匿名用户的消息
     */
    ANONYMOUS(9);

    //---------------------代理列表--------------------
    public static final String GROUP_AGENT_URI = "281474976720001";
    public static final String FRIEND_AGENT_URI = "281474976720002";
    public static final String PSP_AGENT_URI = "281474976720009";
    public static final String FILE_ASSISTANT_URI = "281474976720003";

    public static final long MIN_AGENT_ID = 0x1000000000000L;
    public static final long MAX_AGENT_ID = 4222124650659840L;

    private int value;

    /**
     * Consulted before any store lookup; entries are only added, so an id keeps its first resolved
     * type for the life of the process.
     */
    private static ConcurrentHashMap<String, MessageEntity> agentUriMap = new ConcurrentHashMap<String, MessageEntity>();

    static{
        agentUriMap.put(FRIEND_AGENT_URI, FRIEND_AGENT);
        agentUriMap.put(GROUP_AGENT_URI, GROUP_AGENT);
        agentUriMap.put(PSP_AGENT_URI, PSP_AGENT);
        agentUriMap.put(FILE_ASSISTANT_URI, FILE_ASSISTANT);
    }

    MessageEntity(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 生成公众号的会话
     */
    private static MessageEntity createOfficialAccountEntity(String uri) {
        // Returns null when no official account exists for the uri; otherwise saves an AgentUser
        // marked "PSP" with the account name and caches PUBLIC_NUMBER for the uri.
        MessageEntity entity = null;
        OfficialAccountDetail official = OfficialAccountWrapper.getOfficialAccountByUri(uri);

        //根据是否能获取公众号生成公众号类型
        if (official != null) {
            //插入缓存
            AgentUser agentUser = new AgentUser();
            agentUser.setAgent("PSP");
            agentUser.setCachename(official.getPsp_name()); // 缓存名字
            agentUser.setUri(uri);

            AgentUserDbOperator.saveToDb(agentUser);

            // 保存公众号类型
            agentUriMap.put(uri, PUBLIC_NUMBER);

            entity = PUBLIC_NUMBER;
        }

        return entity;
    }

    /**
     * 可能发起访问服务相关
     */
    @Deprecated
    public static MessageEntity getType(String id, boolean isAnonymous) {
        // Ignores isAnonymous; anonymity is decided from the id alone.
        return getType(id);
    }


    /**
     * 通过uri判断消息属于实体类型
     */
    public static MessageEntity getType(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Ids beginning with "A" or longer than 30 characters are anonymous before any other test,
        // so "A123" gives ANONYMOUS rather than PERSON.
        if (id.startsWith("A") || id.length() > 30) {
            return ANONYMOUS;
        }

        // Any id under 13 characters is a person, e.g. "12345"; the agent table is not consulted.
        if (isPersonalUser(id)) {
            return MessageEntity.PERSON;
        } else {
            int length = id.length();
            MessageEntity messageEntity = agentUriMap.get(id);
            if (messageEntity == null) {
                // Only 15- and 16-character ids not already cached go on to the agent-user store;
                // lengths 13, 14 and 17 to 30 give null.
                if (length > 14 && length < 17) {
                    AgentUser agentUser = AgentUserManager.getAgentUser(id);
                    if (agentUser == null) {
                        return createOfficialAccountEntity(id);
                    } else {
                        // A stored agent of "PSP" counts as a public number; any other agent kind
                        // is an app agent, and either answer is cached.
                        if ("PSP".equals(agentUser.getAgent())) {
                            agentUriMap.put(id, PUBLIC_NUMBER);
                            return PUBLIC_NUMBER;
                        } else {
                            agentUriMap.put(id, APP_AGENT);
                            return APP_AGENT;
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return messageEntity;
            }
        }
    }


    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fall back to APP_AGENT, not null.
     */
    public static MessageEntity getTypeByInt(int value) {
        for (MessageEntity message : MessageEntity.values()) {
            if (message.getValue() == value) {
                return message;
            }
        }
        return MessageEntity.APP_AGENT;
    }

    /**
     * True for any non-null id under 13 characters, the same rule getType uses for PERSON.
     */
    public static boolean isPersonalUser(String src) {
        return src != null && src.length() < 13;
    }
}
