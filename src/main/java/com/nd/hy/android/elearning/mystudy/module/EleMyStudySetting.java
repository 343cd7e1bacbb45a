/*
 * Describes one feature switch from a settings payload (its name, on/off status and type code),
 * filled from JSON by Jackson through the annotated keys. The nested ListConverter lets a DBFlow
 * column store a whole list of these settings as one string, passing both directions to
 * ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class EleMyStudySetting {

	/**
	 * 答疑设置
	 */
	public static int MODULE_TYPE_QA = 1;

	/**
	 * 学习笔记
	 */
	public static int MODULE_TYPE_NOTE = 2;

	/**
	 * 学习评价
	 */
	public static int MODULE_TYPE_EVALUATE = 4;

	/**
	 * 学习排名
	 */
	public static int MODULE_TYPE_RANK = 8;

	/**
	 * 证书验证
	 */
	public static int MODULE_TYPE_VOUCH = 16;

	/**
	 * 设置支持的功能名称
	 */
	@JsonProperty("name")
	private String name;

	/**
	 * 设置功能是否启用
	 */
	@JsonProperty("status")
	private Integer status;

	/**
	 * 功能类型
	 */
	@JsonProperty("type")
	private Integer type;

	public EleMyStudySetting() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getName() {
		return name;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * 将string转换成 列表
	 */
	public static class ListConverter extends TypeConverter<String, List<EleMyStudySetting>> {

		public ListConverter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Turns the list into the single string stored in the column; ConvertUtils decides the
		 * format.
		 */
		@Override
		public String getDBValue(List<EleMyStudySetting> model) {
			return ConvertUtils.getDBValue(model);
		}

		/**
		 * Passes the element class explicitly because the List's generic type is erased at run
		 * time and cannot be read from the declaration.
		 */
		@Override
		public List<EleMyStudySetting> getModelValue(String data) {
			return ConvertUtils.getModelListValue(data, EleMyStudySetting.class);
		}
	}
}
