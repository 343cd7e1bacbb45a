/*
 * Wraps each chat room and notice request in a SimpleObservable whose doRequest calls one DAO,
 * checks its result and returns it through get(). Room results from create, detail, list and
 * modify all pass through getConcreteChatRoom, which turns a ChatRoomItem into a typed room and
 * adds it to a room cache shared by these methods. deleteChatRoom removes the room from that
 * cache. The cache and list requests depend on mChatRoomType, which a subclass must set before any
 * of these methods run.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom;

import com.nd.android.im.chatroom_sdk.SdkInstanceHolder;
import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomDetail;
import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomCache;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.createDao.CreateChatRoomDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao.DeleteChatRoomCoverDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao.DeleteChatRoomDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomDetail.GetChatRoomDetailDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao.ChatRoomListResult;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao.GetChatRoomListDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomUserCountDao.ChatRoomUserCount;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomUserCountDao.GetChatRoomUserCountDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.modifyDao.ModifyChatRoomInfoDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.ChatRoomNoticeRequest;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.CreateChatRoomNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.DeleteRoomNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.GetChatRoomNoticeListDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.GetNoticeListResult;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.ModifyChatRoomNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.info.getHallNoticeDao.GetNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.info.getSubjectList.GetSubjectListDao;
import com.nd.android.im.chatroom_sdk.dao.info.getSubjectList.GetSubjectResult;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.cs.GetToken;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.sdk.fileTransmit.newCS.FileScope;
import nd.sdp.android.im.sdk.fileTransmit.newCS.UploadEntity;

import rx.Observable;

/**
 * Subclasses supply the room type in mChatRoomType; every room-level operation here is shared and
 * sends that type or looks up its cache by it.
 */
public abstract class BaseChatRoomOperator implements IChatRoomOperator{
	/**
	 * Read by getChatRoomList and getNoticeList only; getSubjectList passes its limit through
	 * uncapped.
	 */
	private static final int MAX_COUNT = 100; // 房间相关操作的最大数量
	private BaseChatRoomCache mCache;
	protected ChatRoomType mChatRoomType;
	
	/**
	 * The cache is looked up from the manager for mChatRoomType on first use and then kept, so
	 * changing mChatRoomType later does not switch caches.
	 */
	private BaseChatRoomCache getCache(){
		if(mCache == null){
			mCache = ((BaseCache)ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mChatRoomType)
								.getCache()).getRoomCache();
		}
		
		return mCache;
	}
	
	/**
	 * Returns null without touching the cache when the item or its detail is null. Otherwise the
	 * detail builds the concrete room from the item's role and owner, and that room is cached.
	 * Callers treat null as failure or skip it.
	 */
	private AbstractChatRoom getConcreteChatRoom(ChatRoomItem item){
		AbstractChatRoom chatRoom = null;
		if(item != null ){
			ChatRoomDetail detail = item.getDetail();
			if(detail != null){
				chatRoom = detail.getConcreteChatRoom(item.getRole(),item.getOwner());
				getCache().addCache(chatRoom);
			}
		}
		return chatRoom;
	}

	@Override
	public Observable<IChatRoom> createChatRoom(final ChatRoomInfo info) {
		return new SimpleObservable<IChatRoom>(){
			@Override
			protected IChatRoom doRequest() throws DaoException {
				// Writes the room type into the caller's info object by reflection before posting,
				// so the request carries this operator's type and the caller's object is changed
				// as a side effect.
				IMReflectUtils.setValue(info, "mType", mChatRoomType.getValue()); // 将房间类型设置进普通房间信息中
				ChatRoomItem item = new CreateChatRoomDao().post(info);
				AbstractChatRoom chatRoom = getConcreteChatRoom(item);
				// A missing item or detail is turned into a DaoException with code 0, so
				// subscribers never receive a null room.
				if(chatRoom == null){
					throw new DaoException(0,"create room return null");
				}
				return chatRoom;
			}
		}.get();
	}

	@Override
	public Observable<ChatRoomNotice> createNotice(final String roomId,final String content) {
		// The request body is built when the method is called, not when the request runs.
		final ChatRoomNoticeRequest request = new ChatRoomNoticeRequest(content);
		return new SimpleObservable<ChatRoomNotice>(){
			@Override
			protected ChatRoomNotice doRequest() throws DaoException {
				ChatRoomNotice notice = new CreateChatRoomNoticeDao(roomId).post(request);
				if(notice == null){
					throw new DaoException(0,"create notice return null");
				}
				return notice;
			}
		}.get();
	}

	@Override
	public Observable<Boolean> deleteChatRoom(final String roomId) {
		return new SimpleObservable<Boolean>(){
			@Override
			protected Boolean doRequest() throws DaoException {
				// The cache entry is removed only after the server delete returns; if the DAO
				// throws, the cached room stays.
				new DeleteChatRoomDao(roomId).delete();
				getCache().remove(roomId);
				return true;
			}
		}.get();
	}

	@Override
	public Observable<Boolean> deleteNotice(final String roomId,final String noticeId) {
		return new SimpleObservable<Boolean>(){
			@Override
			protected Boolean doRequest() throws DaoException {
				new DeleteRoomNoticeDao(roomId,noticeId).delete();
				return true;
			}
		}.get();
	}

	@Override
	public Observable<IChatRoom> getChatRoomDetail(final String roomId) {
		return new SimpleObservable<IChatRoom>(){
			@Override
			protected IChatRoom doRequest() throws DaoException {
				ChatRoomItem item = new GetChatRoomDetailDao(roomId).get();
				AbstractChatRoom chatRoom = getConcreteChatRoom(item);
				if(chatRoom == null){
					throw new DaoException(0,"get room detail return null");
				}
				return chatRoom;
			}
		}.get();
	}

	@Override
	public Observable<List<IChatRoom>> getChatRoomList(final int start,final int limit,final ChatRoomCategory category) {
		return new SimpleObservable<List<IChatRoom>>(){
			@Override
			protected List<IChatRoom> doRequest() throws DaoException {
				// For example, a limit of 250 is sent as 100, while 20 is sent unchanged. start
				// and the category value are passed through as given.
				int realLimit = Math.min(MAX_COUNT, limit); // 对于单次请求数做限制
				ChatRoomListResult result = new GetChatRoomListDao(start,realLimit,category.getValue(),
															mChatRoomType.getValue()).get();
				List<IChatRoom> roomList = new ArrayList<IChatRoom>();
				// A null result yields an empty list, and items that fail to convert are dropped,
				// so the list can be shorter than realLimit. Each converted room is also cached.
				if(result != null){
					List<ChatRoomItem> itemList = result.getRoomDetails();
					for(ChatRoomItem item : itemList){
						AbstractChatRoom chatRoom = getConcreteChatRoom(item);
						if(chatRoom != null){
							roomList.add(chatRoom);
						}
					}
				}

				return roomList;
			}
		}.get();
	}

	@Override
	public Observable<Integer> getChatRoomUserCount(final String roomId) {
		return new SimpleObservable<Integer>(){
			@Override
			protected Integer doRequest() throws DaoException {
				ChatRoomUserCount result = new GetChatRoomUserCountDao(roomId).get();
				// A null response is reported as a count of 0 rather than as an error.
				Integer count = 0;
				if(result != null){
					count = result.getNum();
				}
				return count;
			}
		}.get();
	}


	@Override
	public Observable<ChatHallNotice> getHallNotice() {
		return new SimpleObservable<ChatHallNotice>(){
			@Override
			protected ChatHallNotice doRequest() throws DaoException {
				// No null check here, unlike the create and modify calls; whatever the DAO returns
				// is handed on.
				return new GetNoticeDao().get();
			}
		}.get();
	}

	@Override
	public Observable<List<ChatRoomNotice>> getNoticeList(final String roomId,final int offset,final int limit) {
		return new SimpleObservable<List<ChatRoomNotice>>(){
			@Override
			protected List<ChatRoomNotice> doRequest() throws DaoException {
				// A negative offset becomes 0; the limit is capped at MAX_COUNT, but is not raised
				// when below zero.
				int realOffset = Math.max(0, offset);
				int realLimit = Math.min(limit, MAX_COUNT); // 最大数量做限制				
				GetNoticeListResult result = new GetChatRoomNoticeListDao(roomId,realOffset,realLimit).get();
				// For example, offset -5 with limit 300 requests offset 0 and limit 100. A null
				// result becomes an empty list.
				return result != null ? result.getNoticeList() : new ArrayList<ChatRoomNotice>();
			}
		}.get();
	}

	@Override
	public Observable<List<ChatRoomSubject>> getSubjectList(final int start,final int limit,final String key) {
		return new SimpleObservable<List<ChatRoomSubject>>(){
			@Override
			protected List<ChatRoomSubject> doRequest() throws DaoException {
				GetSubjectResult result = new GetSubjectListDao(start,limit,key).get();
				// A null result becomes an empty list; start, limit and key go to the DAO
				// unchanged.
				return result == null  ? new ArrayList<ChatRoomSubject>() : result.getSubjectList();
			}
		}.get();
	}

	@Override
	public Observable<IChatRoom> modifyChatRoom(final IChatRoom chatRoom) {
		return new SimpleObservable<IChatRoom>(){

			@Override
			protected IChatRoom doRequest() throws DaoException {
				// Sends the room's current info as a patch and builds a fresh room from the server
				// response. The returned object is that new, cached instance, not the one passed
				// in.
				ChatRoomItem item = new ModifyChatRoomInfoDao(chatRoom.getRoomId())
							.patch(chatRoom.getRoomInfo());
				AbstractChatRoom newChatRoom = getConcreteChatRoom(item);
				if(newChatRoom == null){
					throw new DaoException(0,"modify room return null");
				}
				return newChatRoom;
			}
		}.get();
	}

	@Override
	public Observable<Boolean> modifyCover(final String roomId,String localPath) {
		// The upload entity is filled in when the method is called. The remote path is the CS
		// server name, then /room/, then the room id with .png, so room 42 maps to
		// .../room/42.png.
		final UploadEntity entity = new UploadEntity();
		entity.serverName = ServerUrl.getCsServerName();
		entity.localPath = localPath;
		entity.remotePath = "/" + ServerUrl.getCsServerName() + "/room/" + roomId +".png";
		entity.scope = FileScope.PUBLIC.getValue();
		
		return new SimpleObservable<Boolean>(){
			@Override
			protected Boolean doRequest() throws DaoException {
				// The old cover is deleted first; if that DAO call throws, the upload is not
				// attempted.
				new DeleteChatRoomCoverDao(roomId).delete(); // 先清除旧有的封面
				// Uploads synchronously within doRequest. The method reports true only when the
				// upload returns a non-null id, which is also recorded on the entity.
				final String dfsId = SdkInstanceHolder.INSTANCE.getUploadManager().uploadSync(entity ,new GetToken());
				entity.dentryId = dfsId;
				return dfsId != null;				
			}
		}.get();
	}

	@Override
	public Observable<ChatRoomNotice> modifyNotice(final String roomId,final String noticeId,final String content) {
		// As in createNotice, the content is wrapped once at call time. A null response from the
		// patch becomes a DaoException with code 0.
		final ChatRoomNoticeRequest request = new ChatRoomNoticeRequest(content);
		return new SimpleObservable<ChatRoomNotice>(){
			@Override
			protected ChatRoomNotice doRequest() throws DaoException {
				ChatRoomNotice notice = new ModifyChatRoomNoticeDao(roomId,noticeId).patch(request);
				if(notice == null){
					throw new DaoException(0,"modify notice return null");
				}
				return notice;
			}
		}.get();
	}



}
