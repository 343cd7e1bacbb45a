/*
 * Keeps concern entries keyed by uri, each with shake and ring path settings, through a DbUtils
 * handle built per call from the application context. Lookups return null, or an empty list for
 * getAll, on failure, and writes only log DbException. clearAndSave depends on get(String): it
 * copies shake and ringPath from existing rows into the incoming entries before replacing the
 * table, so refreshing the list keeps the stored settings. saveOnNotExist also uses get(String),
 * so it never overwrites an existing row.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 关注数据库操作类
 * 
 */
public class ConcernDbOperator {
    public final static String TABLE_CONCERN = "concern";

    public final static String COLUMN_URI = "uri";
    public final static String COLUMN_SHAKE = "shake";

    public final static String COLUMN_RING_PATH = "ring_path";

    public final static String COLUMN_CONVERSATIONID = "conversationId";


    private Context context;

    public ConcernDbOperator(Context context) {
        // Holding the application context rather than the one passed in keeps this object from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Concern get(String uri) {
        // A null or empty uri returns null without touching the database.
        if(TextUtils.isEmpty(uri)){
            return null;
        }
        Selector selector = Selector.from(Concern.class);
        selector.where(COLUMN_URI, "=", uri);
        Concern concern = null;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            // Looks the concern up by primary key using the uri. Any Exception, not only
            // DbException, is logged and gives null.
            concern = dbUtils.findById(Concern.class, uri);
        } catch (Exception e) {
            LogUtils.e("get concern error", e);
        }
        return concern;
    }

    /**
     * 获取关注列表
     * 
     * @param page
     *            偏移量
     * @param pagesize
     *            每页人数
     * @return
     */
    public List<Concern> get(int page, int pagesize) {
        Selector selector = Selector.from(Concern.class);
        // Ordering by uri gives paging a stable order. page is a row offset: get(40, 20) returns
        // the 41st to 60th rows in uri order.
        selector.orderBy(COLUMN_URI);
        selector.offset(page);
        selector.limit(pagesize);
        List<Concern> concernList = null;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            concernList = dbUtils.findAll(selector);
        } catch (DbException e) {
            LogUtils.e("get concern error", e);
        }
        // Null when the query fails.
        return concernList;
    }

    /**
     * 清除并保存关注列表
     * @param concernList
     */
    public void clearAndSave(List<Concern> concernList) {
        // Null or empty input returns early, so this method cannot empty the table; deleteAll does
        // that.
        if(concernList == null || concernList.isEmpty()){
            return ;
        }
        //保留已有记录的震动和铃声设置
        for(Concern concern : concernList){
            // Makes one lookup per entry. An entry with no stored record keeps its own shake and
            // ringPath.
            Concern record = this.get(concern.uri);
            if (record == null) {
                continue;
            }
            concern.shake = record.shake;
            concern.ringPath = record.ringPath;
        }
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAndInsert(Concern.class, concernList);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    /**
     * 删除关注
     * 
     * @param fid
     *            关注用户id
     */
    public void delete(String fid) {
        if(TextUtils.isEmpty(fid)){
            return;
        }
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteById(Concern.class, fid);
        } catch (DbException e) {
            LogUtils.e("deleteAll concern item fail", e);
        }
    }

    public void deleteAll() {
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.deleteAll(Concern.class);
        } catch (DbException e) {
            LogUtils.e("deleteAll concern item fail", e);
        }
    }

    /**
     * Unlike clearAndSave, this keeps other rows and does not carry over stored shake or ring
     * settings; entries are written exactly as given.
     */
    public void save(List<Concern> concernList) {
        if (concernList == null || concernList.isEmpty()) {
            return;
        }
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.saveOrUpdateAll(concernList);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    public void replace(Concern concern) {
        if (concern == null) {
            return;
        }
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            dbUtils.saveOrUpdate(concern);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }
    
    /**
     * Writes only when get finds no row for the uri, so an existing row keeps all its fields. An
     * empty uri makes get return null, so such a concern is written.
     */
    public void saveOnNotExist(Concern concern){
        try {
            if (concern != null) {
                if(get(concern.uri) == null){
                    DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
                    dbUtils.saveOrUpdate(concern);
                }
            }
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }
    
    public List<Concern> getAll() {
        List<Concern> concernList;
        try {
            DbUtils dbUtils = ContactDbUtil.createDbUtil(context);
            concernList = dbUtils.findAll(Concern.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            // A failure gives an empty list rather than null.
            concernList = new ArrayList<Concern>();
        }
        return concernList;
    }

}
