/*
 * Holds the resumable multipart upload state that S3PlatFormAdapter stores as JSON in
 * SharedPreferences: the S3 upload id, the init token and one etag per finished chunk.
 */
package com.nd.smartcan.content.upload.adapter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;

import java.util.ArrayList;

/**
 * 保存上传状态的类
 * 
 */

public class S3PlatformUploadStatus {

	private final static String KEY_ETAGS = "etags";
	private final static String KEY_INIT_TOKEN = "init_token";
	private final static String KEY_UPLOAD_ID = "upload_id";

	@JsonProperty(KEY_UPLOAD_ID)
	private String upload_id = null;
	@JsonProperty(KEY_INIT_TOKEN)
	private S3UpLoadToken init_token = null;
	/**
	 * The list's size is read as the number of chunks already uploaded; null means no chunk list
	 * has been started.
	 */
	@JsonProperty(KEY_ETAGS)
	private ArrayList<String> etags = null;

	public S3PlatformUploadStatus() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ArrayList<String> getEtags() {
		return etags;
	}

	public S3UpLoadToken getInit_token() {
		return init_token;
	}

	public String getUpload_id() {
		return upload_id;
	}

	public void setEtags(ArrayList<String> etags) {
		this.etags = etags;
	}

	public void setInit_token(S3UpLoadToken init_token) {
		this.init_token = init_token;
	}

	public void setUpload_id(String upload_id) {
		this.upload_id = upload_id;
	}
}
