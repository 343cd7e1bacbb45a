/*
 * Describes one conversation's do-not-disturb setting. It serves both as a row of the local
 * noDisturb table, through the ORM annotations, and as the server's JSON reply, through the
 * Jackson ones. The conversation id is the primary key: the caller supplies it, nothing generates
 * it, and equals and hashCode rest on it alone. getSimple reduces a record to the same kind of
 * NoDisturbSimple body that NoDisturbCom.setNoDisturb posts.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** 会话类消息免打扰
 */
@Table(name = NoDisturbDetail.TABLE_NAME, execAfterTableCreated = "CREATE INDEX index_no_disturb ON noDisturb ("
        + NoDisturbDetail.COLUMN_CONVERSATION_ID + ")")
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetail {

    public static final String TABLE_NAME = "noDisturb";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_IS_NO_DISTURB = "IsNoDisturb";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_URI = "uri";
    @Id
    @NoAutoIncrement
    @NotNull
    @JsonProperty("convid")
    @Column(column = COLUMN_CONVERSATION_ID)
    private String conversationId;

    /**
     * Flag stored in column IsNoDisturb and read from JSON key "no_disturb". setNoDisturb sends 1
     * for on and 0 for off.
     */
    @Column(column = COLUMN_IS_NO_DISTURB)
    @JsonProperty("no_disturb")
    private int isNoDisturb;

    /**
     * Stored in column "time" but read from JSON key "modify_time".
     */
    @Column(column = COLUMN_TIME)
    @JsonProperty("modify_time")
    private long modifyTime;

    @Column(column = COLUMN_URI)
    @JsonProperty("uri")
    private String uri;

    public NoDisturbDetail() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or a null conversationId gives false. Otherwise, two instances match
        // when their conversationId strings are equal, whatever their other fields hold.
        if (o == null || conversationId == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof NoDisturbDetail) {
            NoDisturbDetail obj = (NoDisturbDetail) o;
            return conversationId.equals(obj.conversationId);
        }
        return false;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getIsNoDisturb() {
        return isNoDisturb;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * Copies only the flag and the id; modifyTime and uri are left out.
     */
    public NoDisturbSimple getSimple() {
        NoDisturbSimple query = new NoDisturbSimple();
        query.no_disturb = isNoDisturb;
        query.convid = conversationId;
        return query;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by hashing conversationId. While the id is null, it falls
        // back to the identity hash.
        return conversationId == null ? super.hashCode() : conversationId.hashCode();
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setIsNoDisturb(int isNoDisturb) {
        this.isNoDisturb = isNoDisturb;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Produces, for example,
        // "[NoDisturbDetail:conversationId=c1,IsNoDisturb=1,time=0,uri=null]".
        StringBuilder sb = new StringBuilder();
        sb.append("[NoDisturbDetail:");
        sb.append("conversationId=" + conversationId);
        sb.append(",IsNoDisturb=" + isNoDisturb);
        sb.append(",time=" + modifyTime);
        sb.append(",uri=" + uri);
        sb.append("]");
        return sb.toString();
    }

}
