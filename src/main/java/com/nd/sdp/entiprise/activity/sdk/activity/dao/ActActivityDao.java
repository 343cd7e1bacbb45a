/*
 * Sends the activity REST calls through the shared RestDao helpers and decodes the responses into
 * ActivityModuleList. Each URL is the configured base URL, a fixed path, and the query string that
 * ActParamUtils.mapToString makes from the parameter map. The "my activities" call puts the uid
 * into the path instead. A single lazily created instance is shared by ActivityOperator.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * ActActivityDao
 * 
 */
public class ActActivityDao extends RestDao<Object> {

	private static ActActivityDao instance = null;

	/**
	 * None of the path constants starts with a slash, so any separator has to come from the base
	 * URL that getResourceUri returns.
	 */
	private static final String GET_ACTIVITIES = "activities";

	private static final String HOT_ACTIVITIES = "activities/hot";
	
	private static final String SEARCH_ACTIVITIES = "activities/search";

	private static final String MY_ACTIVITIES = "users/";
	
    private static final String DEL_ACTIVITY = "activities/";

	private ActActivityDao() {

	}

	/**
	 * 获取实例
	 * 
	 */
	public static ActActivityDao getInstance() {
		synchronized (ActActivityDao.class) {
			if (instance == null) {
				instance = new ActActivityDao();
			}
		}
		return instance;
	}
    /**
     * 删除活动
     * 
     * @param id
     * @throws DaoException
     */
	public void deleteActivity(String id) throws DaoException {
        StringBuilder builder = new StringBuilder();
        builder.append(getResourceUri());
        builder.append(DEL_ACTIVITY);
        builder.append(id);
        // Builds base URL + "activities/" + id, so a null id ends up in the path as the text null.
        // The response body is read as a plain Object and thrown away.
        delete(builder.toString(), null, Object.class);
    }
	
	/**
	 * 获取活动列表
	 * 
	 * 
	 * @return ActivityModuleList
	 * @throws DaoException
	 */
	public ActivityModuleList getActivities(Map<String, String> paramsMap) throws DaoException {
		StringBuilder builder = new StringBuilder();
		builder.append(getResourceUri());
		builder.append(GET_ACTIVITIES);
		// The query string is appended straight after the path, so the map should hold only the
		// query parameters for this call.
		builder.append(ActParamUtils.mapToString(paramsMap));
		return get(builder.toString(), null, ActivityModuleList.class);
	}

	/**
	 * 获取热门Top 10
	 * 
	 * 
	 * @return ActivityModuleList
	 * @throws DaoException
	 */
	public ActivityModuleList getHotActivities(Map<String, String> paramsMap) throws DaoException {
		StringBuilder builder = new StringBuilder();
		builder.append(getResourceUri());
		builder.append(HOT_ACTIVITIES);
		builder.append(ActParamUtils.mapToString(paramsMap));
		return get(builder.toString(), null, ActivityModuleList.class);
	}
	
	/**
	 * 搜索活动
	 * 
	 * 
	 * @return ActivityModuleList
	 * @throws DaoException
	 */
	public ActivityModuleList searchActivities(Map<String, String> paramsMap) throws DaoException {
		StringBuilder builder = new StringBuilder();
		builder.append(getResourceUri());
		builder.append(SEARCH_ACTIVITIES);
		builder.append(ActParamUtils.mapToString(paramsMap));
		return get(builder.toString(), null, ActivityModuleList.class);
	}
	
	/**
	 * 获取我关注的活动，我参加的活动
	 * 
	 * 
	 * @return ActivityModuleList
	 * @throws DaoException
	 */
	public ActivityModuleList getMyActivities(Map<String, String> paramsMap) throws DaoException {
		StringBuilder builder = new StringBuilder();
		// The URL is built as base + "users/" + uid + "/activities" followed by the query text
		// produced from the map.
		builder.append(paramsMap.get("uid"));
		builder.append("/");
		builder.append(GET_ACTIVITIES);
		builder.append(ActParamUtils.mapToString(paramsMap));
		// The uid is removed only after mapToString has run, and the removal changes the caller's
		// map as well.
		paramsMap.remove("uid");
		return get(getResourceUri() + MY_ACTIVITIES + builder, null, ActivityModuleList.class);
	}

	@Override
	protected String getResourceUri() {
		return ActSdkCfg.getInstance().getBaseUrl();
	}
}
