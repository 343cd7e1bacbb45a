/*
 * Friend model that is stored in the friend table keyed by the unique _uri column, filled from
 * JSON, and passed between components as a Parcelable. The getters return cached fields.
 * moveToFriendGroup and updateRemarkName call the server first and change local fields only when
 * that call returns a result. equals and hashCode depend only on userId.
 */
package nd.sdp.android.im.sdk.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/**
 * 好友信息model类
 */
@Table(name = "friend",
		execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS friend_idx ON friend(_uri ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Parcelable {

	/**
	 * userId is the table key and the only field used by equals and hashCode.
	 */
	@Id(column = "_uri")
	@NoAutoIncrement
	@JsonProperty("uri")
	String userId;

	@Column(column = "_note")
	@JsonProperty("description")
	String remarkName;

	@Column(column = "_conv_id")
	@JsonProperty("conv_id")
	String convId;

	/**
	 * Group id from the JSON tag_id key; getFriendGroup resolves it to a FriendGroup.
	 */
	@Column(column = "_tag_id")
	@JsonProperty("tag_id")
	long friendGroupId;

	@Column(column = "_full_sequencer")
	@JsonProperty("full_sequencer")
	String fullSequencer;

	@Column(column = "_simple_sequencer")
	@JsonProperty("simple_sequencer")
	String simpleSequencer;

	/**
	 * Transient, so it is neither stored in a column nor written to the parcel; it is only set
	 * through its setter.
	 */
	@Transient
	private String nameSimpleSequencer;

	/**
	 * 获取对应的会话id
	 * @return  会话id
	 */
	public String getConvId() {
		return convId;
	}

	public Friend() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getNameSimpleSequencer() {
		return nameSimpleSequencer;
	}

	public void setNameSimpleSequencer(String nameSimpleSequencer) {
		this.nameSimpleSequencer = nameSimpleSequencer;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	/**
	 * 获取此好友对应的分组
	 *
	 * @return 分组对象
	 */
	public FriendGroup getFriendGroup() {
		// Each call looks the group up through the local group database operator for the global
		// context; nothing is cached.
		return FriendFactory.getFriendGroupDbOperator(
				IMSDKGlobalVariable.getContext()).get(friendGroupId);
	}

	public long getFriendGroupId() {
		return friendGroupId;
	}

	/**
	 * 获取拼音sequence，在获取完整排序数组时只保留全拼和首字母
	 *
	 * @return 全拼排序数组
	 */
	public String getFullSequencer() {
		return fullSequencer;
	}

	/**
	 * 获取简单拼音sequence
	 *
	 * @return 首字母排序数组
	 */
	public String getSimpleSequencer() {
		return simpleSequencer;
	}

	/**
	 * 获取用户id
	 *
	 * @return id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 移动好友到指定分组中，会同步到服务器
	 *
	 * @param targetFriendGroupId 目标分组id，必须是有效的
	 * @return 是否移动成功
	 */
	public boolean moveToFriendGroup(long targetFriendGroupId)
			throws DaoException {
		boolean flag = false;
		// A non-null server result counts as success. Only then is the field changed, before
		// updateFriendGroupId, so the database write sees the new id; on a null result nothing
		// changes and false is returned.
		if (null != FriendDaoManager.moveFriendTag(userId, targetFriendGroupId)) {
			this.friendGroupId = targetFriendGroupId;
			flag = FriendFactory
					.getFriendDbOperator(IMSDKGlobalVariable.getContext())
					.updateFriendGroupId(this);
		}
		return flag;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 修改备注姓名，会同步到服务器
	 *
	 * @param remarkName 新备注姓名
	 */
	public void updateRemarkName(String remarkName) throws DaoException {
		// The server module returns the updated friend, whose remark and both sequencers are
		// copied here; a null result leaves this object unchanged.
		Friend friend = MyFriendsImpl.getInstance().getFriendModule().updateRemarkName(this.userId, remarkName);

		if (null != friend) {
			this.remarkName = friend.remarkName;
			this.fullSequencer = friend.fullSequencer;
			this.simpleSequencer = friend.simpleSequencer;
		}
	}

	public static final Creator<Friend> CREATOR = new Creator<Friend>() {
		@Override
		public Friend createFromParcel(Parcel in) {
			Friend friend = new Friend();
			// Reads must follow writeToParcel's order exactly: userId, friendGroupId, remarkName,
			// fullSequencer, simpleSequencer; a mismatch would shift every later field.
			friend.userId = in.readString();
			friend.friendGroupId = in.readLong();
			friend.remarkName = in.readString();
			friend.fullSequencer = in.readString();
			friend.simpleSequencer = in.readString();

			return friend;
		}

		@Override
		public Friend[] newArray(int size) {
			return new Friend[size];
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order defines the parcel layout that CREATOR reads back.
		dest.writeString(userId);
		dest.writeLong(friendGroupId);
		dest.writeString(remarkName);
		dest.writeString(fullSequencer);
		dest.writeString(simpleSequencer);
	}

	@Override
	public int hashCode() {
		// Hashes userId only, matching equals, so two instances for one user land in the same hash
		// bucket.
		return this.userId.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass means an instance of a subclass never equals a plain Friend.
		if (o == null || getClass() != o.getClass())
			return false;
		Friend friend = (Friend) o;
		return this.userId.equals(friend.userId);
	}
}
