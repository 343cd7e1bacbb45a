/*
 * Collects request parameters as an ordered list of name-value pairs, with add methods that can be
 * chained, to feed the request classes' List<NameValuePair> overloads. Pairs keep their insertion
 * order, and a repeated name is kept as a separate entry.
 */
package com.erp.common.util.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Http 请求参数
 *
 */
public  class  HttpParams {

	/**
	 * Backing list; every constructor and add method appends to it, and toNameValuePairs hands it
	 * out directly.
	 */
	private List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
	
	public HttpParams(){}
	
	public HttpParams(String name, String value){
		this.add(name, value);
	}

	/**
	 * The given pairs are copied into this object's own list, so later changes to the argument
	 * list are not seen here.
	 */
	public HttpParams(List<NameValuePair> parameters){
		this.addAll(parameters);
	}

	public HttpParams add(String name, String value){
		this.nameValuePairList.add(new BasicNameValuePair(name, value));
		return this;
	}

	public HttpParams addAll(List<NameValuePair> nameValuePairs){
		this.nameValuePairList.addAll(nameValuePairs);
		return this;
	}

	/**
	 * Returns the live internal list, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<NameValuePair> toNameValuePairs(){
		return this.nameValuePairList;
	}
	
}
