package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

/**
 * 本地群: a group the current user has joined, as stored locally (MyGroups.getLocalGroupByGid).
 * Its notice, introduction and join setting come from the group's detail on the server, read once
 * per object; reading or changing the detail keeps the stored group's name and sequencers in step.
 * It is stored in Group's table: the ORM names a table after the entity's own annotation.
 */
@Table(name = "contack_sdk_group_list",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
public class LocalGroup extends Group {

    /**
     * Key in the group's detail of the formula that join requests are checked against.
     */
    public static final String FIELD_VALIDATE_FORMULA = "validate_formula";

    public LocalGroup(Group stored) {
        super(stored.gid, stored.groupName);
        currentUri = stored.currentUri;
        conversationId = stored.conversationId;
        fullSequencer = stored.fullSequencer;
        sequencer = stored.sequencer;
        groupNumber = stored.groupNumber;
        tag = stored.tag;
        grade = stored.grade;
        msgPolicy = stored.msgPolicy;
        messageConfigValue = stored.messageConfigValue;
        messageConfig = stored.messageConfig;
        setGroupDetail(stored.getGroupDetail());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return null for a null group
     */
    static LocalGroup from(Group stored) {
        return stored == null ? null : new LocalGroup(stored);
    }

    @Override
    public LocalGroup getLocalGroup() {
        return this;
    }

    public String getNotice() throws ResourceException, DbException {
        return (String) getDetail().get(GroupDetail.FIELD_NOTICE);
    }

    public String getIntroduction() throws ResourceException, DbException {
        return (String) getDetail().get(GroupDetail.FIELD_INTRODUCTION);
    }

    /**
     * @return null when the detail has no request policy or an unknown one
     */
    public GroupJoinRequestPolicy getJoinRequestPolicy() throws ResourceException, DbException {
        Object value = getDetail().get(GroupDetail.FIELD_REQUEST_POLICY);
        // The server may send the number as a number or as text.
        if (value instanceof Number) {
            return GroupJoinRequestPolicy.forValue(((Number) value).intValue());
        }
        if (value instanceof String) {
            try {
                return GroupJoinRequestPolicy.forValue(Integer.parseInt((String) value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * @return null when the group has no formula
     */
    public String getValidateFormula() throws ResourceException, DbException {
        Object value = getDetail().get(FIELD_VALIDATE_FORMULA);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Sets one field of the group on the server, then in this object and the stored group.
     */
    public void modify(MyGroups.SetTag field, String value) throws ResourceException, DbException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(field.getKey(), value);
        Map<String, Object> result = operator().modifyGroupDetail(gid, param);
        Map<String, Object> detail = getGroupDetail();
        if (detail != null) {
            detail.put(field.getKey(), value);
        }
        if (result != null) {
            keepStoredInStep(result);
        }
    }

    /**
     * The detail this object holds, read from the server the first time.
     */
    final Map<String, Object> getDetail() throws ResourceException, DbException {
        Map<String, Object> detail = getGroupDetail();
        if (detail == null) {
            detail = getGroupExtInfo();
            if (detail == null) {
                detail = new HashMap<String, Object>();
            }
            setGroupDetail(detail);
            keepStoredInStep(detail);
        }
        return detail;
    }

    /**
     * Copies the name and sequencers that the detail holds into this group and its stored row;
     * keys the detail lacks leave the values as they are.
     */
    private void keepStoredInStep(Map<String, Object> detail) throws DbException {
        if (detail.get(GROUP_NAME) != null) {
            groupName = String.valueOf(detail.get(GROUP_NAME));
        }
        if (detail.get(GroupDetail.FIELD_FULL_SEQUENCER) != null) {
            fullSequencer = String.valueOf(detail.get(GroupDetail.FIELD_FULL_SEQUENCER));
        }
        if (detail.get(GroupDetail.FIELD_SEQUENCER) != null) {
            sequencer = String.valueOf(detail.get(GroupDetail.FIELD_SEQUENCER));
        }
        GroupOperator op = operator();
        Group stored = op.dbGetGroup(gid);
        if (stored != null) {
            stored.groupName = groupName;
            stored.fullSequencer = fullSequencer;
            stored.sequencer = sequencer;
            op.dbSaveGroup(stored);
        }
    }

    private GroupOperator operator() {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
    }
}
