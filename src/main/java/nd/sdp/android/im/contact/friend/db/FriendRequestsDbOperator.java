/*
 * Stores friend requests as FriendRequest rows matched by the _uri column and serves them whole,
 * paged, filtered by group tag or by user id, through a DbUtils handle per call. save and
 * updateState both read first. save calls get(String) to choose between update and saveOrUpdate,
 * and updateState copies group, operator and state into the stored row, or inserts the request
 * when there is none. get(String) treats more than one row for a uri as an error and returns null.
 * Failures are logged or printed and end as null, an empty list or no effect.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 申请列表数据库操作类
 * 
 */
public class FriendRequestsDbOperator {
    public final static String TABLE_NAME = "friend_requests";
    /**
     * Column names used in the where clauses; _uri holds the user id.
     */
    public final static String COLUMN_SORT_ID = "_sort_id";
    public final static String COLUMN_FID = "_uri";
    public final static String COLUMN_TAGID = "_tag_id";
    public final static String COLUMN_MESSAGE = "_message";
    public final static String COLUMN_OPERATOR = "_operator";
    public final static String COLUMN_STATE = "_state";
    private Context context;

    public FriendRequestsDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存多条申请数据
     * 
     * @param friendRequestList
     *            申请列表
     */
    public void clearAndSave(List<FriendRequest> friendRequestList) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAndInsert(FriendRequest.class, friendRequestList);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }
    
    /**
     * 保存多条申请数据（按倒序写入）
     * 
     * @param friendRequestList
     *            申请列表
     */
    public void clearAndSaveKeepOrignalOrder(List<FriendRequest> friendRequestList) {
        try {
            List<FriendRequest> tRequestList = new ArrayList<FriendRequest>();
            // friendRequestList must not be null: size() is called on it, and only DbException is
            // caught.
            int size = friendRequestList.size();
            // Builds a reversed copy in which index i takes element size-1-i, so [A, B, C] is
            // written as [C, B, A]. The caller's list itself is not changed.
            for(int i = 0;i< size;i++){
                tRequestList.add(friendRequestList.get(size-1-i));
            }
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAndInsert(FriendRequest.class, tRequestList);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    /**
     * 获取所有好友申请
     * 
     */
    public List<FriendRequest> getAll() {
        List<FriendRequest> friendList;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            friendList = dbUtils.findAll(FriendRequest.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            friendList = new ArrayList<FriendRequest>();
        }
        return friendList;
    }

    public List<FriendRequest> get(int page, int pagesize) {

        Selector selector = Selector.from(FriendRequest.class);
        // Non-positive values leave limit and offset unset, so get(0, 0) reads all requests. page
        // is a row offset.
        if (pagesize > 0) {
            selector.limit(pagesize);
        }
        if (page > 0) {
            selector.offset(page);
        }
        List<FriendRequest> friendRequestList;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            friendRequestList = dbUtils.findAll(selector);
            // A null query result becomes an empty list, so null is returned only on failure.
            if (friendRequestList == null) {
                friendRequestList = new ArrayList<FriendRequest>();
            }
        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
            friendRequestList = null;
        }
        return friendRequestList;
    }

    public FriendRequest get(String fId) {
        Selector selector = Selector.from(FriendRequest.class);
        if (!TextUtils.isEmpty(fId)) {
            selector.where(COLUMN_FID, "=", fId);
        }
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
            List<FriendRequest> list = dbUtils.findAll(selector);
            if (list == null) {
                list = new ArrayList<FriendRequest>();
            }
            // Zero rows gives null and exactly one row is returned. More than one row raises an
            // exception that the catch below turns into a logged null.
            if (list.size() == 0) {
                return null;
            } else if (list.size() > 1) {
                throw new Exception("uri in friend request db have more than one recorder");
            } else {
                return list.get(0);
            }
        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
            return null;
        }

    }

    public ResultGetFriends get(long tagId, int page, int pageSize) {
        Selector selector = Selector.from(FriendRequest.class);
        Selector selectorTotal = Selector.from(FriendRequest.class);
        // Only a positive tagId filters here, so 0 or a negative id reads across all groups; in
        // FriendDbOperator only a negative id does that.
        if (tagId > 0) {// 取所有列表 tagID=0
            selector.where(COLUMN_TAGID, "=", tagId);
            selectorTotal.where(COLUMN_TAGID, "=", tagId);
        }
        selector.offset(page);
        selector.limit(pageSize);

        ResultGetFriends resultGetFriends;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            List<FriendRequest> friendList = dbUtils.findAll(selector);
            // The count selector has no offset or limit, so total covers all matching requests,
            // not just the page.
            long total = dbUtils.count(selectorTotal, null);
            resultGetFriends = new ResultGetFriends();
            // total is turned to an int by parsing its decimal text. A count above
            // Integer.MAX_VALUE throws NumberFormatException, which the DbException catch does not
            // handle.
            resultGetFriends.setTotal(Integer.parseInt("" + total));
            // The raw List cast lets a list of FriendRequest go through setList, so readers of
            // this result get FriendRequest elements.
            resultGetFriends.setList((List) friendList);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            resultGetFriends = null;
        }
        return resultGetFriends;
    }

    /**
     * 保存一条好友申请
     * 
     * @param friendRequest
     *            好友申请
     */
    public void save(FriendRequest friendRequest) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // friendRequest must not be null. An existing row for its uri selects update;
            // otherwise saveOrUpdate writes it. Both calls name the friend_requests table.
            if (get(friendRequest.uri) != null) {
                dbUtils.update(friendRequest, TABLE_NAME);
            } else {
                dbUtils.saveOrUpdate(friendRequest, TABLE_NAME);
            }
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }
    
    
    public FriendRequest updateState(FriendRequest friendRequest){
        
        if(friendRequest == null){
            return null;
        }
        
        Selector selector = Selector.from(FriendRequest.class);
        selector.where(COLUMN_FID, "=", friendRequest.uri);
        
        FriendRequest result = null;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            
            result = dbUtils.findFirst(selector);
            if(result != null){
                // Only group id, operator and state are copied onto the stored row, so its other
                // stored fields keep their values.
                result.friendGroupId = friendRequest.friendGroupId;
                result.operator = friendRequest.operator;
                result.state = friendRequest.state;
                dbUtils.update(result,TABLE_NAME);
                
            }else{
                // When no row is stored, the whole request is written and returned as it is.
                dbUtils.saveOrUpdate(friendRequest, TABLE_NAME);
                result = friendRequest;
            }
            
        } catch (Exception e) {
            // Any exception gives null, the same value a null argument gives.
            LogUtils.e("change Friend note error", e);
            result = null;
        }
        return result;
    }
    

    /**
     * 删除申请
     * 
     * @param fid
     *            user id值
     */
    public void delete(String fid) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            WhereBuilder whereBuilder = WhereBuilder.b(COLUMN_FID, "=", fid);
            // Deletes every row whose _uri matches. Errors are printed, not logged.
            dbUtils.delete(FriendRequest.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
