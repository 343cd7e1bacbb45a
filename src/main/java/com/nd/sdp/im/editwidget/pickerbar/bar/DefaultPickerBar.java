/*
 * A vertical LinearLayout that inflates its own layout, fixes its height from the layout_height
 * attribute and holds picker views in an inner container. addPicker and removePicker keep the
 * pickers list and the container's children in step. onActivityResult forwards results to each
 * held picker that implements IActivityRelate, while the lifecycle callbacks do nothing.
 */
package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class DefaultPickerBar extends LinearLayout implements IPickerBar
{
    /**
     * Mirrors the container's pickers in add order; onActivityResult walks this list, not the view
     * tree.
     */
    private List<BasePicker> pickers = new ArrayList<>();

    private LinearLayout container = null;
    private int barHeight = 0;

    public DefaultPickerBar(Context context) {
        super(context);
        initView(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DefaultPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DefaultPickerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Inflation must run first because the container lookup at the end needs the inflated views;
     * the one-argument constructor passes null, which leaves barHeight at 0.
     */
    private void initView(AttributeSet attr){
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setOrientation(LinearLayout.VERTICAL);

        if (attr != null) {
            for (int i = 0; i < attr.getAttributeCount(); i++) {
                String attrName = attr.getAttributeName(i);
                if ("layout_height".equals(attrName)) {
                    // Reads the raw attribute value as an integer, falling back to 0.
                    barHeight = attr.getAttributeIntValue(i, 0);
                }
            }
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // Without existing params, new ones get full parent width; in either case the height is
        // then set to barHeight.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        }
        params.height = barHeight;
        setLayoutParams(params);

        container = (LinearLayout) findViewById(R.id.ll_btn_container);
    }

    /**
     * A subclass may return another layout, but it must contain ll_btn_container, or container
     * stays null and addPicker fails.
     */
    public int getLayoutId() {
        return R.layout.default_picker_bar;
    }

    @Override
    public void addPicker(BasePicker picker)
    {
        pickers.add(picker);
        Log.e("Tase", container.getMeasuredHeight() + " height:" + container.getHeight());
        container.addView(picker);
        container.invalidate();
    }

    @Override
    public void removePicker(BasePicker picker) {
        pickers.remove(picker);
        container.removeView(picker);
        container.invalidate();
    }

    @Override
    public void onStart()
    {}

    @Override
    public void onStop()
    {}

    @Override
    public void onResume()
    {}

    @Override
    public void onPause()
    {}

    @Override
    public void onDestory()
    {}

    @Override
    public void onActivityResult(int request, int resultCode, Intent data)
    {
        if (!pickers.isEmpty())
        {
            for (BasePicker bd : pickers)
            {
                if (bd instanceof IActivityRelate)
                {
                    ((IActivityRelate) bd).onActivityResult(request, resultCode, data);
                }
            }
        }
    }
}
