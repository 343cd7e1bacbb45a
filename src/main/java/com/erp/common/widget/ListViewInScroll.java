/*
 * ListView that, when nested inside a ScrollView, measures its height to fit all of its rows, so
 * every row is laid out and the outer view does the scrolling.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 继承listview,使其嵌套在ScrollView中时能完全显示
 *
 */
public class ListViewInScroll extends ListView{

	public ListViewInScroll(Context context) {
		super(context);
	}

	public ListViewInScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 以最大可用高度测量，使列表全部展开
	 * @param widthMeasureSpec  宽度测量，而不是一个具体的大小
	 * @param heightMeasureSpec 高度测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//AT_MOST:最大尺寸，view的宽高最大只能到这个数值，具体多大要看具体的view内容，根据实际需要来
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits within the size bits a MeasureSpec holds beside its mode
		// bits; with AT_MOST, ListView sums all row heights instead of showing one row.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

}
