/*
 * Forwards a tap on a selected-avatar item to the listener held by SelectedAvatarAdapter, passing
 * the item position captured when the view was bound.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

class AvatarClickListener2 implements View.OnClickListener
{
    final SelectedAvatarAdapter adapter;
    final int position;

    AvatarClickListener2(SelectedAvatarAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.listener.onItemClick(position);
    }
}
