/*
 * Records, removes and lists a user's interactions with objects by building a DAO on each call,
 * tagging each request with a type string such as "FAVOR", "PRAISE", "SHARE", "TREAD" or "AT".
 * Creating methods stamp the type onto the caller's CmtIrtPostInterAction with setIrtType and then
 * hand that same bean to createInterAction, so the object passed in is modified. Cancelling
 * methods pass the matching string to deleteInterAction. Listing methods pass it to the DAO's list
 * queries, reading the current user id from CmtIrtConfigManager.INSTANCE whenever the query
 * concerns the caller. Hot-object lists go to CmtIrtFilterDao instead. Overloads with appId and
 * appType pass them to the DAO constructor, and nothing is kept between calls.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.filter.CmtIrtFilterDao;
import com.nd.android.cmtirt.dao.interaction.CmtIrtInterActionDao;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtInterActionObjectTypes;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 用戶與指定對象互動(interaction)服務介面
 *
 */
public class CmtIrtInterActionService implements ICmtIrtInterActionService{
	
	/**
	 * Boolean.FALSE unboxes to false, so this branch never runs; it only names Hack.class.
	 */
	public CmtIrtInterActionService(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtIrtInterAction cancelFavorObject(String objectType,
			String objectId, String nodeId) throws DaoException {
		// Uses the same "FAVOR" string that favorObject stamps on new interactions, together with
		// objectType, objectId and nodeId.
		return new CmtIrtInterActionDao().deleteInterAction("FAVOR", objectType, objectId, nodeId);
	}

	@Override
	public CmtIrtInterAction cancelFavorObject(String objectType,
			String objectId, String nodeId, long appId, long appType)
			throws DaoException {
		return new CmtIrtInterActionDao(appId, appType).deleteInterAction("FAVOR", objectType, objectId, nodeId);
	}

	@Override
	public CmtIrtInterAction cancelPraiseObject(String objectType,
			String objectId, String nodeId) throws DaoException {
		// Pairs with praiseObject and privilegePraiseObject, which both stamp "PRAISE".
		return new CmtIrtInterActionDao().deleteInterAction("PRAISE", objectType, objectId, nodeId);
	}

	@Override
	public CmtIrtInterAction cancelPraiseObject(String objectType,
			String objectId, String nodeId, long appId, long appType)
			throws DaoException {
		return new CmtIrtInterActionDao(appId, appType).deleteInterAction("PRAISE", objectType, objectId, nodeId);
	}

	@Override
	public CmtIrtInterAction cancelTreadObject(String objectType,
			String objectId, String nodeId, long appId, long appType)
			throws DaoException {
		// Only an app-scoped form exists for tread; it pairs with treadObject, which also requires
		// appId and appType.
		return new CmtIrtInterActionDao(appId, appType).deleteInterAction("TREAD", objectType, objectId, nodeId);
	}

	@Override
	public CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
		// setIrtType changes the caller's bean before the DAO call, so after return it carries
		// "FAVOR" whatever type it held before. A null interAction fails here with
		// NullPointerException before any DAO work.
		interAction.setIrtType("FAVOR");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		// Same stamping as above, with the DAO built for the given app id and type.
		interAction.setIrtType("FAVOR");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterActionList getAtMeObjectList(String objectType,
			List<String> positions, long sinceId, int count, boolean includeTotals)
			throws DaoException {
		CmtIrtInterActionDao dao =new CmtIrtInterActionDao();
		// The positions list is placed in a CmtIrtInterActionObjectTypes bean through
		// setObjectTypes, because the DAO query takes the bean rather than a list.
		CmtIrtInterActionObjectTypes bean = new CmtIrtInterActionObjectTypes();
		bean.setObjectTypes(positions);
		// Passes "AT" and the current user id, read at call time, to getObjectToMeInterActionList;
		// sinceId, count and includeTotals come from the caller unchanged.
		return dao.getObjectToMeInterActionList("AT", CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, bean, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtInterActionList getAtMeObjectList(String objectType,
			List<String> positions, long sinceId, int count,
			boolean includeTotals, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		CmtIrtInterActionObjectTypes bean = new CmtIrtInterActionObjectTypes();
		bean.setObjectTypes(positions);
		return dao.getObjectToMeInterActionList("AT", CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, bean, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtConfig getCmtIrtConfig(String objectType, String objectId)
			throws DaoException {
		// Only a form without app scope exists, and the third DAO argument is always true.
		return new CmtIrtInterActionDao().getCmtIrtConfig(objectType, objectId, true);
	}

	@Override
	public CmtIrtCommentedInfoList getCommentedInfoList(String objectType,
			List<CmtIrtCommentedInfo> commentedInfos) throws DaoException {
		// commentedInfos goes to the DAO as a plain list, without the bean wrapping used for
		// object types.
		return new CmtIrtInterActionDao().getCommentedInfoList(objectType, commentedInfos);
	}

	@Override
	public CmtIrtHotList getHotObjectList(String objectType, String objectId,
			long sinceId, int page, int per, boolean includeTotals)
			throws DaoException {
		// Hot lists are served by CmtIrtFilterDao.filterObjectByHeat, not by the interaction DAO;
		// every argument passes through in order.
		return new CmtIrtFilterDao().filterObjectByHeat(objectType, objectId, sinceId, page, per, includeTotals);
	}

	@Override
	public CmtIrtHotList getHotObjectList(String objectType, String objectId,
			long sinceId, int page, int per, boolean includeTotals, long appId,
			long appType) throws DaoException {
		return new CmtIrtFilterDao(appId, appType).filterObjectByHeat(objectType, objectId, sinceId, page, per, includeTotals);
	}

	@Override
	public CmtIrtHotList getHotObjectListByCategory(String objectType,
			String objectId, String category, long sinceId, int page, int per,
			boolean includeTotals) throws DaoException {
		// The category variant calls getHotObjectListByCategory on the filter DAO, with category
		// inserted after objectId.
		return new CmtIrtFilterDao().getHotObjectListByCategory(objectType, objectId, category, sinceId, page, per, includeTotals);
	}

	@Override
	public CmtIrtHotList getHotObjectListByCategory(String objectType,
			String objectId, String category, long sinceId, int page, int per,
			boolean includeTotals, long appId, long appType)
			throws DaoException {
		return new CmtIrtFilterDao(appId, appType).getHotObjectListByCategory(objectType, objectId, category, sinceId, page, per, includeTotals);
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String objectType,
			String objectId, String nodeId, int page, int per,
			boolean includeTotals, String sort) throws DaoException {
		// Page-based praise list: page, per, includeTotals and sort pass through, with "PRAISE"
		// put in front.
		return new CmtIrtInterActionDao().getObjectInterActionList("PRAISE", objectType, objectId, nodeId, page, per, includeTotals, sort);
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String objectType,
			String objectId, String nodeId, int page, int per,
			boolean includeTotals, String sort, long appId, long appType)
			throws DaoException {
		return new CmtIrtInterActionDao(appId, appType).getObjectInterActionList("PRAISE", objectType, objectId, nodeId, page, per, includeTotals, sort);
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String objectType,
			String objectId, String nodeId, long sinceId, int count,
			boolean includeTotals) throws DaoException {
		// This cursor overload has no sort parameter and sends "" as the sort argument; the
		// overload taking sort passes the caller's value instead.
		return new CmtIrtInterActionDao().getObjectInterActionList("PRAISE", objectType, objectId, nodeId, sinceId, count, includeTotals, "");
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String objectType,
			String objectId, String nodeId, long sinceId, int count,
			boolean includeTotals, long appId, long appType)
			throws DaoException {
		return new CmtIrtInterActionDao(appId, appType).getObjectInterActionList("PRAISE", objectType, objectId, nodeId, sinceId, count, includeTotals, "");
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String objectType,
			String objectId, String nodeId, long sinceId, int count,
			boolean includeTotals, String sort) throws DaoException {
		// Same cursor query as above, but with the caller's sort in the last position.
		return new CmtIrtInterActionDao().getObjectInterActionList("PRAISE", objectType, objectId, nodeId, sinceId, count, includeTotals, sort);
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String objectType,
			String objectId, String nodeId, long sinceId, int count,
			boolean includeTotals, String sort, long appId, long appType)
			throws DaoException {
		return new CmtIrtInterActionDao(appId, appType).getObjectInterActionList("PRAISE", objectType, objectId, nodeId, sinceId, count, includeTotals, sort);
	}

	@Override
	public CmtIrtInterActionList getPraiseMeObjectList(String objectType,
			List<String> positions, long sinceId, int count,
			boolean includeTotals) throws DaoException {
		CmtIrtInterActionDao dao =new CmtIrtInterActionDao();
		CmtIrtInterActionObjectTypes bean = new CmtIrtInterActionObjectTypes();
		bean.setObjectTypes(positions);
		// Same to-me query as getAtMeObjectList, with "PRAISE" in place of "AT".
		return dao.getObjectToMeInterActionList("PRAISE", CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, bean, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtInterActionList getPraiseMeObjectList(String objectType,
			List<String> positions, long sinceId, int count,
			boolean includeTotals, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		CmtIrtInterActionObjectTypes bean = new CmtIrtInterActionObjectTypes();
		bean.setObjectTypes(positions);
		return dao.getObjectToMeInterActionList("PRAISE", CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, bean, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtUidList getRecentAtUserList(String objectId, int count,
			boolean includeTotals) throws DaoException {
		// Passes "AT", the object id and the current user id to getRecentAtUserList; apart from
		// objectId, only count and includeTotals come from the caller.
		return new CmtIrtInterActionDao().getRecentAtUserList("AT", objectId, CmtIrtConfigManager.INSTANCE.getCurrentUid(), count, includeTotals);
	}

	@Override
	public CmtIrtUidList getRecentAtUserList(String objectId, int count,
			boolean includeTotals, long appId, long appType)
			throws DaoException {
		return new CmtIrtInterActionDao(appId, appType).getRecentAtUserList("AT", objectId, CmtIrtConfigManager.INSTANCE.getCurrentUid(), count, includeTotals);
	}

	@Override
	public CmtIrtInterActionList getUserFavorObjectList(String objectType,
			List<String> objectTypes, long sinceId, int count,
			boolean includeTotals) throws DaoException {
		CmtIrtInterActionDao dao =new CmtIrtInterActionDao();
		// Here the list goes into the bean as object types, and the query is
		// getObjectByMeInterActionList rather than the to-me form used for AT and praise.
		CmtIrtInterActionObjectTypes bean = new CmtIrtInterActionObjectTypes();
		bean.setObjectTypes(objectTypes);
		return dao.getObjectByMeInterActionList("FAVOR", CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, bean, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtInterActionList getUserFavorObjectList(String objectType,
			List<String> objectTypes, long sinceId, int count,
			boolean includeTotals, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		CmtIrtInterActionObjectTypes bean = new CmtIrtInterActionObjectTypes();
		bean.setObjectTypes(objectTypes);
		return dao.getObjectByMeInterActionList("FAVOR", CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, bean, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtInterAction likeObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
		// Stamps "OWL1" as the interaction type; this class has no app-scoped or cancelling
		// counterpart for it.
		interAction.setIrtType("OWL1");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
		interAction.setIrtType("PRAISE");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		interAction.setIrtType("PRAISE");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction interAction, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		// Stamps "PRAISE" and calls createInterAction on an app-scoped DAO, the same steps as the
		// app-scoped praiseObject.
		interAction.setIrtType("PRAISE");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao();
		// Stamps "SHARE"; there is no cancelling method for this type in this class.
		interAction.setIrtType("SHARE");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		interAction.setIrtType("SHARE");
		return dao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction treadObject(CmtIrtPostInterAction interAction, long appId, long appType)
			throws DaoException {
		CmtIrtInterActionDao dao = new CmtIrtInterActionDao(appId, appType);
		// Stamps "TREAD"; cancelTreadObject deletes with the same string.
		interAction.setIrtType("TREAD");
		return dao.createInterAction(interAction);
	}
	


}
