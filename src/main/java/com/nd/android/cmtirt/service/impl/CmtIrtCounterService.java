/*
 * Reads counters for objects by building the matching DAO on each call and returning its result.
 * Object counters go through CmtIrtObjectCounterDao, per-level counter lists through
 * CmtIrtObjectLevelCounterDao, and unread counts through CmtIrtUnreadCounterDao. Lists of object
 * ids are wrapped in a CmtIrtObjectIds bean, and lists of levels are joined into one
 * comma-separated string before the DAO call. Overloads with appId and appType pass them to the
 * DAO constructor, and the rest use the no-argument constructor. Nothing is stored between calls.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.dao.counter.CmtIrtObjectCounterDao;
import com.nd.android.cmtirt.dao.counter.CmtIrtObjectLevelCounterDao;
import com.nd.android.cmtirt.dao.counter.CmtIrtUnreadCounterDao;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 計數(counter)服務介面
 *
 */
public class CmtIrtCounterService implements ICmtIrtCounterService{
	
	/**
	 * The branch never runs because Boolean.FALSE unboxes to false; it only names Hack.class.
	 */
	public CmtIrtCounterService(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtIrtObjectCounter getObjectCounter(String objectId, String objectType,
			String counterType) throws DaoException{
		// Without a levels list, the last DAO argument is null. The levels overloads instead send
		// "" when their list is null or empty.
		return new CmtIrtObjectCounterDao().getObjectCounter(objectId, objectType, counterType, null);
	}
	
	@Override
	public CmtIrtObjectCounter getObjectCounter(String objectId, String objectType,
			String counterType, long appId, long appType) throws DaoException{
		return new CmtIrtObjectCounterDao(appId, appType).getObjectCounter(objectId, objectType, counterType, null);
	}
	
	@Override
	public CmtIrtObjectCounter getObjectCounter(String objectId, String objectType,
			String counterType, List<String> levels) throws DaoException{
		CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
		// Worked example: levels ["1","2","3"] give "1,2,3", and ["a"] gives "a". A null or empty
		// list leaves the builder empty, so "" is passed to the DAO.
		StringBuilder sb = new StringBuilder();
		if(levels != null && levels.size() > 0){
			// The first element is appended before the loop so the result has no leading comma;
			// the loop starts at index 1 and writes a comma before each later element.
			sb.append(levels.get(0));
			for(int i = 1, iLen = levels.size(); i < iLen; ++i){
				sb.append(",").append(levels.get(i));
			}
		}
		return dao.getObjectCounter(objectId, objectType, counterType, sb.toString());
	}
	
	@Override
	public CmtIrtObjectCounter getObjectCounter(String objectId, String objectType,
			String counterType, List<String> levels, long appId, long appType) throws DaoException{
		CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(appId, appType);
		// Same join as the overload without app scope; only the DAO construction differs.
		StringBuilder sb = new StringBuilder();
		if(levels != null && levels.size() > 0){
			sb.append(levels.get(0));
			for(int i = 1, iLen = levels.size(); i < iLen; ++i){
				sb.append(",").append(levels.get(i));
			}
		}
		return dao.getObjectCounter(objectId, objectType, counterType, sb.toString());
	}

	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String objectType,
			String counterType, List<String> objectIds) throws DaoException {
		CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
		// Object ids are wrapped in a CmtIrtObjectIds bean instead of being passed as a bare list,
		// and levels are sent as null in this overload.
		CmtIrtObjectIds bean = new CmtIrtObjectIds();
		bean.setObjectIds(objectIds);
		return dao.getObjectCounter(objectType, counterType, bean, null);
	}

	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String objectType,
			String counterType, List<String> objectIds, long appId,
			long appType) throws DaoException {
		// App-scoped form of the call above; the ids bean is built the same way and levels are
		// again null.
		CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(appId, appType);
		CmtIrtObjectIds bean = new CmtIrtObjectIds();
		bean.setObjectIds(objectIds);
		return dao.getObjectCounter(objectType, counterType, bean, null);
	}

	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String objectType,
			String counterType, List<String> objectIds, List<String> levels)
			throws DaoException {
		CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao();
		CmtIrtObjectIds bean = new CmtIrtObjectIds();
		bean.setObjectIds(objectIds);
		// Levels are joined exactly as in getObjectCounter; filling the ids bean first and
		// building the string second are independent steps, so their order does not matter.
		StringBuilder sb = new StringBuilder();
		if(levels != null && levels.size() > 0){
			sb.append(levels.get(0));
			for(int i = 1, iLen = levels.size(); i < iLen; ++i){
				sb.append(",").append(levels.get(i));
			}
		}
		// The DAO method getObjectCounter also serves the list case; this overload takes the bean
		// and returns a CmtIrtObjectCounterList.
		return dao.getObjectCounter(objectType, counterType, bean, sb.toString());
	}

	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String objectType,
			String counterType, List<String> objectIds, List<String> levels,
			long appId, long appType) throws DaoException {
		CmtIrtObjectCounterDao dao = new CmtIrtObjectCounterDao(appId, appType);
		CmtIrtObjectIds bean = new CmtIrtObjectIds();
		bean.setObjectIds(objectIds);
		StringBuilder sb = new StringBuilder();
		if(levels != null && levels.size() > 0){
			sb.append(levels.get(0));
			for(int i = 1, iLen = levels.size(); i < iLen; ++i){
				sb.append(",").append(levels.get(i));
			}
		}
		return dao.getObjectCounter(objectType, counterType, bean, sb.toString());
	}

	@Override
	public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String objectType,
			String counterType, List<String> objectIds, List<String> levels,
			boolean requireAllLevels) throws DaoException {
		// Uses the level-counter DAO. The levels string and the ids bean are built as in the other
		// overloads, and requireAllLevels goes through unchanged as the last argument.
		CmtIrtObjectLevelCounterDao dao = new CmtIrtObjectLevelCounterDao();
		StringBuilder sb = new StringBuilder();
		if(levels != null && levels.size() > 0){
			sb.append(levels.get(0));
			for(int i = 1, iLen = levels.size(); i < iLen; ++i){
				sb.append(",").append(levels.get(i));
			}
		}
		CmtIrtObjectIds bean = new CmtIrtObjectIds();
		bean.setObjectIds(objectIds);
		// Only a form without app scope exists for level counter lists in this class.
		return dao.getObjectLevelCounterList(objectType, counterType, bean, sb.toString(), requireAllLevels);
	}

	@Override
	public CmtIrtUnreadCounter getObjectUnreadCounter(String objectType)throws DaoException {
		// The user id comes from CmtIrtConfigManager.INSTANCE at call time, and the third DAO
		// argument is always null.
		return new CmtIrtUnreadCounterDao().getUnreadCounter(objectType, CmtIrtConfigManager.INSTANCE.getCurrentUid(), null);
	}

	@Override
	public CmtIrtUnreadCounter getObjectUnreadCounter(String objectType,
			long appId, long appType) throws DaoException {
		return new CmtIrtUnreadCounterDao(appId, appType).getUnreadCounter(objectType, CmtIrtConfigManager.INSTANCE.getCurrentUid(), null);
	}


}
