/*
 * Searches the user's groups in the local database by key. It queries discussion groups, normal
 * groups and department groups in turn, each from index 0 with Integer.MAX_VALUE as the limit. All
 * results are concatenated in that order as GroupSearchItems marked MatchType.START. The offset
 * and count arguments are not used, and database or resource exceptions propagate to the caller.
 */
package com.nd.module_im.search_v2.source;

import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

/**
 * 群组的搜索源
 */
public class GroupSearchSource implements SearchResultGroup<GroupSearchItem> {
    public GroupSearchSource() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<GroupSearchItem> search(String key, int offset, int count) throws ResourceException, DbException {
    	// Items carry the gid as a string, the conversation id and the group name, and no
    	// deduplication is done across the three queries.
    	List<GroupSearchItem> itemList = new ArrayList<>();
        // 讨论组
        List<Group> discussionGroups = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase, key, 0, Integer.MAX_VALUE);
        for (Group group : discussionGroups) {
            itemList.add(GroupSearchItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START));
        }
        // 普通群
        List<Group> normalGroups = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase, key, 0, Integer.MAX_VALUE);
        for (Group group : normalGroups) {
            itemList.add(GroupSearchItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START));
        }
        // 部门群
        List<Group> departgroups = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase, key, 0, Integer.MAX_VALUE);
        for (Group group : departgroups) {
            itemList.add(GroupSearchItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START));
        }
        return itemList;
    }

    @Override
    public boolean isOrgSearch() {
        return false;
    }
}
