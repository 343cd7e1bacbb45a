/*
 * Backs a list of receipt addresses with a LinkedHashMap keyed by address id. List positions
 * follow insertion order, and adding an address whose id is already present replaces it in place.
 * The adapter also tracks one chosen address id, and setDefaultAddress marks exactly one entry as
 * default. Rows are AddressListItem views built with the callback given to the constructor.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.store.view.itemview.AddressListItem;
import com.nd.android.store.view.userInterface.IOperateMallAddressCallBack;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Re-putting an existing key keeps that entry's original position, so updateData changes a row
	 * without moving it.
	 */
	private LinkedHashMap<String, ReceiptAddressInfo> mMapAddress = new LinkedHashMap<String, ReceiptAddressInfo>();
	private IOperateMallAddressCallBack mCallBack;
	
	/**
	 * chooseAddress sets this id without checking the map, so getCurChosenAddress can return null.
	 */
	private String mlCurChosenAddressID = "";
	
	public AddressListAdapter(Context oContext, IOperateMallAddressCallBack oCallBack){
		this.mContext = oContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mCallBack = oCallBack;		
	}
	
	public ReceiptAddressInfo getCurChosenAddress(){
		ReceiptAddressInfo  oInfo = mMapAddress.get(mlCurChosenAddressID);
		return oInfo;
	}
	
	public void addData(List<ReceiptAddressInfo> oList) {
		if (oList != null) {			
			ReceiptAddressInfo info;
			Iterator<ReceiptAddressInfo> oChartList = oList.iterator();
			while (oChartList.hasNext()) {
				info = oChartList.next();
				// Duplicate ids in oList collapse to the last one, which sits at the position of
				// the first.
				mMapAddress.put(info.getId(), info);
			}
			
			this.notifyDataSetChanged();
		}
	}	

	public void chooseAddress(String strAddressID){
		this.mlCurChosenAddressID = strAddressID;		
	}
	public int getAddressCount(){
		return this.mMapAddress.size();
	}
	
	public void updateData(ReceiptAddressInfo oData) {
		if (oData != null) {
			mMapAddress.put(oData.getId(), oData);
			this.notifyDataSetChanged();
		}
	}
	
	public void removeData(String strID){
		//从列表中删除
		if(mMapAddress.containsKey(strID)){
			mMapAddress.remove(strID);
			if(strID.equals(this.mlCurChosenAddressID)){
				this.mlCurChosenAddressID = "";
			}
		}
		
		// Notifies even when strID was not present.
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {		
		return mMapAddress.size();
	}

	@Override
	public Object getItem(int index) {		
		return getItemByPos(index);
	}
	
	public ReceiptAddressInfo getItemById(String id){
		if(mMapAddress.isEmpty()){
			return null;
		}
		
		return mMapAddress.get(id);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not address ids, so they shift when an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View oConverView, ViewGroup parent) {		
		AddressListItem oItem;
		if(oConverView == null){			
			oItem = new AddressListItem(mContext, mCallBack);
		}
		else{
			// The cast relies on every row view having been created by this method.
			oItem = (AddressListItem)oConverView;
		}
		oItem.setData(getItemByPos(position));
		return oItem;
	}
	
	/**
	 * After this the map is null, so this must be the last call made on the adapter.
	 */
	public void onDestroy() {
		if (mMapAddress != null) {
			mMapAddress.clear();
			mMapAddress = null;
		}
	}

	/**
	 * Walks the map from the start on every call. For position 2 it skips the entries at i 0 and 1
	 * and returns the third. A position at or past the size returns null.
	 */
	private ReceiptAddressInfo getItemByPos(int position){
		if(mMapAddress.isEmpty()){
			return null;
		}
		int i = 0;
		ReceiptAddressInfo oInfo = null;
		Map.Entry<String, ReceiptAddressInfo> oEntry = null;
		Iterator<Map.Entry<String, ReceiptAddressInfo>> itor = this.mMapAddress.entrySet().iterator();
		while(itor.hasNext()){
			if( i == position){
				oEntry = itor.next();
				oInfo = oEntry.getValue();
				break;
			}
			itor.next();
			i++;
		}

		return oInfo;
	}

	public void setDefaultAddress(String defaultID) {
		if(TextUtils.isEmpty(defaultID)){
			return ;
		}
		if(!mMapAddress.containsKey(defaultID)){
			return ;
		}
		// With ids A, B and C and defaultID B, B gets 1 and A and C get 0. An empty or unknown id
		// returns without any change or notify.
		for(Map.Entry<String,ReceiptAddressInfo> entry : mMapAddress.entrySet()){
			ReceiptAddressInfo addressInfo = entry.getValue();
			if(defaultID.equals(addressInfo.getId())){
				addressInfo.setIsDefault(1);
			} else {
				addressInfo.setIsDefault(0);
			}
		}
		this.notifyDataSetChanged();
	}

	public void clearData() {
		mMapAddress.clear();
		this.notifyDataSetChanged();
		
	}

}
