/*
 * Holds one int relation code mapped from the "relation" key. The four constants name the codes 0
 * to 3.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关系信息实体
 * 
 */
public class MicroblogRelation extends MicroblogBaseType {

	/**
	 * 互相关注
	 */
	public static final int FOCUS_EACH_OTHER = 3;
	/**
	 * 关注了source_id
	 */
	public static final int FOCUS_ME = 2;

	/**
	 * 被source_id关注了
	 */
	public static final int FOCUS_OTHER = 1;

	/**
	 * 没有任何关系
	 */
	public static final int NOT_FOCUS = 0;

	private static final long serialVersionUID = -9135974222121225406L;

	/**
	 * Stays at NOT_FOCUS (0) when the key is absent. setRelation accepts any int and does not
	 * check that it is one of the four constants.
	 */
	@JsonProperty("relation")
	private int mRelation;

	public MicroblogRelation() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getRelation() {
		return mRelation;
	}

	public void setRelation(final int relation) {
		this.mRelation = relation;
	}
}
