/*
 * Builds each request to the guard service and returns its parsed response. Each method makes a
 * field map for the request (or passes null for the GET calls) and a URL template with ${...}
 * placeholders. It also takes the global parameter map from URLParam, which fills those
 * placeholders. BaseDao.doRequest then sends the request and converts the JSON into the given
 * class. Most paths start at ${_guardUrl}, the guard host, but the balance query uses ${_url}, the
 * user host, and adds its own uid. Only boostUpgrade adds a signature.
 */
package com.nd.pbl.pblcomponent.sdk.dao;

import com.nd.pbl.pblcomponent.sdk.dao.base.BaseDao;
import com.nd.pbl.pblcomponent.sdk.dao.base.RequestType;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardBoostRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardCoinInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardTaskFinishInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuardDao {

	public GuardDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 启用守护加速功能
	 * @param sid
	 * @param guard_coin
	 * @param unique_no
	 * @return SlavesBoostUpgradeInfo对象
	 * @throws ResourceException
	 */
	public static SlavesBoostUpgradeInfo boostUpgrade(String sid, String guard_coin, String unique_no) throws ResourceException {
		// These entries become the request fields; the placeholder map is separate and only shapes
		// the URL.
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("sid", sid);
		fields.put("guard_coin", guard_coin);
		fields.put("unique_no", unique_no);

		// The sign input joins guard_coin, sid, unique_no and the user id in that fixed order,
		// skipping null parts. For example, guard_coin "10", sid "s1", unique_no "99" and user 42
		// give "10s19942", whose MD5 is sent as sign. A null part is still sent as a null field
		// but is left out of the digest, and changing the order changes the digest.
		StringBuilder sb = new StringBuilder();
		if (guard_coin != null)
			sb.append(guard_coin);
		if (sid != null)
			sb.append(sid);
		if (unique_no != null)
			sb.append(unique_no);
		// The user id is 0 when no user is logged in, so it still adds a "0" to the signed text.
		sb.append(URLParam.getUserId());

		fields.put("sign", MD5.getMD5(sb.toString()));
		// ${_guardUrl} is replaced with PblEnv's guard host, taken from the global parameters.
		return BaseDao.doRequest(RequestType.POST, "${_guardUrl}/v0.1/slaves/boostUpgrade",
				fields,
				URLParam.getGlobalParam(),
				SlavesBoostUpgradeInfo.class);
	}

	public static <T> T getBatchGuardInfo(Class<? extends T> clazz, List<String> sids) throws ResourceException {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("sids", sids);
		return BaseDao.doRequest(RequestType.POST, "${_guardUrl}/v0.1/slaves/batchGetGuardInfo",
				fields,
				URLParam.getGlobalParam(),
				clazz);
	}

	/**
	 * 获取守护等级相关的数据
	 * @return
	 * @throws ResourceException
	 */
	public static SlavesGuardBoostRuleInfo getGuardBoostRule() throws ResourceException {
		// No request fields are supplied for this GET; only the URL placeholders are bound.
		return BaseDao.doRequest(RequestType.GET, "${_guardUrl}/v0.1/slaves/upgrade/rule/boostRule",
				null,
				URLParam.getGlobalParam(),
				SlavesGuardBoostRuleInfo.class);
	}

	/**
	 * 获得余额
	 * @param user_id
	 * @return
	 * @throws ResourceException
	 */
	public static SlavesGuardCoinInfo getGuardCoinInfo(long user_id) throws ResourceException {
		// getGlobalParam builds a fresh map on every call, so adding uid here does not leak into
		// other requests.
		Map<String, Object> urlParams = URLParam.getGlobalParam();
		urlParams.put("uid", user_id);
		// ${_url} becomes the user host, ${_orgName} becomes "0" and ${uid} becomes user_id. For
		// user 42 this gives "<userHost>/v0.9/0/data?uid=42&field=guardCoin".
		return BaseDao.doRequest(RequestType.GET,
				"${_url}/v0.9/${_orgName}/data?uid=${uid}&field=guardCoin",
				null,
				urlParams,
				SlavesGuardCoinInfo.class);
	}

	/**
	 * 获取合并配置
	 * @return
	 * @throws ResourceException
	 */
	public static SlavesGuardMergeRuleInfo getGuardMergeRule() throws ResourceException {
		return BaseDao.doRequest(RequestType.GET, "${_guardUrl}/v0.1/slaves/upgrade/rule/mergeRule",
				null,
				URLParam.getGlobalParam(),
				SlavesGuardMergeRuleInfo.class);
	}

	/**
	 * 获取守护任务是否已完成
	 * @return
	 * @throws ResourceException
	 */
	public static SlavesGuardTaskFinishInfo getGuardTaskIsFinish() throws ResourceException {
		return BaseDao.doRequest(RequestType.GET, "${_guardUrl}/v0.1/slaves/guardTaskIsFinish",
				null,
				URLParam.getGlobalParam(),
				SlavesGuardTaskFinishInfo.class);
	}

	/**
	 * 进阶升级
	 * @param sid
	 * @param unique_no
	 * @return
	 * @throws ResourceException
	 */
	public static SlavesUpgradeInfo upgrade(String sid, String unique_no) throws ResourceException {
		// Only sid and unique_no are sent, with no sign, unlike boostUpgrade.
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("sid", sid);
		fields.put("unique_no", unique_no);
		return BaseDao.doRequest(RequestType.POST, "${_guardUrl}/v0.1/slaves/upgrade",
				fields,
				URLParam.getGlobalParam(),
				SlavesUpgradeInfo.class);
	}
}
