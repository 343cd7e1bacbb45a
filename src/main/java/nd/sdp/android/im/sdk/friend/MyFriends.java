package nd.sdp.android.im.sdk.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

/**
 * 我的好友接口，包括好友，分组，关注，请求，黑名单等管理功能
 *
 */
public interface MyFriends {

	/** 获取全部 */
	int GET_ALL = -1;

	/** 添加好友策略-无需验证直接添加 */
	int FRIEND_POLICY_ADD_FRIEND = 0;
	/** 添加好友策略-需要验证后添加 */
	int FRIEND_POLICY_COLLECT_FRIEND = 1;

	/**
	 * 添加好友变化监听
	 *
	 * @param observer 接口类型IFriendChangedObserver
	 */
	void addFriendChangedObserver(IFriendChangedObserver observer);

	/**
	 * 移除好友变化监听
	 *
	 * @param observer 接口类型IFriendChangedObserver
	 */
	void removeFriendChangedObserver(IFriendChangedObserver observer);

	/**
	 * 添加好友分组变化监听
	 *
	 * @param observer 接口类型IFriendGroupChangedObserver
	 */
	void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

	/**
	 * 移除好友分组变化监听
	 *
	 * @param observer 接口类型IFriendGroupChangedObserver
	 */
	void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

	/**
	 * 添加好友请求变化监听
	 *
	 * @param observer 接口类型IFriendRequestChangedObserver
	 */
	void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

	/**
	 * 移除好友请求变化监听
	 *
	 * @param observer 接口类型IFriendRequestChangedObserver
	 */
	void removeFriendRequestChangedObserver(
			IFriendRequestChangedObserver observer);

	/**
	 * 获取好友
	 *
	 * @param friendId 好友id
	 * @return 好友对象，不是好友是为null
	 */
	Friend getFriendLocal(String friendId);

	/**
	 * 分页获取好友列表
	 *
	 * @param tagId 组id or GET_ALL、-1 表示全部
	 * @param page 起始页数，0-N
	 * @param pageSize 每页的数据数，如果使用GET_ALL则为忽略
	 * @return 好友数组
	 */
	ResultGetFriends getFriendListByPage(long tagId, int page, int pageSize);

	/**
	 * 查询是否存在好友
	 *
	 * @param userId id
	 * @return true：好友，false：非好友，未知
	 */
	boolean isMyFriend(String userId);

	/**
	 * 拉取服务器好友分组列表
	 *
	 * @return 好友分组数组
	 */
	List<FriendGroup> getFriendGroupList() throws Exception;

	/**
	 * 删除好友
	 *
	 * @param userId id
	 * @return true成功，false失败
	 */
	boolean removeFriend(String userId) throws DaoException;

	/**
	 * 添加好友
	 *
	 * @param request 好友请求对象，参见FriendRequest
	 * @return 添加好友结果
	 */
	boolean addFriend(FriendRequest request) throws DaoException;

	/**
	 * 创建好友分组
	 *
	 * @param groupName 好友分组名称
	 * @return 创建成功的好友分组对象
	 */
	FriendGroup createFriendGroup(String groupName) throws DaoException;

	/**
	 * 删除好友分组
	 *
	 * @param tagId 好友分组id
	 */
	void deleteFriendGroup(long tagId) throws DaoException;

	/**
	 * 通过用户ID获取关注对象 如果这个对象有可能不存在，请使用getConcernLocal()
	 *
	 * @param userId id
	 * @return 关注对象，参见Concern
	 */
	Concern getConcern(String userId) throws DaoException;

	/**
	 * 本地方式获取关注
	 *
	 * @param userId 关注Id
	 * @return 如果存在返回对应关注，不存在返回null
	 */
	Concern getConcernLocal(String userId);

	/**
	 * 获取全部本地关注
	 *
	 * @return 关注对象列表，参见Concern
	 */
	List<Concern> getAllConcernLocal();

	/**
	 * 更新会话铃声
	 *
	 * @param userId 用户ID
	 * @param localPath 本地路径
	 * @return 关注对象，参见Concern
	 */
	Concern setConcernRingPath(String userId, String localPath);

	/**
	 * 更新会话震动
	 *
	 * @param userId 用户ID
	 * @param shake 震动
	 * @return 关注对象，参见Concern
	 */
	Concern setConcernShake(String userId, int shake);

	/**
	 * 添加关注
	 *
	 * @param userId 用户ID
	 * @return 返回添加结果，参见Concern
	 */
	Concern addConcern(String userId) throws DaoException;

	/**
	 * 移除关注
	 *
	 * @param userId id
	 * @return true成功，false失败
	 */
	boolean removeConcern(String userId) throws DaoException;

	/**
	 * 添加关注变化监听
	 *
	 * @param observer 接口类型IConcernObserver
	 */
	void addConcernObserver(IConcernObserver observer);

	/**
	 * 移除关注变化监听
	 *
	 * @param observer 接口类型IConcernObserver
	 */
	void removeConcernObserver(IConcernObserver observer);

	/**
	 * 同意好友请求
	 *
	 * @param sendUserId id
	 * @param tagId 好友分组id
	 */
	void approveFriendRequest(String sendUserId, long tagId, boolean isSendCmdAddFriend) throws DaoException;

	/**
	 * 同意好友请求
	 *
	 * @param sendUserId 用户ID
	 * @param tagId 分组id
	 * @return 操作结果
	 */
	boolean acceptFriend(String sendUserId, long tagId) throws DaoException;

	/**
	 * 拒绝好友请求
	 *
	 * @param sendUserId id
	 * @return 操作结果
	 */
	boolean rejectFriend(String sendUserId) throws DaoException;

	/**
	 * 本地分页获取好友申请数据
	 *
	 * @param page 起始页数，0-N
	 * @param pageSize 每页的数据数，如果使用GET_ALL则为忽略
	 * @return 好友数组
	 */
	List<FriendRequest> getLocalFriendRequestListByPage(int page, int pageSize);

	/**
	 * 获取全部本地好友申请数据
	 *
	 * @return 所有好友请求
	 */
	List<FriendRequest> getAllFriendRequestListLocal();

	/**
	 * 服务器分页获取好友申请数据
	 *
	 * @param page 起始页数，0-N
	 * @param pageSize 每页的数据数，如果使用GET_ALL则为忽略
	 * @return 好友数组
	 */
	List<FriendRequest> getFriendRequestListByPage(String userId, int page,
			int pageSize);

	/**
	 * 删除好友请求
	 *
	 * @param userId id
	 * @return true成功，false失败
	 */
	boolean deleteFriendRequest(String userId) throws DaoException;

	/**
	 * 获得会话id
	 *
	 * @return 返回对话id
	 */
	 String getConversationId(final String userId);

	/**
	 * 分页获取黑名单用户ID
	 *
	 * @param page 起始页数，0-N
	 * @param pageSize 每页的数据数，如果使用GET_ALL则为忽略
	 * @return 用户ID列表
	 */
	List<String> getBlackListByPage(int page, int pageSize);

	/**
	 * 判断指定 userId 是否是此用户的黑名单用户
	 *
	 * @param userId 需要判断的用户
	 * @return true 代表在黑名单中 false 代表不在黑名单中 or 获取数据失败
	 */
	boolean isInBlackList(String userId);

	/**
	 * 添加此用户的黑名单
	 *
	 * @param userId 用户ID
	 */
	boolean addBlackList(String userId) throws DaoException;

	/**
	 * 移除此用户的黑名单
	 *
	 * @param userId 用户ID
	 */
	boolean removeBlackList(String userId) throws DaoException;

	/**
	 * 添加黑名单变化监听
	 *
	 * @param observer 接口类型IBlackListChangedObserver
	 */
	void addBlackListChangedObserver(IBlackListChangedObserver observer);

	/**
	 * 移除黑名单变化监听
	 *
	 * @param observer 接口类型IBlackListChangedObserver
	 */
	void removeBlackListChangedObserver(IBlackListChangedObserver observer);

	/**
	 * 获取添加好友策略
	 *
	 * @return 添加好友策略
	 * @see MyFriends#FRIEND_POLICY_ADD_FRIEND
	 * @see MyFriends#FRIEND_POLICY_COLLECT_FRIEND
	 */
	int getAddFriendPolicy();

	/**
	 * 获取此用户的公开ID（前缀 uri://）,就是用于前端展示用的ID
	 *
	 * @return 用户的公开ID
	 */
	String getUri(String userId);

	/**
	 * 获取组织ID
	 *
	 * @return 组织ID
	 */
	long getOrgId();
}
