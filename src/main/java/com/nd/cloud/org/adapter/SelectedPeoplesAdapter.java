/*
 * Shows the people picked so far as a list of member views, each with a delete button. The add,
 * remove, clear and toggle methods change the list given to the constructor in place and then
 * refresh. They do nothing when that list is null. Each row and its delete view carry the bound
 * person as a tag, so the delete listener can tell which person was tapped.
 */
package com.nd.cloud.org.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.cloud.org.view.OrgMemberView;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 已选列表Adapter
 */
public class SelectedPeoplesAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<OrgPeople> mDepartmentPeoples;
    /**
     * Applied only when a row view is first created, so it must be set before rows are built;
     * recycled rows keep the listener they were built with.
     */
    private View.OnClickListener mDeleteClickListener;

    public SelectedPeoplesAdapter(final Context context, final List<OrgPeople> departmentPeoples) {

        mContext = context;
        mDepartmentPeoples = departmentPeoples;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addItem(OrgPeople people) {

        // Adds only people not already in the list, going by equals, and refreshes only in that
        // case.
        if (null != mDepartmentPeoples && -1 == mDepartmentPeoples.indexOf(people)) {
            mDepartmentPeoples.add(people);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<OrgPeople> peopleList) {

        if (null != mDepartmentPeoples && null != peopleList) {
            // Removing first stops duplicates, and people already listed move to the end; e.g. [A,
            // B] plus [B, C] gives [A, B, C].
            mDepartmentPeoples.removeAll(peopleList);
            mDepartmentPeoples.addAll(peopleList);
            notifyDataSetChanged();
        }
    }

    public void clear() {

        if (null != mDepartmentPeoples) {
            mDepartmentPeoples.clear();
            notifyDataSetChanged();
        }
    }

    public boolean existsItem(OrgPeople people) {

        return null == mDepartmentPeoples ? false : mDepartmentPeoples.contains(people);
    }

    @Override
    public int getCount() {

        return null == mDepartmentPeoples ? 0 : mDepartmentPeoples.size();
    }

    @Override
    public OrgPeople getItem(int position) {
        return mDepartmentPeoples.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrgPeople people = getItem(position);

        // Recycled views come from this adapter, so they can be cast back to OrgMemberView.
        OrgMemberView orgMemberView = (OrgMemberView)convertView;

        if (null == orgMemberView) {
            orgMemberView = new OrgMemberView(mContext);
            orgMemberView.displayDelete(true);
            orgMemberView.setGravity(Gravity.CENTER);
            orgMemberView.setOnDeleteListener(mDeleteClickListener);
            // The 60 dp minimum height is converted to pixels for the current screen density.
            orgMemberView.setMinimumHeight(OrgUtil.dp2px(mContext, 60));
        }

        orgMemberView.setTag(R.id.data, people);

        // The person is tagged on the delete view too, because that view is what the delete
        // listener receives.
        orgMemberView.getDeleteView().setTag(R.id.data, people);

        orgMemberView.setName(people.getSPersonName());
        // 显示头像
        ImagesLoader.getInstance(mContext).displayAvatar(people.getLUcPeocode(), orgMemberView.getAvatarView());

        return orgMemberView;
    }


    public void removeItem(OrgPeople people) {

        // Refreshes only when the person was actually in the list.
        if (null != mDepartmentPeoples && mDepartmentPeoples.remove(people)) {
            notifyDataSetChanged();
        }
    }

    public void removeItems(List<OrgPeople> peopleList) {

        if (null != mDepartmentPeoples && null != peopleList) {
            mDepartmentPeoples.removeAll(peopleList);
            notifyDataSetChanged();
        }
    }

    public void setDeleteListener(View.OnClickListener listener) {

        mDeleteClickListener = listener;
    }

    /**
     * Adds the person when absent and removes them when present; returns true only when the person
     * was added, and false when removed or when the list is null.
     */
    public boolean toggleItem(OrgPeople people) {

        boolean checked = false;

        if (null != mDepartmentPeoples) {

            if (-1 == mDepartmentPeoples.indexOf(people)) {
                mDepartmentPeoples.add(people);
                checked = true;
            } else {
                mDepartmentPeoples.remove(people);
            }

            // Refreshes after both adding and removing.
            notifyDataSetChanged();
        }

        return checked;
    }
}
