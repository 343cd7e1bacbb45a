/*
 * Stores per-conversation extension records in the default IM database, always in the table named
 * by mConvExtLabel. Every method gets a DbUtils from IMDbUtils.createDefaultIM() on each call and
 * does nothing when that returns null. A DbException is caught and printed, so a failure shows up
 * only as a false, null or empty return. Records are matched by their uniqueId for save and
 * delete, and resetExtraInfoConversationId moves rows from one conversation id to another while
 * rebuilding their id from the new conversation id and the key column.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.table.Table;

/**
 * 会话扩展属性
 * 数据库操作类
 *
 */
public class ConversationExtDBOperator {
    /**
     * 分表标识
     */
    private static final String mConvExtLabel = "conversationExt";

    public ConversationExtDBOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除额外信息记录
     *
     * @param extra 会话额外信息实体 要求uniqueId不为空
     * @return 是否删除成功
     */
    public static boolean delete(ConversationExt extra) {
        // A null uniqueId is rejected before any database work, because the delete is matched by
        // that id.
        if (extra == null || extra.getUniqueId() == null) {
            return false;
        }
        boolean ret = false;
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // ret becomes true whenever no DbException is thrown, whether or not a row with
                // that id existed.
                db.delete(extra, mConvExtLabel);
                ret = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 删除额外信息记录
     *
     * @param extraInfos 要处理的实体列表
     *                   要求uniqueId不为空
     * @return 是否删除成功
     */
    public static boolean deleteList(List<ConversationExt> extraInfos) {
        // An empty list returns false, so callers cannot tell "nothing to delete" apart from a
        // failure.
        if (extraInfos == null || extraInfos.isEmpty()) {
            return false;
        }
        boolean ret = false;
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                db.deleteAll(extraInfos, mConvExtLabel);
                ret = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 清空本地会话额外信息
     * (删除表示)
     *
     * @return 是否清空成功
     */
    public static boolean dropTable() {
        boolean ret = false;
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // If the table still exists after Table.remove, its rows are deleted with a null
                // condition on the same label, so true is returned in either case.
                Table.remove(db, ConversationExt.class, mConvExtLabel);
                if (db.tableIsExist(ConversationExt.class, mConvExtLabel)) {
                    db.delete(ConversationExt.class, null, mConvExtLabel);
                }
                ret = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取所有会话额外信息
     *
     * @return 会话额外信息实体列表
     */
    @NonNull
    public static List<ConversationExt> getAllConversationExtInfo() {
        DbUtils db = IMDbUtils.createDefaultIM();
        List<ConversationExt> retList = new ArrayList<>();
        if (db != null) {
            try {
                // findAll may return null; it is replaced by an empty list to keep the @NonNull
                // contract. On DbException, the empty list created above is returned.
                retList = db.findAll(ConversationExt.class, mConvExtLabel);
                if (retList == null) {
                    retList = new ArrayList<>();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return retList;
    }

    /**
     * 获取扩展信息实体
     * @param convId 会话id
     * @return 该会话的扩展信息实体列表
     */
    public static List<ConversationExt> getExtraInfo(String convId) {
        List<ConversationExt> ret = null;
        DbUtils db = IMDbUtils.createDefaultIM();
        // Unlike getAllConversationExtInfo, this returns null when the database is unavailable,
        // convId is null or empty, or the query throws.
        if (db != null && !TextUtils.isEmpty(convId)) {
            try {
                ret = db.findAll(Selector.from(ConversationExt.class)
                        .where("conversation_id", "=", convId), mConvExtLabel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 更换数据库中的converId
     * @param oldConvId 旧会话id
     * @param newConvId 新会话id
     */
    public static void resetExtraInfoConversationId(String oldConvId, String newConvId) {

        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // SQLite's || joins the new id, an underscore and the row's key column. Example:
                // with oldConvId A, newConvId B and a row whose key is k, that row becomes
                // conversation_id B and id B_k. Each id goes through escapeSql first.
                db.execNonQuery("update " + mConvExtLabel + " set conversation_id = '"
                        + escapeSql(newConvId) + "',id = '" + escapeSql(newConvId) + "_'"
                        + " || key where conversation_id = '" + escapeSql(oldConvId) + "'");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles every single quote, for example it's becomes it''s, so the value cannot end the
        // quoted literal early; a null input stays null and is then concatenated into the SQL as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 存储会话的额外信息
     *
     * @param conversationExt 要存储的额外信息 要求uniqueId不为空
     * @return 是否存储成功
     */
    public static boolean saveOrUpdate(ConversationExt conversationExt) {
        if (conversationExt == null || conversationExt.getUniqueId() == null) {
            return false;
        }
        boolean ret = false;
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // Inserts or updates by uniqueId in the shared table; true only means no
                // DbException was thrown.
                db.saveOrUpdate(conversationExt, mConvExtLabel);
                ret = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
