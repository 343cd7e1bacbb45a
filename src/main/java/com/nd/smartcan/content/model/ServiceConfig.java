/*
 * Binds a service configuration reply through field-level @JsonProperty names. The plain getters
 * and setters have bean names that match those keys, so Jackson treats each pair as one property.
 * Numeric fields are primitives that fall back to 0 when absent, strings stay null, and the three
 * Map fields accept any JSON object.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class ServiceConfig {

	/**
	 * Typed as a raw Map rather than a String, so the JSON value must be an object; its keys and
	 * values come back untyped and need casts.
	 */
	@JsonProperty("bucketName")
	private Map bucketName;//文科中间件分配的Bucket名字
	private static final String KEY_BUCKETNAME = "bucketName";

	/**
	 * Stays 0 when the reply omits it, as do developer_uid, direct, env and expires_time, so a 0
	 * cannot be told apart from a missing value.
	 */
	@JsonProperty("create_at")
	private long create_at;// 创建时间
	private static final String KEY_CREATE_AT = "create_at";

	@JsonProperty("developer_uid")
	private long developer_uid;// 开发者UID
	private static final String KEY_DEVELOPER_UID = "developer_uid";

	@JsonProperty("direct")
	private int direct;// 上传方式
	private static final String KEY_DIRECT = "direct";

	@JsonProperty("domain")
	private String domain;// 访问的域名
	private static final String KEY_DOMAIN = "domain";

	@JsonProperty("env")
	private int env;
	private static final String KEY_ENV = "env";

	@JsonProperty("expires_time")
	private long expires_time;// 服务未过期时间
	private static final String KEY_EXPIRES_TIME = "expires_time";

	@JsonProperty("host")
	private String host;// 访问服务Host
	private static final String KEY_HOST = "host";

	@JsonProperty("info")
	private String info;// 服务提供的额外附加信息
	private static final String KEY_INFO = "info";

	@JsonProperty("name")
	private String name;// 服务名字
	private static final String KEY_NAME = "name";

	@JsonProperty("platform")
	private String platform;// 平台内服务
	private static final String KEY_PLATFORM = "platform";

	@JsonProperty("ployId")
	private String ployId;// 服务对应的PolicyId
	private static final String KEY_PLOYID = "ployId";

	/**
	 * A raw Map like bucketName and strategies; whatever nested shape the JSON holds is kept as it
	 * arrives.
	 */
	@JsonProperty("router")
	private Map router;// 服务的路由获取节点
	private static final String KEY_ROUTER = "router";

	@JsonProperty("service_id")
	private String service_id;// 服务ID
	private static final String KEY_SERVICE_ID = "service_id";

	@JsonProperty("strategies")
	private Map strategies;// 策列
	private static final String KEY_STRATEGIES = "strategies";

	/** 默认 */
	public ServiceConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Map getBucketName() {
		return bucketName;
	}

	/**
	 * Jackson derives the property name by lowercasing the first letter after get, so getCreate_at
	 * yields create_at and matches the field annotation. Renaming only the getter or only the
	 * field breaks that match.
	 */
	public long getCreate_at() {
		return create_at;
	}

	public long getDeveloper_uid() {
		return developer_uid;
	}

	public int getDirect() {
		return direct;
	}

	public String getDomain() {
		return domain;
	}

	public int getEnv() {
		return env;
	}

	public long getExpires_time() {
		return expires_time;
	}

	public String getHost() {
		return host;
	}

	public String getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public String getPlatform() {
		return platform;
	}

	public String getPloyId() {
		return ployId;
	}

	public Map getRouter() {
		return router;
	}

	/**
	 * Derived the same way: getService_id yields service_id, matching the field's key.
	 */
	public String getService_id() {
		return service_id;
	}

	public Map getStrategies() {
		return strategies;
	}

	/**
	 * Stores the map by reference, so later changes to the passed map show through getBucketName.
	 */
	public void setBucketName(Map bucketName) {
		this.bucketName = bucketName;
	}

	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}

	public void setDeveloper_uid(long developer_uid) {
		this.developer_uid = developer_uid;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setEnv(int env) {
		this.env = env;
	}

	public void setExpires_time(long expires_time) {
		this.expires_time = expires_time;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPloyId(String ployId) {
		this.ployId = ployId;
	}

	/**
	 * Also stored by reference; no check is made that the map is non-null.
	 */
	public void setRouter(Map router) {
		this.router = router;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public void setStrategies(Map strategies) {
		this.strategies = strategies;
	}

}
