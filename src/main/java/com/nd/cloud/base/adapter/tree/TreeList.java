/*
 * Holds a node's children, counting their visible rows and mapping a flat row index to a node.
 */
package com.nd.cloud.base.adapter.tree;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class TreeList extends ArrayList<TreeItem> {

	private static final long serialVersionUID = 1L;

	public TreeList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Each child is one row plus its visible descendants; for example, children with 0 and 3
	 * visible rows give 2 + 3 = 5.
	 */
	public int count() {
		int size = super.size();
		int count = size;
		for (int i = 0; i < size; i++) {
			TreeItem item = super.get(i);
			count += item.count();
		}
		return count;
	}

	/**
	 * 
	 * @see java.util.ArrayList#get(int)
	 */
	@Override
	public TreeItem get(int location) {
		// 分块查找属于第几个空间，并且从该空间查找节点
		int position = 0;
		// The children are walked as blocks of count + 1 rows. For example, with child counts 2
		// and 0, location 3 skips the first block and returns the second child. An empty list
		// throws here.
		TreeItem tree = super.get(0);
		int count = tree.count();
		while (location > count) {
			location -= count + 1;
			position++;
			tree = super.get(position);
			count = tree.count();
		}
		return tree.get(location);
	}

}
