/*
 * Holds the root view of one list row together with its cached child views, so adapters can reuse
 * recycled rows. Both get methods build a new holder when convertView is null; otherwise they
 * return the holder that the constructor stored as the view's tag. The root view is either
 * inflated from a layout id or created by reflection from a View class. getView looks up a child
 * once by id and caches it in a SparseArray for later calls.
 */
package com.nd.sdp.star.starmodule.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.LogUtils;

public class BaseViewHolder {

	private SparseArray<View> mViews;

	private int mPosition;

	private View mConvertView;

	/**
	 * view holder
	 * 
	 * @param parent
	 * @param layoutId
	 * @param position
	 */
	private BaseViewHolder(ViewGroup parent, int layoutId, int position) {
		this.mViews = new SparseArray<View>();
		// attachToRoot is false so the parent's layout params apply while the list itself adds the
		// row.
		this.mConvertView = DisplayUtil.getLayoutInflater(parent.getContext())
				.inflate(layoutId, parent, false);
		// Storing the holder as the tag is what lets get recover it from a recycled convertView.
		this.mConvertView.setTag(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * view holder
	 * 
	 * @param parent
	 * @param ViewCls
	 *            反射实例化的对象
	 * @param position
	 */
	private BaseViewHolder(ViewGroup parent, Class ViewCls, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();

		// The view class must have a public constructor that takes a single Context, because
		// getConstructor finds only public constructors with exactly these parameter types.
		Class<?>[] paramCls = new Class<?>[] { Context.class };
		Object[] paramObjs = new Object[] { parent.getContext() };

		if (ViewCls == null) {
			LogUtils.e("BASEVIEWHOLDER", "传入的Class等于null...");
		} else {
			try {

				mConvertView = (View) ViewCls.getConstructor(paramCls)
						.newInstance(paramObjs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mConvertView.setTag(this);
		}

	}

	public static BaseViewHolder get(View convertView, ViewGroup parent,
			int layoutId, int position) {

		if (convertView == null) {
			return new BaseViewHolder(parent, layoutId, position);
		}
		// A recycled view keeps the holder from its first creation, so the position argument is
		// not used on this path.
		return (BaseViewHolder) convertView.getTag();
	}

	/**
	 * 
	 * @param convertView
	 * @param parent
	 * @param ViewCls
	 *            反射实例化的对象
	 * @param position
	 * @return
	 */
	public static BaseViewHolder get(View convertView, ViewGroup parent,
			Class ViewCls, int position) {
		if (convertView == null) {
			return new BaseViewHolder(parent, ViewCls, position);
		}
		return (BaseViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return this.mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// The first call for an id searches the tree and stores the result. Later calls return the
		// stored view without searching again.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so a wrong T fails with a ClassCastException where the caller
		// assigns the result.
		return (T) view;
	}

}
