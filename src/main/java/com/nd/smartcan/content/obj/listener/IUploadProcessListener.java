/*
 * Callback contract for an uploaded Dentry, a failure, or progress with total and speed.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

public interface IUploadProcessListener {

	 abstract void onNotifySuccess(Dentry dentry);

	abstract void onNotifyFail(Exception e);

	abstract void onNotifyProgress(long progress, long total, float speed);

}
