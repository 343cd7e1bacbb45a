/*
 * Holds one related-group entry as read from JSON by Jackson. Each setter is bound by
 * @JsonProperty to one of the key constants below, so "group_info", "status", "flag" and
 * "operator" fill the four fields, and keys the class does not know are ignored instead of failing
 * the read. The getters hand back whatever the setters stored, and any key absent from the input
 * leaves its field null.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

/**
 * 相关群单项数据
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SRelatedGroup {
	/*
	 * 群组信息的字段名
	 */
	public static final String JSON_PROPERTY_GROUP_INFO = "group_info";

	/**
	 * 相关群状态信息的字段名
	 */
	public static final String JSON_PROPERTY_STATUS = "status";

	/**
	 * 相关群标识字段名
	 */
	public static final String JSON_PROPERTY_FLAG = "flag";

	/**
	 * 操作者字段名
	 */
	public static final String JSON_PROPERTY_OPERATOR = "operator";

	/**
	 * 群组信息
	 */
	private Group mGroup;

	/**
	 * 相关群单项状态信息
	 */
	private RelatedGroupStatus mRelatedGroupStatus;

	/**
	 * 相关群标识
	 */
	private RelatedGroupFlag mRelatedGroupFlag;

	/**
	 * 操作者uri
	 */
	private String mOperator;

	/**
	 * Boolean.FALSE unboxes to false, so the body never runs; the statement only puts a reference
	 * to Hack into the constructor.
	 */
	public SRelatedGroup() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取群组信息
	 * @return Group
	 */
	public Group getGroup() {
		return mGroup;
	}

	/**
	 * 获取操作者
	 * @return String
	 */
	public String getOperator() {
		return mOperator;
	}

	/**
	 * 相关群标识
	 * @return RelatedGroupFlag
	 */
	public RelatedGroupFlag getRelatedGroupFlag() {
		return mRelatedGroupFlag;
	}

	/**
	 * 相关群单项状态
	 * @return RelatedGroupStatus
	 */
	public RelatedGroupStatus getRelatedGroupStatus() {
		return mRelatedGroupStatus;
	}

	/**
	 * 设置群组信息
	 * 
	 * @param group
	 */
	@JsonProperty(JSON_PROPERTY_GROUP_INFO)
    @JsonDeserialize(contentAs = Group.class)
	public void setGroup(Group group) {
		this.mGroup = group;
	}

	/**
	 * 设置操作者uri
	 * 
	 * @param operator
	 */
	@JsonProperty(JSON_PROPERTY_OPERATOR)
	public void setOperator(String operator) {
		this.mOperator = operator;
	}

	/**
	 * 设置相关群标识
	 * 
	 * @param relatedGroupFlag
	 */
	@JsonProperty(JSON_PROPERTY_FLAG)
	public void setRelatedGroupFlag(RelatedGroupFlag relatedGroupFlag) {
		this.mRelatedGroupFlag = relatedGroupFlag;
	}

	/**
	 * 设置相关群单项状态
	 * 
	 * @param relatedGroupStatus
	 */
	@JsonProperty(JSON_PROPERTY_STATUS)
	public void setRelatedGroupStatus(RelatedGroupStatus relatedGroupStatus) {
		this.mRelatedGroupStatus = relatedGroupStatus;
	}

    @Override
    public String toString() {
        // Builds a one-line dump of all four fields from each field's own toString, printing null
        // for any field never set.
        return "SRelatedGroup{" +
                "mGroup=" + mGroup +
                ", mOperator='" + mOperator + '\'' +
                ", mRelatedGroupFlag=" + mRelatedGroupFlag +
                ", mRelatedGroupStatus=" + mRelatedGroupStatus +
                '}';
    }
}
