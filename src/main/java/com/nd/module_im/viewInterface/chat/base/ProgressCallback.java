/*
 * Reports progress as current of total, an error message when progress can't be had, or a plain
 * cancel.
 */
package com.nd.module_im.viewInterface.chat.base;

public interface ProgressCallback {

	public void onUpdate(long cur, long total);

	public void onMessage(String message);//进度无法获得的错误，最好驱动用户主动重试，此次操作无效，如对方删除

	public void onCancel();//取消了这回操作(且不是因为出现异常情况而停止)
}
