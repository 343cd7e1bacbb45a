/*
 * Callback contract for a downloaded file, a failure, or progress with total and speed.
 */
package com.nd.smartcan.content.obj.listener;

import java.io.File;

public interface IDownLoadProcessListener {

	public abstract void onNotifyFail(Exception e);

	public abstract void onNotifySuccess(File file);

	public abstract void onNotifyProgress(long progress, long total, float speed);

}
