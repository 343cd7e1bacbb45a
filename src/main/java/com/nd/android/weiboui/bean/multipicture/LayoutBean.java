/*
 * Holds one picture grid layout read through Jackson: its cell list, row and column counts, cell
 * spacing, image count, id, name, and normal and pressed icons. It has no logic of its own;
 * callers read the values through getters and may replace any of them through setters.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class LayoutBean implements Serializable {

	/**
	 * Fixed so that serialized layouts remain readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = 5607117804420986093L;
	@JsonProperty("cellLayouts")
	private List<CellBean> cellLayouts;
	@JsonProperty("cellSpace")
	private int cellSpace;
	/**
	 * The JSON key is spelled exactly "columCount", like the field, so input must use this
	 * spelling to fill it; otherwise the count stays 0.
	 */
	@JsonProperty("columCount")
	private int columCount;
	@JsonProperty("icon")
	private String icon;
	@JsonProperty("id")
	private String id;
	@JsonProperty("imageCount")
	private int imageCount;
	@JsonProperty("name")
	private String name;
	@JsonProperty("pressedIcon")
	private String pressedIcon;
	@JsonProperty("rowCount")
	private int rowCount;

	public LayoutBean() {
		// 仅引用 Hack 类，条件恒为假
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public List<CellBean> getCellLayouts() {
		return cellLayouts;
	}
	public int getCellSpace() {
		return cellSpace;
	}
	public int getColumCount() {
		return columCount;
	}
	public String getIcon() {
		return icon;
	}
	public String getId() {
		return id;
	}
	public int getImageCount() {
		return imageCount;
	}
	public String getName() {
		return name;
	}
	public String getPressedIcon() {
		return pressedIcon;
	}
	public int getRowCount() {
		return rowCount;
	}
	public void setCellLayouts(List<CellBean> cellLayouts) {
		this.cellLayouts = cellLayouts;
	}
	public void setCellSpace(int cellSpace) {
		this.cellSpace = cellSpace;
	}
	public void setColumCount(int columCount) {
		this.columCount = columCount;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPressedIcon(String pressedIcon) {
		this.pressedIcon = pressedIcon;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
}
