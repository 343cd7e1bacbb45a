/*
 * Opens the current user's contact database and migrates its schema on upgrade. The file name is a
 * fixed suffix plus the user's uid. The upgrade listener enters at the old version and falls
 * through, so each later step runs in order. Every step first checks that its table exists through
 * tableIsExist, then runs raw SQL. Errors are printed rather than thrown, so a missing table or
 * failed statement is skipped and the upgrade carries on.
 */
package nd.sdp.android.im.contact.tool;

import android.content.Context;

import nd.sdp.android.im.contact.friend.model.BlackList;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 联系人相关dao方法
 */
public class ContactDbUtil {

    /**
     * Joined with the current uid to form the file name, so uid 42 gives "_contact.db42".
     */
    public static final String TABLE_NAME = "_contact.db";
    /**
     * 表的version
     */
    public static final int TABLE_VERSION = 5;

    public ContactDbUtil() {

    }

    /**
     * 创建DbUtil
     *
     * @param context 上下文环境
     * @return 返回
     */
    public static DbUtils createDbUtil(Context context) {
        // The uid is read once, here, so a DbUtils created while getCurrentUid still returns 0
        // opens "_contact.db0".
        DbUtils dbUtils = DbUtils.create(context, TABLE_NAME + IMSDKGlobalVariable.getCurrentUid(), TABLE_VERSION, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                // 从旧版本开始依次执行后续各版本的升级
                switch (oldVersion) {
                    // Cases have no break and fall through, so oldVersion 1 runs every step down
                    // to case 4, while oldVersion 3 runs only the version-3 and version-4 steps.
                    case 1:
                        createFriendIndex(db);
                        createBlackListIndex(db);
                        createGroupIndex(db);
                    // A database coming from version 1 or 2 adds _addtype here and reaches case 3
                    // as well, where the column check finds it already present and skips.
                    case 2:
                        addGroupMemberAddTypeColumn(db);
                    case 3:
                        updateGroupMemberTableFromVersion3(db);
                    case 4:
                        addGroupBurnMsgTypeFromVersion4(db);
                        break;
                    // Any other old version, such as 0 or one above 4, runs no migration.
                    default:
                        break;
                }
            }
        });
        dbUtils.configAllowTransaction(true);
        return dbUtils;
    }

    /**
     * 是否是组表已经存在
     *
     * @param dbUtils DbUtils
     * @return true 表存在,否则不存在
     */
    public static boolean isGroupTableExist(DbUtils dbUtils) {
        // An exception during the check counts as "absent", so callers skip their SQL instead of
        // failing.
        try {
            return dbUtils.tableIsExist(Group.class, "contack_sdk_group_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是好友表已经存在
     *
     * @param dbUtils DbUtils
     * @return true 表存在,否则不存在
     */
    public static boolean isFriendTableExist(DbUtils dbUtils) {
        try {
            return dbUtils.tableIsExist(Friend.class, "friend");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是黑名单表是否已经存在
     *
     * @param dbUtils DbUtils
     * @return true 表存在,否则不存在
     */
    public static boolean isBlackListTableExist(DbUtils dbUtils) {
        try {
            return dbUtils.tableIsExist(BlackList.class, "black_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建Group的索引
     *
     * @param dbUtils DbUtils
     */
    static void createGroupIndex(DbUtils dbUtils) {
        // IF NOT EXISTS makes a rerun harmless, but SQLite refuses to build a unique index over
        // duplicate _gid rows, and that error is only printed.
        if (isGroupTableExist(dbUtils)) {
            try {
                dbUtils.getDatabase().execSQL("CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx " +
                        "ON contack_sdk_group_list(_gid ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void createFriendIndex(DbUtils dbUtils) {
        if (isFriendTableExist(dbUtils)) {
            try {
                // Same pattern as the group index, here unique on _uri, so duplicate _uri rows
                // make the statement fail and the error is only printed.
                dbUtils.getDatabase().execSQL("CREATE UNIQUE INDEX IF NOT EXISTS friend_idx " +
                        "ON friend(_uri ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void createBlackListIndex(DbUtils dbUtils) {
        if (isBlackListTableExist(dbUtils)) {
            try {
                // Unique on _fid, with the same printed-and-ignored failure on duplicate rows.
                dbUtils.getDatabase().execSQL("CREATE UNIQUE INDEX IF NOT EXISTS black_list_idx " +
                        "ON black_list(_fid ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void addGroupMemberAddTypeColumn(DbUtils dbUtils) {
        if (isGroupMemberTableExist(dbUtils)) {
            try {
                // No column check is made here, so SQLite rejects the statement if _addtype
                // already exists, and that error is printed and swallowed.
                dbUtils.getDatabase().execSQL("ALTER TABLE contack_group_member ADD COLUMN _addtype INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新GroupMember表, 缺少时添加 "_addtype" 列
     */
    public static void updateGroupMemberTableFromVersion3(DbUtils db){
        // The column check is what lets this step follow addGroupMemberAddTypeColumn in the
        // fall-through without raising an error.
        if (isGroupMemberTableExist(db)
                && !IMDbUtils.isExistColumn(db.getDatabase(), "contack_group_member", "_addtype")) {
            try {
                db.getDatabase().execSQL("ALTER TABLE contack_group_member ADD COLUMN _addtype INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否群成员表存在
     *
     * @param dbUtils DbUtils
     * @return 是否存在
     */
    public static boolean isGroupMemberTableExist(DbUtils dbUtils) {
        try {
            return dbUtils.tableIsExist(GroupMember.class, "contack_group_member");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds _msg_policy to the group table with a default of 0; as in the other steps, a failure is
     * printed and the upgrade continues.
     */
    public static void addGroupBurnMsgTypeFromVersion4(DbUtils db){
        if (ContactDbUtil.isGroupTableExist(db)) {
            try {
                db.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _msg_policy INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
