/*
 * Fetches the business permission list over REST and turns the JSON text into objects. getAll
 * passes the fixed resource URI with no arguments to the overridden get. get reads the raw
 * response through MyClientResource, and jsonToObject hands that text to the mapper from Json2Std.
 * A failure at either step surfaces as DaoException, which getAll logs before returning null.
 */
package com.nd.smartcan.appfactory.script.webkit.authorization;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.webkit.utils.MyClientResource;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class AccessDao extends RestDao<AccessBean> {
	private static final String TAG="AccessDao";

	public AccessDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "http://access-authority.example/bizs";
	}
    
	@Override
	protected <R> R get(String url,Map<String, Object> paramters,TypeReference<R> obj) throws DaoException {
		MyClientResource resource = new MyClientResource(url);
		resource.bindArgument(paramters);
		try {
		    String jsStr  = resource.getDataNotAccess(0,false);
			return jsonToObject(obj, jsStr);
		} catch (ResourceException e) {
			// Wraps the resource failure so callers handle a single exception type.
			throw new DaoException(e);
		}
	}

	private <R> R jsonToObject(TypeReference<R> obj, String str) throws DaoException {
		Logger.i(getClass(), "toObject start");
		R o = null;
		try {
			o = Json2Std.getObectMapper().readValue(str, obj);
		} catch (IOException e) {
            Logger.w(TAG,e.getMessage());
			// A parse error becomes a DaoException with code 0 and the parser's message.
			throw new DaoException(0,e.getMessage());
		}
		Logger.i(getClass(), "toObject end");
		return o;
	}
	
	public List<AccessBean> getAll(){
		List<AccessBean> data = null;
		try {
            // The anonymous subclass keeps List<AccessBean> as a runtime type, so the mapper
            // builds AccessBean elements rather than generic maps.
            TypeReference<List<AccessBean>> typeRef = new TypeReference<List<AccessBean>>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
			};
			data = get(getResourceUri(),null, typeRef);
		} catch (DaoException ex) {
			Log.e(AccessDao.class.getName(), ex.getMessage());
		}
		// Null if the fetch or the parse failed, so callers must check before use.
		return data;
	}
}
