/*
 * Sends activity requests to the activity server. Each method builds a URL from the base URL in
 * ActSdkCfg and wraps it in a new ClientResource. It then applies the shared retry and timeout
 * settings from addContactHeader and issues a GET, POST, PUT or DELETE. The response body comes
 * back mapped to the class the caller names. No state is kept between calls, and any
 * ResourceException from a request reaches the caller unchanged. In list queries the first
 * parameter comes from toParamWithoutAnd and each later one from toParam.
 */
package com.nd.sdf.activity.dao.http.activities.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.util.ISO8601Utils;
import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 活动相关网络请求相关接口
 *
 */
public class ActActivityHttpDao extends ActBaseHttpDao implements IActActivityHttpDao {

	public ActActivityHttpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Creates an activity from a full module; a null module returns null without any request. The
	 * posted map carries the module's fields under snake_case keys, and the reply is parsed into a
	 * new ActivityModule.
	 */
	@Override
	public ActivityModule addNewActivity(String typeId, String scopes, ActivityModule module) throws ResourceException {
		if(module==null){
			return null;
		}
		ActivityModule actData = null;
		StringBuffer requestStringBuffer = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("activities");
		ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		Map<String, Object> params = new HashMap<>();
		params.put("name", module.getName());//标题
		// typeId is sent as scope_id and scopes as scope_type, so the parameters are not named
		// after the keys they fill.
		params.put("scope_id", typeId);
		params.put("scope_type", scopes);
		params.put("description", module.getDescription());//描述
		params.put("geo_name", module.getGeo_name());//地址
		params.put("require_approve", module.getRequire_approve());
		// Dates are written as ISO 8601 text with milliseconds and the offset of the device's
		// default time zone, so the server gets local wall-clock time plus its offset.
		params.put("begin_date", ISO8601Utils.format(module.getBegin_date(),true, TimeZone.getDefault()) );//活动起始时间
		params.put("end_date", ISO8601Utils.format(module.getEnd_date(),true, TimeZone.getDefault()));//活动结束时间
		params.put("apply_begin_date", ISO8601Utils.format(module.getApply_begin_date(),true, TimeZone.getDefault()));//报名起始时间
		params.put("apply_end_date", ISO8601Utils.format(module.getApply_end_date(), true, TimeZone.getDefault()));//报名结束时间
		params.put("model_id", module.getModelId());//模版ID
		params.put("area0_id", module.getArea0_id());
		params.put("area1_id", module.getArea1_id());
		params.put("area2_id", module.getArea2_id());
		params.put("area3_id", module.getArea3_id());
		// The module's org nodes go out under the key apply_nodes.
		params.put("apply_nodes",module.getApply_org_nodes());
		params.put("apply_areas",module.getApply_areas());
		params.put("type_id",module.getType_id());

		actData = resource.post(params, ActivityModule.class);
		// The buffer is cleared only after the request, so the URL already handed to
		// ClientResource as a String is unaffected.
		requestStringBuffer.setLength(0);
		return actData;
	}

	/**
	 * Lighter create call that posts the five values as given. beginDate and endDate must already
	 * be in the form the server expects. The body is mapped to clazz and cast to T without a
	 * check.
	 */
	@Override
	public <T> T addNewActivity(Class<T> clazz, String name, String description, String requireApprove, String beginDate, String endDate) throws ResourceException{
		Object actData;
		StringBuffer requestStringBuffer =new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("activities");
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		Map<String, Object> params = new HashMap<>();
		params.put("name", name);//标题
		params.put("description", description);//描述
		params.put("require_approve", requireApprove);
		params.put("begin_date", beginDate);//活动起始时间
		params.put("end_date", endDate);//活动结束时间
		actData = resource.post(params, clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}

	/**
	 * Sends DELETE to activities/{activityId} and returns true whenever delete returns without
	 * throwing; a failed request shows up only as ResourceException, never as false.
	 */
	@Override
	public boolean deleteActivity(String activityId) throws ResourceException {
		StringBuffer requestStringBuffer = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("activities").append("/").append(activityId);
		ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		resource.delete();
		requestStringBuffer.setLength(0);
		return Boolean.TRUE;
	}

	/**
	 * Records a sign-in by POSTing to signs. obj must not be null, since its fields are read
	 * directly, and each field, including lng, lat and warning_ignore, is sent as is.
	 */
	@Override
	public <T> T doActivitySings(Class<T> clazz, ActParamActivitySings obj) throws ResourceException {
		T m;
		StringBuffer requestStringBuffer =new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("signs");
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		Map<String, Object> params = new HashMap<>();
		params.put("activity_id", obj.activity_id);
		params.put("uid", obj.uid);
		params.put("sign_type", obj.sign_type);
		params.put("lng", obj.lng);
		params.put("lat", obj.lat);
		params.put("warning_ignore", obj.warning_ignore);
		// The body is mapped to clazz here, so unlike the Object-typed methods no cast is needed.
		m = resource.post(params,clazz);
		requestStringBuffer.setLength(0);
		return m;
	}

	/**
	 * Plain GET of activities/{actId}, mapped to clazz.
	 */
	@Override
	public <T> T getActDetail(String actId, Class<T> clazz) throws ResourceException {
		Object actData;
		StringBuffer requestStringBuffer =new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("activities");
		requestStringBuffer.append("/").append(actId);
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		actData = resource.get(clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}

	/**
	 * Lists activities. $offset opens the query right after the question mark through
	 * toParamWithoutAnd, and every other criterion follows through toParam in a fixed order. count
	 * goes through String.valueOf, so true is sent as the text true.
	 */
	@Override
	public <T> T getActivities(Class<T> clazz, ActParamGetActs getActs, String scopeId, String scopeType) throws ResourceException{
		Object actData;
		StringBuffer requestStringBuffer = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("activities").append("?")
				.append(ActParamUtils.toParamWithoutAnd("$offset", getActs.offset))//开始下标
				.append(ActParamUtils.toParam("$limit", getActs.limit))//显示个数
				.append(ActParamUtils.toParam("$count", String.valueOf(getActs.count)))
				.append(ActParamUtils.toParam("geo_location", getActs.geoLocation))//用户当前定位信息
				.append(ActParamUtils.toParam("name", getActs.name))//活动 名称
				.append(ActParamUtils.toParam("creator", getActs.creator))//创建者
				.append(ActParamUtils.toParam("lastUpdater", getActs.lastUpdater))//最后操作人
				.append(ActParamUtils.toParam("status", getActs.status))//活动 状态
				.append(ActParamUtils.toParam("requireApprove", getActs.requireApprove))//是否需要报名审批
				.append(ActParamUtils.toParam("beginDate", getActs.beginDate))//活动开始时间
				.append(ActParamUtils.toParam("endDate", getActs.endDate))
				.append(ActParamUtils.toParam("scope_id", scopeId))
				.append(ActParamUtils.toParam("scope_type", scopeType));
		// $filter is added only when non-empty, and its text first passes through Uri.encode so
		// characters such as spaces cannot break the query.
		if(!TextUtils.isEmpty(getActs.filter)) {
			requestStringBuffer.append(new StringBuffer().append(ActParamUtils.toParam("$filter", Uri.encode(getActs.filter, "UTF-8"))));
		}
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		actData = resource.get(clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}

	@Override
	public <T> T getActivityUsers(Class<T> clazz, String actId, String offset, String limit, String orderBy) throws ResourceException {
		Object actData;
		StringBuffer requestStringBuffer = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// actId is placed into the path with String.format, so abc gives activities/abc/users.
		String resource_uri = String.format("activities/%s/users", actId);
		requestStringBuffer.append(resource_uri).append("?")//获取报名用户列表
				.append(ActParamUtils.toParamWithoutAnd("$offset", offset))
				.append(ActParamUtils.toParam("$limit", limit));
		// orderBy is a direction appended to created_at: desc gives created_at desc, which
		// Uri.encode turns into created_at%20desc. An empty orderBy sends no $orderby at all.
		if (!TextUtils.isEmpty(orderBy)) {
			requestStringBuffer.append(ActParamUtils.toParam("$orderby", Uri.encode("created_at " + orderBy, "UTF-8")));
		}
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		actData = resource.get(clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}

	@Override
	public <T> T getHotActivities(Class<T> clazz, ActParamGetActs getActs, String scopeId, String scopeType) throws ResourceException {
		Object actData;
		StringBuffer requestStringBuffer = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// Same criteria as getActivities, sent to activities/hot. Here uid leads the query through
		// toParamWithoutAnd, and $offset moves to toParam like the rest.
		requestStringBuffer.append("activities/hot").append("?")//获取热门活动列表
				.append(ActParamUtils.toParamWithoutAnd("uid", getActs.uid))//用户id
				.append(ActParamUtils.toParam("$offset", getActs.offset))//开始下标
				.append(ActParamUtils.toParam("$limit", getActs.limit))//显示个数
				.append(ActParamUtils.toParam("$count", String.valueOf(getActs.count)))
				.append(ActParamUtils.toParam("geo_location", getActs.geoLocation))//用户当前定位信息
				.append(ActParamUtils.toParam("name", getActs.name))//活动 名称
				.append(ActParamUtils.toParam("creator", getActs.creator))//创建者
				.append(ActParamUtils.toParam("lastUpdater", getActs.lastUpdater))//最后操作人
				.append(ActParamUtils.toParam("status", getActs.status))//活动 状态
				.append(ActParamUtils.toParam("requireApprove", getActs.requireApprove))//是否需要报名审批
				.append(ActParamUtils.toParam("beginDate", getActs.beginDate))//活动开始时间
				.append(ActParamUtils.toParam("endDate", getActs.endDate))
				.append(ActParamUtils.toParam("scope_id", scopeId))
				.append(ActParamUtils.toParam("scope_type", scopeType));
		if(!TextUtils.isEmpty(getActs.filter)) {
			requestStringBuffer.append(new StringBuffer().append(ActParamUtils.toParam("$filter", Uri.encode(getActs.filter, "UTF-8"))));
		}

		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		actData = resource.get(clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}

	@Override
	public <T> T getMyActivities(Class<T> clazz, String uid, String limit, String offset, String filter, String scopeId, String scopeType) throws ResourceException{
		// Lists the activities of user uid from users/{uid}/activities, with $count always sent as
		// true. The result of get is returned directly.
		StringBuilder api = new StringBuilder(ActSdkCfg.getInstance().getBaseUrl());
		api.append("users").append("/")
				.append(uid)
				.append("/").append("activities").append("?")
				.append(ActParamUtils.toParamWithoutAnd("$offset", offset))
				.append(ActParamUtils.toParam("$limit", limit))
				.append(ActParamUtils.toParam("$count", String.valueOf(true)))
				.append(ActParamUtils.toParam("scope_id", scopeId))
				.append(ActParamUtils.toParam("scope_type", scopeType));
		// The filter is optional and is appended, encoded, only when non-empty.
		if(!TextUtils.isEmpty(filter)) {
			api.append(ActParamUtils.toParam("$filter", Uri.encode(filter, "UTF-8")));
		}
		final ClientResource resource = new ClientResource(api.toString());
		addContactHeader(resource);
		return resource.get(clazz);
	}

	@Override
	public <T> T getSearchActivities(Class<T> clazz, ActParamGetActs getActs, String scopeId, String scopeType) throws ResourceException {
		Object actData;
		StringBuffer requestStringBuffer = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// Search uses the same criteria, in the same order as getActivities, only against
		// activities/search.
		requestStringBuffer.append("activities/search").append("?")//搜索活动
				.append(ActParamUtils.toParamWithoutAnd("$offset", getActs.offset))//开始下标
				.append(ActParamUtils.toParam("$limit", getActs.limit))//显示个数
				.append(ActParamUtils.toParam("$count", String.valueOf(getActs.count)))
				.append(ActParamUtils.toParam("geo_location", getActs.geoLocation))//用户当前定位信息
				.append(ActParamUtils.toParam("name", getActs.name))//活动 名称
				.append(ActParamUtils.toParam("creator", getActs.creator))//创建者
				.append(ActParamUtils.toParam("lastUpdater", getActs.lastUpdater))//最后操作人
				.append(ActParamUtils.toParam("status", getActs.status))//活动 状态
				.append(ActParamUtils.toParam("requireApprove", getActs.requireApprove))//是否需要报名审批
				.append(ActParamUtils.toParam("beginDate", getActs.beginDate))//活动开始时间
				.append(ActParamUtils.toParam("endDate", getActs.endDate))
				.append(ActParamUtils.toParam("scope_id", scopeId))
				.append(ActParamUtils.toParam("scope_type", scopeType));
		if(!TextUtils.isEmpty(getActs.filter)) {
			requestStringBuffer.append(new StringBuffer().append(ActParamUtils.toParam("$filter", Uri.encode(getActs.filter, "UTF-8"))));
		}
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		actData = resource.get(clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}

	/**
	 * Updates an activity with a PUT to activities/{actId}. Only name, description, begin_date and
	 * end_date are sent, as the strings given, and the reply is mapped to clazz.
	 */
	@Override
	public <T> T modifyActivity(Class<T> clazz, String actId, String actName, String actDesc, String beginTime, String endTime) throws ResourceException {
		Object actData;
		StringBuffer requestStringBuffer =new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		requestStringBuffer.append("activities").append("/").append(actId);
		final ClientResource resource = new ClientResource(requestStringBuffer.toString());
		addContactHeader(resource);
		Map<String, Object> params = new HashMap<>();
		params.put("name", actName);//标题
		params.put("description", actDesc);//描述
		params.put("begin_date", beginTime);//活动起始时间
		params.put("end_date", endTime);//活动结束时间

		actData = resource.put(params, clazz);
		requestStringBuffer.setLength(0);
		return (T) actData;
	}
}
