/*
 * Represents one chat message and maps its fields to the messages table through column
 * annotations. It converts a message between a database Cursor row, a small JSON string and the
 * text sent on the wire. For sending, packMessage asks the parser registered for contentType to
 * encode rawMessage, and createSendMessageHeader puts a Content-Type line and every header marked
 * for sending in front of it. Extension values are kept as a JSON string in mExtValues, with an
 * in-memory map for values that should not be stored; stored values are written on an RxJava io
 * thread. A decorator, when set, answers several identity and display questions in place of the
 * fields.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imCore.messageParser.IMessageParser;
import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.imUtils.PubFunction;
import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 消息数据结构的实现类<br>
 *     实现了IMessage接口
 */
@Table(name="messages", execAfterTableCreated = SDPMessageImpl.INDEX_SQL, createTable = SDPMessageImpl.CREATE_TABLE_SQL)
public class SDPMessageImpl implements IMessage, IRecallMessage, ISDPMessage {

	/**
	 * Qos value that setQosFlag treats as final: once mQosFlag holds it, later setQosFlag calls
	 * leave it unchanged.
	 */
	public static final int BURN = 2;

	public static final String COLUMN_CONTENT_ENCODING = "contentEncoding";
	public static final String COLUMN_CONTENT_TYPE = "contentType";
	public static final String COLUMN_CONVERSATION_ID = "conversationId";
	public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
	public static final String COLUMN_EXT1 = "ext1";
	public static final String COLUMN_EXT2 = "ext2";
	public static final String COLUMN_EXT_VALUE = "ext_values";
	public static final String COLUMN_HEADER = "header";
	public static final String COLUMN_INBOX_MSG_ID = "inBoxMsgId";
	public static final String COLUMN_IS_ACK = "isAck";
	public static final String COLUMN_IS_READ = "isRead";
	public static final String COLUMN_IS_RESEND = "isResend";
	public static final String COLUMN_LOCAL_MSG_ID = "localMsgId";
	public static final String COLUMN_LOCAL_PATH = "localPath";
	public static final String COLUMN_MSG_ID = "msgId";
	public static final String COLUMN_MSG_SEQ = "msgSeq";
	public static final String COLUMN_ORIGIN = "origin";
	public static final String COLUMN_QOSFLAG = "qosflag";
	public static final String COLUMN_RAW_MESSAGE = "rawMessage";
	public static final String COLUMN_RECALL_FLAG = "recall_flag";
	public static final String COLUMN_REPLACE_ID = "replaceId";
	public static final String COLUMN_SEARCH_TEXT = "searchText";
	public static final String COLUMN_SENDER = "sender";
	public static final String COLUMN_SEQ = "wseq";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_TIME = "time";

	/**
	 * First line of the send header; with contentType "text" the header starts
	 * "Content-Type:text\r\n", and a null contentType yields "Content-Type:null".
	 */
	protected static final String CONTENT_TYPE = "Content-Type:";

	/**
	 * localMsgId is the primary key and msgId and contentType are NOT NULL, so a row cannot be
	 * stored without them.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS messages ( \"localMsgId\"  varchar(60) PRIMARY KEY not null,\"recall_flag\"  INTEGER,\"ext2\"  TEXT,\"time\"  INTEGER,\"msgId\"  INTEGER NOT NULL,\"rawMessage\"  TEXT,\"inBoxMsgId\"  INTEGER,\"entityGroupType\"  INTEGER,\"contentType\"  varchar(20) not null,\"contentEncoding\"  varchar(20),\"ext_values\"  TEXT,\"isResend\"  INTEGER,\"conversationId\"  varchar(20),\"status\"  INTEGER,\"searchText\"  TEXT,\"wseq\"  INTEGER,\"ext1\"  TEXT,\"replaceId\"  TEXT,\"header\"  TEXT,\"qosflag\"  INTEGER,\"localPath\"  varchar(200),\"isRead\"  INTEGER,\"sender\"  varchar(20),\"isAck\"  INTEGER,\"origin\"  INTEGER,\"msgSeq\"  BIGINT )";

	/**
	 * The four %s placeholders must be filled in the order index suffix, table, index suffix,
	 * table before execution. The text holds two statements split by a semicolon: a unique index
	 * on (conversationId,msgid), so two rows of one conversation cannot share a cloud msgId, and a
	 * lookup index on (conversationId,time,isRead).
	 */
	public static final String INDEX_SQL = "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid);create index index_%s on %s (conversationId,time,isRead)";

	/**
	 * Extension-value key; isUploadSuccess is true when getExtraValue returns a non-empty value
	 * for it.
	 */
	public static final String KEY_UPLOAD = "upload";

	public static final int RECEIPT = 4;

	public static final int SEND_OFFLINE = 0;

	public static final int SEND_ONLINE_ONLY = 1;

	public static final String TABLE_NAME = "messages";

	/**
	 * When set, getSender, isFromSelf, isNeedShowInConversation, isSaveDb and isSavePictureKey
	 * return the decorator's answer instead of this object's field.
	 */
	@Transient
	private IMessageDecorator decorator;

	@Transient
	protected boolean isSaveDb = true;

	/**
	 * Holds extension values added with isNeedSave2DB false; getExtraValue falls back to this map
	 * when the JSON in mExtValues has no non-empty value for the key.
	 */
	@Transient
	protected HashMap<String, String> mCachedExtraValue = new HashMap<>();

	@Column(column = COLUMN_CONVERSATION_ID)
	protected String mConversationId;

	/**
	 * isSavePictureKey returns true only when this is set and isBurn is false, and the base isBurn
	 * always returns false.
	 */
	@Transient
	protected boolean mIsSavePictureKey = false;

	@Transient
	protected boolean mIsSendInOrder = false;

	@Transient
	protected int mDefaultRemainTime;

	/**
	 * Transient and not read from the cursor, so a message loaded from the database has true here
	 * until unpackMessage copies another value.
	 */
	@Transient
	private boolean needAck = true;

	/**
	 * 是否需要展示在聊天界面
	 */
	@Transient
	protected boolean isNeedShowInConversation = true;

	/**
	 * 是否需要客户端展示通知(通知栏)
	 */
	@Transient
	protected boolean isNeedFeedback = true;

	/**
	 * 是否需要缓存到数据库
	 */
	@Transient
	protected boolean isNeedCacheOnEmptyConversationId = true;

	@Transient
	private boolean listen = false;

	@Transient
	private boolean search = false;

	@Transient
	private int platformType = 0; //服务号所属平台

	/**
	 * Header objects cached per class by getHeader. The map is concurrent, so getHeader can add
	 * entries while createSendMessageHeader iterates. The order in which headers are written
	 * follows the map's iteration order, not the order they were added.
	 */
	private ConcurrentHashMap<Class<?>, BaseMessageHeader> headers = new ConcurrentHashMap<Class<?>, BaseMessageHeader>();

	/**
	 * Built from the header string by setHeader. getHeader reads it only when a header object is
	 * first created, so a later setHeader does not change header objects already cached.
	 */
	@Transient
	protected Map<String, String> mHeaderMap;

	/**
	 * 消息体里的内容
	 */
	@Column(column = COLUMN_RAW_MESSAGE)
	protected String rawMessage;

	/**
	 *  消息的发送者
	 */
	@Column(column = COLUMN_SENDER)
	protected String sender;

	/**
	 * 客户端消息时间
	 */
	@Column(column = COLUMN_TIME)
	protected long time;

	/**
	 * 实体组类型
	 */
	@Column(column = COLUMN_ENTITY_GROUP_TYPE)
	protected int mEntityGroupType;

	/**
	 * Stored as 1 or 0 by setIsAck.
	 */
	@Column(column = COLUMN_IS_ACK)
	private int isAck;

	/**
	 * 消息是否已读
	 */
	@Column(column = COLUMN_IS_READ)
	protected int isRead;

	/**
	 * 消息状态
	 */
	@Column(column = COLUMN_STATUS)
	protected int messageStatus;

	/**
	 * 在网络中传输的顺序号
	 */
	@Column(column = COLUMN_SEQ)
	private int seq;

	/**
	 * sdk自己生成的消息id
	 */
	@Column(column = COLUMN_LOCAL_MSG_ID)
	@Id
	@NoAutoIncrement
	@NotNull
	private String localMsgId = new StringBuffer().append(System.currentTimeMillis()).append("-").append(UUID.randomUUID()).toString();

	/**
	 * 云端分配的消息id
	 */
	@Column(column = COLUMN_MSG_ID)
	@NotNull
	private long msgId;
	/**
	 * 消息的文件路径,图片，音频，视频等的本地路径
	 */
	@Column(column = COLUMN_LOCAL_PATH)
	protected String localPath;

	/**
	 * 在收件箱中表示的消息id
	 */
	@Column(column = COLUMN_INBOX_MSG_ID)
	private long inBoxMsgId = 0;

	/**
	 * 消息是否是重复发送
	 */
	@Column(column = COLUMN_IS_RESEND)
	private int resend = 0;

	/**
	 * 消息的subMessageType类型
	 */
	@Column(column = COLUMN_CONTENT_TYPE)
	protected String contentType;

	/**
	 * 消息的头部信息，会组装在最终的消息里面
	 */
	@Column(column = COLUMN_HEADER)
	private String header;

	/**
	 * 消息的扩展属性
	 */
	@Column(column = COLUMN_EXT_VALUE)
	protected String mExtValues;

	/**
	 * Only written here by parseFromCursor and unpackMessage.
	 */
	@Column(column = COLUMN_SEARCH_TEXT)
	String searchText;

	/**
	 * ext1 and ext2 are only loaded from the cursor and copied by unpackMessage in this class.
	 */
	@Column(column = COLUMN_EXT1)
	String ext1;

	@Column(column = COLUMN_EXT2)
	String ext2;

	/**
	 * 消息序号，为0时按需生成
	 */
	@Column(column = COLUMN_MSG_SEQ)
	private long msgSeq;

	/**
	 *  精细消息来源
	 */
	@Column(column = COLUMN_ORIGIN)
	private int origin = MessageOrigin.UNSET.getValue();

	/**
	 * Stored as given; setRecallFlag does no range check.
	 */
	@Column(column = COLUMN_RECALL_FLAG)
	private int recallFlag = 0;

	/**
	 * Starts as an empty string, but parseFromCursor and unpackMessage can set it to null.
	 */
	@Column(column = COLUMN_REPLACE_ID)
	protected String replaceId = "";

	@Column(column = COLUMN_CONTENT_ENCODING)
	protected String mContentEncoding;

	/**
	 * 发送时的qos等级
	 */
	@Column(column = SDPMessageImpl.COLUMN_QOSFLAG)
	protected int mQosFlag = 0;

	/**
	 * Each instance starts with the declared field defaults, including a fresh localMsgId, and
	 * parseFromCursor and parseFromString build on this.
	 */
	public SDPMessageImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 重新生成本地消息id
	 */
	public void reset(){
		// Builds the id in the same "<millis>-<uuid>" form as the field initializer. Since equals
		// and hashCode depend on localMsgId, the instance no longer matches its earlier id.
		localMsgId = new StringBuffer().append(System.currentTimeMillis()).append("-").append(UUID.randomUUID()).toString();
	}

	/**
	 * Stores the whole message through saveOrUpdate on the io scheduler, and the caller returns at
	 * once. The write sees whatever field values exist when the io thread runs, not a copy taken
	 * at call time.
	 */
	private void saveInBackground() {
		Observable.create(new Observable.OnSubscribe<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Void> subscriber) {
				MessageDbOperator.saveOrUpdate(SDPMessageImpl.this);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.subscribe();
	}

	/**
	 * equals uses this so that two messages with different local ids match by msgId only when both
	 * have finished.
	 */
	private boolean isReceivedOrSent(SDPMessageImpl msg) {
		return msg.getStatus() == MessageStatus.RECEIVED || msg.getStatus() == MessageStatus.SEND_SUCCESS;
	}

	/**
	 * 校验发送中的消息状态
	 */
	private void refreshSendingStatus(){
		// Acts only on a message still marked SEND_SENDING that has a conversation id. It asks the
		// sender registered for contentType for the real status. On a change it saves
		// synchronously on the calling thread and then lets the open conversation reset its copy.
		if (this.getStatus() == MessageStatus.SEND_SENDING
				&& !TextUtils.isEmpty(mConversationId)){
			IMessageSender messageSender =  MessageSenderFactory.INSTANCE.getMessageSender(getSenderType());
			if (messageSender == null){
				return;
			}
			MessageStatus status = messageSender.getRealStatus(this);
			if (status != MessageStatus.SEND_SENDING){
				setStatus(status);
				MessageDbOperator.saveOrUpdate(this);
				ConversationImpl conversation = (ConversationImpl) _IMManager.instance.getConversation(mConversationId);
				if (conversation != null){
					conversation.resetMessageStatus(this);
				}
			}
		}
	}

	/**
	 * 保存为extValue
	 */
	boolean saveExtValue(String key, String value){
		// Parses the existing JSON, or starts from an empty object, replaces the key and
		// serializes the result again. For example, {"a":"1"} with key "a" and value "2" logs a
		// warning and becomes {"a":"2"}. If mExtValues is not valid JSON, it returns false and
		// leaves mExtValues unchanged.
		boolean success = true;
		try {
			JSONObject json;
			if (TextUtils.isEmpty(mExtValues)) {
				json = new JSONObject();
			} else {
				json = new JSONObject(mExtValues);
			}
			if (json.has(key)){
				Log.w("SDPMessageImpl","key has already exist which value is:" + json.get(key));
				json.remove(key);
			}
			json.put(key,value);
			mExtValues = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * The cursor must already sit on a row, and every listed column must be in its projection.
	 * Transient flags and the decorator keep their defaults, and the header goes through setHeader
	 * so mHeaderMap is rebuilt.
	 */
	public static SDPMessageImpl parseFromCursor (Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		SDPMessageImpl msg = new SDPMessageImpl();
		msg.seq = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_SEQ));
		msg.msgId = cursor.getLong(cursor.getColumnIndex(SDPMessageImpl.COLUMN_MSG_ID));
		msg.localMsgId = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_LOCAL_MSG_ID));
		msg.localPath = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_LOCAL_PATH));
		msg.mConversationId = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_CONVERSATION_ID));
		msg.isAck = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_IS_ACK));
		msg.inBoxMsgId = cursor.getLong(cursor.getColumnIndex(SDPMessageImpl.COLUMN_INBOX_MSG_ID));
		msg.isRead = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_IS_READ));
		msg.contentType = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_CONTENT_TYPE));
		msg.mContentEncoding = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_CONTENT_ENCODING));
		msg.ext1 = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_EXT1));
		msg.ext2 = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_EXT2));
		msg.mEntityGroupType = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_ENTITY_GROUP_TYPE));
		msg.mExtValues = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_EXT_VALUE));
		msg.searchText = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_SEARCH_TEXT));
		msg.messageStatus = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_STATUS));
		msg.recallFlag = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_RECALL_FLAG));
		msg.replaceId = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_REPLACE_ID));
		msg.rawMessage = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_RAW_MESSAGE));
		msg.time = cursor.getLong(cursor.getColumnIndex(SDPMessageImpl.COLUMN_TIME));
		msg.sender = cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_SENDER));
		msg.resend = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_IS_RESEND));
		msg.setHeader(cursor.getString(cursor.getColumnIndex(SDPMessageImpl.COLUMN_HEADER)));
		msg.mQosFlag = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_QOSFLAG));
		msg.msgSeq = cursor.getLong(cursor.getColumnIndex(SDPMessageImpl.COLUMN_MSG_SEQ));
		msg.origin = cursor.getInt(cursor.getColumnIndex(SDPMessageImpl.COLUMN_ORIGIN));

		// getConcreteMessage may return a different, more specific instance built from msg, so
		// callers should use the returned object.
		return IMSDKMessageUtils.getConcreteMessage(msg);
	}


	/**
	 * 把json字符串解析为数据bean
	 *
	 * @param json
	 *            含有消息实体的json,此消息必须是通过toString方法生成的
	 */
	public static SDPMessageImpl parseFromString(String json) {
		// Reads only rawMessage, encoding, contentType, localPath and messageStatus. msgId and
		// time, which toString also writes, are not read back and stay 0. A missing key gives ""
		// or 0, and invalid JSON returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject retJO = new JSONObject(json);
			SDPMessageImpl msg = new SDPMessageImpl();
			msg.setRawMessage(retJO.optString(SDPMessageImpl.COLUMN_RAW_MESSAGE));// 消息实体
			msg.mContentEncoding = retJO.optString(SDPMessageImpl.COLUMN_CONTENT_ENCODING);
			msg.contentType = retJO.optString(SDPMessageImpl.COLUMN_CONTENT_TYPE);
			msg.localPath = retJO.optString(SDPMessageImpl.COLUMN_LOCAL_PATH);
			msg.messageStatus = retJO.optInt("messageStatus");

			return IMSDKMessageUtils.getConcreteMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * In this class getUploadFile returns null, so only localPath changes. A subtype that returns
	 * a file also gets that file's path updated.
	 */
	void setLocalPath(String path) {
		SDPFileImpl file = getUploadFile();
		if (file != null) {
			file.setPath(path);
		}
		this.localPath = path;
	}

	@Override
	public void addExtValue(@NonNull String key, @NonNull String value, boolean isNeedSave2DB) {
		// An empty key or value is ignored. When saving to the database, the whole message is
		// saved in the background only if the JSON update succeeded. Otherwise the value goes into
		// the cache map and is also written into mExtValues in memory, so any later saveOrUpdate
		// of this object stores it too.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
			return;
		}
		if (isNeedSave2DB){
			if (saveExtValue(key,value)) {
				saveInBackground();
			}
		}else {
			mCachedExtraValue.remove(key);
			mCachedExtraValue.put(key, value);
			saveExtValue(key,value);
		}
	}

	public void checkSearchText () {

	}

	/**
	 * Orders by time, then by msgId. For example, equal times with msgId 5 against 7 gives -1. A
	 * null argument also gives -1.
	 */
	@Override
	public int compareTo(ISDPMessage message) {
		if (message != null) {
			if (time > message.getTime()) {
				return 1;
			} else if (time == message.getTime()) {
				if (msgId > message.getMsgId()) {
					return 1;
				} else if (msgId == message.getMsgId()) {
					return 0;
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Each header whose isAddOnSend is true appends its own line after the Content-Type line.
	 */
	protected String createSendMessageHeader(){
		StringBuilder builder = new StringBuilder();
		builder.append(CONTENT_TYPE);
		builder.append(contentType);
		builder.append("\r\n");
		Collection<BaseMessageHeader> headersCollection = headers.values();
		for (BaseMessageHeader header : headersCollection) {
			if (header.isAddOnSend()){
				header.appendHeader(builder);
			}
		}
		return builder.toString();
	}

	/**
	 * Two messages match when their localMsgId values are equal. Otherwise they match when they
	 * share a non-null conversationId and msgId and both are RECEIVED or SEND_SUCCESS, so a local
	 * sent copy and a finished copy with another local id compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof SDPMessageImpl) {
			SDPMessageImpl msg = (SDPMessageImpl) o;

			if (((SDPMessageImpl) o).localMsgId == null) {
				return false;
			}

			if (msg.localMsgId.equals(this.localMsgId)) {
				return true;
			}

			if (msg.getConversationId() != null
					&& msg.getConversationId().equals(this.mConversationId)
					&& msg.msgId == this.msgId && this.isReceivedOrSent(this)
					&& this.isReceivedOrSent(msg)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getContentEncoding() {
		return mContentEncoding;
	}
	
	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public String getConversationId() {
		return mConversationId;
	}

	@Override
	public int getConversationType() {
		return mEntityGroupType;
	}

	public String getDebugString(){
		return "msgid=" + msgId + ",conversationId=" + mConversationId + ",localMsgId=" + localMsgId + ",time=" + time;
	}

	public int getDefaultRemainTime() {
		return mDefaultRemainTime;
	}

	public EntityGroupType getEntityGroupType() {
		return EntityGroupType.getType(mEntityGroupType);
	}

	/**
	 * A missing key or a JSON parse error leaves extValue empty, and the result then comes from
	 * the cache map, which can be null. Since addExtValue never caches empty values, the result is
	 * either a non-empty string or null.
	 */
	@Override
	public String getExtraValue(@NonNull String key) {
		String extValue = "";
		if (!TextUtils.isEmpty(mExtValues)){
			try {
				JSONObject json = new JSONObject(mExtValues);
				extValue = json.optString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return TextUtils.isEmpty(extValue) ?mCachedExtraValue.get(key) : extValue;
	}

	/**
	 * 获取消息对应的文件路径
	 */
	public String getFilePath() {
		return localPath;
	}

	/**
	 * Creates the header lazily with its no-argument constructor and seeds it from mHeaderMap
	 * under header.getKey(), then caches it per class. It returns null for a null class or when
	 * instantiation fails.
	 */
	@Override
	public <T extends BaseMessageHeader> T getHeader(Class<T> headerClass) {
		BaseMessageHeader header = null;
		try {
			if (headerClass == null) {
				return null;
			}

			header = headers.get(headerClass);
			if (header == null) {
				header = headerClass.newInstance();
				if (mHeaderMap != null) {
					String valueString = mHeaderMap.get(header.getKey());
					if (!TextUtils.isEmpty(valueString)) {
						header.setValue(valueString);
					}
				}
				headers.put(headerClass, header);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return (T) header;
	}

	@Override
	public long getInboxMsgId() {
		return inBoxMsgId;
	}

	@Override
	public String getLocalMsgID() {
		return localMsgId;
	}

	/**
	 * 获取精细化的消息类型
	 */
	public MessageOrigin getMessageOrigin(){
		return MessageOrigin.getType(origin);
	}

	@Override
	public long getMsgId() {
		return msgId;
	}
	
	/**
	 * Reading has a side effect: the first call with msgSeq 0 assigns a value from
	 * PubFunction.getMsgSeq, and later calls and saves keep that value.
	 */
	@Override
	public long getMsgSeq() {
		if (msgSeq == 0) {
			msgSeq = PubFunction.getMsgSeq();
		}
		return msgSeq;
	}
	
	public int getPlatformType() {
		return platformType;
	}

	@Override
	public int getQosFlag(){
		return mQosFlag;
	}

	@Override
	public String getRawMessage() {
		return rawMessage;
	}

	@Override
	public int getRecallFlag() {
		return recallFlag;
	}

	public String getRecallMsg() {
		return null;
	}

	@Override
	public String getReplaceId() {
		return replaceId;
	}

	@Override
	public int getResend() {
		return resend;
	}

	public String getSearchText () {
		return searchText;
	}

	/**
	 * Packs only when rawMessage is empty, but rebuilds the header on every call. The extra "\r\n"
	 * adds a blank line between the header lines and the body.
	 */
	@Override
	public String getSendContent() {
		if (TextUtils.isEmpty(rawMessage)) {
			packMessage();
		}
		return createSendMessageHeader() + "\r\n" + rawMessage;
	}

	@Override
	public String getSender() {
		if (decorator != null) {
			return decorator.getSender();
		}
		return sender;
	}

	/**
	 * Used as the lookup key for MessageSenderFactory in refreshSendingStatus.
	 */
	public String getSenderType() {
		return contentType;
	}

	@Override
	public int getSeq() {
		return seq;
	}

	@Override
	@NonNull
	public MessageStatus getStatus() {
		return MessageStatus.getType(messageStatus);
	}

	@Override
	public long getTime() {
		return time;
	}

	protected File getTransmitFile() {
		return null;
	}

	public SDPFileImpl getUploadFile() {
		return null;
	}

	/**
	 * Uses the hash of localMsgId when present, otherwise msgId cast to int when positive,
	 * otherwise identity.
	 */
	@Override
	public int hashCode() {
		if (localMsgId != null) {
			return localMsgId.hashCode();
		} else if (msgId > 0) {
			return (int) msgId;
		}
		return super.hashCode();
	}

	@Override
	public boolean isBurn() {
		return false;
	}

	@Override
	public boolean isFromSelf() {
		if (decorator != null) {
			return decorator.isFromSelf();
		}
		// Without a decorator, the message is from self only when sender equals the current user
		// uri.
		return sender != null && sender.equals(IMSDKGlobalVariable.getCurrentUri());
	}

	public boolean isListen() {
		return listen;
	}

	public boolean isNeedAck() {
		return needAck;
	}

	public boolean isNeedCacheOnEmptyConversationId(){
		return isNeedCacheOnEmptyConversationId;
	}
	
	@Override
	public boolean isNeedFeedback() {
		return isNeedFeedback;
	}

	@Override
	public boolean isNeedNotify() {
		// Only the COMPLETE origin turns notification off; the UNSET default still notifies.
		return origin != MessageOrigin.COMPLETE.getValue();
	}

	public boolean isNeedShowInConversation() {
		if (decorator != null) {
			return decorator.isNeedShowInConversation();
		}
		return isNeedShowInConversation;
	}

	@Override
	public boolean isRead() {
		return isRead == 1;
	}

	public boolean isSaveDb() {
		if (decorator != null) {
			return decorator.isSaveDb();
		}
		return isSaveDb;
	}

	public boolean isSavePictureKey() {
		if (decorator != null) {
			return decorator.isSavePictureKey();
		}
		return mIsSavePictureKey && !isBurn();
	}

	@Override
	public boolean isSearch() {
		return search;
	}

	public boolean isSendInOrder() {
		return mIsSendInOrder;
	}

	public boolean isUploadSuccess() {
		return !TextUtils.isEmpty(getExtraValue(KEY_UPLOAD));
	}

	/**
	 * Without a registered parser, rawMessage is left unchanged. The header field is always
	 * rewritten to the current send header, but mHeaderMap is not rebuilt here.
	 */
	public void packMessage() {
		IMessageParser msgParser = MessageParserFactory.instance.getParser(contentType);
		if (msgParser != null) {
			rawMessage = msgParser.encodeMessage(this);
		}
		header = createSendMessageHeader();
	}

	/**
	 * The key is removed from the JSON in memory in both branches. The cached copy is cleared only
	 * on the non-saving branch, so after a saving removal getExtraValue can still return a cached
	 * value.
	 */
	@Override
	public void removeExtraValue(@NonNull String key, boolean isNeedSave2DB) {
		if (TextUtils.isEmpty(key)){
			return;
		}
		try {
			if (!TextUtils.isEmpty(mExtValues)){
				JSONObject json = new JSONObject(mExtValues);
				json.remove(key);
				mExtValues = json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isNeedSave2DB){
			saveInBackground();
		}else {
			mCachedExtraValue.remove(key);
		}
	}

	public void setBurn() {
	}

	public void setContentType(String messageType){
		contentType = messageType;
	}


	/**
	 * 设置消息所属的conversationId
	 *
	 * @param conversationId
	 */
	public void setConversationId(String conversationId) {
		mConversationId = conversationId;
	}

	public void setDecorator(IMessageDecorator decorator) {
		this.decorator = decorator;
	}

	/**
	 * Once the type is CNF, later calls leave it unchanged. For any other current value, type must
	 * be non-null.
	 */
	public void setEntityGroupType(EntityGroupType type) {
		// CnF会话只能设置成该类型
		if (mEntityGroupType != EntityGroupType.CNF.getValue()) {
			mEntityGroupType = type.getValue();
		}
	}

	public void setFile(SDPFileImpl file) {
	}

	/**
	 * Keeps the raw header text and its parsed map in step; mHeaderMap is what getHeader reads.
	 */
	public void setHeader(String header) {
		this.header = header;
		mHeaderMap = IMSDKMessageUtils.getHeaderMap(this.header);
	}

	public void setInBoxMsgId(long inBoxMsgId) {
		this.inBoxMsgId = inBoxMsgId;
	}

	public void setIsAck(boolean isAck) {
		this.isAck = isAck ? 1 : 0;
	}

	public void setIsListen(boolean isListen) {
		this.listen = isListen;
	}

	public void setIsSearch(boolean search) {
		this.search = search;
	}

	public void setIsSendInOrder(boolean sendInOrder) {
		this.mIsSendInOrder = sendInOrder;
	}

	public void setLocalMessageId(@NonNull String id) {
		localMsgId = id;
	}

	public void setMessageEncoding(String encoding){
		mContentEncoding = encoding;
	}

	/**
	 * A null origin is ignored.
	 */
	public void setMessageOrigin(MessageOrigin origin){
		if (origin != null){
			this.origin = origin.getValue();
		}
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	
	public void setMsgSeq(long msgSeq) {
		this.msgSeq = msgSeq;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	/**
	 * 设置消息发送的方式，已是2时不再修改
	 *
	 * @param type
	 */
	public void setQosFlag(int type) {
		// For example, after setQosFlag(2) a call to setQosFlag(0) keeps 2.
		if (this.mQosFlag != BURN) {
			this.mQosFlag = type;
		}
	}

	public void setRawMessage(String msg) {
		this.rawMessage = msg;
	}

	public void setRead(boolean isRead) {
		if (isRead) {
			this.isRead = 1;
		} else {
			this.isRead = 0;
		}
	}

	/**
	 * 设置消息recall flag
	 *
	 * @param flag
	 */
	@Override
	public void setRecallFlag(int flag) {
		recallFlag = flag;
	}

	/**
	 * Saves synchronously on the calling thread, unlike the background save in addExtValue.
	 */
	@Override
	public void setResendAndSave(int resend) {
		this.resend = resend;
		MessageDbOperator.saveOrUpdate(this);
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	@Override
	public void setStatus(MessageStatus status) {
		// A null status is logged and ignored.
		if (status == null){
			Logger.e("chatLog", "input status is null："+getDebugString()+","+IMSDKGlobalVariable.getCurrentUri());
			return;
		}
		messageStatus = status.getValue();

		// A failed send marks the message as resend 1; nothing here sets it back to 0 when the
		// status changes.
		if (messageStatus == MessageStatus.SEND_FAIL.getValue()) {
			resend = 1;
		}
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Produces the JSON that parseFromString reads. It packs only when rawMessage is null, whereas
	 * getSendContent also packs when it is empty. JSON errors are printed and the keys written so
	 * far are kept.
	 */
	@Override
	public String toString() {
		JSONObject retJO = new JSONObject();

		try {
			if (null == rawMessage) {
				packMessage();
			}
			retJO.put(SDPMessageImpl.COLUMN_RAW_MESSAGE, rawMessage);
			retJO.put(SDPMessageImpl.COLUMN_CONTENT_TYPE, contentType);
			retJO.put(SDPMessageImpl.COLUMN_CONTENT_ENCODING, mContentEncoding);
			retJO.put(SDPMessageImpl.COLUMN_MSG_ID, msgId);
			retJO.put(SDPMessageImpl.COLUMN_TIME, time);

			File file = getTransmitFile();

			// The path of an existing transmit file takes precedence over localPath. In this class
			// getTransmitFile returns null, so localPath is used when it is not empty.
			if (file != null && file.exists()) { // 如果有文件，则记录文件的路径
				retJO.put(SDPMessageImpl.COLUMN_LOCAL_PATH, file.getAbsolutePath());
			} else if (!TextUtils.isEmpty(localPath)) {
				// 没有文件，但是有localPath的话记录此localPath。
				retJO.put(SDPMessageImpl.COLUMN_LOCAL_PATH, localPath);
			}

			retJO.put("messageStatus", messageStatus);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retJO.toString();
	}


	/**
	 * Copies the stored state of msg into this instance and keeps this object's decorator and
	 * other transient flags, except needAck. localPath goes through setLocalPath so an upload file
	 * follows it, and the header goes through setHeader so mHeaderMap is rebuilt, while cached
	 * header objects stay as they are.
	 */
	public void unpackMessage(@NonNull SDPMessageImpl msg){
		mExtValues = msg.mExtValues;
		rawMessage = msg.rawMessage;
		sender = msg.sender;
		mConversationId = msg.mConversationId;
		time = msg.time;
		mEntityGroupType = msg.mEntityGroupType;

		isRead = msg.isRead;
		messageStatus = msg.messageStatus;
		seq = msg.seq;
		inBoxMsgId = msg.inBoxMsgId;
		msgId = msg.msgId;
		localMsgId = msg.localMsgId;
		mExtValues = msg.mExtValues;
		needAck = msg.needAck;
		recallFlag = msg.recallFlag;
		resend = msg.resend;
		mQosFlag = msg.mQosFlag;
		msgSeq = msg.msgSeq;
		setLocalPath(msg.localPath);
		setHeader(msg.header);
		contentType = msg.contentType;
		searchText = msg.searchText;
		ext1 = msg.ext1;
		ext2 = msg.ext2;
		isAck = msg.isAck;
		mContentEncoding = msg.mContentEncoding;
		replaceId = msg.replaceId;
		origin = msg.origin;

		// Runs last so it sees the copied status and conversation id. It may save this message and
		// update the conversation.
		refreshSendingStatus();
	}
}
