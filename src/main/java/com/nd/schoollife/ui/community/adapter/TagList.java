/*
 * Keeps an ordered list of ForumTagInfo in which lookup and removal by tag match on getName()
 * rather than object identity, and index-based access returns null or false instead of throwing
 * when the index is out of range.
 */
package com.nd.schoollife.ui.community.adapter;

import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TagList {
	private List<ForumTagInfo> tags = new ArrayList<ForumTagInfo>();

	public TagList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int size() {
		return tags.size();
	}

	/**
	 * Returns the first index whose name equals the tag's name, or -1; tag must be non-null and
	 * every stored tag needs a non-null name.
	 */
	public int indexOf(ForumTagInfo tag) {
		int nSize = tags.size();
		for (int i = 0; i < nSize; i++) {
			if (tags.get(i).getName().equals(tag.getName()))
				return i;
		}

		return -1;
	}
	
	public int indexOfName(String name) {
		int nSize = tags.size();
		for (int i = 0; i < nSize; i++) {
			if (tags.get(i).getName().equals(name))
				return i;
		}

		return -1;
	}
	

	public ForumTagInfo get(int nIndex) {
		if (nIndex >= 0 && nIndex < tags.size())
			return tags.get(nIndex);

		return null;
	}

	/**
	 * Clears the list and then copies the entries in order; duplicates are kept, because add does
	 * no name check.
	 */
	public void replaceAll(List<ForumTagInfo> lstTags) {
		int nSize = lstTags.size();
		tags.clear();

		for (int i = 0; i < nSize; i++)
			add(lstTags.get(i));
	}

	/**
	 * Returns the new size, for example 3 after adding to a list of 2.
	 */
	public int add(ForumTagInfo tag) {
		tags.add(tag);

		return tags.size();
	}

	public void clear() {
		tags.clear();
	}

	public boolean removeAt(int nIndex) {
		boolean bResult = false;
		if (nIndex >= 0 && nIndex < tags.size()) {
			bResult = true;
			tags.remove(nIndex);
		}

		return bResult;
	}

	/**
	 * Removes only the first tag whose name matches.
	 */
	public boolean remove(ForumTagInfo tag) {
		boolean bResult = false;
		int nIndex = indexOf(tag);

		if (nIndex >= 0) {
			bResult = true;
			tags.remove(nIndex);
		}

		return bResult;
	}
}
