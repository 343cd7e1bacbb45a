/*
 * Friend group (tag) used in three forms: parsed from JSON, stored in the friend_group table keyed
 * by tag_id, and passed between Android components as a Parcelable. Renaming goes through the
 * friend module and, on success, copies the returned name, count and sequencer fields into this
 * instance. Equality and hashing use only the group id, so two instances with the same id but
 * different names count as equal in sets and maps.
 */
package nd.sdp.android.im.contact.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/**
 * 朋友分组
 */

@JsonIgnoreProperties(ignoreUnknown = true)

@Table(name = "friend_group",
        execAfterTableCreated = "CREATE UNIQUE INDEX friend_group_idx ON friend_group(tag_id ASC);")
public class FriendGroup implements Parcelable {
    /**
     * NoAutoIncrement keeps the id read from JSON tag_id as the primary key instead of letting the
     * table generate one; the unique index on tag_id allows one row per group.
     */
    @Id(column = "tag_id")
    @NoAutoIncrement
    @JsonProperty("tag_id")
    public long friendGroupId;//分组Id

    @Column(column = "title")
    @JsonProperty("title")
    public String friendGroupName;//分组名称

    /**
     * Count and sequencer values are kept as strings in both the JSON and the table.
     */
    @Column(column = "_friend_sum")
    @JsonProperty("friend_sum")
    public String friendSum;
    @Column(column = "_full_sequencer")
    @JsonProperty("full_sequencer")
    public String fullSequencer;
    @Column(column = "_simple_sequencer")
    @JsonProperty("simple_sequencer")
    public String simpleSequencer;

    public FriendGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取分组id
     */
    public long getFriendGroupId() {
        return friendGroupId;
    }

    /**
     * 获取分组的名称
     */
    public String getFriendGroupName() {
        return friendGroupName;
    }


    public boolean updateFriendGroupName(String groupName)
            throws DaoException {
        boolean result = false;
        // The id is not changed by the edit. A DaoException from the module propagates and leaves
        // this object untouched.
        FriendGroup friendGroupNow = MyFriendsImpl.getInstance().getFriendModule().editFriendGroup(friendGroupId,
                groupName);
        // On a null reply nothing is copied and false is returned; otherwise every field except
        // the id is overwritten from the reply.
        if (friendGroupNow != null) {
            friendGroupName = friendGroupNow.friendGroupName;
            friendSum = friendGroupNow.friendSum;
            fullSequencer = friendGroupNow.fullSequencer;
            simpleSequencer = friendGroupNow.simpleSequencer;
            result = true;
        }
        return result;
    }

    @Override
    public int describeContents() {
        // Zero: no special objects such as file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Id, name, sum and sequencer fields are written; CREATOR reads them back in the same order.
        parcel.writeLong(friendGroupId);
        parcel.writeString(friendGroupName);
        parcel.writeString(friendSum);
        parcel.writeString(fullSequencer);
        parcel.writeString(simpleSequencer);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding a field means
     * changing both in step.
     */
    public static final Parcelable.Creator<FriendGroup> CREATOR = new Parcelable.Creator<FriendGroup>() {
        @Override
        public FriendGroup createFromParcel(Parcel in) {
            FriendGroup group = new FriendGroup();
            group.friendGroupId = in.readLong();
            group.friendGroupName = in.readString();
            group.friendSum = in.readString();
            group.fullSequencer = in.readString();
            group.simpleSequencer = in.readString();
            return group;
        }

        @Override
        public FriendGroup[] newArray(int size) {
            return new FriendGroup[size];
        }
    };

    public void setId(long id) {
        friendGroupId = id;
    }

    public void setName(String name) {
        friendGroupName = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any other type falls through to Object.equals, which returns false here because
        // identity cannot match.
        if (obj == null || !(obj instanceof FriendGroup)) {
            return super.equals(obj);
        } else {
            // Only ids are compared, so group 3 named "Work" equals group 3 named "Old".
            return ((FriendGroup) obj).getFriendGroupId() == friendGroupId;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals.
        int hashcode = (int) (this.friendGroupId ^ (this.friendGroupId >>> 32));
        // For example, an id of 5 hashes to 5, and an id of 4294967296 folds its high word down
        // and hashes to 1.
        return hashcode;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        // Fields run together without a separator, e.g. "friendGroupId:3friendGroupName:Work"; the
        // sum and sequencers are left out.
        stringBuffer.append("friendGroupId:").append(friendGroupId);
        stringBuffer.append("friendGroupName:").append(friendGroupName);
        return stringBuffer.toString();
    }
}
