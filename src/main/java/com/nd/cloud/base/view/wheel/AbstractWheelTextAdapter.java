/*
 * Supplies text item views for a wheel. Subclasses give the item count and the text for an index;
 * getItem creates or reuses a view, finds its TextView and fills it. With TEXT_VIEW_ITEM_RESOURCE
 * a bare TextView is built and given the default colour, centre gravity, size and one line. With a
 * layout id the layout is inflated and not styled.
 */
package com.nd.cloud.base.view.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Wheel adapter whose items are text: a plain TextView, or the text view of an item layout.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Sentinel itemResourceId meaning no layout: a plain TextView is created instead.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    /**
     * In sp, the unit that TextView.setTextSize(float) uses.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, and WheelView then fills the slot with an empty item.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        // With text id 0 the item itself must be a TextView; otherwise the text view is looked up
        // by id, and if it is absent no text is set.
        TextView textView = itemTextResourceId == 0 && convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text shows as empty.
            textView.setText(text == null ? "" : text);
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots are blank TextViews, so the wheel keeps its row count.
        return convertView != null ? convertView : new TextView(context);
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setLines(1);
    }
}
