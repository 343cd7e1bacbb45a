/*
 * Row and JSON form of the mapping from a conversation to a group id and group type. Jackson fills
 * it from the server's convid, gid and grouptype fields and ignores any others. The ORM stores it
 * in the entity_group table, keyed by conversationId and indexed on that column.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 
 * 实体交易组数据库表
 *
 */
@Table(execAfterTableCreated = "CREATE INDEX index_entity_group ON entity_group (conversationId)", name = "entity_group")
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityGroup {

    /**
     * Required primary key; EntityGroupManager looks rows up and saves or updates them by this
     * value.
     */
    @Id
    @Column(column = "conversationId")
    @NotNull
    @JsonProperty("convid")
    private String conversationId;

    /**
     * Kept as a string; EntityGroupManager returns it directly as the P2P group id.
     */
    @Column(column = "groupId")
    @JsonProperty("gid")
    private String groupId;

    /**
     * Plain int that stays 0 when the JSON omits grouptype.
     */
    @Column(column = "entityGroupType")
    @JsonProperty("grouptype")
    private int entityGroupType;

    public EntityGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getEntityGroupType() {
        return entityGroupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setEntityGroupType(int entityGroupType) {
        this.entityGroupType = entityGroupType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "[ conversationId = " + conversationId + "]" + "[groupId=" + groupId + "]"
                + "[entityGroupType=" + entityGroupType + "]";
    }

}
