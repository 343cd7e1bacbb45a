/*
 * Makes the inherited URI-level request methods public, so a caller can reach any URI instead of
 * the one built from getResourceUri() and the object id. Each ...ByUri method passes its arguments
 * unchanged to the protected get, delete, post, put or patch overload of the same shape. Requests
 * therefore still carry this DAO's trace headers, protocol and CA string, and failures still
 * surface as DaoException. Only the Class-typed response overloads are exposed; the TypeReference
 * forms stay protected.
 */
package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 在RestDao基础类上，封装客户可直接传入URI的功能，从而可以访问其他关联Dao。
 * 
 * 使用demo:<br>
 * RestDaoByUri dao = new RestDaoByUri("111"); <br>
 * Map&lt;string, Object&gt; arguments = new HashMap&lt;string, Object&gt;() <br>
 * dao.get("http://www.test.com",arguments)
 */
public abstract class RestDaoByUri<T> extends RestDao<T> {

	/**
	 * super() runs RestDao's init(), so the pending queue and Api are set up as for any RestDao.
	 */
	protected RestDaoByUri() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RestDaoByUri(String objId) {
		super(objId);
	}

    public <R> R getByUri(String uri, Map<String, Object> arguments,
			Class<R> resultType) throws DaoException {
		return get(uri, arguments, resultType);
	}
    
    public <R> R getByUri(String uri, Map<String, Object> arguments,
			Class<R> resultType, Map<String, Object> options) throws DaoException {
		return get(uri, arguments, resultType, options);
	}
    
    public <R> R deleteByUri(String uri, Map<String, Object> arguments,
			Class<R> resultType) throws DaoException {
		return delete(uri, arguments, resultType);
	}
    
    public <R> R deleteByUri(String uri, Map<String, Object> arguments,
			Class<R> resultType, Map<String, Object> options) throws DaoException {
		return delete(uri, arguments, resultType, options);
	}
	
	/**
	 * The body is typed as T here, narrower than the Object the inherited post accepts.
	 */
	public <R> R postByUri(String uri, T body,
			Map<String, Object> arguments, Class<R> result) throws DaoException {
		return post(uri, body, arguments, result);
	}
    
    public <R> R postByUri(String uri, T body,
			Map<String, Object> arguments, Class<R> result, Map<String, Object> options) throws DaoException {
		return post(uri, body, arguments, result, options);
	}
    
    public <R> R putByUri(String uri, T body,
			Map<String, Object> arguments, Class<R> result) throws DaoException {
		return put(uri, body, arguments, result);
	}
    
    public <R> R putByUri(String uri, T body,
			Map<String, Object> arguments, Class<R> result, Map<String, Object> options) throws DaoException {
		return put(uri, body, arguments, result, options);
	}
    
    /**
     * Patch bodies stay maps, matching the inherited patch overloads.
     */
    public <R> R patchByUri(String uri, Map<String, Object> body, Map<String, Object> arguments,
			Class<R> result) throws DaoException {
		return patch(uri, body, arguments, result);
	}
    
    public <R> R patchByUri(String uri, Map<String, Object> body, Map<String, Object> arguments,
			Class<R> result, Map<String, Object> options) throws DaoException {
		return patch(uri, body, arguments, result, options);
	}
}
