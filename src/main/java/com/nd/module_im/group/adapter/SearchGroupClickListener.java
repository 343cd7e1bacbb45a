/*
 * Opens SearchGroupDetailActivity for a tapped search result, passing the gid under the KEY_GID
 * extra; the group is read from the adapter's list at the position captured at bind time, and the
 * holder's view context starts the activity.
 */
package com.nd.module_im.group.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.group.activity.SearchGroupDetailActivity;

class SearchGroupClickListener implements View.OnClickListener
{
    final SearchGroupAdapter adapter;
    final SearchGroupAdapter.SearchGroupViewHolder holder;
    final int position;

    SearchGroupClickListener(SearchGroupAdapter adapter, SearchGroupAdapter.SearchGroupViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(holder.itemView.getContext(), SearchGroupDetailActivity.class);
        intent.putExtra("KEY_GID", adapter.groups.get(position).getGid());
        holder.itemView.getContext().startActivity(intent);
    }
}
