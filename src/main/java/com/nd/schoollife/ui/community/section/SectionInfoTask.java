/*
 * Runs section lookups off the UI thread for the community sub-page and returns either a service
 * result or a SquareErrorBean, so the caller gets errors as ordinary result objects instead of
 * exceptions. The inherited index picks the call: case 2 fetches section info by the first string
 * argument, and case 3 fetches creation info built from the map handed in earlier through
 * setParams. For case 3, setParams must be called before execution; without a map, buildCreateInfo
 * yields an empty ForumSectionCreateInfo. buildCreateInfo turns the loosely typed map values,
 * above all the manager uid list, into the bean's typed fields.
 */
package com.nd.schoollife.ui.community.section;

import android.content.Context;

import com.common.android.utils.collection.array.ArrayConvertUtils;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.ui.common.base.BaseStyledTask;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 社区子页: 接口执行的Task
 */
public class SectionInfoTask extends BaseStyledTask {
	/**
	 * Keyed request values, read only by case 3; while this is null, buildCreateInfo leaves every
	 * field unset.
	 */
	private HashMap<String, Object> params = null;
	IForumSectionService sectionService = ForumServiceFactory.INSTANCE.getForumSectionService();

	public SectionInfoTask(Context context, int taskid, CallStyle callStyle,
			TaskResultListener listener) {
		super(context, taskid, callStyle, listener);
		// 热修复用的类引用, 不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns this so the call can be chained onto the constructor before the task is started.
	 */
	public SectionInfoTask setParams(HashMap<String, Object> params) {
		this.params = params;
		return this;
	}

	@Override
	protected Object doInBackground(String... params) {
		Object object = null;

		// Checked before any request, so an offline device gets an error bean with a fixed code
		// and a localized message, and the switch is never reached.
		if (!NetworkUtil2.isNetworkAvailable(context)) {
			SquareErrorBean errorBean = new SquareErrorBean();
			errorBean.setErrorCode("network_not_connection");
			errorBean.setMsg(context.getString(R.string.forum_network_error));
			return errorBean;
		}

		// Any index other than 2 or 3 matches no case, so null is returned.
		switch (index) {
			// 版块信息
			case 2: {
				try {

					object = sectionService.getSectionInfo(params[0]);
				}
				catch (DaoException e) {

					// The DaoException becomes an error bean, so the failure is delivered as the
					// task result.
					object = ForumUiHelper.toSquareErrorBean(e);
				}

				break;
			}
			// 获取创建信息
			case 3: {

				try {
					ForumSectionCreateInfo createInfo = buildCreateInfo(this.params);
					object = sectionService.getSectionCreateInfo(createInfo);
				}
				catch (DaoException e) {
					object = ForumUiHelper.toSquareErrorBean(e);
				}

				break;
			}
		}
		return object;
	}

	/**
	 * Copies known keys into a fresh bean; a value of an unexpected type reads as null through
	 * getString and getLong, so a uid stored as Integer is left unset.
	 */
	private ForumSectionCreateInfo buildCreateInfo(
			HashMap<String, Object> params) {
		List<Long> mngUids = null;
		ForumSectionCreateInfo createInfo = new ForumSectionCreateInfo();
		if (params != null) {

			createInfo.setScopeId(getString(params, "scopeid"));
			createInfo.setScopeType(getString(params, "scopetype"));
			createInfo.setName(getString(params, "name"));

			if (getLong(params, "uid") != null) {
				createInfo.setUid(getLong(params, "uid"));
			}

			// mng_uids may arrive as a List, a primitive long array, a boxed Long array or a
			// String array; each becomes a list, and String entries that fail to parse are
			// skipped, so "12","x" gives [12].
			Object keyObj = params.get("mng_uids");
			if (keyObj != null) {

				if (keyObj instanceof List) {
					mngUids = (List<Long>) keyObj;
				}
				else if (keyObj instanceof long[]) {
					mngUids = ArrayConvertUtils.toList((long[]) keyObj);
				}
				else if (keyObj instanceof Long[]) {
					mngUids = Arrays.asList(((Long[]) keyObj));
				} else if (keyObj instanceof String[]) {
					mngUids = new ArrayList<Long>();
					for (int i = 0; i < ((String[]) keyObj).length; i++) {
						try {
							mngUids.add(Long.valueOf(((String[]) keyObj)[i]));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}

			}

			// A List can hold element types other than its declared Long, so the first element
			// decides the conversion: Long lists pass through, String or Integer lists are copied
			// into new Long lists, and any other first type sets no manager uids; an empty list
			// sets nothing either.
			if (mngUids != null && mngUids.size() > 0) {
				Object item = mngUids.get(0);
				if (item instanceof Long) {
					createInfo.setMngUids(mngUids);
				} else if (item instanceof String) {
					List<Long> ids = new ArrayList<Long>();
					for (Object temp : mngUids) {
						try {
							Long id = Long.valueOf((String) temp);
							ids.add(id);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					createInfo.setMngUids(ids);

				} else if (item instanceof Integer) {
					List<Long> ids = new ArrayList<Long>();
					for (Object temp : mngUids) {
						try {
							Long id = Long.valueOf((Integer) temp);
							ids.add(id);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					createInfo.setMngUids(ids);
				}

			}

			createInfo.setCategory(getString(params, "category"));
			createInfo.setImageId(getString(params, "image_id"));
			createInfo.setAddition(getString(params, "addition"));
			createInfo.setTagList(getString(params, "tag_list"));
			createInfo.setIntro(getString(params, "intro"));
			
		}
		return createInfo;
	}

	/**
	 * Returns null for a missing key or a non-String value instead of converting it.
	 */
	private String getString(HashMap<String, Object> params, String key) {
		String result = null;
		Object obj = params.get(key);
		if (obj instanceof String) {
			result = (String) obj;
		}
		return result;
	}

	private Long getLong(HashMap<String, Object> params, String key) {
		Long result = null;
		Object obj = params.get(key);
		if (obj instanceof Long) {
			result = (Long) obj;
		}
		return result;
	}
}
