package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 材料下载地址构造类
 */
public final class RangeDownUrlBuild {

	private String dentryId = null;
	private String path = null;
	private String session = null;
	private String attachment = null;
	private String size;
	private String ext;
	private String name = null;

	public RangeDownUrlBuild() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置attachment参数
	 *
	 * @param attachment attachment参数值
	 */
	public RangeDownUrlBuild setAttachment(boolean attachment) {
		// Stored as the text "true" or "false".
		this.attachment = "" + attachment;
		return this;
	}

	/**
	 * 设置文档id
	 *
	 * @param dentryId 文档id
	 */
	public RangeDownUrlBuild setDentryId(String dentryId) {
		this.dentryId = dentryId;
		return this;
	}

	/**
	 * 设置下载文件类型
	 *
	 * @param fileType 类型为CS_FILE_TYPE
	 */
	public RangeDownUrlBuild setExt(CsManager.CS_FILE_TYPE fileType) {
		// A null type leaves any earlier value in place instead of clearing it.
		if (null != fileType) {
			this.ext = fileType.toString();
		}
		return this;
	}

	/**
	 * 设置文件名称
	 *
	 * @param name 文件名称
	 */
	public RangeDownUrlBuild setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * dentry path
	 *
	 * @param path dentry path
	 */
	public RangeDownUrlBuild setPath(String path) {
		this.path = path;
		return this;
	}

	/**
	 * 设置session
	 *
	 * @param session 下载session
	 */
	public RangeDownUrlBuild setSession(String session) {
		this.session = session;
		return this;
	}

	/**
	 * 设置图片大小
	 *
	 * @param fileSize 类型为CS_FILE_SIZE
	 */

	public RangeDownUrlBuild setSize(CsManager.CS_FILE_SIZE fileSize) {
		// A null size is ignored, so a size set earlier stays in effect.
		if (null != fileSize) {
			this.size = fileSize.toString();
		}
		return this;
	}

	/**
	 * 生成下载地址
	 *
	 * @return 返回文件下载地址
	 */
	public String toDownUrl() {
		// Fields that were never set are passed as null, and CsManager decides how to treat them.
		return CsManager.getDownCsUrlByRange(dentryId, path, session, size, attachment, name, ext);
	}
}
