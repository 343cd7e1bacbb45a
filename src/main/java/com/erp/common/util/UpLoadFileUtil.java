/*
 * Uploads a list of picture files to BzPost.FILE_UPLOAD_SERVER_URL on NDApp's thread pool and
 * builds one FileEntity per picture holding its path, size and, after success, the server's
 * returned file path. Sequential mode uploads one file at a time, with each success callback
 * starting the next one. Multi-post mode submits every file at once and counts successes under a
 * lock. The fields picCount and upLoadNum carry progress between callbacks, and startUpLoadFile
 * resets them, so it is the entry point. An optional horizontal ProgressDialog is updated through
 * runOnUiThread, which needs the Context to be an Activity.
 */
package com.erp.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.erp.common.app.NDApp;
import com.erp.common.bz.BzPost;
import com.erp.common.entity.FileEntity;
import com.erp.common.entity.FilePicEntity;

import http.HttpMultipartPost;

import java.io.File;
import java.util.ArrayList;

public class UpLoadFileUtil
{
	/**
	 * Created only when needShowDialog is true; every use below is guarded by mNeedShowDialog.
	 */
	private ProgressDialog upLoadDialog = null;
	private Context mContext;
	private boolean mNeedShowDialog = true;
	/**
	 * Selects sequential uploads (false) or parallel uploads (true) in startUpLoadFile.
	 */
	private boolean mCanMultiPost = false;

	public UpLoadFileUtil(Context context, boolean needShowDialog, boolean canMultiPost)
	{
		mContext = context;
		mNeedShowDialog = needShowDialog;
		mCanMultiPost = canMultiPost;
		if (mNeedShowDialog)
			initUploadDialog();
	}

	private void initUploadDialog()
	{
		upLoadDialog = new ProgressDialog(mContext);
		upLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		upLoadDialog.setCancelable(false);
		upLoadDialog.setTitle("提示");
		upLoadDialog.setMessage("");
		// Upload progress values are set straight against this maximum of 100.
		upLoadDialog.setMax(100);
	}

	/**
	 * 图片上传方法
	 */
	private void upLoadFile(final UpLoadFinishedListener upLoadFinishedListener, final ArrayList<FilePicEntity> picList, final ArrayList<FileEntity> fileList, final String menuCode)
	{
		// upLoadNum picks the current picture; the entity is added before uploading, so a failure
		// still reports it in fileList.
		final FileEntity uploadFile = new FileEntity();
		uploadFile.setsFileName(picList.get(upLoadNum).getmPicPath());
		uploadFile.setsOldFileName(picList.get(upLoadNum).getmPicPath());
		uploadFile.setlFileSize(picList.get(upLoadNum).getFileSize());
		fileList.add(uploadFile);

		if (mNeedShowDialog)
		{
			// Example: upLoadNum 0 with picCount 3 shows "(1/3)".
			final String dialogMsg = "正在上传文件(" + (upLoadNum + 1) + "/" + picCount + ")，请稍后...";
			((Activity) mContext).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					upLoadDialog.setMessage(dialogMsg);
				}
			});
		}
		// The network call runs on the pool, and each dialog or toast update goes back through
		// runOnUiThread.
		NDApp.threadPool.submit(new Runnable()
		{

			@Override
			public void run()
			{
				// The index is still the current picture, because upLoadNum only advances in the
				// success callback after this upload.
				BzPost.upload(BzPost.FILE_UPLOAD_SERVER_URL, new File(picList.get(upLoadNum).getmPicPath()), false, 0, new HttpMultipartPost.CallBack()
				{

					@Override
					public void update(final Integer progress)
					{
						if (mNeedShowDialog)
						{
							((Activity) mContext).runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									upLoadDialog.setProgress(progress);
								}
							});
						}
					}
				}, new HttpMultipartPost.CallBackMsg()
				{

					@Override
					public void msg(String msg)
					{
						Boolean uploadBoolean = false;

						com.alibaba.fastjson.JSONObject tempJson;
						try
						{
							tempJson = (com.alibaba.fastjson.JSONObject) JSONHelper.deserialize(com.alibaba.fastjson.JSONObject.class, msg);
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
							tempJson = null;
						}
						// Success needs a parseable JSON reply whose "result" is present and not
						// "0"; a parse error, a missing result or "0" all count as failure.
						if (tempJson != null && tempJson.getString("result") != null && !"0".equals(tempJson.getString("result")))
						{
							uploadBoolean = true;
							uploadFile.setsNewFileName(tempJson.getString("filepath"));
							// Example with picCount 2: the first success makes upLoadNum 1 and
							// starts the second upload; the second success makes it 2, which ends
							// the chain.
							upLoadNum++;

							if (upLoadNum == picCount && uploadBoolean)
							{
								if (mNeedShowDialog)
								{
									((Activity) mContext).runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											if (upLoadDialog != null)
											{
												upLoadDialog.dismiss();
											}
										}
									});
								}

								upLoadFinishedListener.upLoadFinished(fileList, uploadBoolean);
							}
							else
							{
								// Chaining through the callback keeps uploads in picList order,
								// each in a new pool task.
								upLoadFile(upLoadFinishedListener, picList, fileList, menuCode);
							}
						}
						else
						{
							// A failure ends the chain: later pictures are not uploaded and the
							// listener gets the list so far with false.
							if (mNeedShowDialog)
							{
								((Activity) mContext).runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										ToastHelper.displayToastLong(mContext, "文件上传失败，请检查网络设置");
										if (upLoadDialog != null)
										{
											upLoadDialog.dismiss();
										}
									}
								});
							}
							if (upLoadFinishedListener != null)
							{
								upLoadFinishedListener.upLoadFinished(fileList, uploadBoolean);
							}
						}
					}
				}, false, menuCode);
			}
		});
	}

	/**
	 * picCount is set by startUpLoadFile; upLoadNum counts successful uploads in both modes.
	 */
	private int picCount;
	private int upLoadNum;

	/**
	 * Entities are appended in loop order before any upload finishes, so fileList order matches
	 * picList even though replies arrive in any order.
	 */
	private void upLoadFileForMultiPost(final UpLoadFinishedListener upLoadFinishedListener, final ArrayList<FilePicEntity> picList, final ArrayList<FileEntity> fileList, final String menuCode)
	{
		for (int i = 0; i < picList.size(); i++)
		{
			final FileEntity uploadFile = new FileEntity();
			uploadFile.setsFileName(picList.get(i).getmPicPath());
			uploadFile.setsOldFileName(picList.get(i).getmPicPath());
			uploadFile.setlFileSize(picList.get(i).getFileSize());

			fileList.add(uploadFile);

			// Copies the loop index into a final local so the anonymous task can read it.
			final int pos = i;
			NDApp.threadPool.submit(new Runnable()
			{

				@Override
				public void run()
				{
					BzPost.upload(BzPost.FILE_UPLOAD_SERVER_URL, new File(picList.get(pos).getmPicPath()), false, 0, new HttpMultipartPost.CallBack()
					{

						@Override
						public void update(final Integer progress)
						{
							if (mNeedShowDialog)
							{
								((Activity) mContext).runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										// All parallel uploads write into the one shared progress
										// bar.
										upLoadDialog.setProgress(progress);
									}
								});
							}
						}
					}, new HttpMultipartPost.CallBackMsg()
					{

						@Override
						public void msg(String msg)
						{
							Boolean uploadBoolean = false;

							com.alibaba.fastjson.JSONObject tempJson;
							try
							{
								tempJson = (com.alibaba.fastjson.JSONObject) JSONHelper.deserialize(com.alibaba.fastjson.JSONObject.class, msg);
							}
							catch (Exception e1)
							{
								e1.printStackTrace();
								tempJson = null;
							}
							if (tempJson != null && tempJson.getString("result") != null && !"0".equals(tempJson.getString("result")))
							{
								uploadBoolean = true;
								uploadFile.setsNewFileName(tempJson.getString("filepath"));
								// Callbacks from parallel uploads all increment this counter
								// under a lock.
								boolean allDone;
								synchronized (UpLoadFileUtil.this)
								{
									upLoadNum++;
									// Reading the count inside the lock means only the callback
									// that brings it to picCount sees allDone.
									allDone = upLoadNum == picCount;
								}

								if (allDone && uploadBoolean)
								{
									if (mNeedShowDialog)
									{
										((Activity) mContext).runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												if (upLoadDialog != null)
												{
													upLoadDialog.dismiss();
												}
											}
										});
									}

									upLoadFinishedListener.upLoadFinished(fileList, uploadBoolean);
								}
							}
							else
							{
								// This reports false for this file only; the other submitted
								// uploads keep running.
								if (mNeedShowDialog)
								{
									((Activity) mContext).runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											ToastHelper.displayToastLong(mContext, "文件上传失败，请检查网络设置");
											if (upLoadDialog != null)
											{
												upLoadDialog.dismiss();
											}
										}
									});
								}
								if (upLoadFinishedListener != null)
								{
									upLoadFinishedListener.upLoadFinished(fileList, uploadBoolean);
								}
							}
						}
					}, false, menuCode);
				}
			});
		}
	}

	/**
	 * 上传图片the interface UpLoadFinishedListener.
	 */
	public interface UpLoadFinishedListener
	{

		/**
		 * Upload finished.
		 * 
		 * @param isSuccess
		 *            the is success
		 */
		public void upLoadFinished(ArrayList<FileEntity> fileList, boolean isSuccess);
	}

	/**
	 * Start up load file.
	 * 
	 * @param upLoadFinishedListener
	 *            the up load finished listener
	 */
	public void startUpLoadFile(UpLoadFinishedListener upLoadFinishedListener, ArrayList<FilePicEntity> picList, String menuCode)
	{
		ArrayList<FileEntity> fileList = new ArrayList<FileEntity>();
		// A null list counts as empty: nothing is uploaded, no dialog is shown and the listener is
		// never called.
		picCount = picList != null ? picList.size() : 0;
		if (picList != null && picCount > 0)
		{
			// Reset so a reused instance counts from zero again.
			upLoadNum = 0;
			if (mNeedShowDialog)
				upLoadDialog.show();
			if (!mCanMultiPost)
			{
				upLoadFile(upLoadFinishedListener, picList, fileList, menuCode);
			}
			else
			{
				upLoadFileForMultiPost(upLoadFinishedListener, picList, fileList, menuCode);
			}
		}
	}
}
