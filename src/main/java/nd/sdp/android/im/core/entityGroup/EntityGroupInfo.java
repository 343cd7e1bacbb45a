/*
 * Reply wrapper for the group query: Jackson maps "total" and "items" and ignores other fields.
 * EntityGroupCom.getEntityGroup reads only the first item of the list.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 
 * 服务器实体交易组成员返回消息对象
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityGroupInfo {
    /**
     * 总数
     */
    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    /**
     * 成员信息
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = EntityGroup.class)
    private List<EntityGroup> members;

    public EntityGroupInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getEntityGroup and setEntityGroup read and write the total count, not a group.
     */
    public int getEntityGroup() {
        return total;
    }

    /**
     * Stays null when the reply has no items field.
     */
    public List<EntityGroup> getMembers() {
        return members;
    }

    public void setEntityGroup(int entityGroup) {
        this.total = entityGroup;
    }

    public void setMembers(List<EntityGroup> members) {
        this.members = members;
    }

}
