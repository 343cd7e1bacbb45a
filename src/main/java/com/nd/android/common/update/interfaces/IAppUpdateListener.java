package com.nd.android.common.update.interfaces;

/**
 * 应用升级事件监听接口
 */
public interface IAppUpdateListener {

	/**
	 * 应用升级成功事件回调
	 *
	 * @param filePath    升级文件相对路径
	 */
	public void onAppUpdateSuccess(String filePath);

	/**
	 * 应用升级失败事件回调
	 * <p/>
	 * 失败原因 ：参见errCode
	 *
	 * @param errCode    错误码
	 * @param errMsg    错误描述信息
	 */
	public void onAppUpdateFailed(String errCode, String errMsg);

	/** Error Code */

    /**
     * Http其他错误
     */
    public static final String OTHER_ERROR = "OTHER_ERROR";

    /**
     * 文件不存在
     */
    public static final String FILE_ERROR = "FILE_ERROR";

    /**
     * 解析数据错误
     */
    public static final String PARSE_DATA_ERROR = "PARSE_DATA_ERROR";

    /**
     * 网络不可用
     */
    public static final String NETWORK_NOT_CONNECTED = "NETWORK_NOT_CONNECTED";

    /**
     * 下载Url有误
     */
    public static final String NO_DOWNLOAD_URL = "NO_DOWNLOAD_URL";

    /**
     * 当前没有新版本
     */
    public static final String NO_NEW_VERSION = "NO_NEW_VERSION";

    /**
     * 正在下载中
     */
    public static final String HAVE_DOWNING = "HAVE_DOWNING";

    /**
     * 系统下载管理器错误
     */
    public static final String DOWNLOAD_MANAGER_ERROR = "DOWNLOAD_MANAGER_ERROR";
}
