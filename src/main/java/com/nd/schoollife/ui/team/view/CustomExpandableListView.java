/*
 * An ExpandableListView that measures its height as if it had no limit, so it lays out every group
 * and child at full height instead of scrolling its own content.
 */
package com.nd.schoollife.ui.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.sdp.imapp.fix.Hack;

public class CustomExpandableListView extends ExpandableListView {
	
	public CustomExpandableListView(Context context) {
		super(context);
	}
	
	public CustomExpandableListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CustomExpandableListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}
    
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// 让列表按全部内容的高度展开，以便嵌套在滚动视图中
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that still fits. AT_MOST with that bound lets the list report its full
        // content height, while the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }   
}
