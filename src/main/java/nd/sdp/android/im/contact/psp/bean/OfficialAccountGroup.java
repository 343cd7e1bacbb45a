/*
 * Groups official account details under a display name and an optional registration type. The
 * account list starts empty and is returned and replaced by reference.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号分组类型
 * 
 */
public class OfficialAccountGroup {

	/**
	 * An Integer with no default, so it is null until setReg_type is called.
	 */
	private Integer regType;
	
	/**
	 * 显示用分组标识
	 */
	private String groupName = "";
	
	/**
	 * 公众号列表
	 */
	private List<OfficialAccountDetail> subOfficialAccount = new ArrayList<OfficialAccountDetail>();

	public OfficialAccountGroup() {
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public Integer getReg_type() {
		return regType;
	}

	public List<OfficialAccountDetail> getSubOfficialAccount() {
		// Returns the held list itself, so callers that add to it change this group.
		return subOfficialAccount;
	}

	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setReg_type(Integer reg_type) {
		this.regType = reg_type;
	}

	public void setSubOfficialAccount(
			List<OfficialAccountDetail> subOfficialAccount) {
		this.subOfficialAccount = subOfficialAccount;
	}
	
	
}
