/*
 * Looks up a user's guard coin value as a string. getString runs a request inline on the caller's
 * thread that puts the key into the global URL parameters, GETs the org data endpoint for that uid
 * limited to the guardCoin field, and parses the body as a HashMap. It then reads result.guardCoin
 * and returns its toString form. A null body, a "result" that is not a map, an absent guardCoin or
 * any exception all give null.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class GuardCoinProvider extends SimpleKvDataProviderBase {

	public GuardCoinProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getProviderName() {
		return "com.nd.pbl.pblcomponent:guardcoin-provider";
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

				@SuppressWarnings("unchecked")
				@Override
				public String execute() throws Exception {
					Map<String, Object> param = URLParam.getGlobalParam();
					param.put("key", key);
					Map<String, Object> result = (Map<String, Object>) getDao().doGet("${_url}/v0.9/${_orgName}/data?uid=${key}&field=guardCoin", param, HashMap.class);
					if (result != null) {
						Object rs = result.get("result");
						// For example {"result":{"guardCoin":"12"}} returns "12", while
						// {"result":"12"} fails this check and returns null.
						if (rs instanceof Map<?, ?>) {
							Object rs2 = ((Map<?, ?>) rs).get("guardCoin");
							if (rs2 != null) {
								return rs2.toString();
							}
						}
					}
					return null;
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
