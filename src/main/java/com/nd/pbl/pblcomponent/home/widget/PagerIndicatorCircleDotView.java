/*
 * A horizontal row of equal-size indicator dots. setLength grows or shrinks the number of dot
 * images and then reapplies the selection, and select paints the chosen index with the focused
 * drawable and all others with the unfocused one. The view starts with three dots and the first
 * one selected.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 可以随意添加大小一致的圆点的容器
 */
public class PagerIndicatorCircleDotView extends LinearLayout {

	// 默认的小圆点数
	private static int DEFAULT_LENGTH = 3;

	// 默认小点图片尺寸
	private static int DEFAULT_SIZE = 4;

	// 选中图
	private int focused = R.drawable.starapp_life_mine_middle_pic_switch_choose;

	// 未选中图
	private int unfocused = R.drawable.starapp_life_mine_middle_pic_switch_normal;

	public PagerIndicatorCircleDotView(Context context) {
        this(context, null);
    }

    public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLength(DEFAULT_LENGTH);
    }
    
    private int select = -1;
    
    /**
     * 选中一个索引
     * @param selected
     */
    public void select(int selected) {
    	// Out-of-range indexes are ignored and leave the current selection unchanged, so with no
    	// dots nothing gets selected.
    	if (selected < 0 || selected >= getChildCount()) {
    		return;
    	}
    	select = selected;
    	for (int i = 0; i < getChildCount(); i++) {
    		ImageView image = (ImageView) getChildAt(i);
    		if (i == selected) {
    			image.setImageDrawable(DisplayUtil.getDrawable(getContext(), focused));
    		} else {
    			image.setImageDrawable(DisplayUtil.getDrawable(getContext(), unfocused));
    		}
    	}
    }

    /**
     * 设立圆点的数量
     * 
     * @param length
     */
    public void setLength(int length) {
    	// 如果数量多于现要的则添加
        if (length > getChildCount()) {
        	float density = getResources().getDisplayMetrics().density;
        	
        	// Dot size and margin are dp values converted to pixels; at density 2.0 each dot is 8
        	// px square with 4 px margins.
        	final int size = (int)(DEFAULT_SIZE * density);
        	final int margin = (int)(DEFAULT_SIZE * density / 2.0f);
        	
        	int addLength = length - getChildCount();
        	for (int i = 0; i < addLength; i++) {
        		ImageView image = new ImageView(getContext());
        		image.setImageDrawable(DisplayUtil.getDrawable(getContext(), unfocused));
        		LayoutParams param = new LayoutParams(size, size);
        		param.setMargins(margin, margin, margin, margin);
        		addView(image, param);
        	}
        } else if (length < getChildCount()) { // 如果小于了现有的则删小
        	for(int i = getChildCount() - 1; i >= length; i--) {
        		removeViewAt(i);
        	}
        }
        // 更新选中
        if (select >= 0 && select < length) {
        	select(select);
        } else {
        	select(0);
        }
    }
}
