/*
 * Holds one business entry from the permission JSON: a name, a display label and its per-API
 * permission details. AccessDao fills these from the response, and JsAccessControlImp flattens
 * them into its lookup table.
 */
package com.nd.smartcan.appfactory.script.webkit.authorization;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AccessBean {
	private String name;
	private String label;
	/**
	 * May be null when the JSON lacks it; setAccList then skips this entry.
	 */
	private List<AccessDetailBean> apis;

	public AccessBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<AccessDetailBean> getApis() {
		return apis;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public void setApis(List<AccessDetailBean> apis) {
		this.apis = apis;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "AccessBean{"
				+ "name='" + name + '\''
				+ ", label='" + label + '\''
				+ ", apis='" + apis + '\''
				+ '}';
	}
}
