/*
 * Keeps phone number to call ID mappings through one shared OrmDao instance that is created at
 * class load. createOrUpdate picks insert or update by looking up the phone number key first, and
 * logs the outcome. A lookup can go by call ID directly, or by phone number and user ID, which
 * ConfAccountManager turns into a call ID first. Each lookup returns the first matching row. It
 * returns null when the list is null or empty, or when the query throws a SQLException, which is
 * logged.
 */
package com.nd.android.db.dao;

import android.database.SQLException;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.db.ConfDBUtils;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.video.utils.DebugUtils;

import java.util.List;

/**
 * DB访问层。
 */
public class ConfTelephoneCacheDao extends OrmDao<ConfTelephoneCache,String> {
	private static String TAG="ConfTelephoneCacheDao";
	static  ConfTelephoneCacheDao eTagDao = new ConfTelephoneCacheDao();
	
	private ConfTelephoneCacheDao(){
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static boolean createOrUpdate( ConfTelephoneCache rhs ){
	    boolean ret=false;
	    if(rhs!=null){ 
	        // The existing row is looked up by user_num, the table key, so a phone number
	        // already stored under any call ID goes to update rather than insert.
	        ConfTelephoneCache oldVal = queryItemByTelNo(rhs.getUserNum());
	        if(oldVal==null)
	        {
	        	ret = eTagDao.insert(rhs);
                DebugUtils.logd(TAG,"插入 "+rhs.getUserNum()+" 结果："+(ret?"成功":"失败"));
	        }
	        else
	        {
	            // Success here means update changed exactly one row. Any other count logs a
	            // failure and returns false.
	            boolean result = (eTagDao.update(rhs))==1;
	            ret= result?true:false;
	            DebugUtils.logd(TAG,"更新 "+rhs.getUserNum()+" 结果："+(ret?"成功":"失败"));
	        }

	    }
	
		return ret;
	}

	
	/**
	 * The call ID is not the table key, so several rows may match. Only the first one in the
	 * returned list is used.
	 */
	static public ConfTelephoneCache  queryItemByCallID(String strNdCallID)
	{
		try { 
			List<ConfTelephoneCache> lst = eTagDao.query(
					ConfTelephoneCache.COLUMN_CALL_ID,
					ConfDBUtils.sqliteEscape(strNdCallID));
			
			if(lst==null) return null;
			
			if(lst.size()>0) return lst.get(0);
			
		} catch (SQLException e) {
			DebugUtils.loges(TAG, e);
		}
		
		return null;
	}
	
	/**
	 * Derives the call ID from the phone number and the user ID, then delegates to the
	 * single-argument lookup above.
	 */
	static public ConfTelephoneCache  queryItemByCallID(String strTelNo,String strUserID)
	{
		String strNdCallID=ConfAccountManager.getNDCallID(strTelNo,strUserID);
		return queryItemByCallID(strNdCallID);
	}
	
	static public ConfTelephoneCache  queryItemByTelNo(String strTelNo)
    {
        DebugUtils.loges(TAG,"@queryItemByTelNo "+strTelNo);
        try { 
            // user_num is the id column, so at most one row can match.
            List<ConfTelephoneCache> lst = eTagDao.query(
                    ConfTelephoneCache.COLUMN_USER_NUM,
                    ConfDBUtils.sqliteEscape(strTelNo));
            
            if(lst==null) {
            	DebugUtils.loges(TAG,"@queryItemByTelNo item==null");
            	return null;
            }
            
            if(lst.size()>0) {
            	DebugUtils.loges(TAG,"@queryItemByTelNo 找到一个");
            	return lst.get(0);
            }
            DebugUtils.loges(TAG,"@queryItemByTelNo 没能找到");
            
        } catch (SQLException e) {
        	DebugUtils.loges(TAG, e);
        }
        
        return null;
    }
}
