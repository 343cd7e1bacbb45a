/*
 * Holds a tag tree given at construction and searches it for a node by id.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SearchTagApi {

    private SearchTag searchTagTree;

    public SearchTagApi(SearchTag searchTag) {
        this.searchTagTree = searchTag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param tagId 通过给定的搜索标签的id进行查询
     */
    private SearchTag findSearchTagByTagId(String tagId) {

        // A null or empty id returns null without searching.
        if(tagId == null || tagId.isEmpty())  return null;

        // Breadth-first search: the current node is checked, its children are queued in order, and
        // the next node is polled. A null node is skipped. The first match in level order wins, so
        // with duplicate ids the shallowest, leftmost node is returned.
        Queue<SearchTag> queue = new LinkedList<SearchTag>();
        SearchTag tag = this.searchTagTree;    // 一个指针
        boolean found = false;
        while (tag != null || !queue.isEmpty()) {
            if (tag == null) {
                tag = queue.poll();
                continue;
            }
            if (tagId.equals(tag.getTagId())) {
                found = true;
                break;
            } else {
                if (tag.getChildren() != null && tag.getChildren().size() > 0) {
                    int len = tag.getChildren().size();
                    for (int i = 0; i < len; i++) {
                        queue.add(tag.getChildren().get(i));
                    }
                }
                tag = queue.poll();
            }
        }

        // Without a match the loop ends with tag already null from an empty queue; the flag makes
        // the not-found result explicit.
        if(!found){
            tag = null;
        }
        return tag;
    }

    public void reloadTagData(String tagId) {

    }

    public SearchTag getSearchTagTree() {
        return searchTagTree;
    }

    public List<SearchTag> getChildrenByTagId(String tagId) {
        findSearchTagByTagId(tagId);
        return null;
    }

}
