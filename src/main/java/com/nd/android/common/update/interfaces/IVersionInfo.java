/*
 * Describes one published app version: name and code, full-package URL, size and MD5, patch URL
 * and MD5, and a force-update flag; being Serializable, it can travel as one object.
 */
package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * 应用版本信息接口
 */
public interface IVersionInfo extends Serializable {

	/**
	 * 应用版本名称
	 */
	String getVersionName();
	
	/**
	 * 应用版本号
	 */
	String getVersionCode();

	/**
	 * 应用下载地址
	 */
	String getDownloadUrl();

	/**
	 * 应用包文件MD5码
	 */
	String getChecksum();

	/**
	 * 应用版本描述
	 */
	String getVersionDescribe();

	/**
	 * 是否强制更新
	 */
	boolean isForceUpdate();

	/**
	 * 该版本应用包文件大小
	 */
	String getSize();

	/**
	 * 差分包下载地址
	 */
	String getPatchDownloadUrl();

	/**
	 * 差分包文件MD5码
	 */
	String getPatchChecksum();

	String getId();

}
