/*
 * Root bean for the comment types that follow: it tells Jackson to skip unknown JSON keys, which
 * subclasses inherit, and it holds one untyped extra object.
 */
package com.nd.android.cmtirt.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 基础类型类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtBaseType implements Serializable {
	private static final long serialVersionUID = 5607117804420986093L;

	private Object mExtObject;	// 扩展使用的Object

	public CmtIrtBaseType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Object getExtObject(){
		return mExtObject;
	}

	public void setExtObject(Object obj){
		mExtObject = obj;
	}

}
