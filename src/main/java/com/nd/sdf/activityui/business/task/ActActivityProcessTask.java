/*
 * Runs one request of the activity screens on a background thread, choosing the work by the
 * inherited task code mCode and the positional params passed at execution. Each branch reads its
 * params by index and casts them, builds a query or parameter object, and calls a service from
 * ActivitySdkFactory, the favourite helpers in CollectUtils or the user center. For list results
 * it also sets the empty-list tip from string resources through mCtx. Exceptions are not rethrown:
 * doInBackground returns the caught exception as the result object, so whatever consumes the
 * result must check for an Exception before using it.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activity.module.base.ICollectionResult;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.IActProcessView4Task;
import com.nd.sdf.activityui.util.ActGuestUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.CollectUtils;

/**
 * Background task that runs the activity UI's calls to the activity service,
 * selected by task code.
 */
public class ActActivityProcessTask extends ActBaseTask {
	public static final String TAG = ActActivityProcessTask.class
			.getSimpleName();

	/**
	 * Task codes select the branch in doInBackground; the values are distinct but not in order, so
	 * a new code needs a value unused by all of these.
	 */
	public static final int TASK_CODE_GET_ACTIVITY_LIST = 11;
	public static final int TASK_CODE_GET_MY_ACTIVITY_LIST = 22;
	public static final int TASK_CODE_GET_HOT_ACTIVITY_LIST = 29;
	public static final int TASK_CODE_GET_SEARCH_ACTIVITY_LIST = 30;
	public static final int TASK_CODE_DO_APPLY = 12;
	public static final int TASK_CODE_CANCEL_APPLY = 13;
	public static final int TASK_CODE_GET_ACTIVITY_USER = 14;
	public static final int TASK_CODE_SIGN_IN = 15;
	public static final int TASK_CODE_SIGN_OUT = 16;
	public static final int TASK_CODE_GET_ACT_DETAIL = 17;
	public static final int TASK_CODE_GET_ACT_IMAGES = 18;
	public static final int TASK_CODE_DELETE_IMAGE = 19;
	public static final int TASK_CODE_EDIT_APPLY = 20;
	public static final int TASK_CODE_GET_CACHE_ACTIVITY_LIST = 21;
	public static final int TASK_CODE_GET_MY_CACHE_ACTIVITY_LIST = 23;
	public static final int TASK_CODE_GET_USER_LIST = 24;
	public static final int TASK_CODE_EXIT_ACT = 25;
	public static final int TASK_CODE_DO_STORE = 26;
	public static final int TASK_CODE_CANCEL_FAVORITE = 27;
	public static final int TASK_CODE_GET_FAVORITE = 28;

	public ActActivityProcessTask(final Context ctx,
			final IActProcessView4Task v, final int taskCode,
			ActCallStyle callStyle, ActAsyncTaskCallback taskCallback) {
		super(ctx, v, taskCode, callStyle, taskCallback);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getSubTag() {
		return TAG;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Stays null for an unknown task code, so a null result means either nothing was done or
		// the service itself returned null.
		Object obj = null;
		try {
			switch (mCode) {
			case TASK_CODE_GET_ACTIVITY_LIST:
				obj = getActivityList(params);
				break;
			case TASK_CODE_DO_APPLY:
				obj = doApply(params);
				break;
			case TASK_CODE_CANCEL_APPLY:
				obj = cancelApply(params);
				break;
			case TASK_CODE_GET_ACTIVITY_USER:
				obj = getActivityUserList(params);
				break;
			case TASK_CODE_SIGN_IN:
				obj = activitySignIn(params);
				break;
			case TASK_CODE_SIGN_OUT:
				obj = activitySignOut(params);
				break;
			case TASK_CODE_GET_ACT_DETAIL:
				obj = getActivityDetail(params);
				break;
			case TASK_CODE_GET_ACT_IMAGES:
				obj = getActImages(params);
				break;
			case TASK_CODE_DELETE_IMAGE:
				obj = deleteImage(params);
				break;
			case TASK_CODE_EDIT_APPLY:
				obj = editApply(params);
				break;
			case TASK_CODE_GET_CACHE_ACTIVITY_LIST:
				obj = getCacheActivityList();
				break;
			case TASK_CODE_GET_MY_ACTIVITY_LIST:
				obj = getMyActivityList(params);
				break;
			case TASK_CODE_GET_MY_CACHE_ACTIVITY_LIST:
				obj = getCacheMyActivityList();
				break;
			case TASK_CODE_GET_USER_LIST:
				obj = getUserList(params);
				break;
			case TASK_CODE_EXIT_ACT:
				obj = exitAct(params);
				break;
			case TASK_CODE_DO_STORE:
				obj = doActStore(params);
				break;
			case TASK_CODE_CANCEL_FAVORITE:
				obj = cancelFavorite(params);
				break;
			case TASK_CODE_GET_FAVORITE:
				obj = getFavorite(params);
				break;
			case TASK_CODE_GET_HOT_ACTIVITY_LIST:
				obj = getHotActivityList(params);
				break;
			case TASK_CODE_GET_SEARCH_ACTIVITY_LIST:
				obj = getSearchActivityList(params);
				break;
			default:
				Logger.v(TAG, "your task code is undefined!");
				break;
			}
		} catch (Exception e) {
			// Any exception a branch lets through, including ClassCastException or
			// ArrayIndexOutOfBoundsException from wrong params, becomes the result instead of
			// being rethrown.
			obj = e;
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Adds the activity to the favorites.
	 * 
	 * @param params
	 *            0: activity id, 1: user id, 2: name, 3: tag id
	 */
	private Object doActStore(Object... params) {
		// Without at least four params all fields stay empty strings and the favourite call still
		// runs with them.
		String id = "";
		String userId = "";
		String name = "";
		String creatorId = "";
		String tag_id = "";
		if (params.length >= 4) {
			id = String.valueOf(params[0]);
			userId = String.valueOf(params[1]);
			if (params[2] != null) {
				name = String.valueOf(params[2]);
			}
			// The creator id is read from the same slot as the user id, so both hold the same
			// value; a null name slot is kept as an empty string rather than the text null that
			// String.valueOf would give.
			creatorId = String.valueOf(params[1]);
			tag_id = String.valueOf(params[3]);
		}
		// The detail link embeds the activity id as the actId query value, e.g. id 42 gives
		// actId=42; the web link may be null when no template is configured.
		return CollectUtils.doFavorite("com.nd.social.activity", id, userId,
				"activity_res" + File.separator + "act_store_sign.png", "cmp://com.nd.social.activity/actDetail?actId=" + id, getWebLink(id), creatorId, name, R.drawable.act_collect_defualt,tag_id);
	}

	/**
	 * Reads the favorite state of an activity.
	 * 
	 * @param params
	 *            0: activity id
	 */
	public Object getFavorite(Object... params) {
		String actId = "";
		if (params.length >= 1) {
			actId = String.valueOf(params[0]);
		}
		return CollectUtils.getFavoriteInfo("com.nd.social.activity", actId);
	}

	/**
	 * Builds the web link of an activity from the configured template;
	 * null if there is no template or the organization can't be read.
	 */
	private String getWebLink(String id) {
		String webLink = null;
		// Placeholders are replaced in this order and each replace swaps every occurrence, e.g. a
		// template ending in ${id} with id 42 ends in 42, while ${name} is always filled with the
		// fixed word active.
		String template = ActiveComponent.URI_WEB_LINK;
		if (!TextUtils.isEmpty(template)) {
			try {
				webLink = template.replace("${vorg}",
						VORGManager.getInstance().getVORGName())
						.replace("${orgname}", getOrgName())
						.replace("${id}", id)
						.replace("${name}", "active");
			} catch (DaoException e) {
				// Only getOrgName declares DaoException here; when it throws, the link stays null.
				e.printStackTrace();
			}
		}
		return webLink;
	}

	/**
	 * Organization name of the current user, or an empty string.
	 */
	private String getOrgName() throws DaoException {
		String orgName = "";
		// Each level of the current user chain is checked before use, so a missing session, user
		// or organization yields the empty string instead of a NullPointerException.
		if (UCManager.getInstance().getCurrentUser() != null
				&& UCManager.getInstance().getCurrentUser().getUser() != null
				&& UCManager.getInstance().getCurrentUser().getUser()
						.getOrganization() != null) {
			orgName = UCManager.getInstance().getCurrentUser().getUser()
					.getOrganization().getOrgName();
		}
		return orgName;
	}

	/**
	 * Removes the activity from the favorites.
	 * 
	 * @param params
	 *            0: activity id
	 */
	private boolean cancelFavorite(Object... params) {
		long actId = 0;
		if (params.length >= 1) {
			// The slot must hold a Long; any other type throws ClassCastException, which
			// doInBackground returns as the result. With no params the id stays 0.
			actId = ((Long) params[0]).longValue();
		}
		return CollectUtils.cancelFavorite(actId);
	}

	/**
	 * Cancels an application to an activity.
	 * 
	 * @param params
	 *            0: activity id (String), 1: user id (long)
	 */
	private Object cancelApply(Object... params) {
		Object obj = null;
		try {
			// Exactly two params are required; any other count throws the NullPointerException
			// below, which is not a ResourceException, so it escapes this catch and doInBackground
			// returns it.
			if (params != null && params.length == 2) {
				String actActivityId = String.valueOf(params[0]);
				// Unboxing needs a Long in slot 1; an Integer throws ClassCastException.
				long userId = (Long) params[1];
				obj = ActivitySdkFactory.getInstance().getIActApplyService()
						.cancelAct(ActApplyModule.class, actActivityId, userId);
			} else {
				throw new NullPointerException("\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Signs out of an activity; params are 0 the result class, 1 activity id, 2 user id, 3
	 * longitude, 4 latitude, 5 the warning-ignore flag as a number or numeric text.
	 */
	private Object activitySignOut(Object... params) {
		Object obj = null;
		try {
			Class cls = (Class) params[0];

			ActParamActivitySings obj_signs = new ActParamActivitySings();
			obj_signs.activity_id = String.valueOf(params[1]);
			obj_signs.uid = String.valueOf(params[2]);
			obj_signs.sign_type = 2; // 1: sign in, 2: sign out
			obj_signs.lng = String.valueOf(params[3]);
			obj_signs.lat = String.valueOf(params[4]);
			// A non-numeric slot 5 throws NumberFormatException, which this catch does not handle,
			// so doInBackground returns it; fewer than six params fail the same way.
			obj_signs.warning_ignore = Integer.parseInt(String
					.valueOf(params[5]));

			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.doActivitySings(cls, obj_signs);
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
			Logger.e(TAG, "activitySignOut error : " + e.toString());
		}

		return obj;
	}

	/**
	 * Signs in to an activity.
	 */
	private Object activitySignIn(Object... params) {
		Object obj = null;
		try {
			// Same params and failure paths as activitySignOut; only sign_type differs, and errors
			// here are printed but not logged.
			Class cls = (Class) params[0];

			ActParamActivitySings obj_signs = new ActParamActivitySings();
			obj_signs.activity_id = String.valueOf(params[1]);
			obj_signs.uid = String.valueOf(params[2]);
			obj_signs.sign_type = 1; // 1: sign in, 2: sign out
			obj_signs.lng = String.valueOf(params[3]);
			obj_signs.lat = String.valueOf(params[4]);
			obj_signs.warning_ignore = Integer.parseInt(String
					.valueOf(params[5]));

			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.doActivitySings(cls, obj_signs);
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Loads users by a comma separated list of ids.
	 * 
	 * @return Map<String,User> : String->User.uid
	 */
	private Object getUserList(Object... params) {
		// A null slot becomes the text null, which is not empty and so reaches the split.
		String users = String.valueOf(params[0]);
		List<User> lstUser = null;
		Map<String, User> mapUser = new HashMap<String, User>();
		if (!TextUtils.isEmpty(users)) {
			String[] arrayUserId = users.split(",");
			if (arrayUserId != null) {

				long[] ids = new long[arrayUserId.length];
				for (int i = 0; i < arrayUserId.length; i++) {
					try {
						// An id that does not parse is printed and left as 0 in the array, so e.g.
						// "5,x,7" queries ids 5, 0 and 7.
						ids[i] = Long.parseLong(arrayUserId[i]);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
				try {
					// A DaoException leaves lstUser null, and the method then returns an empty map
					// rather than an error.
					lstUser = User.getUserInfo(ids, null);
				} catch (DaoException e) {
					e.printStackTrace();
				}
				if (lstUser != null) {
					for (User user : lstUser) {
						// Keys are the uid as decimal text, so callers look users up by the same
						// strings they passed; a duplicate uid keeps the last user.
						mapUser.put(String.valueOf(user.getUid()), user);
					}
				}
			}
		}

		return mapUser;
	}

	/**
	 * Loads the activity detail and puts the creator's display name into its html.
	 * 
	 * @param params
	 *            0: activity id
	 */
	private Object getActivityDetail(Object... params) {
		Object obj = null;
		try {
			// The id must already be a String; any other type throws ClassCastException, which is
			// caught below and returned.
			String actActivityId = (String) params[0];
			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.getActDetail(actActivityId, ActivityModule.class);

			if (obj != null) {
				ActivityModule module = (ActivityModule) obj;
				// A creator that does not parse as a number becomes uid 0.
				long template_uid = StringUtils.parseStringToLong(
						module.getCreator(), 0L);

				// Lookup order is the local cache first, then for guests a user built from the
				// locally known name, otherwise the user center.
				User fromTemplateUser = User.getUserInfoFromCache(template_uid);
				if (fromTemplateUser == null) {
					if (UCManager.getInstance().isGuest()) {
						// guests can't query the user center, use the locally known name
						String userName = ActGuestUserUtil.getInstance()
								.getUserName(template_uid);
						fromTemplateUser = new User();
						fromTemplateUser.setUid(template_uid);
						fromTemplateUser.setNickName(userName);
					} else {
						fromTemplateUser = UCManager.getInstance().getUserById(template_uid, null);
					}
				}
				if (fromTemplateUser != null) {
					// The html is held URL-encoded, so it is decoded as UTF-8, the @creator_name
					// placeholder is swapped for the display name, and the text is re-encoded;
					// URLEncoder uses form encoding, so spaces come back as + signs. If no creator
					// user is found the html is left untouched.
					String strHtml = URLDecoder.decode(module.getHtml(),
							"utf-8");
					strHtml = strHtml.replace("@creator_name",
							UserHelper.getUserDisplayName(fromTemplateUser));
					module.setHtml(URLEncoder.encode(strHtml,
							"utf-8"));
				}
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure, such as a null html or a cast error, also becomes the result.
			obj = e;
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Loads a page of activities; params are 0 offset, 1 limit, 2 result class, 3 filter map, 4
	 * and 5 passed through to getActivities, 6 an optional geo location. Slots 4 and 5 are read
	 * unconditionally, so fewer than six params throw ArrayIndexOutOfBoundsException, which
	 * doInBackground returns.
	 */
	private Object getActivityList(Object... params) {
		Object obj = null;
		try {
			String offset = String.valueOf(params[0]);
			String limit = String.valueOf(params[1]);
			Class cls = (Class) params[2];

			ActParamGetActs query = new ActParamGetActs();
			query.offset = offset;
			query.limit = limit;
			if (params.length >= 7) {
				query.geoLocation = String.valueOf(params[6]);
			}
			// join the filter conditions, except the name search, with "and"
			if (params.length >= 4) {
				// The slot must be a HashMap; a map of another type throws ClassCastException.
				HashMap<String, String> filterMap = (HashMap<String, String>) params[3];
				StringBuffer sb = new StringBuffer("");
				if (filterMap != null && filterMap.size() > 0) {
					// NAME is removed from the caller's own map, so it is gone for any later use
					// of that map. The size check runs before the removal, so a map holding only
					// NAME sets an empty filter, while an empty or null map leaves the filter
					// unset.
					filterMap.remove("NAME");
					Iterator iter = filterMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						if (sb.length() > 0) {
							sb.append(" and ");
						}
						String val = (String) entry.getValue();
						// E.g. values "a=1" and "b=2" give "a=1 and b=2"; the order follows
						// HashMap iteration, not insertion.
						sb.append(val);

					}
					query.filter = sb.toString();
				}
			}

			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.getActivities(cls, query, String.valueOf(params[4]), String.valueOf(params[5]));
			if (obj != null && obj instanceof ICollectionResult) {
				ICollectionResult result = (ICollectionResult) obj;
				// The empty-list tip is attached to the result for the view to show when it has no
				// items.
				result.setNodataTips(mCtx.getString(R.string.act_activity_list_no_filter_activitys));
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Same params and filter building as getActivityList, except that slot 6 is never read, and
	 * the query goes to getHotActivities.
	 */
	private Object getHotActivityList(Object... params) {
		Object obj = null;
		try {
			String offset = String.valueOf(params[0]);
			String limit = String.valueOf(params[1]);
			Class cls = (Class) params[2];

			ActParamGetActs query = new ActParamGetActs();
			query.offset = offset;
			query.limit = limit;
			// join the filter conditions, except the name search, with "and"
			if (params.length >= 4) {
				HashMap<String, String> filterMap = (HashMap<String, String>) params[3];
				StringBuffer sb = new StringBuffer("");
				if (filterMap != null && filterMap.size() > 0) {
					filterMap.remove("NAME");
					Iterator iter = filterMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						if (sb.length() > 0) {
							sb.append(" and ");
						}
						String val = (String) entry.getValue();
						sb.append(val);

					}
					query.filter = sb.toString();
				}
			}

			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.getHotActivities(cls, query, String.valueOf(params[4]), String.valueOf(params[5]));
			if (obj != null && obj instanceof ICollectionResult) {
				ICollectionResult result = (ICollectionResult) obj;
				result.setNodataTips(mCtx.getString(R.string.act_activity_list_no_filter_activitys));
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Same param layout as getHotActivityList, but the filter is only the NAME value, and the
	 * query goes to getSearchActivities.
	 */
	private Object getSearchActivityList(Object... params) {
		Object obj = null;
		try {
			String offset = String.valueOf(params[0]);
			String limit = String.valueOf(params[1]);
			Class cls = (Class) params[2];

			ActParamGetActs query = new ActParamGetActs();
			query.offset = offset;
			query.limit = limit;
			// only the name search is used as filter
			if (params.length >= 4) {
				HashMap<String, String> filterMap = (HashMap<String, String>) params[3];
				StringBuffer sb = new StringBuffer("");
				if (filterMap != null && filterMap.size() > 0) {
					// A map without NAME appends null, which StringBuffer writes as the text null,
					// so the filter becomes that word.
					sb.append(filterMap.get("NAME"));
					query.filter = sb.toString();
				}
			}

			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.getSearchActivities(cls, query, String.valueOf(params[4]), String.valueOf(params[5]));
			if (obj != null && obj instanceof ICollectionResult) {
				ICollectionResult result = (ICollectionResult) obj;
				result.setNodataTips(mCtx.getString(R.string.act_activity_list_no_filter_activitys));
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}
	
	/**
	 * Loads the user's own activity list.
	 * @param params <ul><li>0:offset</li>
	 *                   <li>1:limit</li>
	 *                   <li>2:Class: module class</li>
	 *                   <li>3:uid: user id</li>
	 *                   <li>4:filter: filter map</li>
	 *                   <li>5, 6: further query arguments</li></ul>
	 */
	private Object getMyActivityList(Object... params){
		Object obj = null;
		try {
			String offset = String.valueOf(params[0]);
			String limit = String.valueOf(params[1]);
			Class cls = (Class) params[2];
			String user_id = String.valueOf(params[3]);

			// Stays empty when the filter map is null or empty; unlike the other list methods,
			// slot 4 is read without a length check, so at least seven params are needed.
			String strFilter = "";

			// join the filter conditions, except the name search, with "and"
			HashMap<String, String> filterMap = (HashMap<String, String>) params[4];
			StringBuffer sb = new StringBuffer("");
			if (filterMap != null && filterMap.size() > 0) {
				filterMap.remove("NAME");
				Iterator iter = filterMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					if (sb.length() > 0) {
						sb.append(" and ");
					}
					String val = (String) entry.getValue();
					sb.append(val);

				}
				strFilter = sb.toString();
			}

			// The service takes limit before offset, the reverse of the param order.
			obj = ActivitySdkFactory.getInstance().getActActivityService()
					.getMyActivities(cls, user_id, limit,
							offset, strFilter, String.valueOf(params[5]), String.valueOf(params[6]));
			if (obj != null && obj instanceof ICollectionResult) {
				ICollectionResult result = (ICollectionResult) obj;
				result.setNodataTips(mCtx.getString(R.string.act_str_no_valid_activity));
			}

		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}
	
	/**
	 * Cached data of the user's own activity list.
	 */
	private Object getCacheMyActivityList(){
		// Reads the cached list for the uid from ActUICfg; there is no exception handling here, so
		// a failure reaches doInBackground.
		return ActivitySdkFactory
				.getInstance().getActActivityService()
				.getCacheMyActivities(String.valueOf(ActUICfg.getUid()));
	}

	/**
	 * Cached copy of the general activity list for the current uid, read the same way as
	 * getCacheMyActivityList.
	 */
	private Object getCacheActivityList() {
		return ActivitySdkFactory
				.getInstance().getActActivityService()
				.getCacheActivities(String.valueOf(ActUICfg.getUid()));
	}

	private Object getActivityUserList(Object... params) {
		Object obj = null;
		try {
			// Exactly five params are needed: 0 the result class, 1 the activity id as a String,
			// and 2 to 4 passed to getActivityUsers as text.
			if (params != null && params.length == 5) {
				Class cls = (Class) params[0];

				obj = ActivitySdkFactory.getInstance().getActActivityService()
						.getActivityUsers(cls, (String) params[1],
								String.valueOf(params[2]), String.valueOf(params[3]), String.valueOf(params[4]));
				if (obj != null && obj instanceof ICollectionResult) {
					ICollectionResult result = (ICollectionResult) obj;
					result.setNodataTips(mCtx
							.getString(R.string.act_str_no_members_join));
				}
			} else {
				// A wrong count returns a NullPointerException object instead of throwing it, so
				// the caller sees it like any other failure.
				obj = new NullPointerException("task params is error !");
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Applies to an activity; params are 0 activity id, 1 user id as a Long, 2 an optional JSON
	 * object of application fields.
	 */
	private Object doApply(Object... params) {
		Object obj = null;
		try {
			if (params != null) {

				String actActivityId = "";
				long userId = 0;
				Map<String, String> kv = new HashMap<String, String>();

				if (params.length >= 2) {
					actActivityId = String.valueOf(params[0]);
					userId = (Long) params[1];
				}
				if (params.length >= 3) {
					String kvParam = String.valueOf(params[2]);
					// Each JSON value is converted with String.valueOf, e.g. {"age":30} maps age
					// to "30", and a JSON null becomes the text null.
					Map mapKv = JsonUtils.json2map(kvParam);
					if (mapKv != null && !mapKv.isEmpty()) {
						for (Object key : mapKv.keySet()) {
							String strKey = key.toString();
							kv.put(strKey,
									String.valueOf(mapKv.get(strKey)));
						}
					}
				}

				// With fewer than two params the call still runs with an empty id and user 0.
				obj = ActivitySdkFactory.getInstance().getIActApplyService()
						.applyAct(ActApplyModule.class, actActivityId, userId, kv);

			} else {
				throw new NullPointerException("\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
			}
		} catch (Exception e) {
			// Every Exception is caught, including JSON and cast failures, so none leaves this
			// method.
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Leaves an activity; params are 0 activity id and 1 user id as a Long, and with fewer params
	 * the call runs with an empty id and user 0.
	 */
	private Object exitAct(Object... params) {
		Object obj = null;
		try {
			String actId = "";
			long userId = 0;
			if (params.length >= 2) {
				actId = String.valueOf(params[0]);
				userId = (Long) params[1];
			}
			obj = ActivitySdkFactory.getInstance().getIActApplyService()
					.doDropOutActivity(ActApplyModule.class, actId, userId);
		} catch (DaoException e) {
			// Only DaoException is caught here; a cast failure reaches doInBackground instead.
			obj = e;
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Edits the submitted application info.
	 * 
	 * @param params
	 *            0: activity id, 1: user id (long), 2: info as json
	 */
	private Object editApply(Object... params) {
		Object obj = null;
		try {
			if (params != null) {
				String actActivityId = "";
				long userId = 0;
				Map<String, String> kv = new HashMap<String, String>();

				if (params.length >= 2) {
					actActivityId = String.valueOf(params[0]);
					userId = (Long) params[1];
				}
				if (params.length >= 3) {
					String kvParam = String.valueOf(params[2]);
					Map mapKv = JsonUtils.json2map(kvParam);
					if (mapKv != null && !mapKv.isEmpty()) {
						for (Object key : mapKv.keySet()) {
							String strKey = key.toString();
							kv.put(strKey,
									String.valueOf(mapKv.get(strKey)));
						}
					}
				}
				// Same param handling as doApply, with the fields sent to editApplyInfo.
				obj = ActivitySdkFactory.getInstance().getIActApplyService()
						.editApplyInfo(ActApplyModule.class, actActivityId, userId, kv);
			} else {
				throw new NullPointerException("\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
			}
		} catch (Exception e) {
			obj = e;
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Deletes one image.
	 */
	private Object deleteImage(Object... params) {
		Object obj = null;
		try {

			// The image id must be a String; any failure is returned as the result.
			String imageId = (String) params[0];

			obj = ActivitySdkFactory.getInstance().getActImageService()
					.deleteImage(imageId);
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();
		} catch (Exception e) {
			obj = e;
			e.printStackTrace();
		}
		return obj;
	}

	private Object getActImages(Object... params) {
		Object obj = null;
		// Read outside the try, so a missing or non-Class slot 0 is caught by doInBackground and
		// returned there.
		Class cls = (Class) params[0];
		try {
			// Slot 1 must be a prepared ActParamGetActImages query.
			ActParamGetActImages query = (ActParamGetActImages) params[1];
			obj = ActivitySdkFactory.getInstance().getActImageService()
					.getActivityImages(cls,query);
			if (obj != null && obj instanceof ICollectionResult) {
				ICollectionResult result = (ICollectionResult) obj;
				result.setNodataTips(mCtx.getString(R.string.act_str_no_images));
			}
		} catch (ResourceException e) {
			obj = e;
			e.printStackTrace();

			Logger.e("HYK", "getActImages error : " + e.toString());
		} catch (Exception e) {
			// Other failures give a null result rather than the exception, so the caller cannot
			// tell them from an empty response.
			obj = null;
		}

		return obj;
	}

}
