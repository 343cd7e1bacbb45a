/*
 * Database row for one join-policy template, keyed by id with a unique index. The template is
 * stored as raw JSON text so it can be read back without a network call. getPolicy parses that
 * text into a ModelGroupJoinPolicy and builds a fresh GroupJoinPolicy from it on each call.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 入群策略模板Entity, 用于保存在本地DB, 避免多次请求网络
 */
@Table(name = "group_join_policy", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS group_join_policy_idx ON group_join_policy(id ASC)")
public class JoinPolicyTempEntity {
    /**
     * Supplied by the caller rather than auto-incremented; the update manager sets it from the
     * model's id.
     */
    @Id
    @Column(column = "id")
    @NotNull
    @NoAutoIncrement
    private String id;

    @Column(column = "policy")
    private String policyRaw;

    public String getId() {
        return id;
    }

    public GroupJoinPolicy getPolicy() {
        // Created before parsing, so a value is returned even when parsing fails.
        GroupJoinPolicy entity = new GroupJoinPolicy();
        try {
            // A parse failure is logged together with the raw text and yields an empty
            // GroupJoinPolicy (null id, empty lists) instead of propagating.
            ModelGroupJoinPolicy modelEntity = ClientResourceUtils.stringToObj(policyRaw, ModelGroupJoinPolicy.class);
            entity.setfromJoinPolicy(modelEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(JoinPolicyTempEntity.class.getSimpleName(), "error in raw:" + policyRaw);
        }
        return entity;
    }

    public String getPolicyRaw() {
        return policyRaw;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicyRaw(String policyRaw) {
        this.policyRaw = policyRaw;
    }
}
