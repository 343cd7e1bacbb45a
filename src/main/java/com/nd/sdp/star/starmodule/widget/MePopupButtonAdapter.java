/*
 * A SimpleAdapter that also attaches a click listener to one child view, resId, of each row. A
 * click reports that view, the row position and the row's item to the supplied
 * OnItemClickListener. With resId set to -1, rows are not wired and behave like a plain
 * SimpleAdapter.
 */
package com.nd.sdp.star.starmodule.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class MePopupButtonAdapter extends SimpleAdapter {

	private OnItemClickListener listener; 
	private int resId = -1;
	
	public MePopupButtonAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, int resId,OnItemClickListener listener) {
		super(context, data, resource, from, to);
		this.resId = resId;
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView =  super.getView(position, convertView, parent);
		
		
		// When resId is set, each row layout must contain that id, and the listener must not be
		// null, because onClick calls it directly.
		if(this.resId != -1) {
			View view = retView.findViewById(this.resId);
			// A fresh listener is set on every bind because a recycled row may now show a
			// different position.
			view.setOnClickListener(new MeListener(position));
		}
		
		return retView;
		
	} 
	
	/**
	 * Remembers the position the row had when it was bound and looks up the item from the adapter
	 * only at click time.
	 */
	private class MeListener implements View.OnClickListener{

		int mPosition;
		
		public MeListener(int pos) {
			mPosition = pos;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			Object item = MePopupButtonAdapter.this.getItem(mPosition);
			
			MePopupButtonAdapter.this.listener.onItemClick(v,mPosition,item);
		}
		
	}
	
	public static interface OnItemClickListener {  
		public void onItemClick(View view,int position,Object item);  
	}  
	
}
