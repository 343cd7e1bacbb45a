/*
 * Shared checkbox listener for GroupMemberAdapter rows. It reads the GroupMember from the checkbox
 * tag and adds it to the owner's selection when checked and not yet present, or removes it when
 * unchecked. It does nothing when selection is off and, unlike toogleMember, does not refresh the
 * list.
 */
package com.nd.module_im.group.adapter;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

class SelectionListener implements CompoundButton.OnCheckedChangeListener {
    final GroupMemberAdapter owner;

    SelectionListener(GroupMemberAdapter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.selectedMembers != null) {
            GroupMember member = (GroupMember) buttonView.getTag();
            if (isChecked) {
                if (!owner.selectedMembers.contains(member)) {
                    owner.selectedMembers.add(member);
                }
            } else {
                owner.selectedMembers.remove(member);
            }
        }
    }
}
