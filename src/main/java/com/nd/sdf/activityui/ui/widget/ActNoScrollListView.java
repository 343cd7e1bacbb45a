/*
 * A ListView meant to sit inside a scrolling parent and show every row instead of scrolling
 * itself. It can grow in two ways: onMeasure enlarges wrap_content heights, and fixListViewHeight
 * writes an explicit pixel height.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 解决listview需要在scrollview中显示时无法显示全部record的问题，显示全部record
 * 
 */
public class ActNoScrollListView extends ListView {
	public ActNoScrollListView(Context context) {
		super(context);
	}

	public ActNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets an explicit height equal to the sum of every row plus the dividers, so call it after
	 * the adapter data is in place.
	 */
	public void fixListViewHeight() {
		// 如果没有设置数据适配器，则ListView没有子项，返回。 
		ListAdapter listAdapter = getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(index, null, this);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = getLayoutParams();
		// Dividers sit only between rows. For example, three rows of 40 px with a 2 px divider
		// give 120 + 2 × 2 = 124 px.
		params.height = totalHeight + getDividerHeight() * (listAdapter.getCount() - 1);

		setLayoutParams(params);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		// Only wrap_content heights are expanded; fixed or match_parent heights keep the parent's
		// spec.
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// 最大可用尺寸，让列表展开显示全部子项
			int measureHeight = Integer.MAX_VALUE >> 2;
			expandSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
}
