/*
 * Last step of ReadMemberAdapter's name lookup: it receives the mapped name as an Object, casts it
 * to CharSequence and writes it into the holder's name view. The adapter observes on the main
 * thread, so the view is updated there.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NameAction implements Action1 {
    final ReadMemberAdapter owner;
    final ReadMemberAdapter.ReadMemberViewHolder holder;

    NameAction(ReadMemberAdapter owner, ReadMemberAdapter.ReadMemberViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setName(CharSequence name) {
        holder.nameView.setText(name);
    }

    @Override
    public void call(Object name) {
        setName((CharSequence) name);
    }
}
