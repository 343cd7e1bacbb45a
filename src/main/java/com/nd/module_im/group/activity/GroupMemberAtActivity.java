/*
 * Picks group members to mention in a chat. It builds on GroupMemberBaseActivity, which supplies
 * mListView, mAdapter and the data callbacks. A header row for "all members" returns at once with
 * RESULT_FIRST_USER. Tapping any other row toggles that member in GroupMemberAdapter, whose
 * selected list also feeds a horizontal avatar strip where tapping an avatar deselects the member.
 * The finish button returns the URIs of the selected members. The current user is removed from
 * each loaded or searched list, so they cannot pick themselves.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupMemberAtActivity extends GroupMemberBaseActivity {

    /**
     * Result extra key; its value is an ArrayList of member URIs.
     */
    public static final String RESULT_PARAM_SELECT_GROUP_MEMBERS = "select_group_members";

    public GroupMemberAtActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动选择要@的群成员的Activity
     *
     * @param activity    用以启动本Activity的Activity
     * @param groupId     群id
     * @param requestCode 请求码
     * @see #onActivityResult(int, int, Intent)
     */
    public static void startActivity(Activity activity, long groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupMemberAtActivity.class);
        intent.putExtra("KEY_GID", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    CheckBox         mAllCheckBox;
    SelectedAdapter  mSelectedAdapter;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    /**
     * The header reuses the member row layout. The avatar is made INVISIBLE rather than GONE, so
     * the text keeps its place and lines up with the rows below.
     */
    @Override
    protected void setHeaderView() {
        // 添加“所有成员”选项
        final View headerView = getLayoutInflater().inflate(R.layout.im_chat_group_members_list_item, mListView, false);
        // 隐藏头像
        headerView.findViewById(R.id.group_member_head_image).setVisibility(View.INVISIBLE);
        mAllCheckBox = (CheckBox) headerView.findViewById(R.id.checkbox);
        mAllCheckBox.setVisibility(View.VISIBLE);
        headerView.setBackgroundResource(R.drawable.bg_white_ripple);
        // 设置文本
        TextView titleTv = (TextView) headerView.findViewById(R.id.group_member_name);
        titleTv.setText(R.string.im_chat_choose_all_member);
        // 添加到ListView
        mListView.addHeaderView(headerView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header's own click listener handles it, so the item listener skips it.
                // getItemAtPosition on the ListView already accounts for the header row, so the
                // position needs no adjustment.
                if (view == headerView) {
                    return;
                }
                assert null != mAdapter;
                mAdapter.toogleMember((GroupMember) parent.getItemAtPosition(position));
                // Refreshes the avatar strip so it matches the new selection.
                mSelectedAdapter.notifyDataSetChanged();
            }
        });
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAtAll();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView selectedRV = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        // Selected members are shown left to right in a horizontal strip backed by mAdapter's
        // selected list.
        selectedRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectedAdapter = new SelectedAdapter();
        selectedRV.setAdapter(mSelectedAdapter);
        findViewById(R.id.btn_finish_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Results: RESULT_OK with the selected members' uris, or result code 1 from
                // setResultAtAll for "all members"; the caller has to tell them apart by result
                // code.
                ArrayList<String> uris = new ArrayList<String>();
                for (GroupMember m : mAdapter.getSelectedMembers()) {
                    uris.add(m.getUri());
                }
                intent.putStringArrayListExtra(RESULT_PARAM_SELECT_GROUP_MEMBERS, uris);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Removes, in place, only the first member whose URI equals the current user's, then stops;
     * stopping also avoids reading past the shrunk list. For example, [A, me, B] becomes [A, B].
     */
    private void filterSelf(List<GroupMember> groupMembers) {
        for (int i = 0, size = groupMembers.size(); i < size; ++i) {
            if (groupMembers.get(i).getUri().equals(IMGlobalVariable.getCurrentUri())) {
                groupMembers.remove(i);
                break;
            }
        }
    }

    @Override
    public void getDataSuccess(List<GroupMember> data) {
        // The base class receives the list before the current user is filtered out; only the
        // adapter gets the filtered list.
        super.getDataSuccess(data);
        filterSelf(data);
        mAdapter.updateMembers(data);
    }

    @Override
    public void getSearchResult(List<GroupMember> data) {
        super.getSearchResult(data);
        filterSelf(data);
        mAdapter.updateMembers(data);
    }

    /**
     * RESULT_FIRST_USER has the value 1.
     */
    final void setResultAtAll() {
        // Sent without data.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.im_chat_activity_group_member_at);
    }

    @NonNull
    @Override
    protected GroupMemberAdapter getGroupMemberAdapter() {
        // Selection changes reported by the adapter refresh the strip; the null check covers calls
        // made before onCreate has built the strip.
        return new GroupMemberAdapter(GroupMemberAtActivity.this, new GroupMemberAdapter.OnMemberChangeListener() {

            @Override
            public void onSelectedChanged(ObservableArrayList<GroupMember> selectedMembers, GroupMember m, boolean isSelected) {
                if (mSelectedAdapter != null) {
                    mSelectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDataSetChanged(int memberCount) {

            }
        });
    }

    private class SelectedViewHolder extends RecyclerView.ViewHolder {
        public SelectedViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds no data of its own and reads mAdapter's selected list on every call, so it must be
     * notified after every selection change. Each item view is cast to ImageView when bound.
     */
    class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private SelectedAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.im_chat_item_selected_members, parent, false);
            return new SelectedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ObservableArrayList<GroupMember> members = mAdapter.getSelectedMembers();
            assert members != null;
            GroupMember m = members.get(position);
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, m.getUri(), (ImageView) holder.itemView, true);
            holder.itemView.setTag(m);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            ObservableArrayList<GroupMember> members = mAdapter.getSelectedMembers();
            // A null selected list counts as zero items.
            return null == members ? 0 : members.size();
        }

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder identifies the member. Both adapters are refreshed
            // so the row's checkbox clears in the main list as well.
            ObservableArrayList<GroupMember> members = mAdapter.getSelectedMembers();
            assert members != null;
            members.remove((GroupMember)v.getTag());
            mAdapter.notifyDataSetChanged();// 刷新列表
            notifyDataSetChanged();
        }
    }

}
