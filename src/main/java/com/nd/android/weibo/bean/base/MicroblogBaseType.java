package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * bean基类,反序列化时忽略未知属性
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogBaseType implements Serializable {
	/**
	 * Not annotated, so it is filled by client code rather than by JSON, and unknown JSON fields
	 * are dropped rather than stored here.
	 */
	private Object mExtObject;

	public MicroblogBaseType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 扩展对象
	 */
	public Object getExtObject() {
		return mExtObject;
	}

	/**
	 * 扩展对象
	 */
	public void setExtObject(Object extObject) {
		mExtObject = extObject;
	}

	/**
	 * Changing this breaks reading of previously serialized instances of this class and its
	 * subclasses.
	 */
	private static final long serialVersionUID = 5607117804420986093L;


	/**
	 * Fills the bean from a JSON object that was not read by Jackson; beans that are read so
	 * override it.
	 */
	public void getValueByJson(org.json.JSONObject object) {
	}
}
