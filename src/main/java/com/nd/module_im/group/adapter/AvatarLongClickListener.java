/*
 * Forwards a long press on a selected-avatar item to the adapter's listener with the bound
 * position, then returns false so the long press is not reported as consumed.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

class AvatarLongClickListener implements View.OnLongClickListener
{
    final SelectedAvatarAdapter adapter;
    final int position;

    AvatarLongClickListener(SelectedAvatarAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        adapter.listener.onItemLongClick(position);
        return false;
    }
}
