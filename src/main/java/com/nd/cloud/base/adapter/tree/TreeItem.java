/*
 * A node of a collapsible tree, with a lazily created child list, a hide flag that starts true
 * (collapsed) and a level. count gives the number of visible rows below the node, which is zero
 * while it is hidden. get(position) treats position 0 as the node itself and higher positions as
 * rows among its descendants. hide and level are excluded from fastjson, and the child list is
 * transient.
 */
package com.nd.cloud.base.adapter.tree;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class TreeItem {
	/**
	 * 隐藏标识
	 */
	@JSONField(deserialize = false, serialize = false)
	public boolean hide = true;
	/**
	 * 层级
	 */
	@JSONField(deserialize = false, serialize = false)
	private int level;

	/**
	 * 创建一个层级为0的节点
	 */
	public TreeItem() {
		this(0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 创建一个指定层级的节点
	 * @param l
	 */
	public TreeItem(int l) {
		level = l;
	}

	/**
	 * The index is a position in the direct child list, not a flattened row position.
	 */
	public void addChild(int index, TreeItem item) {
		if (null != item) {
			installList();
			list.add(index, item);
		}
	}

	public void addChild(TreeItem item) {
		if (null != item) {
			installList();
			list.add(item);
		}
	}

	public void addChildren(List<? extends TreeItem> childs) {
		if (null != childs) {
			installList();
			list.addAll(childs);
		}
	}

	public void clear() {
		if (null != list) {
			// The list is already non-null at this point, so installList creates nothing.
			installList();
			list.clear();
		}
	}

	int count() {
		int count = 0;
		// A hidden node contributes no rows beyond its own, and that row is counted by its parent
		// list.
		if (!hide && null != list) {
			count = list.count();
		}
		return count;
	}

	/**
	 * For example, in an expanded node with two collapsed children, get(0) is the node and get(2)
	 * walks to the second child.
	 */
	TreeItem get(int position) {
		if (0 == position) {
			return this;
		} else {
			installList();
			return list.get(position - 1);
		}
	}

	public List<? extends TreeItem> getChildren() {
		return list;
	}
	
	public abstract int getType();

	@JSONField(deserialize = false, serialize = false)
	public void hide(boolean hide) {
		this.hide = hide;
	}

	@JSONField(deserialize = false, serialize = false)
	public boolean hide() {
		return hide;
	}

	@JSONField(deserialize = false, serialize = false)
	public int level() {
		return level;
	}

	@JSONField(deserialize = false, serialize = false)
	public void level(int level) {
		this.level = level;
	}

	public boolean removeChild(TreeItem item) {
		// A leaf gets an empty list created here, so removing from it returns false.
		installList();
		return list.remove(item);
	}

	/**
	 * Counts direct children only, whether or not the node is hidden.
	 */
	public int size() {
		if (null == list) {
			return 0;
		} else {
			return list.size();
		}
	}

	public void toggleHide() {
		hide = !hide;
	}

	// PRIVATE --------------------------------------------------------------
	private transient TreeList list;

	void installList() {
		if (null == list) {
			list = new TreeList();
		}
	}
}
