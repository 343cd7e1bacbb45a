/*
 * Tag tree node read from JSON by Jackson, holding a title, id, parent id, sort number and nested
 * children, plus two selection positions that are set only through their accessors.
 * convertChildren flattens a subtree into one depth-first, pre-order list. convertParent builds on
 * it by wrapping each direct child's flattened subtree in a fresh SearchTag, giving one group per
 * top-level child. Neither method changes the tree it reads.
 */
package com.nd.hy.android.search.tag.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTag implements Serializable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("children")
    private List<SearchTag> children;
    @JsonProperty("id")
    private String tagId;
    @JsonProperty("parent_id")
    private String parentId;
    @JsonProperty("sort_number")
    private int sortNumber;

    private int selectPos;
    private int backSelectPos;

    public SearchTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Flattens the subtree under the argument, not under this, in pre-order. For a root R with
     * children A (holding A1, A2) and B, the result is [A, A1, A2, B], and R itself is left out. A
     * null tag, or one with null or empty children, yields an empty list, never null. Recursion
     * depth follows the depth of the tree.
     */
    public List<SearchTag> convertChildren(SearchTag tag) {
        List<SearchTag> arrangedChildren = new ArrayList<SearchTag>();
        if (tag != null) {
            if (tag.getChildren() != null && !tag.getChildren().isEmpty()) {
                for (SearchTag child : tag.getChildren()) {
                    arrangedChildren.add(child);
                    arrangedChildren.addAll(child.convertChildren(child));
                }
            }
        }
        return arrangedChildren;
    }

    /**
     * Groups the flattened subtrees per direct child: for the same R the result is two new tags
     * whose children are [A, A1, A2] and [B]. The wrappers carry only children; title, ids and
     * sort number stay unset. Null or childless input returns an empty list.
     */
    public List<SearchTag> convertParent(SearchTag tag) {
        List<SearchTag> arrangedChildren = new ArrayList<SearchTag>();
        if (tag != null) {
            if (tag.getChildren() != null && !tag.getChildren().isEmpty()) {
                for (SearchTag child : tag.getChildren()) {
                    List<SearchTag> aChild = new ArrayList<SearchTag>();
                    SearchTag parent = new SearchTag();
                    aChild.add(child);
                    aChild.addAll(child.convertChildren(child));
                    parent.setChildren(aChild);
                    arrangedChildren.add(parent);
                }
            }
        }
        return arrangedChildren;
    }


    public int getBackSelectPos() {
        return backSelectPos;
    }

    public List<SearchTag> getChildren() {
        return children;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setBackSelectPos(int backSelectPos) {
        this.backSelectPos = backSelectPos;
    }

    public void setChildren(List<SearchTag> children) {
        this.children = children;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
