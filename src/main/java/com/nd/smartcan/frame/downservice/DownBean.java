package com.nd.smartcan.frame.downservice;

public class DownBean {
	private String downUrl;
	private String localPath;
	private String taskId;	
	private String downManagerId;
	private boolean isDownInNotWifi = false;
	private DOWN_STATUS status = DOWN_STATUS.WAIT;
	/**
	 * @return the isDownInNotWifi
	 */
	public boolean getDownInNotWifi() {
		return isDownInNotWifi;
	}
	
	

	/**
	 * @return the downManagerId
	 */
	public String getDownManagerId() {
		return downManagerId;
	}



	/**
	 * @return the downUrl
	 */
	public String getDownUrl() {
		return downUrl;
	}



	/**
	 * @return the localPath
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * @return the status
	 */
	public DOWN_STATUS getStatus() {
		return status;
	}

	/**
	 * @return the taskId
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * @return the isDownInNotWifi
	 */
	public boolean isDownInNotWifi() {
		return isDownInNotWifi;
	}

	/**
	 * @param isDownInNotWifi the isDownInNotWifi to set
	 */
	public void setDownInNotWifi(boolean isDownInNotWifi) {
		this.isDownInNotWifi = isDownInNotWifi;
	}

	/**
	 * @param downManagerId the downManagerId to set
	 */
	public void setDownManagerId(String downManagerId) {
		this.downManagerId = downManagerId;
	}

	/**
	 * @param downUrl the downUrl to set
	 */
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	/**
	 * @param localPath the localPath to set
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(DOWN_STATUS status) {
		this.status = status;
	}

	/**
	 * @param taskId the taskId to set
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}



	@Override
	public String toString() {
		return "DownBean{" +
				"downUrl='" + downUrl + '\'' +
				", localPath='" + localPath + '\'' +
				", taskId='" + taskId + '\'' +
				", isDownInNotWifi=" + isDownInNotWifi +
				", status=" + status +
				'}';
	}

	/**
	 * 下载中，等待，自动暂停，手动暂停，停止，启动失败
	 */
	public static enum DOWN_STATUS {
		DOWNING,
		WAIT,
		AUTO_PAUSE,
		MANUAL_PAUSE,
		STOP,
		START_FAIL,
	}

}
