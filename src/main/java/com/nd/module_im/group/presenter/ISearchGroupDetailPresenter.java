package com.nd.module_im.group.presenter;

import android.util.Pair;

import java.util.Map;

/**
 * 搜索到的群的详情, and joining it.
 */
public interface ISearchGroupDetailPresenter {
    /**
     * Log tags.
     */
    String GROUP_DETAIL_TAG = "SearchGroupDetail";
    String GROUP_INFO_TAG = "SearchGroupInfo";

    void getGroupDetail(long gid);

    /**
     * @param detailpair whether the user is in the group, and the group detail map
     */
    void setDetailToView(Pair<Boolean, Map<String, Object>> detailpair);

    void applyJoinGroup(long gid, String verify);

    void joinGroupDirect(long gid);

    void release();

    interface ISearchGroupDetailView {
        void setGroupName(String name);

        void setRequestJoinPolicy(long gid, boolean joined, int requestPolicy);

        void setIntro(String intro);

        void setMemberCount(int count);

        void setAvatar(long gid);

        void showLoading(boolean show);

        void showMessage(int resId);
    }
}
