/*
 * Holds a page of related groups as read from JSON by Jackson: "total" fills the count and "items"
 * fills the list, with each element built as an SRelatedGroup, while unknown keys are ignored. The
 * count is stored as given and is never checked against the list size.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 相关群列表数据
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SRelatedGroupList {
	/**
	 * 相关群总数字段名
	 */
	public static final String JSON_PROPERTY_TOTAL = "total";

	/**
	 * 相关群项目列表
	 */
	public static final String JSON_PROPERTY_ITEMS = "items";

	/**
	 * 总相关群数量
	 */
	private int mTotal;

	/**
	 * 相关群列表
	 */
	private List<SRelatedGroup> mSRelatedGroupList;

	/**
	 * The condition unboxes to false, so the print never executes.
	 */
	public SRelatedGroupList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取相关群列表
	 * @return List<SRelatedGroup>
	 */
	public List<SRelatedGroup> getSRelatedGroupList() {
		// Returns the stored list itself, not a copy; it stays null when "items" was absent.
		return mSRelatedGroupList;
	}

	/**
	 * 获取相关群总数
	 * @return int
	 */
	public int getTotal() {
		// Defaults to 0 when "total" was absent, since the field is a primitive int.
		return mTotal;
	}

	/**
	 * 设置相关群列表
	 * 
	 * @param SRelatedGroupList
	 */
	@JsonProperty(JSON_PROPERTY_ITEMS)
    @JsonDeserialize(contentAs = SRelatedGroup.class)
	public void setSRelatedGroupList(List<SRelatedGroup> SRelatedGroupList) {
		this.mSRelatedGroupList = SRelatedGroupList;
	}

	/**
	 * 设置相关群总数
	 * 
	 * @param total
	 */
	@JsonProperty(JSON_PROPERTY_TOTAL)
	public void setTotal(int total) {
		this.mTotal = total;
	}

    @Override
    public String toString() {
        return "SRelatedGroupList{" +
                "mTotal=" + mTotal +
                ", mSRelatedGroupList=" + mSRelatedGroupList +
                '}';
    }
}
