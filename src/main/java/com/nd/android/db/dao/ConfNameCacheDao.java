/*
 * Caches names by uid through one shared OrmDao instance that is created at class load and used by
 * every static method. createOrUpdate first looks the uid up and then chooses between insert and
 * update. queryNameByUid reads the name through queryItemByUid.
 */
package com.nd.android.db.dao;

import android.database.SQLException;

import com.nd.android.db.ConfDBUtils;
import com.nd.android.db.object.ConfNameCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class ConfNameCacheDao extends OrmDao<ConfNameCache,String> {

	static ConfNameCacheDao eTagDao=new ConfNameCacheDao();
	
	private ConfNameCacheDao(){
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	/**
	 * A null argument returns false. For an existing uid, the result is true only when update
	 * reports exactly one changed row.
	 */
	public static boolean createOrUpdate(ConfNameCache conf ){
	    boolean ret=false;
	    if(conf!=null){ 
	        ConfNameCache oldCfg = queryItemByUid(conf.getUid());
	        
	        if(oldCfg==null)
	        {
	            ret = eTagDao.insert(conf);
	        }
	        else
	        {
	            boolean result = (eTagDao.update(conf))==1;
	            ret= result?true:false;
	        }

	    }
	
		return ret;
	}

	

	
	static public boolean deleteRecord(String uid)
	{
		return eTagDao.delete(uid);
	}	
	
	static public ConfNameCache  queryItemByUid(String uid)
	{
		try { 
			// The uid is passed with its single quotes doubled. A SQLException is swallowed, and
			// an empty list also ends in null.
			List<ConfNameCache> lst = eTagDao.query(
					"uid",
					ConfDBUtils.sqliteEscape(uid));
			
			if(lst==null) return null;
			
			if(lst.size()>0) return lst.get(0);
			
		} catch (SQLException e) {
		}
		
		return null;
	}
	

	static public String queryNameByUid(String uid)
	{
		ConfNameCache conN=queryItemByUid(uid);
		if(conN==null)
			return null;
		
		return conN.getName();
	}

	

}
