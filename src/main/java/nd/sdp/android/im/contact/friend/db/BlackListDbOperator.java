/*
 * Stores the block list as BlackList rows, each holding only a user id string, through a DbUtils
 * handle that ContactDbUtil builds from the stored context on every call. Writes wrap ids with
 * createBlackList, and get unwraps the rows back to strings. Each method catches DbException and
 * logs it, so a failed write is silent, get returns null and isExist returns false. initBlackList
 * calls deleteAll before saveList, so the table ends up holding just the given ids.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.BlackList;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 黑名单数据库操作类
 */
public class BlackListDbOperator {
    /**
     * Table and id column names; isExist filters on COLUMN_FID.
     */
    public final static String TABLE_BLACK_LIST = "black_list";
    public final static String COLUMN_FID = "_fid";
    private Context context;
    public BlackListDbOperator(Context context){
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存一个黑名单用户
     *
     * @param fid
     *            黑名单用户id
     */
    public void save(String fid) {
        BlackList blackList = this.createBlackList(fid);
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.saveOrUpdate(blackList);
        } catch (DbException e) {
            LogUtils.e("save blacklist fail", e);
        }
    }
    
    
    /**
     * 保存多个黑名单用户
     * @param fids
     */
    public void saveList(List<String> fids){
    	// A null or empty list returns before any database handle is obtained, so nothing is
    	// written.
    	if(fids == null || 0 == fids.size()){
    		return;
    	}
    	List<BlackList> blackFirends = new ArrayList<BlackList>();
    	// Each id becomes its own BlackList entity, and duplicates in fids are passed to
    	// saveOrUpdateAll unchanged.
    	for(String friendUrl:fids){
    		blackFirends.add(this.createBlackList(friendUrl));
    	}
    	try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.saveOrUpdateAll(blackFirends);
        } catch (DbException e) {
            LogUtils.e("save blacklist fail", e);
        }
    }

    /**
     * 删除一个黑名单用户
     *
     * @param fid
     *            黑名单用户id
     */
    public void delete(String fid) {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteById(BlackList.class, fid);
        } catch (DbException e) {
            LogUtils.e("deleteAll blacklist item fail", e);
        }
    }

    
    public void deleteAll(){
    	try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAll(BlackList.class);
        } catch (DbException e) {
            LogUtils.e("deleteAll blacklist item fail", e);
        }
    }
    /**
     * 获取黑名单用户列表
     * 
     * @param page
     *            偏移量
     * @param pagesize
     *            每页数量
     * @return
     */
    public List<String> get(int page, int pagesize) {
        Selector selector = Selector.from(BlackList.class);
        // Non-positive values leave offset and limit unset, so get(0, 0) reads every row. page is
        // a row offset, not a page number: get(20, 10) skips 20 rows and returns at most 10.
        if (page > 0) {
            selector.offset(page);
        }
        if (pagesize > 0) {
            selector.limit(pagesize);
        }

        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            List<BlackList> result = dbUtils.findAll(selector);
            // An empty result is returned as null, the same as a failed query, not as an empty
            // list.
            if (result != null && result.size() > 0) {
            	List<String> fids = new ArrayList<String>(result.size());
            	for(BlackList blackList:result){
            		fids.add(blackList.getfId());
            	}
                return fids;
            }
        } catch (DbException e) {
            LogUtils.e("get blacklist fail", e);
        }

        return null;
    }

    /**
     * 是否是黑名单用户
     * 
     * @param fid
     *            黑名单用户id
     * @return true是黑名单用户，false不是黑名单用户
     */
    public boolean isExist(String fid) {
        Selector selector = Selector.from(BlackList.class);
        selector.where(COLUMN_FID, "=", fid);
        boolean isExist = false;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            long count = dbUtils.count(selector,null);
            // Any positive count counts as blocked, not just exactly one row.
            if (count > 0){
                isExist = true;
            } 
        } catch (DbException e) {
            LogUtils.e("isExist blacklist fail", e);
        }
        return isExist;
    }

    /**
     * Builds an entity with only the id set; save and saveList both use it.
     */
    private BlackList createBlackList(String fid) {
        BlackList blackList = new BlackList();
        blackList.setfId(fid);
        return blackList;
    }

    /**
     * Replaces the stored block list by the given uids.
     */
    public void initBlackList(long[] uids) {
        List<String> fids = new ArrayList<String>();
        // uids must not be null, because the loop reads it directly. Each numeric uid becomes its
        // decimal string, so 1234L is stored as "1234".
        for (long uid : uids) {
            fids.add(String.valueOf(uid));
        }
        // deleteAll runs even when uids is empty, so an empty array clears the list. A failed
        // delete is only logged, and saving still goes ahead.
        deleteAll();
        if (!fids.isEmpty()) {
            saveList(fids);
        }
    }
}
