/*
 * Public entry point to the component's server calls. A lazily created singleton passes each call
 * straight to GuardDao's static requests. Two methods reduce the response to a plain value,
 * turning missing parts into "" or false rather than null. The balance overload without arguments
 * fills in the current user id from URLParam. Any ResourceException from the request layer is
 * passed up unchanged.
 */
package com.nd.pbl.pblcomponent.sdk;

import com.nd.pbl.pblcomponent.sdk.dao.GuardDao;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBatchGuardInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardBoostRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardCoinInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardTaskFinishInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * PBL组件的入口类.
 * 包含了对于服务端提供的各API的请求方法。
 *
 * <pre><code>
 * SlavesBoostUpgradeInfo slavesBoostUpgradeInfo = null;
 * try {
 *     slavesBoostUpgradeInfo = PblManager.getInstance().slavesBoostUpgrade(
 *         new Gson().fromJson(strSid, String.class),
 *         String.valueOf(guardCoin),
 *         "" + System.currentTimeMillis());
 * } catch (ResourceException e) {
 *     e.printStackTrace();
 * }
 * </code></pre>
 */
public final class PblManager {
	private static final String TAG = "PblManager";
	private static PblManager sInstance = null;

	private PblManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Unlike PblEnv, creation needs no setup step, because every method delegates to stateless
	 * static calls.
	 */
	public static PblManager getInstance() {
		if (sInstance == null) {
			synchronized(PblManager.class) {
				if (sInstance == null)
					sInstance = new PblManager();
			}
		}
		return sInstance;
	}

	/**
	 * 启用守护加速功能
	 * @param sid
	 * @param guard_coin
	 * @param unique_no
	 * @return SlavesBoostUpgradeInfo对象
	 * @throws ResourceException
	 */
	public SlavesBoostUpgradeInfo slavesBoostUpgrade(String sid, String guard_coin, String unique_no) throws ResourceException {
		return GuardDao.boostUpgrade(sid, guard_coin, unique_no);
	}

	/**
	 * clazz picks the type the JSON response is converted to, for example
	 * SlavesBatchGuardInfo[].class for an array. The whole sids list is sent as the single request
	 * field "sids".
	 */
	public <T> T slavesGetBatchGuardInfo(Class<? extends T> clazz, List<String> sids) throws ResourceException {
		return GuardDao.getBatchGuardInfo(clazz, sids);
	}
	@Deprecated
	public SlavesBatchGuardInfo[] slavesGetBatchGuardInfo(List<String> sids) throws ResourceException {
		// Fixes the target type to an array of SlavesBatchGuardInfo; the generic overload lets
		// callers choose their own type.
		return slavesGetBatchGuardInfo(SlavesBatchGuardInfo[].class, sids);
	}

	/**
	 * 获取守护等级相关的数据
	 * @return
	 * @throws ResourceException
	 */
	public SlavesGuardBoostRuleInfo slavesGetGuardBoostRule() throws ResourceException {
		return GuardDao.getGuardBoostRule();
	}

	/**
	 * 获得余额
	 * @return
	 * @throws ResourceException
	 */
	public String slavesGetGuardCoinInfo() throws ResourceException {
		// URLParam.getUserId yields 0 when no user is logged in, so the query is then made for uid
		// 0.
		return slavesGetGuardCoinInfo(URLParam.getUserId());
	}

	public String slavesGetGuardCoinInfo(long user_id) throws ResourceException {
		SlavesGuardCoinInfo info = GuardDao.getGuardCoinInfo(user_id);
		// Returns "" when the response, its result or its guardCoin is null, so an absent balance
		// and an empty one look the same to callers.
		return info != null && info.getResult() != null && info.getResult().getGuardCoin() != null ? info.getResult().getGuardCoin() : "";
	}

	/**
	 * 获取合并配置
	 * @return
	 * @throws ResourceException
	 */
	public SlavesGuardMergeRuleInfo slavesGetGuardMergeRule() throws ResourceException {
		return GuardDao.getGuardMergeRule();
	}

	/**
	 * 守护任务是否已完成
	 * @return
	 * @throws ResourceException
	 */
	public boolean slavesIsGuardTaskFinish() throws ResourceException {
		SlavesGuardTaskFinishInfo info = GuardDao.getGuardTaskIsFinish();
		// A null response or a null finish flag both count as not finished.
		return info != null && info.getFinish() != null ? info.getFinish().booleanValue() : false;
	}

	/**
	 * 进阶升级
	 * @param sid
	 * @param unique_no
	 * @return
	 * @throws ResourceException
	 */
	public SlavesUpgradeInfo slavesUpgrade(String sid, String unique_no) throws ResourceException {
		// Unlike slavesBoostUpgrade, this request carries no sign field.
		return GuardDao.upgrade(sid, unique_no);
	}
}
