/*
 * Background task that loads one kind of forum or message-center data, chosen by its index, and
 * returns it as an untyped result. Three indexes read cached post lists for the current user and
 * run even offline. Every other index first needs a network connection, or an error bean is
 * returned at once. The remaining indexes parse string parameters and call the message-center
 * service, the post business object or the user loader, turning a DaoException into an error bean.
 * The caller must check the result's type: it may be data, a list of users, an error bean or null.
 */
package com.nd.schoollife.ui.square.task;

import android.content.Context;

import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.UserLoader;
import com.nd.schoollife.bussiness.service.ForumPostBusiness;
import com.nd.schoollife.bussiness.service.MessageCenterService;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.ui.common.base.BaseStyledTask;
import com.nd.schoollife.ui.common.base.listener.LoadingView2;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.dependency.nd.com.forumui.R;

public class MessageTask extends BaseStyledTask {

	public MessageTask(Context context, int index, CallStyle style, TaskResultListener listener) {
		super(context, index, style, listener);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MessageTask(Context context, LoadingView2 loadingView, int index, CallStyle style, TaskResultListener listener) {
		super(context, loadingView, index, style, listener);
	}

	@Override
	protected Object doInBackground(String... params) {
		// Stays null when the index is unknown, when the parameter count differs from what a case
		// expects, or when a number fails to parse inside a try.
		Object result = null;
		// cached lists are served without a network connection
		if (index != 6357010
				&& index != 6357009
				&& index != 6357011
				&& !NetworkUtil2.isNetworkConnected(context)) {
			// Returned before the switch runs, with a fixed code and a localized message.
			SquareErrorBean result2 = new SquareErrorBean();
			result2.setErrorCode("network_not_connection");
			result2.setMsg(context.getString(R.string.forum_network_error));
			return result2;
		}
		switch (index) {
			// The cached cases take no parameters and read by the current user's id.
			case 6357010:
				ForumPostBusiness business = new ForumPostBusiness();
				result = business.getCachedHotPosts(SchoolLifeContext.getCurrentUid());
				break;
			case 6357009:
				business = new ForumPostBusiness();
				result = business.getCachedSubscribePosts(SchoolLifeContext.getCurrentUid());
				break;
			case 6357011:
				business = new ForumPostBusiness();
				result = business.getCachedAllPosts(SchoolLifeContext.getCurrentUid());
				break;
			// Parameters are the latest id and the page size, in that order. A bad number is only
			// printed and leaves the result null.
			case 1536:
				if (params.length == 2) {
					try {
						long latestIrtId = Long.parseLong(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						MessageCenterService service = MessageCenterService.INSTANCE;
						result = service.getAtMe(latestIrtId, pageSize);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Same parameter order as the mention case, asking for replies instead.
			case 1538:
				if (params.length == 2) {
					long latestIrtId = Long.parseLong(params[0]);
					int pageSize = Integer.parseInt(params[1]);
					try {
						MessageCenterService service = MessageCenterService.INSTANCE;
						result = service.getReplyMe(latestIrtId, pageSize);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Same two parameters, asking for thread replies.
			case 1539:
				if (params.length == 2) {
					try {
						long latestIrtId = Long.parseLong(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						MessageCenterService service = MessageCenterService.INSTANCE;
						result = service.getReplyMeThread(latestIrtId, pageSize);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Same two parameters, asking for likes.
			case 1540:
				if (params.length == 2) {
					try {
						long latestIrtId = Long.parseLong(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						MessageCenterService service = MessageCenterService.INSTANCE;
						result = service.getPraiseMe(latestIrtId, pageSize);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// The single parameter is a comma-separated id list. Ids are parsed into a set so
			// duplicates load once, and unparseable entries and failed or null lookups are
			// skipped. For 3,5,3,x the set holds 3 and 5, and the list has at most two users, in
			// set order rather than input order.
			case 6356999:
				if (params.length == 1) {
					String uidPram = params[0];
					String[] uids = uidPram.split(",");
					if (uids == null) {
						break;
					}
					Set<Long> set = new HashSet<Long>();
					for (String uidStr : uids) {
						try {
							set.add(Long.parseLong(uidStr));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					List<User> users = new ArrayList<User>();
					for (Long uidValue : set) {
						try {
							User user = UserLoader.fetchUser(uidValue);
							if (user != null) {
								users.add(user);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					result = users;
				}
				break;
			// Parameters are province id, city id, page size and last value; the call takes the
			// last value before the page size.
			case 517:
				if (params.length == 4) {
					String provinceId = params[0];
					String cityId = params[1];
					try {
						int numPerPage = Integer.parseInt(params[2]);
						long lastValue = Long.parseLong(params[3]);
						ForumPostBusiness forumPostBusiness = new ForumPostBusiness();
						result = forumPostBusiness.getCityPostList2(provinceId, cityId, lastValue, numPerPage);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Parameters are section id, page size and last value, also passed as last value then
			// page size. A null array loads nothing here.
			case 518:
				if (params != null && params.length == 3) {
					try {
						String sectionId = params[0];
						int numPerPage = Integer.parseInt(params[1]);
						long lastValue = Long.parseLong(params[2]);
						ForumPostBusiness forumPostBusiness = new ForumPostBusiness();
						result = forumPostBusiness.getSectionPostList2(sectionId, lastValue, numPerPage);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Parameters are page number then page size, but the call receives page size first.
			case 514:
				if (params.length == 2) {
					try {
						int pageNum = Integer.parseInt(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						result = new ForumPostBusiness().getHotPostList(pageSize, pageNum);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Same parameter order and swap as the hot-post case.
			case 515:
				if (params.length == 2) {
					try {
						int pageNum = Integer.parseInt(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						result = new ForumPostBusiness().getMyPostList2(pageSize, pageNum);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Unlike the other paged cases, page size comes first and the latest id second.
			case 513:
				if (params.length == 2) {
					try {
						int pageSize = Integer.parseInt(params[0]);
						long latestIrtId = Long.parseLong(params[1]);
						result = new ForumPostBusiness().getMyRssPostList2(latestIrtId, pageSize);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// Page number then page size, swapped again for the call.
			case 516:
				if (params.length == 2) {
					try {
						int pageNum = Integer.parseInt(params[0]);
						int pageSize = Integer.parseInt(params[1]);
						result = new ForumPostBusiness().getMyThreadJoinPostList2(pageSize, pageNum);
					} catch (DaoException e) {
						result = ForumUiHelper.toSquareErrorBean(e);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			// these indexes only check the parameter count and load nothing
			case 512:
				if (params.length == 1) {}
				break;
			case 768:
				if (params.length == 3) {}
				break;
			case 770:
				if (params.length == 3) {}
				break;
			case 771:
				if (params.length == 3) {}
				break;
			case 772:
				if (params.length == 5) {}
				break;
			case 773:
				if (params.length == 5) {}
				break;
			case 1543:
				if (params.length == 2) {}
				break;
			// Unknown indexes fall through with a null result.
			default:
				break;
		}
		return result;
	}
}
