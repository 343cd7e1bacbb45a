/*
 * Keeps local friend, friend-group and friend-request tables in step with the server through the
 * Friend and FriendGroup DAO managers, plus FriendRequestsDao and FriendGroupsDao. Operators and
 * FriendConfig are created lazily and held in fields, and the DB operators need the SDK's global
 * context. Most remote actions call the server first and then mirror a successful result locally.
 * The init methods replace whole local tables with paged downloads. The syn methods apply
 * revision-ordered change batches and return the last revision reached. The getAll methods return
 * server data without caching it.
 */
package nd.sdp.android.im.contact.friend.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.FriendConfig;
import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.dao.FriendGroupsDao;
import nd.sdp.android.im.contact.friend.dao.FriendRequestsDao;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.http.FriendGroupDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendRequestResult;
import nd.sdp.android.im.contact.friend.model.FriendRequestSyn;
import nd.sdp.android.im.contact.friend.model.FriendRequestSynResult;
import nd.sdp.android.im.contact.friend.model.FriendSyn;
import nd.sdp.android.im.contact.friend.model.FriendSynResult;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;
import nd.sdp.android.im.contact.friend.model.OrgFriendPolicy;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.model.ResultGetOrgPolicy;
import nd.sdp.android.im.contact.friend.model.TagSyn;
import nd.sdp.android.im.contact.friend.model.TagSynResult;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;

/**
 * 好友关系链业务模块
 */
public class FriendModule {

	private FriendGroupDbOperator groupDbOperator;
	private FriendRequestsDbOperator requestDbOperator;
	private FriendDbOperator friendDbOperator;
	private FriendConfig config;

	public FriendModule() {
		// 引用补丁类，避免被预校验
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Each lazy getter creates its operator once and reuses it for later calls on this instance.
	 */
	private FriendDbOperator getFriendDbOperator() {
		if (friendDbOperator == null) {
			friendDbOperator = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable
			        .getContext());
		}
		return friendDbOperator;
	}

	private FriendRequestsDbOperator getRequestDbOperator() {
		if (requestDbOperator == null) {
			requestDbOperator = FriendFactory
			        .getFriendRequestDbOperator(IMSDKGlobalVariable
			                .getContext());
		}
		return requestDbOperator;
	}

	private FriendConfig getConfig() {
		if (config == null) {
			config = new FriendConfig();
		}
		return config;
	}

	/**
	 * 添加一个好友
	 * 
	 * @param friend
	 *            好友信息
	 * @param fields
	 *            添加的相信信息[备注、分组等]
	 * @throws DaoException
	 */
	public boolean addFriend(FriendRequest friend, String[] fields)
	        throws DaoException {
		// Returns true whenever the server call returns. The request is not cached locally here.
		FriendDaoManager.addFriendRequest(friend, fields);
		return true;
	}

	/**
	 * @param info
	 */
	public boolean addFriendRequest(FriendRequest info) {
		FriendRequestsDbOperator operator = getRequestDbOperator();
		operator.save(info);
		return false;
	}

	/**
	 * 本地添加一个好友信息
	 * 
	 * @param friend
	 */
	public void addLocalFriend(Friend friend) {
		if (friend != null) {
			FriendDbOperator friendDbOperator = getFriendDbOperator();
			friendDbOperator.save(friend);
		}
	}

	/**
	 * 缓存新建的好友分组
	 * 
	 * @param newGroup
	 */
	public void addLocalFriendGroup(FriendGroup newGroup) {
		// The group is saved only when no group with the same id is cached, so a repeated add
		// keeps the existing row.
		FriendGroupDbOperator operator = getGroupDbOperator();
		FriendGroup group = operator.get(newGroup.getFriendGroupId());
		if (group == null) {
			operator.save(newGroup);
		}
	}

	private FriendGroupDbOperator getGroupDbOperator() {
		if (groupDbOperator == null) {
			groupDbOperator = FriendFactory
			        .getFriendGroupDbOperator(IMSDKGlobalVariable
			                .getContext());
		}
		return groupDbOperator;
	}

	public FriendGroup createFriendGroup(String groupName)
	        throws DaoException {
		return FriendGroupDaoManager.create(groupName);
	}

	/**
	 * 删除一个好友分组
	 * 
	 * @param id
	 *            分组的id
	 */
	public void deleteFriendGroup(long id) throws DaoException {
		FriendGroupDaoManager.delete(id);
	}

	/**
	 * 编辑一个好友分组
	 * 
	 * @param id
	 *            分组id
	 * @param name
	 *            新的名称
	 */
	public FriendGroup editFriendGroup(long id, String name)
	        throws DaoException {
		FriendGroup group = null;
		// An id of 0 skips the server and returns null. A non-null server result is also passed to
		// the MyFriendsImpl singleton.
		if (id != 0) {
			group = FriendGroupDaoManager.update(id, name);
			if(group != null)
			{
				MyFriendsImpl.getInstance().onEditFriendGroup(group);;
			}
		}
		return group;
	}

	public boolean editLocalFriendGroup(FriendGroup friendGroup) {
		return getGroupDbOperator().save(friendGroup);
	}

	public int getAddFriendPolicy() {
		return getConfig().getAddFriendPolicy();
	}

	public List<FriendRequest> getAllFriendRequestLocal() {
		FriendRequestsDbOperator operator = getRequestDbOperator();
		return operator.getAll();
	}

	/**
	 * 根据好友的会话ID找到好友详细的信息
	 * 
	 * @param convId
	 * @return friend
	 */
	public Friend getFriendByConvId(String convId) {
		FriendDbOperator operator = getFriendDbOperator();
		return operator.getFriendByConvId(convId);
	}

	/**
	 * 根据好友id找到好友详细的信息
	 * 
	 * @param id
	 *            好友id
	 * @return friend
	 */
	public Friend getFriendById(String id) {
		FriendDbOperator operator = getFriendDbOperator();
		return operator.get(id);
	}

	/**
	 * 
	 * @return 所有的分组的数据列表
	 * @throws Exception
	 */
	public List<FriendGroup> getFriendGroupList() throws Exception {
		FriendGroupDbOperator groupDb = getGroupDbOperator();
		List<FriendGroup> result = groupDb.getList();
		// Falls back to a server download only when the local list is null or empty and the
		// network is reachable. Otherwise the local result is returned, even if it is null or
		// empty.
		if ((result == null || result.size() == 0)
		        && NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable
		                .getContext())) {
			// 没有网络不能进行初始化
			result = initFriendGroup();
		}
		return result;
	}

	public FriendRequest getFriendRequest(String uri) {
		FriendRequestsDbOperator operator = getRequestDbOperator();
		return operator.get(uri);
	}

	/**
	 * 分页获取申请列表数据
	 * 
	 * @param lastUri
	 * @param offset
	 * @param limit
	 * @return
	 */
	public List<FriendRequest> getFriendRequestListByPage(String lastUri,
	        int offset, int limit) {
		List<FriendRequest> list = null;
		try {
			// 从网络获取数据
			FriendRequestsDao friendRequestsDao = new FriendRequestsDao();
			// A limit of -1 asks for everything, starting with pages of 200. Any other limit makes
			// a single request.
			if (limit == -1) {
				// -1表示拉取所有数据
				int pageNum = 200;
				while (true) {
					FriendRequestResult requestInfo = friendRequestsDao.get(
					        lastUri, offset, pageNum);
					if (requestInfo != null) {
						List<FriendRequest> tempList = requestInfo.items;
						if (tempList == null) {
							break;
						}
						if (list == null) {
							// The first page's list object becomes the accumulator, and later
							// pages are appended to it.
							list = tempList;
						} else {
							list.addAll(tempList);
						}
						// pageNum becomes the number of requests still missing. For example, with
						// a total of 450 the first page of 200 leaves 250 to ask for at offset
						// 200, and once those arrive it drops to 0. An empty page also ends the
						// loop.
						pageNum = requestInfo.total - list.size();
						if (pageNum <= 0 || tempList.isEmpty()) {
							break;
						}
						offset = offset + tempList.size();
					} else {
						break;
					}
				}
			} else {
				FriendRequestResult requestInfo = friendRequestsDao.get(
				        lastUri, offset, limit);
				if (requestInfo != null) {
					list = requestInfo.items;
				}
			}
			// Any fetched list, even an empty one, replaces the local request table in server
			// order. Any exception makes the method return null and skips this step.
			if (list != null) {
				FriendRequestsDbOperator requestsDbOperator = FriendFactory
				        .getFriendRequestDbOperator(IMSDKGlobalVariable
				                .getContext());
				// 保存到数据库中
				requestsDbOperator.clearAndSaveKeepOrignalOrder(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	public long getOrgId() {
		return getConfig().getOrgId();
	}

	public List<FriendGroup> initFriendGroup() throws Exception {
		FriendGroupsDao friendGroupsDao = new FriendGroupsDao();
		GetFriendGroupResult info = friendGroupsDao
		        .get(null);
		// Returns null when the server gives no list or when the local replacement reports
		// failure.
		List<FriendGroup> list = info.getList();
		if (list == null) {
			return null;
		}
		FriendGroupDbOperator operator = FriendFactory
		        .getFriendGroupDbOperator(IMSDKGlobalVariable.getContext());
		boolean isSuccess = operator.clearAndSave(list);
		return isSuccess ? list : null;

	}

	public void initFriendPolicy() throws Exception {
		FriendConfig config = getConfig();
		// The org id comes from the currently signed-in user and is saved before the policy
		// request is made.
		long orgId = UCManager.getInstance().getCurrentUser().getUserInfo()
		        .getOrgNode().getOrgId();
		config.saveOrgId(orgId);

		ResultGetOrgPolicy info = FriendDaoManager.getPoclicy(orgId + "");
		if (info != null) {
			List<OrgFriendPolicy> list = info.getList();
			for (OrgFriendPolicy poclicy : list) {
				// Only the entry named friend_without_approval is stored. If several entries
				// match, the last one's value wins.
				if (poclicy.policy.equals("friend_without_approval")) {
					config.saveAddFriendPolicy(poclicy.policy_value);
				}
			}
		}
	}

	/**
	 * 初始化好友数据
	 * 
	 * @return
	 */
	public boolean initFriends() {
		boolean successed = false;
		int pageNum = 200;
		List<Friend> friendList = new ArrayList<Friend>();
		int offset = 0;
		try {
			while (true) {
				// Paging works as in getFriendRequestListByPage. The next page size is the total
				// minus the count gathered, e.g. a total of 350 gives 200 at offset 0, then 150 at
				// offset 200.
				ResultGetFriends friends = FriendDaoManager.getFriends(offset,
				        pageNum, -1);
				if (friends != null) {
					List<Friend> list = friends.getList();
					if (list != null) {
						friendList.addAll(list);
						pageNum = friends.getTotal() - friendList.size();
						if (pageNum <= 0 || list.isEmpty())
							break;
						offset = offset + list.size();
					} else {
						break;
					}
				} else {
					break;
				}
			}

			// This runs after the loop whatever ended it, so a null response partway through still
			// replaces the local friends with the pages gathered so far. A DaoException skips it
			// and returns false.
			FriendDbOperator friendDbOperator = FriendFactory
			        .getFriendDbOperator(IMSDKGlobalVariable.getContext());
			// 重新初始化，则清除旧的,然后保存新的
			friendDbOperator.clearAndSave(friendList);
			successed = true;
		} catch (DaoException e) {
			e.printStackTrace();
		}
		return successed;
	}

	/**
	 * 初始化网络系统的好友请求数据
	 * 
	 * @return
	 */
	public boolean initFriendsRequest() {
		List<FriendRequest> networkRequests = getFriendRequestListByPage(null,
		        0, -1);
		// True means the download succeeded, even if it returned no requests.
		if (networkRequests == null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isMyFriend(String userId) {
		FriendDbOperator operator = getFriendDbOperator();
		return operator.get(userId) != null;
	}

	public Friend onAddFriend(String uId) throws DaoException {
		Friend friend = FriendDaoManager.getFriend(uId);
		addLocalFriend(friend);
		return friend;
	}

	/**
	 * 被动删除一个好友请求
	 * 
	 * @param uri
	 * @return
	 */
	public boolean onDeleteFriendRequest(String uri) {
		// Returns false when no request is cached for the uri; otherwise the cached request is
		// deleted.
		boolean result = true;
		FriendRequestsDbOperator requestsDbOperator = getRequestDbOperator();
		FriendRequest request = requestsDbOperator.get(uri);
		if (request == null) {
			result = false;
		} else {
			requestsDbOperator.delete(uri);
		}
		return result;
	}

	/**
	 * 被动更新好友备注
	 * 
	 * @param friend
	 */
	public void onEditFriend(Friend friend) {
		FriendDbOperator friendDbOperator = getFriendDbOperator();
		friendDbOperator.save(friend);
	}

	/**
	 * 删除一个好友
	 * 
	 * @param uri
	 * @return
	 * @throws DaoException
	 */
	public boolean removeFriend(String uri) throws DaoException {
		// The server is called first. If it throws, the local row stays.
		FriendDaoManager.deleteFriend(uri);
		getFriendDbOperator().delete(uri);
		return true;
	}

	public void removeFriendRequest(String uri) throws DaoException {
		FriendDaoManager.removeFriendRequest(uri);
		getRequestDbOperator().delete(uri);// 删除请求
	}

	public void removeLocalFriend(String userId) {
		FriendDbOperator operator = getFriendDbOperator();
		operator.delete(userId);
	}

	public void removeLocalFriendGroup(long id) {

		getGroupDbOperator().delete(id);
	}

	public boolean removeLocalFriendRequest(String uri) {
		FriendRequestsDbOperator operator = getRequestDbOperator();
		operator.delete(uri);
		return true;
	}

	/**
	 * 好友分组同步
	 * 
	 * @param sinceRev
	 * @return
	 * @throws DaoException
	 */
	public long synFriendGroup(long sinceRev) throws DaoException {
		// Action 1 adds a group only if it is absent, action 2 saves over the cached row, action 3
		// deletes by group id, and other actions are ignored. Each batch's last rev becomes the
		// next sinceRev, until end is 1 or a batch is empty.
		int limit = 100;
		TagSynResult synResult = null;
		do {
			synResult = FriendGroupDaoManager.getTagSyn(sinceRev, limit);
			List<TagSyn> synList = synResult.tagSyns;
			int size = synList.size();
			for (int i = 0; i < size; i++) {
				TagSyn syn = synList.get(i);
				FriendGroup item = syn.info;
				switch (syn.action) {
				case 1:
					addLocalFriendGroup(item);
					break;
				case 2:
					editLocalFriendGroup(item);
					break;
				case 3:
					long groupId = item.friendGroupId;
					removeLocalFriendGroup(groupId);
					break;
				}
			}
			// 本批为0直接退出
			if (size == 0) {
				break;
			}
			// 下批需要的数据
			sinceRev = synList.get(size - 1).rev;
		} while (synResult.end != 1);
		return sinceRev;
	}

	public long synFriendRequest(long sinceRev) throws DaoException {
		int limit = 100;
		FriendRequestSynResult synResult = null;
		do {
			// Action 1 saves the request, action 2 updates its state, and action 3 deletes it only
			// if it is cached. Revision stepping works as in synFriendGroup.
			synResult = FriendDaoManager.getFriendRequestSyn(sinceRev, limit);
			List<FriendRequestSyn> synList = synResult.requestSyns;

			int size = synList.size();
			for (int i = 0; i < size; i++) {
				FriendRequestSyn syn = synList.get(i);
				FriendRequest item = syn.info;
				switch (syn.action) {
				case 1:
					addFriendRequest(item);
					break;
				case 2:
					updateFriendRequest(item);
					break;
				case 3:
					onDeleteFriendRequest(item.uri);
					break;
				}
			}

			// 本批为0直接退出
			if (size == 0) {
				break;
			}
			// 下批需要的数据
			sinceRev = synList.get(size - 1).rev;
		} while (synResult.end != 1);
		return sinceRev;
	}

	/**
	 * 好友同步
	 * 
	 * @param sinceRev
	 * @return
	 * @throws DaoException
	 */
	public long synFriends(long sinceRev) throws DaoException {
		int limit = 100;
		FriendSynResult synResult = null;
		do {
			// Action 1 saves a non-null friend, action 2 saves over the cached row, and action 3
			// deletes by user id. Revision stepping works as in synFriendGroup.
			synResult = FriendDaoManager.getFriendSyn(sinceRev, limit);
			List<FriendSyn> synList = synResult.friendSyns;

			int size = synList.size();
			for (int i = 0; i < size; i++) {
				FriendSyn syn = synList.get(i);
				Friend item = syn.info;
				switch (syn.action) {
				case 1:
					addLocalFriend(item);
					break;
				case 2:
					onEditFriend(item);
					break;
				case 3:
					removeLocalFriend(item.getUserId());
					break;
				}
			}

			// 本批为0直接退出
			if (size == 0) {
				break;
			}
			// 下批需要的数据
			sinceRev = synList.get(size - 1).rev;
		} while (synResult.end != 1);
		return sinceRev;
	}

	public FriendRequest updateFriendRequest(FriendRequest friendRequest) {
		FriendRequestsDbOperator operator = getRequestDbOperator();
		return operator.updateState(friendRequest);
	}

	public Friend updateRemarkName(String uri, String name)
	        throws DaoException {
		// Only a non-null server result is written to the local table.
		Friend result = FriendDaoManager.changeFriendNote(uri, name);
		if (result != null) {
			onEditFriend(result);
		}
		return result;
	}

	/**
	 * All friends on the server, fetched page by page.
	 */
	public Friend[] getAllData() throws DaoException {
		int pageNum = 200;
		List<Friend> friendList = new ArrayList<Friend>();
		while (true) {
			// The offset is the number of friends collected so far, with pages of 200. The loop
			// stops on a null or empty page or once the count reaches the total; e.g. 450 friends
			// take offsets 0, 200 and 400.
			ResultGetFriends friends = FriendDaoManager.getFriends(friendList.size(), pageNum, -1);
			if (friends == null || friends.getList() == null || friends.getList().isEmpty()) {
				break;
			}
			friendList.addAll(friends.getList());
			if (friendList.size() >= friends.getTotal()) {
				break;
			}
		}
		return friendList.toArray(new Friend[friendList.size()]);
	}

	/**
	 * All friend groups (tags) on the server.
	 */
	public FriendGroup[] getAllTag() throws DaoException {
		List<FriendGroup> list = FriendGroupDaoManager.getList().getList();
		// A null server list gives an empty array instead of null.
		return list == null ? new FriendGroup[0] : list.toArray(new FriendGroup[list.size()]);
	}

	/**
	 * The server's revisions of friends, tags and block list.
	 */
	public FriendSynRevison getSynRevison() throws DaoException {
		// Passes null as the request argument.
		return FriendDaoManager.getFriendSynRevison(null);
	}
}
