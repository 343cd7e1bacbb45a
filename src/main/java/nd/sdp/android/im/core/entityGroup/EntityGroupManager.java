/*
 * Resolves a conversation to its group id as a string. For GROUP and CNF both lookups use the
 * current user's group list from _IMManager. For P2P, the local path reads the entity_group table,
 * while the server path fetches the mapping over REST and caches it in that table. Null arguments,
 * other types and misses give an empty string, and database or request errors are printed and
 * treated as misses.
 */
package nd.sdp.android.im.core.entityGroup;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 
 * 实体交易组管理类：目前用于查找该实体交易组对应的群id
 *
 */
public class EntityGroupManager {

    public EntityGroupManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first row whose conversationId matches. It returns null for an empty id, when no
     * row matches, or on a database error.
     */
    private static EntityGroup loadLocalEntityGroup(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        DbUtils groupDbUtil = IMDbUtils.createDefaultCommon();
        try {
            EntityGroup entityGroup = groupDbUtil.findFirst(Selector.from(EntityGroup.class).where("conversationId",
                    "=", conversationId), "entity_group");
            if (entityGroup == null) {
                return null;
            } else {
                return entityGroup;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null is ignored, and write errors are printed and dropped, so the caller still returns the
     * fetched value.
     */
    private static void saveEntityGroup(EntityGroup entityGroup) {
        if (entityGroup == null) {
            return;
        }
        //保存
        DbUtils groupDbUtil = IMDbUtils.createDefaultCommon();
        try {
            groupDbUtil.saveOrUpdate(entityGroup, "entity_group");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * For P2P this reads only the local table, so a conversation not yet stored there yields an
     * empty string.
     */
    public static String getEntityGroupIdFromLocal(EntityGroupType type, String conversationId) {
        if (type == null || conversationId == null) {
            return "";
        }
        String entityIdStr = "";
        switch (type) {
            case GROUP: case CNF:
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
                // Appending the gid to an empty string turns it into text; for example, gid 1024
                // gives "1024".
                entityIdStr = group == null ? "" : entityIdStr + group.getGid();
                break;
            case P2P:
                EntityGroup entityGroup = loadLocalEntityGroup(conversationId);
                if (entityGroup != null) {
                    entityIdStr = entityGroup.getGroupId();
                }
                break;

            default:
                break;
        }
        return entityIdStr;
    }

    public static String getEntityGroupIdFromServer(EntityGroupType type, String conversationId) {
        if (type == null || conversationId == null) {
            return "";
        }
        String entityIdStr = "";
        switch (type) {
            case GROUP: case CNF:
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
                entityIdStr = group == null ? "" : entityIdStr + group.getGid();
                break;
            case P2P:
                try {
                    // On a ResourceException the error is logged with the conversation id and the
                    // result stays empty.
                    EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                    if (entityGroup != null) {
                        // Caching before returning lets a later getEntityGroupIdFromLocal call
                        // find this conversation without a request.
                        saveEntityGroup(entityGroup);
                        entityIdStr = entityGroup.getGroupId();
                    }
                } catch (ResourceException e) { 
                    e.printStackTrace();
                    Logger.e("chatLog", "getEntityGroupIdFromServer error:"
                            + e.getMessage() + ",conversationId:" + conversationId);
                }
                break;

            default:
                break;
        }
        return entityIdStr;
    }

}
