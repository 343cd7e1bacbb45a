/*
 * Each field is mapped twice: to a database column through the ORM annotations and to a JSON key
 * through Jackson. The same object read from the server can therefore be stored as it is. It is
 * also Serializable.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * A friend request to or from the current user; stored by the other user's uri.
 */
@Table(name = FriendRequestsDbOperator.TABLE_NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest implements Serializable {
    /**
     * Primary key with auto-increment off, so there is one row for each other user; read from the
     * JSON key uri.
     */
    @Id(column = FriendRequestsDbOperator.COLUMN_FID)
    @NoAutoIncrement
    @JsonProperty("uri")
    public String uri;

    /**
     * The friend group id, read from the JSON key tag_id.
     */
    @Column(column = FriendRequestsDbOperator.COLUMN_TAGID)
    @JsonProperty("tag_id")
    public long friendGroupId;

    @Column(column = FriendRequestsDbOperator.COLUMN_MESSAGE)
    @JsonProperty("note")
    public String note;

    /**
     * The operator field from JSON, stored in its own column.
     */
    @Column(column = FriendRequestsDbOperator.COLUMN_OPERATOR)
    @JsonProperty("operator")
    public String operator;

    /** -1 while the request is being made. */
    @Column(column = FriendRequestsDbOperator.COLUMN_STATE)
    @JsonProperty("state")
    public int state;

    /**
     * Read from sort_id in JSON and stored in the sort-id column; nothing here orders by it.
     */
    @Column(column = FriendRequestsDbOperator.COLUMN_SORT_ID)
    @JsonProperty("sort_id")
    public long sortId;

    public FriendRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
