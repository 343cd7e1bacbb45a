/*
 * Adapts a fixed array to the wheel text adapter: the item count is the array length, and each
 * item's text is the item itself when it is a CharSequence, otherwise its toString result.
 */
package com.nd.cloud.base.view.wheel;

import android.content.Context;

/**
 * Array wheel adapter
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
    	CharSequence text = null;
        // An index outside the array gives null text; with three items, index 3 or -1 returns
        // null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                text = (CharSequence) item;
            } else {
                text = item.toString();
            }
        }
        return text;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
  
}
