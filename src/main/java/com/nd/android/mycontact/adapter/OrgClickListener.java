/*
 * Handles clicks on organisation search rows. It takes the row's view holder from the clicked
 * view's tag, reads the Organization stored on the holder's label, and passes its id, name and the
 * object itself to the adapter's select listener. Clicks with a missing tag, no Organization, or
 * no registered listener do nothing.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

class OrgClickListener implements View.OnClickListener {
    final OrgListAdapter adapter;

    OrgClickListener(OrgListAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
    	if (v.getTag() != null && v.getTag() instanceof OrgListAdapter.OrgListViewHolder) {
    		OrgListAdapter.OrgListViewHolder holder = (OrgListAdapter.OrgListViewHolder) v.getTag();
			if (holder.label.getTag() != null) {
				
				if (holder.label.getTag() instanceof Organization) {
					Organization org =(Organization)holder.label.getTag();
					long id = org.getOrgId();
					
					if (adapter.selectListener != null) {
						String name = org.getOrgName();
						adapter.selectListener.onSelect(id, name,org);
					}
				}

			}
		}
    }
}
