/*
 * Fetches the guard boost rule for a key from the guard service as a raw string. getString adds
 * the key to the global URL parameters and issues a GET. It does this by building a BaseRequest
 * and calling its execute directly, so the call runs on the caller's thread. Any exception is
 * printed and the method returns null.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class GuardBoostRuleProvider extends SimpleKvDataProviderBase {

	public GuardBoostRuleProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getProviderName() {
		return "com.nd.pbl.pblcomponent:guardboostrule-provider";
	}

	@Override
	public String getString(final String key) {
		try {
			return new BaseRequest<String>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public String execute() throws Exception {
					Map<String, Object> param = URLParam.getGlobalParam();
					param.put("key", key);
					return getDao().doGet("${_guardUrl}/v0.1/slaves/upgrade/rule/boostRule", param, String.class);
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
