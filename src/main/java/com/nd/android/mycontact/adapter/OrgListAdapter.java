/*
 * Backs a list of organisations from a search, each row showing the display name from
 * CommonUtil.getOrgName. setOrgs replaces the list and addOrgs extends it; neither notifies
 * observers. Each row view's tag is its holder and the label's tag is the organisation, and
 * OrgClickListener uses both to report the chosen organisation to selectListener.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgSelListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索列表
 *
 */
public class OrgListAdapter extends BaseAdapter {

    /**
     * view 中存放的数据
     *
     */
	class OrgListViewHolder {
        public TextView label;

        OrgListViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }   

	/**
	 * Read by OrgClickListener on each click; while it is null, clicks are ignored.
	 */
	IOrgSelListener selectListener;    

    /**
     * Created empty in the constructor and afterwards only cleared or appended to.
     */
    private List<Organization> orgs;
    private Context context;
    
    private View.OnClickListener itemClickListener = new OrgClickListener(this);
    
    public OrgListAdapter(Context context) {
        super();
        this.context= context; 
        orgs = new LinkedList<Organization>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public Organization getOrg(int position) {
        return orgs.get(position);
    }
    
    public void setSelectListener(IOrgSelListener selectListener) {
        this.selectListener = selectListener;
    }
    
    /**
     * Copies the entries into the internal list; a null argument empties it.
     */
    public void setOrgs(List<Organization> orgs) {
		this.orgs.clear();
		if(orgs != null){
			this.orgs.addAll(orgs);
        }
	}
	
	public void addOrgs(List<Organization> orgs) {
		if(orgs != null){
			this.orgs.addAll(orgs);
        }
	}
    
    @Override
    public int getCount() {
		return orgs == null ? 0 : orgs.size();
    }
    
    @Override
	public Object getItem(int position) {
		return getOrg(position);
	}

    @Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

    @Override
	public View getView(int position, View view, ViewGroup parent) {
    	OrgListViewHolder holder=null;
		if (view == null) {
			holder = new OrgListViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.vorg_srch_list_item, null);

			// setup holder.
			holder.label = (TextView) view.findViewById(R.id.label);
			// The holder goes on the row view itself because OrgClickListener looks for it in the
			// clicked view's tag.
			view.setTag(holder);
		}else{
			holder = (OrgListViewHolder)view.getTag();
		}

    	
    	Organization org = orgs.get(position); 
		String orgName = CommonUtil.getOrgName(org);
		holder.label.setText(orgName);
		// OrgClickListener reads this tag to find out which organisation was clicked.
		holder.label.setTag(org);
		view.setOnClickListener(itemClickListener);
		
		return view;
	}
}
