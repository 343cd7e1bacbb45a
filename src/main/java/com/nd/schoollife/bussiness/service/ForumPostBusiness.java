/*
 * Turns forum posts, replies (threads), comments and praise records from the forum and
 * comment-interaction services into the app's display beans, attaching authors, counters, images
 * and sections. Most list fetches call a remote service and then pass the raw result through
 * toPostInfoBeanList. That method matches users and counters to posts and builds image lists from
 * the comma-separated URLs plus the addition field. Feed lists are cached in PostInfoDao, keyed by
 * the current uid and a post type of "all", "hot" or "subscribe". cachePosts deletes that type's
 * rows before inserting, so each cache call replaces the earlier set, while errors during cache
 * reads and inserts are printed and swallowed.
 */
package com.nd.schoollife.bussiness.service;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotInfo;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.schoollife.bussiness.UserLoader;
import com.nd.schoollife.bussiness.bean.CommentInfoBean;
import com.nd.schoollife.bussiness.bean.CommentInfoBeanList;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.PostInfoBeanList;
import com.nd.schoollife.bussiness.bean.PraiseUser;
import com.nd.schoollife.bussiness.bean.PraiseUserList;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoList;
import com.nd.schoollife.bussiness.dao.PostInfoDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛帖子逻辑层
 *
 */
public class ForumPostBusiness {

	/**
	 * The class holds no fields, and the branch never runs because Boolean.FALSE unboxes to false,
	 * so building an instance has no effect.
	 */
	public ForumPostBusiness() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据id获取帖子bean
	 *
	 * @param hasSectionInfo        是否需要获取版块信息
	 * @param hasPraiseList         是否需要获取点赞列表,此操作会获取点赞对象总数
	 * @param postId                帖子id
	 * @return PostInfoBean
	 * @throws DaoException
	 */
	public PostInfoBean getPostBean(boolean hasSectionInfo, boolean hasPraiseList, String postId, boolean isRequestCounter, boolean isRequestUsers) throws DaoException {
		// The detail fetch comes first. toPostInfoBean returns null only when the service returned
		// null, and in that case an empty bean is returned and no counter is requested.
		ForumPostInfo forumPost = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetail(postId);
		PostInfoBean postInfoBean = toPostInfoBean(forumPost, hasSectionInfo, hasPraiseList, isRequestUsers);
		if (postInfoBean == null) {
			postInfoBean = new PostInfoBean();
		} else {
			// This separately fetched counter replaces any counter that toPostInfoBean set from
			// the praise list when hasPraiseList was true.
			if (isRequestCounter) {
				CmtIrtObjectCounter objectCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
						.getObjectCounter("FORUM", "OBJECT", postId);
				postInfoBean.setCounter(objectCounter);
			}
		}
		return postInfoBean;
	}

	//转换PostInfoBean,传递部分参数,以控制过程的执行
	public PostInfoBean toPostInfoBean(ForumPostInfo post, boolean isAddSection, boolean isAddPraiseUsers, boolean isRequestUser) throws DaoException {
		if (post == null) {
			return null;
		}
		PostInfoBean bean = new PostInfoBean();
		// The fetch path may leave the user null. The cache path never does: a cache miss gets a
		// placeholder User carrying only the uid.
		if (isRequestUser) {
			User user = UserLoader.fetchUser(post.getUid());
			bean.setUser(user);
		} else {
			User u = new User();
			u.setUid(post.getUid());
			User real = UserLoader.getCachedUser(post.getUid());
			bean.setUser(real == null ? u : real);
		}
		bean.setMainPost(post);
		// Each URL in the comma-separated imageList is paired with the same addition string, and
		// images that are null or fail isValid are dropped. For example, "a.jpg,b.jpg" gives two
		// candidates.
		if (!TextUtils.isEmpty(post.getImageList())) {
			String addition = post.getAddition();
			ArrayList<ForumImageInfo> images = new ArrayList<>();
			String[] urls = post.getImageList().split(",");
			if (urls != null) {
				for (String url : urls) {
					ForumImageInfo image = ForumImageInfo.parseAdditionToImage(url, addition);
					if (image != null && image.isValid()) {
						images.add(image);
					}
				}
			}
			bean.setImageList(images);
		}
		if (isAddPraiseUsers) {
			// Takes up to 10 praise users from cursor Long.MAX_VALUE, using cached users only. The
			// counter from that call also becomes this bean's counter.
			PostInfoBean pb = getPraiseInfoBean(post.getId(), Long.MAX_VALUE, 10, false);
			bean.setPraiseUserList(pb.getPraiseUserList());
			bean.setCounter(pb.getCounter());
		}
		if (isAddSection) {
			ForumSectionSummary summaryInfo = post.getForumSummary();
			// A post with no section summary is left with no section, and no section request is
			// made.
			if (summaryInfo != null) {
				bean.setForumSection(ForumServiceFactory.INSTANCE.getForumSectionService()
						.getSectionInfo(summaryInfo.getId()));
			}
		}
		return bean;
	}

	/**
	 * 获取点赞信息Bean
	 *
	 * @param postId         帖子ID
	 * @param cursor         cursor
	 * @param limit          获取条数
	 * @param isRequestValue 是否请求点赞用户的详细信息
	 * @return PostInfoBean
	 * @throws DaoException
	 */
	public PostInfoBean getPraiseInfoBean(String postId, long cursor, int limit, boolean isRequestValue) throws DaoException {
		// If the service returns null, the bean is returned with no praise list and no counter
		// set.
		CmtIrtInterActionList interactionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().
				getObjectPraiseList("FORUM", "OBJECT", postId, cursor, limit, true, "is_praised");

		List<User> praiseUserList = new ArrayList<>();
		PostInfoBean postInfoBean = new PostInfoBean();

		if (interactionList != null) {
			List<CmtIrtInterAction> interactionLists = interactionList.getItems();
			for (CmtIrtInterAction interAction : interactionLists) {
				// With isRequestValue false, no fetchUser call is made. Users missing from the
				// cache are replaced by a User holding only the uid, so the list keeps one entry
				// per interaction, in service order.
				if (isRequestValue) {
					praiseUserList.add(UserLoader.fetchUser(interAction.getUid()));
				} else {
					User user = UserLoader.getCachedUser(interAction.getUid());
					if (user == null) {
						user = new User();
						user.setUid(interAction.getUid());
					}
					praiseUserList.add(user);
				}
			}
			// The counter's praise value is overwritten with the list's count before it is stored
			// on the bean.
			CmtIrtObjectCounter objectCounter = interactionList.getObjectCounter();
			if (objectCounter != null) {
				objectCounter.setPraise(interactionList.getCount());
			}
			postInfoBean.setPraiseUserList(praiseUserList);
			postInfoBean.setCounter(objectCounter);
		}
		return postInfoBean;
	}

	/**
	 * 获取热门帖子列表,并为每个帖子设置热度
	 *
	 * @param start    起始位置
	 * @param limit    获取条数
	 * @return PostInfoBeanList
	 * @throws DaoException
	 */
	public PostInfoBeanList getHotPostList(int start, int limit) throws DaoException {
		// Requests hot FORUM/OBJECT entries from offset start, taking limit items. A null result
		// returns null, while missing or empty items return an empty PostInfoBeanList.
		CmtIrtHotList hotList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService() //获取的依然是热门列表
				.getHotObjectList("FORUM", "OBJECT",
						0L, start, limit, true);
		if (hotList == null) {
			return null;
		}

		List<String> ids = new ArrayList<>();
		List<CmtIrtHotInfo> hotInfoList = hotList.getItems();
		if (hotInfoList != null) {
			for (CmtIrtHotInfo info : hotInfoList) {
				ids.add(info.getObjectId());
			}
		}

		if (ids.isEmpty()) {
			return new PostInfoBeanList();
		}

		// All hot ids are resolved in one batch detail call and converted with authors loaded.
		ForumPostList forumPostList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(ids);
		PostInfoBeanList poallPostsstList = toPostInfoBeanList(forumPostList, true);
		List<PostInfoBean> allPosts = poallPostsstList.getList();
		if (allPosts != null) {
			// Heat is matched by post id with a nested scan, so the cost is posts times hot
			// entries. A post with no matching hot entry keeps whatever heat the bean started
			// with.
			for (PostInfoBean pp : allPosts) {
				for (CmtIrtHotInfo info : hotInfoList) {
					if (pp.getPostId().equals(info.getObjectId())) {
						pp.setHeat(info.getScore());
						break;
					}
				}
			}
		}

		return poallPostsstList;
	}

	/**
	 * Reads only local rows stored under the "all" type. The list is empty if the query throws.
	 */
	public PostInfoBeanList getCachedAllPosts(long uid) {
		PostInfoBeanList allPosts = new PostInfoBeanList();
		List<PostInfoBean> posts = queryCachedPosts(uid, "all");
		allPosts.setList(posts);
		return allPosts;
	}

	/**
	 * The current_uid and post_type keys match the fields cachePosts stamps on each bean before
	 * inserting, so a read returns what the matching cache method wrote.
	 */
	private List<PostInfoBean> queryCachedPosts(long uid, String type) {
		List<PostInfoBean> infoList;
		try {
			HashMap<String, Object> map = new HashMap<>();
			map.put("current_uid", uid);
			map.put("post_type", type);
			infoList = PostInfoDao.instance.query(map);
		} catch (Exception e) {
			e.printStackTrace();
			infoList = new ArrayList<>();
		}
		return infoList;
	}

	/**
	 * Replaces the stored "all" rows for uid. A null or empty list leaves the existing rows as
	 * they are.
	 */
	public void cacheAllPosts(PostInfoBeanList infoList, long uid) {
		cachePosts(infoList, uid, "all");
	}

	public void refreshAllPosts(long uid) {
		PostInfoDao.deletePosts(uid, "all");
	}

	/**
	 * rssType and pageSize go straight to the service, and the result is converted with authors
	 * loaded.
	 */
	public PostInfoBeanList getMyRssPostList2(long rssType, int pageSize) throws DaoException {
		ForumPostList list = ForumServiceFactory.INSTANCE.getForumPostService().getMyRssPostList(rssType, pageSize, false);
		return toPostInfoBeanList(list, true);
	}

	/**
	 * 论坛列表转换接口
	 *
	 * @param forumList             论坛列表实体
	 * @param loadUser              是否加载user信息
	 * @return postlist             个人瀑布流model
	 * @throws DaoException
	 */
	public PostInfoBeanList toPostInfoBeanList(ForumPostList forumList, boolean loadUser) throws DaoException {

		// Every early exit returns this same fresh bean with no list set, never null.
		PostInfoBeanList postlist = new PostInfoBeanList();
		if (forumList == null) {
			return postlist;
		}
		List<ForumPostInfo> postInfos = forumList.getItems();
		if (postInfos == null) {
			return postlist;
		}
		if (postInfos.isEmpty()) {
			return postlist;
		}

		List<User> users = null;
		List<String> postIds = new ArrayList<>();
		// uids and postIds are filled in the same order as postInfos, so index i refers to the
		// same post in all three.
		long[] uids = new long[postInfos.size()];

		for (int i = 0; i < postInfos.size(); i++) {
			ForumPostInfo post = postInfos.get(i);
			uids[i] = post.getUid();
			postIds.add(post.getId());
		}

		//查询用户信息
		if (loadUser) {
			// One batch call to the user detail cache. If it returns null, the whole conversion is
			// dropped and no posts are returned, even though the posts were fetched.
			users = User.getUserInfoDetailCacheList(uids);//获取帖子作者的用户信息
			if (users == null) {
				return postlist;
			}
		}

		if (postIds.isEmpty()) {
			return postlist;
		}

		// Counters come from one batch call. A null result or null items also drops the
		// conversion, so every returned bean has had a counter lookup.
		CmtIrtObjectCounterList objectCounterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
				.getObjectCounterList("FORUM", "OBJECT", postIds);
		if (objectCounterList == null) {
			return postlist;
		}

		List<CmtIrtObjectCounter> counterInfoList = objectCounterList.getItems();
		if (counterInfoList == null) {
			return postlist;
		}

		List<PostInfoBean> tempPosts = new ArrayList<>();
		for (int i = 0; i < postInfos.size(); i++) {
			PostInfoBean bean = new PostInfoBean();
			ForumPostInfo post = postInfos.get(i);
			bean.setMainPost(post);
			if (loadUser) {
				// Authors are matched by uid with a linear scan. A post whose author is absent
				// from users keeps no user, and several posts by one uid share the same User
				// object.
				for (User user : users) {
					if (post.getUid() == user.getUid()) {
						bean.setUser(user);
						break;
					}
				}
			}
			// Counters are matched by post id. A post with no matching counter keeps its counter
			// unset.
			for (CmtIrtObjectCounter counter : counterInfoList) {
				if (post.getId().equals(counter.getId())) {
					bean.setCounter(counter);
					break;
				}
			}

			// Images are built the same way as in toPostInfoBean: each URL is paired with the
			// post's addition, and invalid images are dropped.
			if (!TextUtils.isEmpty(post.getImageList())) {
				String[] urls = post.getImageList().split(",");
				if (urls == null) {
					continue;
				}
				ArrayList<ForumImageInfo> images = new ArrayList<>();
				String addition = post.getAddition();
				for (String url : urls) {
					ForumImageInfo image = ForumImageInfo.parseAdditionToImage(url, addition);
					if (image != null && image.isValid()) {
						images.add(image);
					}
				}
				bean.setImageList(images);
			}

			tempPosts.add(bean);
		}
		postlist.setList(tempPosts);
		return postlist;
	}

	/**
	 * 获取版块帖子列表
	 *
	 * @param limit      列表大小
	 * @param cursor     偏移值，首次为0
	 * @param sectionId  版块ID
	 * @return 个人瀑布流model
	 * @throws DaoException
	 */
	public PostInfoBeanList getSectionPostList2(String sectionId, long cursor, int limit) throws DaoException {
		// sectionId, cursor and limit go straight to the service. The result is converted with
		// authors loaded, so the same early-exit rules apply.
		ForumPostList forumList = ForumServiceFactory.INSTANCE.getForumPostService().getSectionPostList(sectionId, cursor, limit, false);
		return toPostInfoBeanList(forumList, true);
	}

	/**
	 * 获取城市帖子列表
	 *
	 * @param cursor    偏移值，首次为0
	 * @param limit     列表大小
	 * @param district  区域
	 * @param city      城区
	 * @return 个人瀑布流model
	 * @throws DaoException
	 */
	public PostInfoBeanList getCityPostList2(String district, String city, long cursor, int limit) throws DaoException {
		// district, city, cursor and limit go straight to the service, and conversion follows
		// toPostInfoBeanList.
		ForumPostList forumList = ForumServiceFactory.INSTANCE.getForumPostService().getCityPostList(district, city, cursor, limit, false);
		return toPostInfoBeanList(forumList, true);
	}

	private void cachePosts(PostInfoBeanList postInfoBeanList, long uid, String type) {
		// Nothing is deleted or written for a null or empty list, so an empty refresh keeps the
		// old cache.
		if (postInfoBeanList == null) {
			return;
		}
		List<PostInfoBean> posts = postInfoBeanList.getList();
		if (posts == null || posts.isEmpty()) {
			return;
		}
		// Old rows of the same type are deleted first, so the cache holds only this list. A type
		// other than the three known ones skips the delete and only appends.
		if ("hot".equals(type)) {
			refreshHotPosts(uid);
		} else if ("subscribe".equals(type)) {
			refreshSubscribePosts(uid);
		} else if ("all".equals(type)) {
			refreshAllPosts(uid);
		}
		// An exception stops the loop, so rows inserted before it stay and the later posts are
		// missing. The delete above runs outside this try, so its failures propagate.
		try {
			for (int i = 0; i < posts.size(); i++) {
				PostInfoBean post = posts.get(i);
				if (post == null) {
					continue;
				}
				// Stamping uid and type is what lets queryCachedPosts find these rows again. Note
				// that this changes the caller's beans.
				post.setCurrentUid(String.valueOf(uid));
				post.setPostType(type);
				PostInfoDao.instance.insert(post);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ThreadInfoBean getThreadInfoBean(String threadId, boolean withImages, boolean withLoadUserInfo) throws DaoException {
		// An empty id returns null with no service call. A single id is sent through the batch
		// thread-list call.
		if (TextUtils.isEmpty(threadId)) {
			return null;
		}
		List<String> idList = new ArrayList<>();
		idList.add(threadId);
		ForumThreadList threadList = ForumServiceFactory.INSTANCE.getForumThreadService().getThreadList(idList);
		List<ForumThreadInfo> threadInfos = threadList.getItems();
		if (threadInfos != null) {
			if (threadInfos.isEmpty()) {
				return null;
			} else {
				ThreadInfoBean threadInfoBean = new ThreadInfoBean();
				// If several threads come back, each pass overwrites the same bean, so the last
				// thread's data wins.
				for (ForumThreadInfo forumThreadInfo : threadInfos) {
					threadInfoBean.setThreadInfo(forumThreadInfo);
					if (withLoadUserInfo) {
						User user = UserLoader.fetchUser(forumThreadInfo.getUid());
						threadInfoBean.setUser(user);
					} else {
						// Unlike the post path, a cache miss here sets the user to null rather
						// than to a placeholder.
						User user = UserLoader.getCachedUser(forumThreadInfo.getUid());
						threadInfoBean.setUser(user);
					}
					String addition = forumThreadInfo.getAddition();
					// Sections are looked up only when withImages is true. A sectionId in the
					// addition JSON is used directly; without one, the parent post is fetched and
					// its section summary used. Malformed JSON is printed and the section stays
					// unset.
					if (!TextUtils.isEmpty(addition) && withImages) {
						try {
							JSONObject jsonObject = new JSONObject(addition);
							String sid = jsonObject.optString("sectionId");
							if (!TextUtils.isEmpty(sid)) {
								threadInfoBean.setSection(ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo(sid));
							} else {
								ForumPostInfo postInfo = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetail(forumThreadInfo.getPostId());
								ForumSectionSummary sectionSummary = postInfo == null ? null : postInfo.getForumSummary();
								if (sectionSummary != null) {
									threadInfoBean.setSection(ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo(sectionSummary.getId()));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (withImages) {
						ForumPostInfo postInfo = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetail(forumThreadInfo.getPostId());
						ForumSectionSummary sectionSummary = postInfo == null ? null : postInfo.getForumSummary();
						if (sectionSummary != null) {
							threadInfoBean.setSection(ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo(sectionSummary.getId()));
						}
					}

					// Images are parsed from imageList whether or not withImages is set.
					if (!TextUtils.isEmpty(forumThreadInfo.getImageList())) {
						String[] urls = forumThreadInfo.getImageList().split(",");
						if (urls != null) {
							List<ForumImageInfo> images = new ArrayList<>();
							for (String url : urls) {
								ForumImageInfo image = ForumImageInfo.parseAdditionToImage(url, addition);
								if (image != null && image.isValid()) {
									images.add(image);
								}
							}
							threadInfoBean.setImageInfoList(images);
						}
					}
				}

				return threadInfoBean;
			}
		}
		return null;
	}

	/**
	 * 帖子回复请求接口
	 *
	 * @param cursor                偏移值，首次为0
	 * @param limit                 请求数目
	 * @param post_id               帖子id
	 * @throws DaoException
	 */
	public ThreadInfoList getThreadInfoList(String post_id, long cursor, int limit, boolean isCommentRequest, boolean withRequestUserInfo) throws DaoException {

		// A null thread list or null items gives an empty ThreadInfoList with no threads, ids or
		// uids set.
		ForumThreadList threadList = ForumServiceFactory.INSTANCE.getForumThreadService().getPostThreadList(post_id, cursor, limit, false);

		ThreadInfoList threads = new ThreadInfoList();

		if (threadList != null) {
			List<ForumThreadInfo> forumThreadInfos = threadList.getItems();
			if (forumThreadInfos != null) {
				List<ThreadInfoBean> threadInfoBeans = new ArrayList<>();
				List<String> thread_ids = new ArrayList<>();

				// notUids collects the uids of thread and comment authors missing from the cache,
				// each followed by a comma and not deduplicated. For example, misses for 5 and 7
				// give "5,7,". threadIdLisr joins every thread id the same way.
				StringBuilder notUids = new StringBuilder();
				StringBuilder threadIdLisr = new StringBuilder();
				for (ForumThreadInfo forumThreadInfo : forumThreadInfos) {
					ThreadInfoBean threadInfoBean = new ThreadInfoBean();
					threadInfoBean.setThreadInfo(forumThreadInfo);
					// On the fetch path the result is set even if null, and only the cache path
					// records misses in notUids.
					if (withRequestUserInfo) {
						User user = UserLoader.fetchUser(forumThreadInfo.getUid());
						threadInfoBean.setUser(user);
					} else {
						User user = UserLoader.getCachedUser(forumThreadInfo.getUid());
						if (user != null) {
							threadInfoBean.setUser(user);
						} else {
							notUids.append(forumThreadInfo.getUid() + ",");
						}
					}
					threadInfoBeans.add(threadInfoBean);
					thread_ids.add(forumThreadInfo.getId());
					threadIdLisr.append(forumThreadInfo.getId() + ",");
					if (!TextUtils.isEmpty(forumThreadInfo.getImageList())) {
						String addition = forumThreadInfo.getAddition();
						String[] urls = forumThreadInfo.getImageList().split(",");
						if (urls != null) {
							List<ForumImageInfo> images = new ArrayList<>();
							for (String url : urls) {
								ForumImageInfo image = ForumImageInfo.parseAdditionToImage(url, addition);
								if (image != null && image.isValid()) {
									images.add(image);
								}
							}
							threadInfoBean.setImageInfoList(images);
						}
					}
				}
				threads.setThreadIds(threadIdLisr.toString());
				if (isCommentRequest) {
					//获取评论列表
					if (!thread_ids.isEmpty()) {
						// One batch call fetches comments for all thread ids, keyed by thread id.
						// A thread with no entry keeps its count and comment list unset.
						Map<String, CmtIrtCommentList> commentMap = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
								.getObjectCommentList("FORUM", thread_ids, 2, true);
						for (ThreadInfoBean bean : threadInfoBeans) {
							CmtIrtCommentList commentList = commentMap == null ? null : commentMap.get(bean.getThreadId());
							if (commentList == null) {
								continue;
							}
							// The count is set before the items check, so a bean can have a count
							// without a comment list.
							bean.setCommentCount(commentList.getCount());
							List<CmtIrtComment> list = commentList.getItems();
							if (list == null) {
								continue;
							}
							List<CommentInfoBean> commentInfoBeans = new ArrayList<>();
							for (CmtIrtComment cmtIrtComment : list) {
								CommentInfoBean commentInfoBean = new CommentInfoBean();
								commentInfoBean.setComment(cmtIrtComment);
								if (withRequestUserInfo) {
									User user = UserLoader.fetchUser(cmtIrtComment.getUid());
									commentInfoBean.setUser(user);
								} else {
									User user = UserLoader.getCachedUser(cmtIrtComment.getUid());
									if (user != null) {
										commentInfoBean.setUser(user);
									} else {
										notUids.append(cmtIrtComment.getUid() + ",");
									}
								}

								commentInfoBeans.add(commentInfoBean);
							}

							bean.setCommentList(commentInfoBeans);
						}
					}
				}

				// needNetUids and the thread beans are set whether or not comments were requested.
				threads.setNeedNetUids(notUids.toString());
				threads.setThreadPost(threadInfoBeans);
			}
		}

		return threads;
	}

	/**
	 * 根据id获取commentInfo
	 */
	public Map<String, CommentInfoBeanList> getCommentsByObjectIds(String objectIds) throws DaoException {
		// Returns null for an empty id string or when the service returns null. For "p1,p2" the id
		// list is [p1, p2], and a trailing comma adds no empty id because split drops trailing
		// empty strings.
		Map<String, CommentInfoBeanList> objectMap = null;
		if (!TextUtils.isEmpty(objectIds)) {
			String[] strs = objectIds.split(",");
			List<String> postIdList = new ArrayList<>();
			for (String objectId : strs) {
				postIdList.add(objectId);
			}

			Map<String, CmtIrtCommentList> commentMap = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
					.getObjectCommentList("FORUM", postIdList, 2, true);
			if (commentMap != null) {
				objectMap = new HashMap<>();
				// The map is keyed by the ids the service returned, not by the requested ids.
				for (String objectid : commentMap.keySet()) {
					CommentInfoBeanList commentInfoList = new CommentInfoBeanList();
					CmtIrtCommentList commentList = commentMap.get(objectid);
					// Ids whose comment list or items are null are left out of the map entirely.
					if (commentList == null) {
						continue;
					}
					commentInfoList.setCount(commentList.getCount());
					List<CmtIrtComment> list = commentList.getItems();
					if (list == null) {
						continue;
					}
					List<CommentInfoBean> commentInfoBeans = new ArrayList<>();
					for (CmtIrtComment cmtIrtComment : list) {
						CommentInfoBean commentInfoBean = new CommentInfoBean();
						commentInfoBean.setComment(cmtIrtComment);
						// Only cached users are used here, and a cache miss leaves the comment's
						// user null.
						User user = UserLoader.getCachedUser(cmtIrtComment.getUid());
						commentInfoBean.setUser(user);

						commentInfoBeans.add(commentInfoBean);
					}

					commentInfoList.setItems(commentInfoBeans);

					objectMap.put(objectid, commentInfoList);
				}
			}
		}

		return objectMap;
	}

	public void refreshHotPosts(long uid) {
		PostInfoDao.deletePosts(uid, "hot");
	}

	public void cacheHotPosts(PostInfoBeanList postInfoBeanList, long uid) {
		cachePosts(postInfoBeanList, uid, "hot");
	}

	/**
	 * 获取我的瀑布流列表
	 *
	 * @return postlist        我的个人帖子列表
	 * @throws DaoException
	 */
	public PostInfoBeanList getMyPostList2(int offset, int limit) throws DaoException {
		// offset and limit go straight to the service, and conversion follows toPostInfoBeanList.
		ForumPostList forumlist = ForumServiceFactory.INSTANCE.getForumPostService().getMyPostList(offset, limit, false);
		return toPostInfoBeanList(forumlist, true);
	}

	public PostInfoBeanList getCachedHotPosts(long uid) {
		PostInfoBeanList hotPosts = new PostInfoBeanList();
		List<PostInfoBean> posts = queryCachedPosts(uid, "hot");
		hotPosts.setList(posts);
		return hotPosts;
	}

	public PraiseUserList getPraiseUserList(String postId, long cursor, int limit) throws DaoException {

		// Unlike getPraiseInfoBean, this calls the overload without the "is_praised" argument and
		// calls fetchUser for every record. A null result or null items gives a PraiseUserList
		// with no list set.
		CmtIrtInterActionList interActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
				.getObjectPraiseList("FORUM", "OBJECT", postId, cursor, limit, false);

		PraiseUserList praiseUserList = new PraiseUserList();

		if (interActionList != null) {
			List<CmtIrtInterAction> itemList = interActionList.getItems();
			if (itemList != null) {
				List<PraiseUser> list = new ArrayList<>();
				for (CmtIrtInterAction cmtIrtInterAction : itemList) {
					PraiseUser praiseUser = new PraiseUser();
					praiseUser.setInterAction(cmtIrtInterAction);
					User user = UserLoader.fetchUser(cmtIrtInterAction.getUid());
					praiseUser.setUser(user);
					list.add(praiseUser);
				}
				praiseUserList.setList(list);
			}
		}

		return praiseUserList;
	}

	public List<CommentInfoBean> getCommentList2(String objectId, long cursor, int limit, boolean withRequestUserInfo) throws DaoException {
		// Comments keep service order. With withRequestUserInfo false, authors missing from the
		// cache leave the user unset instead of getting a placeholder.
		CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
				.getCommentList("FORUM", objectId, cursor, limit, false);

		List<CmtIrtComment> list = commentList.getItems();
		List<CommentInfoBean> commontbeans = new ArrayList<>();
		// A null or empty item list returns an empty list, never null.
		if (list == null || list.isEmpty()) {
			return commontbeans;
		}

		for (CmtIrtComment commt : list) {
			CommentInfoBean temp = new CommentInfoBean();
			temp.setComment(commt);
			if (withRequestUserInfo) {
				User user = UserLoader.fetchUser(commt.getUid());
				temp.setUser(user);
			} else {
				User user = UserLoader.getCachedUser(commt.getUid());
				if (user != null) {
					temp.setUser(user);
				}
			}
			commontbeans.add(temp);
		}
		return commontbeans;
	}

	public void refreshSubscribePosts(long uid) {
		PostInfoDao.deletePosts(uid, "subscribe");
	}

	/**
	 * page and pageSize go straight to the service, and conversion follows toPostInfoBeanList.
	 */
	public PostInfoBeanList getMyThreadJoinPostList2(int page, int pageSize) throws DaoException {
		ForumPostList forumList = ForumServiceFactory.INSTANCE.getForumPostService().getMyThreadJoinPostList(page, pageSize, false);
		return toPostInfoBeanList(forumList, true);
	}

	public PostInfoBeanList getCachedSubscribePosts(long uid) {
		PostInfoBeanList subscribePosts = new PostInfoBeanList();
		// Same as the other cached reads: only "subscribe" rows for uid, or an empty list if the
		// query throws.
		List<PostInfoBean> posts = queryCachedPosts(uid, "subscribe");
		subscribePosts.setList(posts);
		return subscribePosts;
	}

	public void cacheSubscribePosts(PostInfoBeanList postInfoBeanList, long uid) {
		cachePosts(postInfoBeanList, uid, "subscribe");
	}

}
