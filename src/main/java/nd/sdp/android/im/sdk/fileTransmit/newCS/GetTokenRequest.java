/*
 * Jackson request body for obtaining an upload token. The fields map to the snake_case keys
 * dentry_id, path, token_type and params, and unknown keys are ignored on read. token_type starts
 * as UPLOAD_NORMAL unless a caller overwrites it.
 */
package nd.sdp.android.im.sdk.fileTransmit.newCS;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取token的Request封装
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTokenRequest {
	/**
	 * Instantiates a new Get token request.
	 */
	public GetTokenRequest() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * 指定文件的软链ID，
	 * 当该项存在时不允许指定命名空间，同时会覆盖指定的文件（当dentry_id存在时，path参数无效，让生成上传token阶段的异常提前，）
	 */
	@JsonProperty("dentry_id")
	public String dentryId;
	/**
	 * 目标文件完整路径，例如sdp内容库业务的命名空间为sdp/global/avatar/sdp1/1001/block_long.png
	 */
	@JsonProperty("path")
	public String path;
	/**
	 * 令牌类型，目前这个字段设置为UPLOAD_NORMAL
	 */
	@JsonProperty("token_type")
	public String tokenType = "UPLOAD_NORMAL";
	/**
	 * 扩展属性, 为params性质，若用户有自定义属性信息需要记录，则可以放到该字段
	 */
	@JsonProperty("params")
	public String params;
}
