package nd.sdp.android.im.sdk.fileTransmit.newCS;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Plain holder passed to UploadManager; a non-empty dentryId selects the cover upload path and
 * remotePath is then ignored.
 */
public class UploadEntity {
	/**
	 * 云盘文件类型
	 */
	public int scope;
	/**
	 * 服务器文件名
	 */
	public String serverName;
	/**
	 * 本地文件绝对路径
	 */
	public String localPath;
	/**
	 * 云盘远程路径
	 */
	public String remotePath;
	/**
	 * dentry's ID of the file which will be replaced. if replace file id
	 * (non-null), {@link UploadEntity#remotePath} will stop working
	 */
	public String dentryId;

	public UploadEntity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
