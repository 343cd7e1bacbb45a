/*
 * Supplies district names to a wheel view from the list given to setData. With no list the count
 * is 0, and an index that is out of range gives a null item, which is shown as empty text.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;

import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class AreaWheelAdapter extends AbstractWheelTextAdapter  {

	
	private List<DistrictInfo> mData;
	public AreaWheelAdapter(Context context) {
        super(context);
	}
	
	 @Override
	    public CharSequence getItemText(int index) {
		 DistrictInfo info = getItem(index);
		 return null != info ? info.getName() : "";
	 }

	
	public void setData(List<DistrictInfo> data){
		mData = data;
	}
	public void clear(){
		if(null != mData){
			// setData keeps the caller's list itself, so this clear also empties the list the
			// caller passed in.
			mData.clear();
			mData = null;
		}
	}
	

	@Override
	public int getItemsCount() {
		return mData == null ? 0 : mData.size();
	}

	public DistrictInfo getItem(int index){
		if(null != mData && index >= 0 && index < mData.size()){
			return mData.get(index);
		}
		return null;
	}

}
