/*
 * Fetches guard info for a batch of ids in one POST to the guard service. getString runs the
 * request inline on the caller's thread, wraps the key into a JSON body under "sids" and returns
 * the response body as a string. Any exception is printed and gives null.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;

public class GuardInfoProvider extends SimpleKvDataProviderBase {

	public GuardInfoProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getProviderName() {
		return "com.nd.pbl.pblcomponent:guardinfo-provider";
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
					URLParam param = URLParam.getGlobalParam();
					// key is inserted as the raw JSON value of "sids"
					String json = "{\"sids\":" + key + "}";
					return getDao().doPost("${_guardUrl}/v0.1/slaves/batchGetGuardInfo", json, param, String.class);
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
