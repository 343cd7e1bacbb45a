/*
 * Backs a drag-to-reorder grid of tag items, each a map read through the keys "text", "image",
 * "is_new" and optionally "_stick". The grid calls the DragGridBaseAdapter methods: addOneItem and
 * removeItem move items in and out, reorderItems shifts them, and setHideItem blanks the cell
 * being dragged. Every add, remove and reorder sets mIsChange, which getIsChange exposes. Adds and
 * removes also resize the grid registered through setChangeHeightView and ask a hosting
 * DragGridViewActivity to recompute its range. Icons load from assets under a language-specific
 * prefix resolved once in the constructor.
 */
package com.nd.component.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.component.DragGridViewActivity;
import com.nd.component.R;
import com.nd.component.utils.MainComponentGlobalToast;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The adapter holds its own list, so adding or removing entries in the caller's list has no
	 * effect here, but the item maps themselves are shared.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	/**
	 * INVALID_POSITION means no cell is hidden; during a drag it holds the index of the dragged
	 * item.
	 */
	private int mHidePosition = AdapterView.INVALID_POSITION;

	private Context mContext;
	/**
	 * With no limit set, additions are never refused for size.
	 */
	private int mMaxItemNum = Integer.MAX_VALUE;
	//列表为空或非空时需要改变高度的gridView
	private GridView mChangeHeighGridView;
	/**
	 * The height that the registered grid goes back to once its list becomes empty.
	 */
	private int mChangeHeigh = 0;
	private String mPrePath = "";

	//标识编辑的列表是否有更改过
	private boolean mIsChange = false;

	//标识是否是显示分类，区分编辑时tag固定在显示分类中，切不能拖过去	
	private boolean mIsShow = false;

	public DragAdapter(Context context, List<HashMap<String, Object>> list){
		this.list.addAll(list);
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
		String lang = ProtocolUtils.getLocalConfig();
		mPrePath = ProtocolUtils.getConfigPrePath(mContext, lang);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean addOneItem(Object obj){
		// Refuses once the count reaches the limit; with mMaxItemNum 4 and 4 items, it shows a
		// toast and returns false.
		if( mMaxItemNum <= this.getCount()){
			MainComponentGlobalToast.showToast(mContext, R.string.maincomponent_last_tag_must_to_keep, Toast.LENGTH_SHORT);
			return false;
		}
		else{
			// An object that is null or not a map adds nothing, yet execution continues past this
			// block and the call returns true.
			if( (obj != null) && (obj instanceof Map<?, ?>) ){
				@SuppressWarnings("unchecked")
				Map<String, Object> tagItem = (Map<String, Object>)obj;
				// Items marked "_stick" as "true" may be added only to the adapter flagged as the
				// shown category.
				if( (!mIsShow) && (TextUtils.equals( (String)tagItem.get("_stick"), "true"))){
					MainComponentGlobalToast.showToast(mContext, R.string.maincomponent_can_not_move_to_more, Toast.LENGTH_SHORT);
					return false;
				}
				list.add(tagItem);
				this.notifyDataSetChanged();
			}
			// Once the list is non-empty, the grid switches to wrap-content so it grows with its
			// rows.
			if( (this.getCount() > 0) && (mChangeHeighGridView != null)){
				mChangeHeighGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			mIsChange = true;

			if (mContext instanceof DragGridViewActivity){
				((DragGridViewActivity)mContext).setGridViewRange();
			}
			return true;
		}
	}

	/**
	 * Drops the list and all references; the adapter must not be used afterwards, since getView
	 * needs mInflater and mContext.
	 */
	public void destroy(){
		list.clear();
		mInflater = null;
		mContext = null;
		mChangeHeighGridView = null;
		mPrePath = null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public boolean getIsChange(){
		return mIsChange;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public Object getOneItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh item view is inflated on every call and convertView is not reused.
		View view = mInflater.inflate(R.layout.maincomponent_drag_grid_item, null);
		TextView textView = (TextView) view.findViewById(R.id.item_text);
		ImageView iconView = (ImageView) view.findViewById(R.id.iv_new_tag);
		// Every item must carry a Boolean under "is_new", because unboxing a missing value throws.
		if ((Boolean) list.get(position).get("is_new")) {
			iconView.setVisibility(View.VISIBLE);
		}
		textView.setText((CharSequence) list.get(position).get("text"));
		String imageName = (String) list.get(position).get("image");
		AssetManager mgr = mContext.getAssets();
		String path = mPrePath + File.separator + imageName;
		// Any failure to open or decode the asset is swallowed, and the cell then shows text
		// without an icon.
		try {
			Bitmap drawableBg = BitmapFactory.decodeStream(mgr.open(path));
			BitmapDrawable bd = new BitmapDrawable(drawableBg);
			final int dp25 = (int) (mContext.getResources().getDimension(R.dimen.skin_maincomponent_dp25));
			// setCompoundDrawables draws using the drawable's own bounds, so a square size taken
			// from a dimension resource is set first.
			bd.setBounds(0, 0, dp25, dp25);
			textView.setCompoundDrawables(null ,bd,null,null);
		} catch (Exception e) {
		}
		// The hidden cell keeps its slot in the layout but is not drawn, leaving a gap where the
		// dragged item will land.
		if(position == mHidePosition){
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		Map<String, Object> temp = list.get(oldPosition);
		if(oldPosition < newPosition){
			// Adjacent swaps carry the moved item along: old 1, new 3 turns [A,B,C,D] into
			// [A,C,D,B].
			for(int i=oldPosition; i<newPosition; i++){
				Collections.swap(list, i, i+1);
			}
		}else if(oldPosition > newPosition){
			for(int i=oldPosition; i>newPosition; i--){
				Collections.swap(list, i, i-1);
			}
		}
		// Places the saved item at newPosition, which after the swaps already holds it.
		list.set(newPosition, temp);
		mIsChange = true;
	}

	@Override
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	@Override
	public void removeItem(int position) {
		list.remove(position);
		// When the last item leaves, the grid returns to the height given in setChangeHeightView.
		if( (this.getCount() == 0) && (mChangeHeighGridView != null)){
			mChangeHeighGridView.getLayoutParams().height = mChangeHeigh;
		}
		notifyDataSetChanged();
		if (mContext instanceof DragGridViewActivity){
			((DragGridViewActivity)mContext).setGridViewRange();
		}
		mIsChange = true;
	}

	@Override
	public void setMaxItemNum(int maxItem) {
		this.mMaxItemNum = maxItem;

	}

	/**
	 * Moving mode needs no state in this adapter.
	 */
	@Override
	public void setIsMovingMode(boolean isMoving) {
	}
	public void setIsShow(boolean mIsShow) {
		this.mIsShow = mIsShow;
	}
	public void setChangeHeightView(GridView gridView, int initialHeight) {
		mChangeHeighGridView = gridView;
		mChangeHeigh = initialHeight;
	}
}
