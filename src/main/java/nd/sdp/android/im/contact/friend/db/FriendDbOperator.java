/*
 * Persists Friend entities keyed by user id and reads them back by conversation id, group tag,
 * page or id, with each call getting a DbUtils handle from ContactDbUtil. The two get(long...)
 * readers wrap their results in ResultGetFriends with a total. The unpaged one uses the list size,
 * and the paged one runs a separate count with the same tag filter but no offset or limit.
 * Failures are logged or printed and become null or empty results; only updateFriendGroupId
 * reports success as a boolean. initFriend copies an array into a list and passes it to
 * clearAndSave.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * Friend存储类
 */
public class FriendDbOperator {
    public final static String TABLE_FRIEND = "friend";
    /**
     * _uri holds the user id: updateFriendGroupId and delete both match rows on it.
     */
    public final static String COLUMN_FID = "_uri"; // 用户id”
    public final static String COLUMN_REMARKNAME = "_note"; // 用户名称
    public final static String COLUMN_TAGID = "_tag_id"; // 所在分组
    /**
     * 全拼
     */
    public final static String COLUMN_FULL_SEQUENCER = "_full_sequencer";
    /**
     * 简拼
     */
    public final static String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    /**
     * 会话id
     */
    public final static String COLUMN_CONV_ID = "_conv_id";

    private Context context;

    public FriendDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据会话id获取好友
     * 
     * @return
     */
    public Friend getFriendByConvId(String convId) {
        Selector selector = Selector.from(Friend.class);
        // Only the first matching row is returned, even if several friends share the conversation
        // id. Any exception gives null.
        selector.where(COLUMN_CONV_ID, "=", convId);

        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            return dbUtils.findFirst(selector);
        } catch (Exception e) {
            LogUtils.e("getFriendByConvId error", e);
            return null;
        }
    }

    /**
     * 获取指定分组的全部朋友
     * 
     * @return
     */
    public ResultGetFriends get(long tagId) {
        Selector selector = Selector.from(Friend.class);

        selector.orderBy(COLUMN_FID);
        // A negative tagId means no group filter, so get(-1) returns every friend; a tagId of 0 or
        // more filters on that tag.
        if (tagId >= 0) {
            selector.where(COLUMN_TAGID, "=", tagId);
        }

        ResultGetFriends resultGetFriends;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);

            List<Friend> friendList = dbUtils.findAll(selector);
            resultGetFriends = new ResultGetFriends();
            // A null query result becomes an empty list with total 0, so a null wrapper always
            // means the query failed.
            if (friendList == null) {
                friendList = new ArrayList<Friend>();
            }
            resultGetFriends.setTotal(friendList.size());
            resultGetFriends.setList(friendList);
        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
            resultGetFriends = null;
        }

        return resultGetFriends;
    }

    /**
     * 获取指定分组的全部朋友
     * 
     * @param tagId
     *            分组id
     * @param page
     *            偏移量
     * @param pageSize
     *            每页人数
     * @return
     */
    public ResultGetFriends get(long tagId, int page, int pageSize) {
        Selector selector = Selector.from(Friend.class);
        // The counting selector has no offset, limit or order, so total covers the whole group,
        // not the page. With 45 friends in a tag, get(tag, 40, 20) returns 5 friends and a total
        // of 45.
        Selector selectorTotal = Selector.from(Friend.class);
        selector.orderBy(COLUMN_FID);
        if (tagId >= 0) {
            selector.where(COLUMN_TAGID, "=", tagId);
            selectorTotal.where(COLUMN_TAGID, "=", tagId);
        }
        selector.offset(page);
        selector.limit(pageSize);

        ResultGetFriends resultGetFriends;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);

            List<Friend> friendList = dbUtils.findAll(selector);
            Long total = dbUtils.count(selectorTotal,null);
            resultGetFriends = new ResultGetFriends();

            resultGetFriends.setTotal(total.intValue());
            resultGetFriends.setList(friendList);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            resultGetFriends = null;
        }
        return resultGetFriends;
    }

    public Friend get(String userId) {

        Friend result = null;

        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Primary-key lookup by user id. Any exception is printed as a stack trace and gives
            // null.
            result = dbUtils.findById(Friend.class, userId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存一个Friend
     *
     * @param friend  friend
     */
    public void save(Friend friend) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.saveOrUpdate(friend);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    public boolean updateFriendGroupId(Friend friend) {
        boolean isSuccess = true;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Only the tag column is written to the row matched by the friend's user id, so the
            // row's other columns stay as stored. friend must not be null, because getUserId is
            // called on it.
            String[] updateColumns = { COLUMN_TAGID };
            WhereBuilder whereBuilder = WhereBuilder.b(COLUMN_FID, "=", friend.getUserId());
            dbUtils.update(friend, whereBuilder, updateColumns);
        } catch (DbException e) {
            isSuccess = false;
            LogUtils.e("update FriendGroup error", e);
        }

        return isSuccess;
    }

    /**
     * 删除所有数据重新保存
     * 
     * @param friendList
     *            好友列表
     */
    public void clearAndSave(List<Friend> friendList) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAndInsert(Friend.class, friendList);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    /**
     * 获取所有Friend
     * 
     */
    public List<Friend> getAll() {
        List<Friend> friendList;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            friendList = dbUtils.findAll(Friend.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            // A failure gives an empty list, not null.
            friendList = new ArrayList<Friend>();
        }
        return friendList;
    }
    
    
    /**
     * 删除好友
     * @param fid
     */
    public void delete(String fid) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            WhereBuilder whereBuilder = WhereBuilder.b(COLUMN_FID, "=", fid);
            // Removes every row whose _uri matches. Errors are printed, not logged, and the caller
            // is not told.
            dbUtils.delete(Friend.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored friends by the given ones.
     */
    public void initFriend(Friend[] friends) {
        // The array is copied into a new ArrayList before clearAndSave. A null array throws
        // NullPointerException here, before any database work.
        clearAndSave(new ArrayList<Friend>(java.util.Arrays.asList(friends)));
    }
}
