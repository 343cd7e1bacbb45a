/*
 * Keeps the endpoints for one runtime environment in a single shared enum instance: the album
 * service base URL, the im-group service URL and the group avatar service name. setBaseUrl chooses
 * all three together from an environment type, and setConfigBean can then override only the album
 * base URL from a configuration property. The getters return whatever was last assigned, or null
 * if no setter has run yet. Call order matters: running setBaseUrl after setConfigBean replaces
 * the override.
 */
package com.nd.module_cloudalbum.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum  CloudalbumConfig {
	INSTANCE;

	private String mBaseUrl;
	private String mImGroupUrl;
	private String mGroupAvatarService;
	/**
	 * Property key that setConfigBean looks up to override the album base URL.
	 */
	private static final String CLOUDALBUM_ENVKEY  = "CLOUDALBUM_ENVKEY";
	private static final String GROUP_AVATAR_SERVICE_DEV = "dev_content_im_group_file";
	private static final String GROUP_AVATAR_SERVICE_PARTYHOME	= "im_group";
	private static final String GROUP_AVATAR_SERVICE_TEST = "qa_content_im_group_file";
	private static final String GROUP_AVATAR_SERVICE_AWS = "im_group_file";
	private static final String GROUP_AVATAR_SERVICE_PREFORMAL = "preproduction_content_im_group_f";
	private static final String GROUP_AVATAR_SERVICE_FORMAL = "im_group_file";
	private static final String GROUP_AVATAR_SERVICE_FORMAL_B = "im_group_file";

	/*测试环境im-group服务地址*/
	public static final String IM_GROUP_SERVER_TEST="http://im-group.debug.example/v0.2";
	/*开发环境im-group服务地址*/
	public static final String IM_GROUP_SERVER_DEV="http://im-group.dev.example/v0.2";
	/*正式环境im-group服务地址*/
	public static final String IM_GROUP_SERVER_FORMAL="https://imgroup.example/v0.2";
	/*AWS环境im-group服务地址*/
	public static final String IM_GROUP_SERVER_AWS = "http://im-group.aws.example/v0.2";
	/*入库测试服务地址*/
	public static final String IM_GROUP_SERVER_PRESSUER_TEST="http://im-group.qa.example/v0.2";
	/*pre正式环境im-group服务地址*/
	public static final String IM_GROUP_SERVER_PRE_FORMAL="http://im-group.beta.example/v0.2";

	public static final String SERVER_TEST="http://im-album.debug.example/v0.1";
	/*开发环境地址*/
	public static final String SERVER_DEV="http://im-album.dev.example/v0.1";
	/*正式环境地址*/
	public static final String SERVER_FORMAL="https://im-album.example/v0.1";
	public static final String SERVER_AWS="https://im-album.aws.example/v0.1";


	/*入库测试服务地址*/
	public static final String SERVER_PRESSUER_TEST="https://im-album.qa.example/v0.1";
	/*pre正式环境地址*/
	public static final String SERVER_PRE_FORMAL="https://im-album.beta.example/v0.1";

	CloudalbumConfig() {
		// Boolean.FALSE unboxes to false, so the print never runs, although Hack.class is still
		// referenced from here.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getBaseUrl() {
		return mBaseUrl;
	}

	public String getGroupAvatarService() {
		return mGroupAvatarService;
	}

	public String getImGroupUrl() {
		return  mImGroupUrl;
	}

	/**
	 * The three fields are always assigned together, so an environment never mixes endpoints from
	 * another. A null env throws NullPointerException when the switch unboxes it.
	 */
	public void setBaseUrl(ProtocolConstant.ENV_TYPE env) {
		switch (env) {
			case DEV:
				mBaseUrl = SERVER_DEV;
				mImGroupUrl = IM_GROUP_SERVER_DEV;
				mGroupAvatarService = GROUP_AVATAR_SERVICE_DEV;
				break;
			case TEST:
				mBaseUrl = SERVER_TEST;
				mImGroupUrl = IM_GROUP_SERVER_TEST;
				mGroupAvatarService = GROUP_AVATAR_SERVICE_TEST;
				break;
			case PRESSUER_TEST:
				mBaseUrl = SERVER_PRESSUER_TEST;
				mImGroupUrl = IM_GROUP_SERVER_PRESSUER_TEST;
				// PRESSUER_TEST has its own URLs but reuses the test avatar service name.
				mGroupAvatarService = GROUP_AVATAR_SERVICE_TEST;
				break;
			case PRE_FORMAL:
				mBaseUrl = SERVER_PRE_FORMAL;
				mImGroupUrl = IM_GROUP_SERVER_PRE_FORMAL;
				mGroupAvatarService = GROUP_AVATAR_SERVICE_PREFORMAL;
				break;
			case FORMAL:
				mBaseUrl = SERVER_FORMAL;
				mImGroupUrl = IM_GROUP_SERVER_FORMAL;
				mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
				break;
			case AWS:
				mBaseUrl = SERVER_AWS;
				mImGroupUrl = IM_GROUP_SERVER_AWS;
				mGroupAvatarService = GROUP_AVATAR_SERVICE_AWS;
				break;
			// Any environment type not listed above gets empty URLs, while the avatar service name
			// falls back to the formal one.
			default:
				mBaseUrl = "";
				mImGroupUrl = "";
				mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
		}
	}

	/**
	 * Only mBaseUrl can be overridden here; the im-group URL and avatar service stay as setBaseUrl
	 * left them. A missing or empty property keeps the current value.
	 */
	public void setConfigBean(IConfigBean bean) {
		String envKey = bean.getProperty(CLOUDALBUM_ENVKEY, null);
		if(!TextUtils.isEmpty(envKey)) {
			mBaseUrl = envKey;
		}
	}
}
