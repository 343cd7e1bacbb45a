/*
 * Shows one group as a row with avatar, title and check box, and toggles that group's id in a
 * shared GroupMemberSelection when the row is tapped. The row must be inflated from a layout
 * holding the three child ids, then bound with bind(selection, gid). From then on it reads and
 * writes the selection directly, so every row bound to the same selection sees the same choices.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.bean.GroupMemberSelection;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * One group row of the group picker: avatar, name and a check box bound to the shared selection.
 */
public class SelGroupsItemView extends LinearLayout implements View.OnClickListener {
    private ImageView mAvatar;
    private TextView mName;
    private CheckBox mCheckBox;
    private GroupMemberSelection mSelection;
    private String mGid;

    public SelGroupsItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAvatar = (ImageView) findViewById(R.id.iv_sel_group_avatar);
        mName = (TextView) findViewById(R.id.tv_sel_group_name);
        mCheckBox = (CheckBox) findViewById(R.id.cb_sel_group);
        // The box itself ignores taps, so only onClick changes the selection, and the box state is
        // always read back from the selection rather than toggled on its own.
        mCheckBox.setClickable(false);
        setOnClickListener(this);
    }

    public void bind(GroupMemberSelection selection, String gid) {
        mSelection = selection;
        mGid = gid;
        // gid must be decimal text, since Long.parseLong throws NumberFormatException otherwise; a
        // group missing from the local cache shows its raw id as the name.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        mName.setText(group == null ? gid : GroupUtils.getGroupTitle(group));
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, gid, mAvatar, true);
        mCheckBox.setChecked(selection != null && selection.hasMember(gid));
    }

    @Override
    public void onClick(View v) {
        if (mSelection == null || mGid == null) {
            return;
        }
        if (mSelection.hasMember(mGid)) {
            mSelection.removeMember(mGid);
        } else if (mSelection.getLimit() > 0 && mSelection.getMembers().size() >= mSelection.getLimit()) {
            ToastUtils.display(getContext(), getContext().getString(R.string.im_chat_select_group_reach_limit,
                    mSelection.getLimit()));
            return;
        } else {
            mSelection.addMember(mGid);
        }
        mCheckBox.setChecked(mSelection.hasMember(mGid));
    }
}
