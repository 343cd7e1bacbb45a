/*
 * Static helpers that read and write the "conversation" table. Each call gets a DbUtils from
 * IMDbUtils.createDefaultIM. Every method except saveOrUpdateWithoutTransaction turns a null db or
 * a caught DbException into a neutral result (false, an empty list, 0 or null) after printing the
 * stack trace. Rows read back are wrapped with ConversationImpl.createInstance, and single lookups
 * also call initExtraInfo. Both writers skip CHATROOM conversations. getAllConversation can narrow
 * to groups or to the app agent contact id range.
 */
package nd.sdp.android.im.core.im.conversation;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 会话信息的DB的操作
 */
public class ConversationDbOperator {
    // 应用代理会话的联系人id范围
    private static final long ACC_CAMS_INTERVAL_LOWER_LIMIT = 281474976710656L;
    /**
     * Inclusive bounds, compared against the contactId column with >= and <= in
     * getAllConversation's APP_AGENT filter.
     */
    private static final long ACC_CAMS_INTERVAL_UPPER_LIMIT = 4222124650659840L;

    /**
     * Only static methods; no instances.
     */
    private ConversationDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return 清空所有会话
     */
    public static boolean clearAllConversation() {
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // Raw SQL removes every row; true means only that no exception occurred.
                db.execNonQuery("delete from conversation");
                return true;
            } catch (DbException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 按会话ID或本地会话ID删除会话
     *
     * @return 是否删除成功
     */
    public static boolean deleteConversation(String contactId) {
        boolean result = false;
        // Null or empty ids return false without touching the database.
        if (!TextUtils.isEmpty(contactId)) {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    // Matches either the server conversationId or the local key such as "1_1001";
                    // true is returned even if no row matched.
                    db.delete(ConversationBean.class,
                            WhereBuilder.b(ConversationBean.COLUMN_CONVERSATION_ID, "=", contactId)
                                    .or(ConversationBean.COLUMN_LOCAL_CONVERSATION_ID, "=", contactId),
                            ConversationBean.TABLE_NAME);
                    result = true;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * @param contactType 联系人类型
     * @param count       限制数目
     * @return {@link List<ConversationImpl>}
     */
    public static List<ConversationImpl> getAllConversation(Enum<?> contactType, int count) {
        List<ConversationImpl> list = new ArrayList<ConversationImpl>();
        // A count below 1 returns an empty list without a query.
        if (count < 1) {
            return list;
        } else {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    // time <> 0 skips conversations with no last message time, which stays 0 by
                    // default.
                    Selector selector = Selector.from(ConversationBean.class).where(
                            ConversationBean.COLUMN_TIME, "<>", 0);
                    // Enum constants are compared by reference; any other contactType, including
                    // null, adds no type filter and returns all types.
                    if (contactType == EntityGroupType.GROUP) {
                        selector = selector.and(ConversationBean.COLUMN_ENTITY_GROUP_TYPE, "=", EntityGroupType.GROUP.getValue());
                    } else if (contactType == MessageEntity.APP_AGENT) {
                        selector = selector.and(ConversationBean.COLUMN_ENTITY_GROUP_TYPE, "=", EntityGroupType.P2P.getValue())
                                .and(ConversationBean.COLUMN_CONTACT_ID, ">=", ACC_CAMS_INTERVAL_LOWER_LIMIT)
                                .and(ConversationBean.COLUMN_CONTACT_ID, "<=", ACC_CAMS_INTERVAL_UPPER_LIMIT);
                    }
                    // Sorted on the time column and capped at count rows.
                    List<ConversationBean> tempList =
                            db.findAll(selector.orderBy(ConversationBean.COLUMN_TIME, true).limit(count), ConversationBean.TABLE_NAME);
                    if (tempList != null) {
                        List<ConversationImpl> conversaionImpls = new ArrayList<ConversationImpl>();
                        for (ConversationBean conversationBean : tempList) {
                            conversaionImpls.add(ConversationImpl.createInstance(conversationBean));
                        }

                        list.addAll(conversaionImpls);

                    }
                } catch (DbException e1) {
                    e1.printStackTrace();
                }
            }
            return list;
        }
    }

    /**
     * @return 获取所有有未读消息的会话
     */
    public static List<String> getAllConversationWithUnreadMessage() {

        // Returns conversationId values, not local keys, for rows with unreadCount above 0.
        ArrayList<String> list = new ArrayList<String>();
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.execQuery("select " + ConversationBean.COLUMN_CONVERSATION_ID + " from " + ConversationBean.TABLE_NAME + " where "
                        + ConversationBean.COLUMN_UNREAD_COUNT + ">0");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }

                    cursor.close();
                }

            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return list;

    }

    /**
     * @return 所有的P2P的会话
     */
    public static List<ConversationBean> getAllP2PConversations() {
        DbUtils db = IMDbUtils.createDefaultIM();
        List<ConversationBean> tempList = null;
        if (db != null) {
            try {
                // P2P rows with a set time, at most 200, with no ordering given.
                tempList = db.findAll(
                        Selector.from(ConversationBean.class)
                                .where(ConversationBean.COLUMN_ENTITY_GROUP_TYPE, "=", EntityGroupType.P2P.getValue())
                                .and(ConversationBean.COLUMN_TIME, "<>", 0).limit(200),
                        ConversationBean.TABLE_NAME);
            } catch (DbException e1) {
                e1.printStackTrace();
            }
        }

        // Callers always get a list, never null.
        if (tempList == null) {
            return new ArrayList<ConversationBean>();
        } else {
            return tempList;
        }

    }

    /**
     * @return 所有的未读消息的数量
     */
    public static int getAllUnreadMessageCount() {

        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            Cursor cursor = null;
            try {
                // Sums unread counts only over rows with time above 0, a slightly different filter
                // from the <> 0 used elsewhere.
                cursor = db.execQuery("select sum(" + ConversationBean.COLUMN_UNREAD_COUNT + ") as count from " + ConversationBean.TABLE_NAME +
                        " where " + ConversationBean.COLUMN_TIME + ">0");
                if (cursor != null) {
                    cursor.moveToFirst();
                    int unreadCount = cursor.getInt(cursor.getColumnIndex("count"));
                    cursor.close();

                    return unreadCount;
                }

            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    /**
     * @param contactId 会话ID或本地会话ID
     * @return {@link ConversationImpl}
     */
    public static IConversation getConversation(String contactId) {
        // A null id returns null; an empty string is still queried.
        if (contactId != null) {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    WhereBuilder where = WhereBuilder.b(ConversationBean.COLUMN_CONVERSATION_ID, "=", contactId).
                            or(ConversationBean.COLUMN_LOCAL_CONVERSATION_ID, "=", contactId);
                    // The id may match either column; the first matching row is used.
                    ConversationBean temp = (ConversationBean) db.findFirst(
                            Selector.from(ConversationBean.class, "conversation").where(where),
                            ConversationBean.TABLE_NAME);
                    if (temp != null) {
                        ConversationImpl result = ConversationImpl.createInstance(temp);
                        // Single lookups load extra info, while getAllConversation's list items do
                        // not.
                        result.initExtraInfo();
                        return result;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * @param contactId       联系人id
     * @param entityGroupType 联系人类型
     * @return {@link ConversationImpl}
     */
    public static IConversation getConversationByUri(String contactId, int entityGroupType) {
        if (contactId != null) {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    // Looks up by contact id and numeric entity group type together, the same pair
                    // that forms the local key.
                    WhereBuilder where = WhereBuilder.b(ConversationBean.COLUMN_CONTACT_ID, "=", contactId).
                            and(ConversationBean.COLUMN_ENTITY_GROUP_TYPE, "=", entityGroupType);

                    ConversationBean temp = (ConversationBean) db.findFirst(
                            Selector.from(ConversationBean.class, ConversationBean.TABLE_NAME).where(where),
                            ConversationBean.TABLE_NAME);
                    if (temp != null) {
                        ConversationImpl result = ConversationImpl.createInstance(temp);
                        result.initExtraInfo();
                        return result;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 新建会话或者更新
     *
     * @param conversation 会话信息
     */
    public static boolean saveOrUpdateConversation(ConversationImpl conversation) {
        boolean result = false;
        // CHATROOM conversations are never stored; such calls return false.
        if (conversation != null && conversation.getBean() != null &&
                conversation.getBean().getEntityGroupValue() != EntityGroupType.CHATROOM.getValue()) {
            Log.d("ConversationDbOperator", "updateConversation:" + conversation.toString());
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    db.saveOrUpdate(conversation.getBean(), ConversationBean.TABLE_NAME);
                    result = true;
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    /**
     * 不使用事务的
     *
     * @throws DbException
     */
    public static boolean saveOrUpdateWithoutTransaction(DbUtils db, ConversationImpl conversation) throws DbException {
        // Same guards as saveOrUpdateConversation, but the caller owns the db and any transaction,
        // and a DbException propagates instead of being caught.
        if (db == null || conversation == null ||
                conversation.getBean() == null ||
                conversation.getBean().getEntityGroupValue() ==
                        EntityGroupType.CHATROOM.getValue()) {
            return false;
        }

        db.saveOrUpdateWithNoTransaction(conversation.getBean(),
                ConversationBean.TABLE_NAME);
        return true;
    }


}
