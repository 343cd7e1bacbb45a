/*
 * A base model that carries a model id and a string-to-string map of model fields. Jackson reads
 * it from and writes it to JSON, ignoring unknown properties. It travels through Android Parcels
 * as the id, an entry count, and then key and value pairs. getModelByModel_fields turns the map
 * into an object of any class by writing it to JSON and reading that back with Jackson, and the
 * setter and with method copy the given map into a new HashMap.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 活动类模型模块类。
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "model_id", "model_fields" })
public class ActBaseModelModule implements Parcelable
{
	/** 活动模型id */
	@DatabaseField(columnName = "model_id")
	@JsonProperty("model_id")
	private String model_id;
	/** 活动模型字段 */
	@JsonProperty("model_fields")
	private HashMap<String, String> model_fields;


	public ActBaseModelModule()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	// Reads the id, then the entry count written by writeToParcel. A count of 0 leaves
	// model_fields null, so an empty map sent through a Parcel comes back as null.
	public ActBaseModelModule(Parcel in)
	{
		model_id = in.readString();
		int size = in.readInt();
		if (size > 0)
		{
			if (null == model_fields)
			{
				model_fields = new HashMap<String, String>();
			}
			for (int i = 0; i < size; i++)
			{
				String key = in.readString();
				String value = in.readString();
				model_fields.put(key, value);
			}
		}
	}

	public static final Parcelable.Creator<ActBaseModelModule> CREATOR = new Parcelable.Creator<ActBaseModelModule>()
	{
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		@Override
		public ActBaseModelModule createFromParcel(Parcel source)
		{

			return new ActBaseModelModule(source);
		}

		@Override
		public ActBaseModelModule[] newArray(int size)
		{

			return new ActBaseModelModule[size];
		}
	};

	// Returns null when the map is null or empty, and also when Jackson cannot map it. For
	// example, {"title":"x"} becomes the JSON text {"title":"x"}, which is then read into
	// modelCls. A key that modelCls does not accept makes readValue throw, and null is returned.
	@SuppressWarnings("unchecked")
	public <T> T getModelByModel_fields(Class<T> modelCls)
	{
		T model = null;
		if (model_fields == null || model_fields.size() == 0)
		{
			return null;
		}
		ObjectMapper objectMapper = new ObjectMapper();

		try
		{
			// serialize the fields as JSON so they can be read into the model class
			model = objectMapper.readValue(objectMapper.writeValueAsString(model_fields), modelCls);
		}
		catch (Exception e)
		{
		}

		return model;
	}

	@JsonProperty("model_fields")
	public HashMap<String, String> getModel_fields()
	{

		return model_fields;
	}

	@JsonProperty("model_id")
	public String getModel_id()
	{
		return model_id;
	}

	@Override
	public int describeContents()
	{

		return 0;
	}

	// Stores a fresh HashMap holding the entries of the given one, so later changes to the
	// caller's map do not reach this object.
	@JsonProperty("model_fields")
	public void setModel_fields(HashMap<String, String> model_fields)
	{
		this.model_fields = model_fields;
		this.model_fields = new HashMap<String, String>();
		this.model_fields.putAll(model_fields);
	}

	@JsonProperty("model_id")
	public void setModel_id(String model_id)
	{

		this.model_id = model_id;
	}

	public ActBaseModelModule withModel_fields(HashMap<String, String> modelFields)
	{

		this.model_fields = modelFields;
		this.model_fields = new HashMap<String, String>();
		this.model_fields.putAll(modelFields);
		return this;
	}

	public ActBaseModelModule withModel_id(String modelId)
	{

		this.model_id = modelId;
		return this;
	}

	// For model_id "m" with fields {"a":"1"}, this writes "m", 1, "a", "1"; a null or empty map
	// writes only "m" and 0.
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(model_id);
		int size = ((model_fields == null || model_fields.size() == 0) ? 0 : model_fields.size());
		dest.writeInt(size);
		if (size > 0 && null != model_fields)
		{
			for (Map.Entry<String, String> entry : model_fields.entrySet())
			{
				dest.writeString(entry.getKey());
				dest.writeString(entry.getValue());
			}
		}
	}
}
