/*
 * Backs a list of organisation nodes found by search, each row showing the node's name and a check
 * box. Rows come from an internal list that setNodes replaces and addNodes extends; neither calls
 * notifyDataSetChanged, so callers must do that after changing the data. Every row gets the same
 * click listener, which is built around this adapter. The check box is ticked only when the
 * hosting context reports a current node id equal to the row's node id.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.IGetCurSelOrgNodeId;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.LinkedList;
import java.util.List;

/**
 * 行政节点搜索列表
 *
 */
public class NodeSearchAdapter extends BaseAdapter {

    /**
     * view 中存放的数据
     *
     */
	class NodeSearchViewHolder {
        public TextView label;

        public CheckBox checkBox;

        NodeSearchViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }   

	/**
	 * Package-visible rather than private; null until setSelectListener is called.
	 */
	IOrgNodeSelListener selectListener;    

    /**
     * Created empty in the constructor and afterwards only cleared or appended to, so it is not
     * null when getCount runs.
     */
    private List<OrgNode> nodes;
    private Context context;
    
    private View.OnClickListener itemClickListener = new NodeSearchClickListener(this);
    
    public NodeSearchAdapter(Context context) {
        super();
        this.context= context; 
        nodes = new LinkedList<OrgNode>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public OrgNode getNode(int position) {
        return nodes.get(position);
    }
    
    public void setSelectListener(IOrgNodeSelListener selectListener) {
        this.selectListener = selectListener;
    }
    
    /**
     * Copies the entries into the internal list, so later changes to the caller's list do not
     * change the rows; a null argument simply empties the adapter.
     */
    public void setNodes(List<OrgNode> nodes) {
		this.nodes.clear();
		if(nodes != null){
			this.nodes.addAll(nodes);
        }
	}
	
	/**
	 * Appends after the existing rows; a null argument adds nothing.
	 */
	public void addNodes(List<OrgNode> nodes) {
		if(nodes != null){
			this.nodes.addAll(nodes);
        }
	}
    
    @Override
    public int getCount() {
		return nodes == null ? 0 : nodes.size();
    }
    
    @Override
	public Object getItem(int position) {
		return getNode(position);
	}

    @Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

    @Override
	public View getView(int position, View view, ViewGroup parent) {
    	NodeSearchViewHolder holder=null;
		// Inflates only when the list offers no recycled view; a recycled view already carries its
		// holder as its tag.
		if (view == null) {
			holder = new NodeSearchViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.node_srch_list_item, null);

			// setup holder.
			holder.label = (TextView) view.findViewById(R.id.label);
			holder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_sel);
			view.setTag(holder);
		}else{
			holder = (NodeSearchViewHolder)view.getTag();
		}

    	
    	OrgNode node = nodes.get(position); 
		// The check state is set only when the context implements IGetCurSelOrgNodeId; otherwise a
		// recycled row keeps whatever checked state it last had.
		if(context instanceof IGetCurSelOrgNodeId){
			IGetCurSelOrgNodeId callBack= (IGetCurSelOrgNodeId)context;
			if(callBack.getId()==node.getNodeId()){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}
		holder.label.setText(node.getNodeName());
		// The node is stored on the label so that it travels with the row's views.
		holder.label.setTag(node);
		view.setOnClickListener(itemClickListener);
		return view;
	}
}
