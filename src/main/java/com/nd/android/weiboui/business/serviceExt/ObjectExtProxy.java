/*
 * Turns raw microblog beans and interaction lists into extended microblog objects that carry user,
 * counter, favorite, scope-name, vote and image data. A caller-supplied ObjectExtOption is shared
 * state. In single mode _extendMicroblogInfo fetches counters, favorites and votes at once. In
 * batch mode it only gathers ids into option.microblogIdList and option.voteIdList, and
 * extendMicroblogInfoList then resolves each kind with one request unless that kind's async flag
 * is set. The set... helpers match fetched results back to items by id, including each item's root
 * microblog. The notify... methods apply the results of an asynchronous list task to an adapter's
 * data and refresh the adapter.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博对象相关服务代理类
 *
 */
public class ObjectExtProxy {
	/**
	 * Log tag, used only when an item's addition JSON fails to parse.
	 */
	private static final String TAG = "ObjectExtProxy";

	/**
	 * Instances hold no state; every method in the class is static, so the constructor has no
	 * effect on behaviour.
	 */
	public ObjectExtProxy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 给微博本身添加额外信息：用户，计数器，图片列表等
	 * @param microblogInfo
	 * @param option
	 * @return
	 */
	private static MicroblogInfoExt _extendMicroblogInfo(MicroblogInfo microblogInfo, ObjectExtOption option) {
		// The option is read and mutated below (isSingle and the id lists), so a null option is
		// rejected before any work is done.
		checkOptionIsValid(option);

		// Stays null when microblogInfo is null, so a null input yields a null result.
		MicroblogInfoExt microblogInfoExt = null;

		if (microblogInfo != null) {
			microblogInfoExt = new MicroblogInfoExt();
			microblogInfoExt.copyFromSuper(microblogInfo);
			// The long timestamp is derived from the copied creation date, so the copied bean must
			// carry a non-null creation date or this call throws.
			microblogInfoExt.setLTimestamp(microblogInfoExt.getCreatedAt().getTime());

			// Builds the image list from the copied image and addition fields before any remote
			// lookups run.
			setImageListForMicroblog(microblogInfoExt);

			// 添加原始发布者信息
			MicroblogUser microblogUser = UserExt.getMicroblogUserByExtOption(microblogInfoExt.getUid(), option);
			microblogInfoExt.setUser(microblogUser);

			String id = microblogInfo.getId();

			// 获取计数器信息
			CmtIrtObjectCounter objectCounter= null;
			FavoriteInfo favoriteInfo = null;
			// In single mode both lookups run now; any exception is printed and swallowed, leaving
			// the counter or favorite null so the item is still returned without them.
			if (option.isSingle) {	// 单条微博时，直接获取计数器信息
				try {
					objectCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter(
							"MICROBLOG",
		    				"OBJECT", id,
		    				BottomMenuManager.INSTANCE.getAllCountObjectType(),
		    				GlobalSetting.getVirtualOrgId(),
		    				GlobalSetting.getVirtualVOrgId());

					// Guests get no favorite lookup, so their items never carry favorite info from
					// this path.
					if (!GlobalSetting.isGuestMode()) {
						favoriteInfo = CallOtherBridge.getFavoriteInfo(id);
					}
				} catch (DaoException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        } else {	// 批量时记录id，之后统一获取
		        // In batch mode the id is only recorded; the contains check keeps each id once, so
		        // a microblog and its root with the same id cause a single batch request entry.
		        if (!option.microblogIdList.contains(id)) {
		            option.microblogIdList.add(id);
				}
	        }

			// A failed or skipped lookup leaves any counter copied from the source untouched
			// rather than clearing it.
			if (objectCounter != null) {
				microblogInfoExt.setObjectCount(objectCounter);
			}

			// 收藏信息
			if (favoriteInfo != null) {
				microblogInfoExt.setFavoriteInfo(favoriteInfo);
			}

			// 获取微博Scope名称
			String scopeId = microblogInfoExt.getScopeId();
			String scopeType = microblogInfoExt.getScopeType();
			// Only circle scopes with a non-empty type are named. Lookup order: the in-memory
			// helper map, then the local DAO keyed by current uid, type and id, and then a network
			// refresh of the whole circle list, which repopulates both the map and the DAO before
			// the map is read again.
			if (!TextUtils.isEmpty(scopeType) && microblogInfoExt.isCircleScope()) {
				String scopeName = MicroblogScopeHelper.getScopeName(scopeId);
				if (scopeName == null) {
					MicroblogScopeDao dao = new MicroblogScopeDao();
					MicroblogScope microblogScope = dao.queryScope(GlobalSetting.getUid(), scopeType, scopeId);

					if (microblogScope == null) {//群组圈子
						// The network refresh runs only when a circle list URL is configured and
						// the user is not a guest; otherwise the name stays unresolved.
						if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && !GlobalSetting.isGuestMode()) {
							try {
								MicroblogScopeList microBlogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
								//刷新Scope数据
								if(microBlogScopeList != null){
									List<MicroblogScope> scopeList = microBlogScopeList.getItems();
									if(scopeList!= null){
										MicroblogScopeHelper.updateScopeNameMap(scopeList);
										// A fresh DAO instance stores the refreshed list for the
										// current uid, so later calls can hit the DAO instead of
										// the network.
										dao = new MicroblogScopeDao();
										dao.refreshScopeList(GlobalSetting.getUid(), scopeList);
									}
									// Re-read even when the item list was null; if the refresh did
									// not contain this scope, the name is still null.
									scopeName = MicroblogScopeHelper.getScopeName(scopeId);
								}
							} catch (DaoException e1) {
								e1.printStackTrace();
							}
						}
					} else {
						// A DAO hit is also written to the helper map, so the next lookup for this
						// scope skips the database.
						scopeName = microblogScope.scopeName;
						MicroblogScopeHelper.putScopeName(microblogScope);
					}
				}
				// An unresolved name leaves the item's existing scope name as it was.
				if (scopeName != null) {
					microblogInfoExt.setScopeName(scopeName);
				}
			}

			// 获取vote相关信息
			String voteId = microblogInfo.getVoteId();
			// Votes follow the same split as counters: fetched now in single mode, collected for a
			// batch request otherwise.
			if (!TextUtils.isEmpty(voteId)) {
	            if (option.isSingle) {
					List<String> voteList = new ArrayList<String>();
					voteList.add(voteId);

					try {
						List<VoteResInfo> voteResList = VoteManager.getInstance().getVoteResInfo(voteList);

						if (voteResList != null && !voteResList.isEmpty()) {
							// Only one vote id was requested, so only the first result is used.
							microblogInfoExt.setVoteResInfo(voteResList.get(0));
						}
					} catch (DaoException e) {
						e.printStackTrace();
					}
	            } else if (!option.voteIdList.contains(voteId)) {
		            // Vote ids are de-duplicated the same way as microblog ids, so two microblogs
		            // sharing a vote produce one batch entry.
		            option.voteIdList.add(voteId);
	            }
			}
		}

		return microblogInfoExt;
	}

	/**
	 * 将微博的计数器信息，设置到对应的微博上(根据id)
	 * @param microblogInfoExt
	 * @param commentCounterList
	 */
	private static void setMicroblogCounterInfo(MicroblogInfoExt microblogInfoExt,
			List<CmtIrtObjectCounter> commentCounterList) {
		// Null items and items with a non-positive mid are skipped. The match is a linear scan
		// where the first counter whose id equals the microblog id wins; for example, counters [b,
		// a] give microblog a the second entry.
		if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0) {
			return;
		}

		for (int i = 0, size = commentCounterList.size(); i < size; i++) {
			CmtIrtObjectCounter commentCounter = commentCounterList.get(i);
			if (microblogInfoExt.getId().equals(commentCounter.getId())) {
				microblogInfoExt.setObjectCount(commentCounter);
				break;
			}
		}
	}

	/**
	 * 将微博的收藏信息，设置到对应的微博上(根据id)
	 * @param microblogInfoExt
	 * @param map
	 */
	private static void _setMicroblogFavCounter(MicroblogInfoExt microblogInfoExt, HashMap<String, FavoriteInfo> map) {
		// Pure map lookup by microblog id; with no entry, any favorite info already on the item is
		// kept.
		if (microblogInfoExt == null) {
			return;
		}

		String id = microblogInfoExt.getId();
		if (map.containsKey(id)) {
			microblogInfoExt.setFavoriteInfo(map.get(id));
		}
	}

	private static void _setMicroblogVoteInfo(MicroblogInfoExt microblogInfoExt, List<VoteResInfo> voteList) {
		// Items without a vote id are skipped; a vote result matches when its nested vote info id
		// equals the microblog's vote id, first match winning.
		if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0 || TextUtils.isEmpty(microblogInfoExt.getVoteId())) {
			return;
		}

		for (int i = 0, size = voteList.size(); i < size; i++) {
			VoteResInfo voteResInfo = voteList.get(i);
			if (microblogInfoExt.getVoteId().equals(voteResInfo.getVoteInfo().getId())) {
				microblogInfoExt.setVoteResInfo(voteResInfo);
				break;
			}
		}
	}

	/**
	 * 检查option是否合法
	 * @param option
	 */
	public static void checkOptionIsValid(ObjectExtOption option) {
		// Shared guard for every public entry point that reads or fills the option.
		if (option == null) {
			throw new IllegalArgumentException("ObjectExtOption not be initial!");
		}
	}

	/**
	 * 为@我的微博
	 * @param actionList
	 * @param option
	 * @return
	 */
	public static MicroblogInfoExtList extendAtMeMicroblogList(CmtIrtInterActionList actionList, ObjectExtOption option) {
		// Builds the list of microblogs that mention the user, keeping the interaction order. A
		// microblog whose object id repeats receives the interaction id of the last such
		// interaction, because later map puts overwrite earlier ones.
		checkOptionIsValid(option);

		List<CmtIrtInterAction> actionItems = null;
		// The option is validated before this check, so a null option throws even when there is
		// nothing to convert.
		if (actionList == null) {
			return null;
		}

		actionItems = actionList.getItems();
		// The interaction list's item list must be non-null here.
		int at_size = actionItems.size();
		HashMap<String, Long> objectIrtIdMap = new HashMap<String, Long>(at_size);
		List<String> microblogIds = new ArrayList<String>(at_size);
		for (int i = 0; i < at_size; i++) {
			CmtIrtInterAction action = actionItems.get(i);
			microblogIds.add(action.getObjectId());
			objectIrtIdMap.put(action.getObjectId(), action.getIrtId());
		}

		MicroblogInfoExtList microblogList = null;
		if (microblogIds.size() != 0) {
			try {
				long virtualOrgId = GlobalSetting.getVirtualOrgId();
				long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
				// All referenced microblogs are fetched in one call with the same option and
				// virtual org ids.
				microblogList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(
						microblogIds, option,virtualOrgId, virtualVOrgId);
			} catch (DaoException e) {
				e.printStackTrace();
			}
			// A failed or empty fetch returns null, not an empty list, so callers can tell failure
			// apart from no mentions.
			if (microblogList == null || microblogList.getItems() == null) {
				return null;
			}

			List<MicroblogInfoExt> mixMicroblogItems = microblogList.getItems();
			List<MicroblogInfoExt> newItems = new ArrayList<MicroblogInfoExt>();
			// 保持微博列表的ID顺序
			for (int i = 0; i < at_size; i++) {
				CmtIrtInterAction action = actionItems.get(i);
				for (int j = 0, size = mixMicroblogItems.size(); j < size; j++) {
					MicroblogInfoExt microblogInfoExt = mixMicroblogItems.get(j);
					String id = microblogInfoExt.getId();
					if (action.getObjectId().equals(id)) {
						microblogInfoExt.setIrtId(objectIrtIdMap.get(id));
						newItems.add(microblogInfoExt);
						break;
					}
				}
			}

			// 覆盖有序的信息
			microblogList.setItems(newItems);
		} else {
			// With no interactions the result is an empty list rather than null.
			microblogList = new MicroblogInfoExtList();
			microblogList.setItems(new ArrayList<MicroblogInfoExt>());
		}

		if (microblogList != null) {
			// The count comes from the interaction list, so it can exceed the number of microblogs
			// actually found.
			microblogList.setCount(actionList.getCount());
		}

		return microblogList;
	}

    /**
     * 将微博补充相应属性
     *
     * @param microblog
     * @param option
     * @return
     * @see com.nd.android.weiboui.bean.MicroblogInfoExt
     * @see com.nd.android.weiboui.business.serviceExt.ObjectExtOption
     */
    public static MicroblogInfoExt extendMicroBlogInfo (MicroblogInfo microblog, ObjectExtOption option) throws DaoException {
    	// Extends one microblog and, if present, its root microblog with the same option; in batch
    	// mode both ids and both vote ids are therefore added to the option's collection lists.
    	checkOptionIsValid(option);

    	MicroblogInfoExt microblogExt = null;

    	if (microblog != null) {
    		microblogExt = _extendMicroblogInfo(microblog, option);

    	    // 将微博的源微博也进行转换
    		if (microblogExt.getMicroblogRoot() != null) {
	    		MicroblogInfoExt microblogRootExt = _extendMicroblogInfo(microblog.getMicroblogRoot(), option);
	    		microblogExt.setMicroblogRootExt(microblogRootExt);
    		}
    	}

    	return microblogExt;
    }

    /**
     * 将微博列表补充相应属性
     *
     * @param microblogIrtList
     * @param option
     * @return
     * @see com.nd.android.weiboui.bean.MicroblogInfoExt
     * @see com.nd.android.weiboui.business.serviceExt.ObjectExtOption
     */
	public static MicroblogInfoExtList extendMicroblogInfoList(MicroblogDetailList microblogIrtList, ObjectExtOption option) {
		// Batch conversion. Each item is first extended, which fills the option's id lists, then
		// counters, favorites and votes are fetched in bulk and matched back by id. Users are
		// applied last, and finally the paging and permission fields are copied from the source
		// list.
		checkOptionIsValid(option);

		MicroblogInfoExtList microblogList = null;

		if (microblogIrtList != null) {
			List<MicroblogInfo> microblogItems = microblogIrtList.getItems();

			List<MicroblogInfoExt> newItems = null;

			// The source item list must be non-null here.
			int size = microblogItems.size();
			newItems = new ArrayList<MicroblogInfoExt>(size);
			for (int i = 0; i < size; i++) {
				MicroblogInfo microblog = microblogItems.get(i);
				// Null items and negative mids are skipped. A mid of 0 is kept, but the counter
				// and vote matchers later ignore it.
				if (microblog != null && microblog.getMid() >= 0) {
					try {
						newItems.add(extendMicroBlogInfo(microblog, option));
					} catch (DaoException e) {
						e.printStackTrace();
						// A single DaoException discards the whole batch and returns null instead
						// of a partial list.
						return null;
					}
				}
			}

			// 设置计数器信息
			if (!option.isAsyncGetCountInfo && !option.microblogIdList.isEmpty()) {
				// A null counter result is tolerated; the setter returns early and items keep
				// whatever counters they had.
				CmtIrtObjectCounterList objectCounterList = getMicroblogInfoListCounterById(option.microblogIdList);
				setMicroblogInfoListCounter(objectCounterList, newItems);
			}

			// 获取微博的收藏信息(排除游客的情况)
			if (!GlobalSetting.isGuestMode() && !option.isAsyncGetFavInfo && !option.microblogIdList.isEmpty()) {
				// Favorites reuse the same id list and are skipped for guests.
				HashMap<String, FavoriteInfo> favoriteInfoList = CallOtherBridge.getFavoriteInfoList(option.microblogIdList);
				setMicroblogInfoListFavCounter(favoriteInfoList, newItems);
			}

			// 获取投票相关信息
			if (!option.isAsyncGetVoteInfo && !option.voteIdList.isEmpty()) {
				List<VoteResInfo> voteList = null;
				try {
					voteList = VoteManager.getInstance().getVoteResInfo(option.voteIdList);
				} catch (DaoException e) {
					e.printStackTrace();
					// On failure an empty list is substituted, which makes the vote setter return
					// without changes.
					voteList = new ArrayList<VoteResInfo>();
				}

				setMicroblogInfoListVote(voteList, newItems);
			}

			// Runs after enrichment, so a cached user replaces the user set during per-item
			// extension.
			setUserForMicroblogList(newItems, option);

			microblogList = new MicroblogInfoExtList();
			microblogList.setCount(microblogIrtList.getCount());
			microblogList.setIsFinished(microblogIrtList.isFinished());
			microblogList.setOperRight(microblogIrtList.getOperRight());
			microblogList.setUseOfficial(microblogIrtList.isUseOfficial());
			microblogList.setItems(newItems);

			microblogList.setUsePartition(microblogIrtList.isUsePartition());
			microblogList.setFolds(microblogIrtList.getFolds());
		}

		return microblogList;
	}

	/**
	 * 根据微博的id列表获取计数器信息
	 */
	public static CmtIrtObjectCounterList getMicroblogInfoListCounterById(List<String> microblogIdList) {
		CmtIrtObjectCounterList objectCounterList = null;

		if (microblogIdList == null || microblogIdList.size() == 0) {
			return objectCounterList;
		}

		try {
			long virtualOrgId = GlobalSetting.getVirtualOrgId();
			long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
			objectCounterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
					"MICROBLOG",
            		"OBJECT", microblogIdList,
            		BottomMenuManager.INSTANCE.getAllCountObjectType(), virtualOrgId, virtualVOrgId);
		} catch (DaoException e) {
			e.printStackTrace();
		}

		return objectCounterList;
	}

	/**
	 * 处理异步转换任务状态
	 * @param adapter
	 * @param task
	 */
	public static void notifyForMicroblogList(MicroblogListAdapter adapter, ListAsyncGetInfoTask task, int position) {
		// Dispatches on the task's request type. Type 0 applies fetched users, type 1 applies
		// counters and type 2 applies favorites, and any other type is ignored. Only the user path
		// receives the position, and it refreshes the adapter itself.
		if (adapter == null || task == null) {
			return;
		}

		switch (task.asyncRequestInfo.requestType) {
		case 0:
			notifyUserForMicroblogList(adapter, task.userMap, position);
			break;
		case 1:
			setMicroblogInfoListCounter(task.counterList, adapter.getMicroblogData());
			adapter.notifyDataSetChanged();
			break;
		case 2:
			setMicroblogInfoListFavCounter(task.favoriteMap, adapter.getMicroblogData());
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

    public static void notifyForMsgComment(MsgCommentListAdapter adapter, ListAsyncGetInfoTask task, int position) {
        // Same dispatch for the comment list, but without null guards on adapter or task and with
        // no favorite case. Counters are applied only when the task produced a list.
        switch (task.asyncRequestInfo.requestType) {
        case 0:
            notifyUserForMsgComment(adapter, task.userMap, position);
            break;
        case 1:
            if (task.counterList != null) {
                List<MicroblogCommentExt> dataList = adapter.getData();
                setCommentInfoListCounter(task.counterList, dataList);
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 使用最新异步获取的用户信息，更新adapter中相关的用户信息并更新微博转发相关数据
     *
     * @param adapter
     * @param userMap
     */
    private static void notifyUserForMicroblogList(MicroblogListAdapter adapter, HashMap<Long, MicroblogUser> userMap, int position) {
        // Updates each microblog's user and its root's user from the fetched map. The forwarded
        // content is re-converted only when a root user was actually replaced, and the adapter is
        // refreshed only for a non-empty list.
        if (userMap == null || adapter == null) {
            return;
        }

        List<MicroblogInfoExt> microblogList = adapter.getMicroblogData();
        if (microblogList != null && microblogList.size() != 0) {
            for (MicroblogInfoExt microblog : microblogList) {
                long uid = microblog.getUid();
                if (userMap.containsKey(uid)) {
                    microblog.setUser(userMap.get(uid));
                }

                // 源微博更新
                MicroblogInfoExt microblogRoot = microblog.getMicroblogRootExt();
                // Roots with a non-positive mid are treated as absent and are not updated.
                if (microblogRoot != null && microblogRoot.getMid() > 0) {
                    uid = microblogRoot.getUid();
                    if (userMap.containsKey(uid)) {
                        microblogRoot.setUser( userMap.get(uid));

                        // 转换转发数据
                        ConvertTweetListUtils.convertTopic(microblog, true, position);
                    }
                }
            }

	        adapter.notifyDataSetChanged();
        }
    }

	/**
	 * For each comment, updates the commenter, the commented microblog's author and that
	 * microblog's root author. The reply is re-converted for every comment that has a microblog,
	 * even when no user changed, while comments without a microblog are skipped before conversion.
	 */
	public static void notifyUserForMsgComment(MsgCommentListAdapter adapter, HashMap<Long, MicroblogUser> userMap, int position) {
		if (userMap == null || adapter == null) {
			return;
		}

		List<MicroblogCommentExt> commentList = adapter.getData();
		if (commentList == null || commentList.size() == 0) {
			return;
		}

		for (MicroblogCommentExt comment : commentList) {
			long uid = comment.getUid();
            if (userMap.containsKey(uid)) {
                comment.setUser(userMap.get(uid));
            }

			MicroblogInfoExt microblog = comment.getMicroblogInfoExt();
            if (microblog == null) {
                continue;
            }

            uid = microblog.getUid();
            if (userMap.containsKey(uid)) {
                microblog.setUser(userMap.get(uid));
            }

            // 源微博更新
            MicroblogInfoExt microblogRoot = microblog.getMicroblogRootExt();
            if (microblogRoot != null && microblogRoot.getMid() > 0) {
                uid = microblogRoot.getUid();
                if (userMap.containsKey(uid)) {
                    microblogRoot.setUser( userMap.get(uid));
                }
            }

            // 转换转发数据
            ConvertTweetListUtils.convertReply(comment, true, position);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 为微博列表中的微博添加计数相关数据
	 * @param microblogCounterIrtList
	 * @param microblogList
	 */
	public static void setMicroblogInfoListCounter(CmtIrtObjectCounterList microblogCounterIrtList,
			List<MicroblogInfoExt> microblogList) {
		// Applies counters item by item through the id matcher; an empty counter list leaves every
		// item unchanged.
		if (microblogCounterIrtList == null || microblogList == null) {
			return;
		}

		List<CmtIrtObjectCounter> commentCounterList = microblogCounterIrtList.getItems();

		if (commentCounterList != null && commentCounterList.size() != 0) {
			for (int i = 0, size = microblogList.size(); i < size; i ++) {
				MicroblogInfoExt microblogInfoExt = microblogList.get(i);

				setMicroblogCounterInfo(microblogInfoExt, commentCounterList);
			}
		}
	}

	/**
	 * 为微博列表中的微博添加收藏相关数据
	 * @param map
	 * @param microblogList
	 */
	public static void setMicroblogInfoListFavCounter(HashMap<String, FavoriteInfo> map,
			List<MicroblogInfoExt> microblogList) {
		// Favorites are applied to each item and to its root, since root ids were collected into
		// the same request.
		if (map == null || map.isEmpty() || microblogList == null || microblogList.isEmpty()) {
			return;
		}

		for (MicroblogInfoExt microblogInfoExt : microblogList) {
			if (microblogInfoExt != null) {
				_setMicroblogFavCounter(microblogInfoExt, map);

				// 源微博
				_setMicroblogFavCounter(microblogInfoExt.getMicroblogRootExt(), map);
			}
		}
	}

	/**
	 * 为微博列表中的微博添加投票相关信息
	 * @param voteList
	 * @param microblogList
	 */
	public static void setMicroblogInfoListVote(List<VoteResInfo> voteList, List<MicroblogInfoExt> microblogList) {
		// Votes are matched for each item and its root; an empty vote list changes nothing.
		if (voteList == null || voteList.isEmpty() || microblogList == null || microblogList.isEmpty()) {
			return;
		}

		for (int i = 0, size = microblogList.size(); i < size; i ++) {
			MicroblogInfoExt microblogInfoExt = microblogList.get(i);

			_setMicroblogVoteInfo(microblogInfoExt, voteList);

			// 源微博
			_setMicroblogVoteInfo(microblogInfoExt.getMicroblogRootExt(), voteList);
		}
	}

	/**
	 * 为评论列表中评论所属的微博添加计数相关数据
	 * @param commentCounterIrtList
	 * @param commentList
	 */
	public static void setCommentInfoListCounter(CmtIrtObjectCounterList commentCounterIrtList,
			List<MicroblogCommentExt> commentList) {
		// Counters here belong to each comment's owning microblog, which the matcher skips when it
		// is null.
		if (commentCounterIrtList == null || commentList == null) {
			return;
		}

		List<CmtIrtObjectCounter> commentCounterList = commentCounterIrtList.getItems();
		if (commentCounterList == null || commentCounterList.size() == 0) {
			return;
		}

		for (int i = 0, size = commentList.size(); i < size; i ++) {
			MicroblogCommentExt microblogCommentExt = commentList.get(i);
			MicroblogInfoExt microblogInfoExt = microblogCommentExt.getMicroblogInfoExt();

			setMicroblogCounterInfo(microblogInfoExt, commentCounterList);
		}
	}

	/**
	 * 为赞我的列表中的微博添加计数相关数据
	 * @param microblogCounterIrtList
	 * @param praiseMeList
	 */
	public static void setPraiseMeListCounter(CmtIrtObjectCounterList microblogCounterIrtList,
			List<MicroblogInterActionExt> praiseMeList) {
		// Same matching as for comments, applied to the microblog attached to each praise
		// interaction.
		if (microblogCounterIrtList == null || praiseMeList == null) {
			return;
		}

		List<CmtIrtObjectCounter> commentCounterList = microblogCounterIrtList.getItems();

		if (commentCounterList != null && commentCounterList.size() != 0) {
			for (int i = 0, size = praiseMeList.size(); i < size; i ++) {
				MicroblogInterActionExt microblogInterActionExt = praiseMeList.get(i);

				MicroblogInfoExt microblogInfoExt = microblogInterActionExt.getMicroblogInfoExt();

				setMicroblogCounterInfo(microblogInfoExt, commentCounterList);
			}
		}
	}

	/**
	 * 给微博的用户设置用户信息
	 * @param microblogList
	 * @param option
	 */
	private static void setUserForMicroblogList(List<MicroblogInfoExt> microblogList, ObjectExtOption option) {
		// The user map is keyed by uid and comes from UserExt's cache for this option; with no
		// cached users nothing changes.
		HashMap<Long, User> userMap = UserExt.getUserListFromCache(option);

		if (userMap == null || userMap.isEmpty()) {
			return;
		}

		for (MicroblogInfoExt microblog : microblogList) {
			// 设置微博首发用户
			User user = userMap.get(microblog.getUid());
			if (user != null) {
				microblog.setUser(UserExt.getMicroblogUser(user));
			}

			// 源微博
			MicroblogInfoExt microblogRoot = microblog.getMicroblogRootExt();
			// Unlike the asynchronous user path, the root is updated here without checking its
			// mid.
			if (microblogRoot != null) {
				// 设置微博首发用户
				user = userMap.get(microblogRoot.getUid());
				if (user != null) {
					microblogRoot.setUser(UserExt.getMicroblogUser(user));
				}
			}
		}
	}

	/**
	 * 将微博的图片字符串转换成图片列表
	 * @param microblog
	 */
	private static void setImageListForMicroblog(MicroblogInfoExt microblog) {
		// Splits the comma-separated image ids into image objects and enriches them from the
		// addition JSON. That JSON may hold a string per image id plus an imageSize object keyed
		// by id. For example, images a,b with addition {a:x, imageSize:{a:{width:100,height:50}}}
		// give image a the extra x and a size of 100 by 50, and image b an empty extra and no
		// size.
		if (microblog == null || TextUtils.isEmpty(microblog.getImage())) {
			return;
		}

		String img[] = microblog.getImage().split(",");

		// Needed because split drops trailing empty strings, so an image field of only commas
		// produces zero elements.
		if (img.length == 0) {
			return;
		}

		 ArrayList<MicroblogImage> list = new ArrayList<MicroblogImage>();

		 JSONObject addition = null, imageSizeJson = null;
		 try {
			 if (!TextUtils.isEmpty(microblog.getAddition())) {
				 addition = new JSONObject(microblog.getAddition());
				 imageSizeJson = addition.optJSONObject("imageSize");
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
			 WeiboLogTool.d(TAG,"id:" + microblog.getId() +"  addition :" + microblog.getAddition());
		 }

		 for (String imgItem:img) {
			MicroblogImage item = new MicroblogImage();
			item.setId(imgItem);

			if (addition !=null) {
				// optString returns an empty string for an id missing from the addition JSON.
				item.setImageExt(addition.optString(imgItem));

				if (imageSizeJson != null) {
					JSONObject imgSize = imageSizeJson.optJSONObject(imgItem);
					if (imgSize != null) {
						item.setImageWidth(imgSize.optInt("width"));
						item.setImageHeight(imgSize.optInt("height"));
					}
				}
			}

			list.add(item);
		}

		// The built list replaces any image list already on the microblog.
		microblog.setMicroblogImages(list);
	}
}
