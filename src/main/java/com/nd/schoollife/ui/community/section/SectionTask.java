/*
 * Runs section, tag, category, search and subscription calls for the community and search
 * sub-pages off the UI thread; the inherited index picks the operation, and the string varargs
 * carry its arguments in a fixed order for each case. The result is the service's return value, or
 * a SquareErrorBean built from a DaoException or from a missing connection. It is null when the
 * argument count does not match, when the case does nothing, or when a number fails to parse. The
 * first constructor hands a TaskResultListener to the base class; the second passes none and keeps
 * a Callback2, which the overridden lifecycle methods notify on completion, cancellation and
 * progress.
 */
package com.nd.schoollife.ui.community.section;

import android.content.Context;

import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.android.forum.service.IForumSubscribeService;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.ui.ImageUploader;
import com.nd.schoollife.ui.common.base.BaseStyledTask;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import lib.dependency.nd.com.forumui.R;

/**
 * 社区子页: 接口执行的Task
 */
public class SectionTask extends BaseStyledTask {
	private IForumSectionService sectionService = ForumServiceFactory.INSTANCE.getForumSectionService();
	private IForumSubscribeService subscribeService = ForumServiceFactory.INSTANCE.getForumSubscribeService();
	/** 回调 */
	private Callback2 callback;

	public SectionTask(Context context, int taskid, CallStyle callStyle, TaskResultListener listener) {
		super(context, taskid, callStyle, listener);
		// 热修复用的类引用, 不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Passes no listener to the base class; the result is delivered to callback from
	 * onPostExecute.
	 */
	public SectionTask(Context context, int taskid, CallStyle callStyle, Callback2 callback) {
		super(context, taskid, callStyle, null);
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(String... params) {

		Object object = null;

		if (!NetworkUtil2.isNetworkAvailable(context)) {
			SquareErrorBean errorBean = new SquareErrorBean();
			errorBean.setErrorCode("network_not_connection");
			errorBean.setMsg(context.getString(R.string.forum_network_error));
			return errorBean;
		}
		try {

			switch (index) {
			// ================ 社区子页 ================
				// 版块信息
				case 4097:
					// Most cases require an exact argument count; with any other count they return
					// null and call no service.
					if (params.length == 1) {
						object = sectionService.getSectionInfo(params[0]);
					}
					break;
				// 标签列表
				case 4098:

					if (params.length == 2) {
						// A non-numeric page value throws NumberFormatException, which the catch
						// after the switch absorbs, so the task returns null.
						int pageNum = Integer.parseInt(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						object = sectionService.getTagList(pageNum, pageSize, true);
					}

					break;
				// 编辑标签
				case 4099:
					if (params.length == 2) {
						ForumSectionParam sectionParam = new ForumSectionParam();
						sectionParam.setTagList(params[1]);
						object = sectionService.editSection(params[0], sectionParam);
					}

					break;
				// 编辑简介
				case 4100:

					if (params.length == 2) {
						ForumSectionParam sectionParam = new ForumSectionParam();
						sectionParam.setIntro(params[1]);
						object = sectionService.editSection(params[0], sectionParam);
					}

					break;
				// 分类列表
				case 4101:

					// Ignores params and always requests the first page of 20 categories.
					object = ForumServiceFactory.INSTANCE.getForumSectionService().getCategoryList(0, 20, false);
					break;
				// 创建版块
				case 4102:
					// Arguments are the image source for the uploader, name, category, tag list,
					// intro and a check flag given as an integer string; a null upload result
					// still creates the section, just without an image id.
					if (params.length == 6) {
						ImageUploader uploader = new ImageUploader();
						ForumImageInfo imageInfo = uploader.uploadImage(params[0]);
						ForumSectionParam sectionParam = new ForumSectionParam();
						if (imageInfo != null) {
							sectionParam.setImageId(imageInfo.getId());
						}

						sectionParam.setName(params[1]);

						sectionParam.setCategory(params[2]);
						sectionParam.setTagList(params[3]);
						sectionParam.setIntro(params[4]);

						sectionParam.setCheck(Integer.parseInt(params[5]));
						object = sectionService.createSection(sectionParam);
					}
					break;
				// 修改版块图片
				case 4103: {
					ImageUploader uploader = new ImageUploader();
					ForumImageInfo imageInfo = uploader.uploadImage(params[1]);
					ForumSectionParam sectionParam = new ForumSectionParam();
					if (imageInfo != null && imageInfo.isValid()) {
						sectionParam.setImageId(imageInfo.getId());
					} else {
						SquareErrorBean errorBean = new SquareErrorBean();
						errorBean.setMsg(context.getString(R.string.FORUM_REQUIRE_ARGUMENT));
						return errorBean;
					}

					object = sectionService.editSection(params[0], sectionParam);

					break;
				}
				// Does nothing, so the task returns null.
				case 4105:

					break;

				// 只解析参数, 不发请求
				case 4104:

					if (params.length == 1) {
						try {
							int sectionId = Integer.parseInt(params[0]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// 只解析参数, 不发请求
				case 4106:

					if (params.length == 1) {
						try {
							int sectionId = Integer.parseInt(params[0]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// 只解析参数, 不发请求
				case 4111:

					if (params.length == 2) {
						try {
							int pageNum = Integer.parseInt(params[0]);
							int pageSize = Integer.parseInt(params[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// ================ 社区子页 ================

				// ============= 搜索子页 ========================
				// 按名称搜索版块
				case 4107:
					if (params.length == 3) {
						// The search text goes in as the second search argument with the first
						// left null, whereas case 4109 passes its text as the first; both catch
						// their own exceptions, so a DaoException becomes an error bean and any
						// other failure leaves null.
						String name = params[0];
						try {
							int pageNum;
							pageNum = Integer.parseInt(params[1]);
							int pageSize = Integer.parseInt(params[2]);
							object = sectionService.searchSectionList(null, name, pageNum, pageSize, true);
						} catch (DaoException e) {
							object = ForumUiHelper.toSquareErrorBean(e);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// 搜索版块
				case 4109:

					if (params.length == 3) {
						try {
							String name = params[0];
							int pageNum = Integer.parseInt(params[1]);
							int pageSize = Integer.parseInt(params[2]);
							object = sectionService.searchSectionList(name, null, pageNum, pageSize, true);
						} catch (DaoException e) {
							object = ForumUiHelper.toSquareErrorBean(e);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					break;
				// 热门版块
				case 4110:
					if (params.length == 2) {
						// If parsing fails, both values stay -1 and the request is still sent with
						// them.
						int pageNum = -1;
						int pageSize = -1;
						try {
							pageNum = Integer.parseInt(params[0]);
							pageSize = Integer.parseInt(params[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							object = sectionService.getHotSectionList(pageNum, pageSize, true);
						} catch (DaoException e) {
							object = ForumUiHelper.toSquareErrorBean(e);
						}
					}
					break;
				// 热门标签
				case 4108:
					if (params.length == 2) {
						try {
							int pageNum = Integer.parseInt(params[0]);
							int pageSize = Integer.parseInt(params[1]);
							object = sectionService.getTagList(pageNum, pageSize, true);
						} catch (DaoException e) {
							object = ForumUiHelper.toSquareErrorBean(e);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

				// 关注版块
				case 4112:
					// A DaoException from the follow, unfollow and category listing calls is
					// turned into an error bean by the outer catch.
					object = subscribeService.followSection(params[0]);
					break;
				// 取消关注版块
				case 4113:
					object = subscribeService.unFollowSection(params[0]);
					break;
				// 按分类获取版块列表
				case 4114:
					// Arguments are category id, page number and page size.
					object = sectionService.getSectionListByCategoryId(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]), true);
					break;
				default:
					break;
			}
		} catch (DaoException e) {
			// Shared handling for cases without their own catch; after a NumberFormatException,
			// object keeps its earlier value, which is null in every case that can throw it.
			object = ForumUiHelper.toSquareErrorBean(e);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * Calls the base class first, then hands the result to callback and clears it in finally, so
	 * it is notified at most once and not held after completion; an exception thrown by the
	 * callback is printed and swallowed.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			if (callback != null) {
				callback.onSuccess(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			callback = null;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		try {
			if (callback != null) {
				callback.onCancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(Object... obs) {
		super.onProgressUpdate(obs);
		try {
			if (obs != null && callback != null) {
				callback.onProgress(obs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自定义的接口, 用于简化使用
	 */
	public interface Callback2 {
		/**
		 * Receives the raw result object, which may be a service result, a SquareErrorBean or
		 * null.
		 */
		public void onSuccess(Object result);

		public void onCancel();

		public void onProgress(Object... obs);
	}
}
