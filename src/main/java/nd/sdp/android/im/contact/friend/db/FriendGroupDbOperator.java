/*
 * Caches friend groups as FriendGroup rows and offers reads, a count and writes over them through
 * a DbUtils handle obtained per call. Only update validates its input, through checkFriendGroup,
 * which throws IllegalArgumentException before any database access; the other methods pass groups
 * straight on. Each method catches DbException and logs it: readers return null or 0, both boolean
 * writers return false, and the rest return nothing. initFriendGroup wraps the array with
 * Arrays.asList and hands it to clearAndSave.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 用户分组数据库操作类
 * 
 */
public class FriendGroupDbOperator {
    public final static String TABLE_FRIEND_GROUP = "friend_group";

    public final static String COLUMN_TAG_ID = "tag_id";
    public final static String COLUMN_TITLE = "title";
    public final static String COLUMN_FRIEND_SUM = "_friend_sum";
    /**
     * 全拼
     */
    public final static String COLUMN_FULL_SEQUENCER = "_full_sequencer";
    /**
     * 简拼
     */
    public final static String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";

    private Context context;

    public FriendGroupDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新缓存的分组数据
     * 
     * @param friendGroup
     *            分组
     */
    public void update(FriendGroup friendGroup) {
        // Validation runs outside the try block, so its IllegalArgumentException reaches the
        // caller, while database errors are only logged.
        checkFriendGroup(friendGroup);
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.update(friendGroup);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }

    /**
     * 获取用户分组列表
     */
    public List<FriendGroup> getList() {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Null, not an empty list, signals a failure.
            return dbUtils.findAll(FriendGroup.class);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return null;
    }
    /**
     * 获取分组数量
     * 
     * @return 分组数量
     */
    public long getCount() {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Counts every group. A failed query gives 0, the same as an empty table.
            return dbUtils.count(FriendGroup.class,null);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return 0;
    }


    /**
     * 获取分组
     * 
     * @param id
     *            id
     * @return 分组
     */
    public FriendGroup get(long id) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Primary-key lookup by group id; a failed lookup returns null.
            return dbUtils.findById(FriendGroup.class, id);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }
        return null;
    }

    /**
     * 删除一个分组
     * 
     * @param id
     *            id
     */
    public void delete(long id) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Deletes by matching the tag_id column.
            WhereBuilder whereBuilder = WhereBuilder.b(COLUMN_TAG_ID, "=", id);
            dbUtils.delete(FriendGroup.class, whereBuilder);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }


    public void deleteAll() {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAll(FriendGroup.class);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }
    /**
     * @param friendGroup
     * @throws IllegalArgumentException 分组为空或缺少id、名称时
     */
    private void checkFriendGroup(FriendGroup friendGroup) {
        // The checks run in order and stop at the first failure. A group with id -1 fails on the
        // id whatever its title; a group with id 0 passes that check and then fails if its title
        // is empty.
        if (friendGroup == null) {
            throw new IllegalArgumentException("friendGroup should not be null");
        } else if (friendGroup.getFriendGroupId() < 0) {
            throw new IllegalArgumentException("friendGroup.FriendGroupId must set");
        } else if (TextUtils.isEmpty(friendGroup.getFriendGroupName())) {
            throw new IllegalArgumentException("friendGroup.title must set");
        }
    }

    /**
     * 设置缓存分组数据
     * 
     * @param friendGroup
     *            分组
     */
    public boolean save(FriendGroup friendGroup) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.saveOrUpdate(friendGroup);
            // true means saveOrUpdate finished without a DbException.
            return true;
        } catch (DbException e) {
            LogUtils.e("save FriendTag error", e);
            return false;
        }
    }



    /**
     * 设置缓存多组分组数据
     * 
     * @param friendGroupList
     *            多个分组
     */
    public void save(List<FriendGroup> friendGroupList) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Failures here are only logged, whereas the single-group save returns false.
            dbUtils.saveOrUpdateAll(friendGroupList);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }
    }

    /**
     * 删除所有分组后重新保存
     * 
     * @return 是否成功
     */
    public boolean clearAndSave(List<FriendGroup> fGroup) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAndInsert(FriendGroup.class, fGroup);
            // Returns true only when deleteAndInsert finished without a DbException.
            return true;
        } catch (DbException e) {
            LogUtils.e("clear and Save FriendGroup error", e);
            return false;
        }
    }

    /**
     * Replaces the stored friend groups by the given ones.
     */
    public boolean initFriendGroup(FriendGroup[] groups) {
        // Arrays.asList gives a fixed-size view backed by the array, not a copy. A null array
        // throws NullPointerException before any database work.
        return clearAndSave(java.util.Arrays.asList(groups));
    }
}
