/*
 * Kinds of group search: database or server lookups of discussions, groups or department groups,
 * recommendations, and search by group number or keyword.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupSearchType {
    DiscussionSearchFromDatabase, GroupSearchFromDatabase, DepartmentGroupSearchFromDatabase, DiscussionSearchFromServer, GroupSearchFromServer, RecommendGroupFromServer, GroupSearchByGroupNumber, GroupSearchByKeyword;
}
