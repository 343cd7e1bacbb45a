/*
 * A tappable row that shows one IFMMemory entry's icon and label and passes taps on to that entry.
 * Child views are looked up in onFinishInflate, so the view has to be inflated from a layout that
 * contains FMName, FMLogo and FMLayout. setData and setBackgroud only work after that lookup, and
 * taps do nothing until setData has stored an entry.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.sdp.imapp.fix.Hack;

public class FMMemoryItemView extends LinearLayout implements View.OnClickListener {

    private ImageView   mFMImageView;
    private TextView    mFMNameText;
    private IFMMemory   mIFMMemory;
    private RelativeLayout mFmLayout;

    public FMMemoryItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FMMemoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMMemoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate. Registering this view as its own click listener makes the whole
     * row the tap target, not only the icon or the label.
     */
    private void init(Context ctx) {
        //init view
        mFMNameText     = (TextView) findViewById(R.id.FMName);
        mFMImageView    = (ImageView) findViewById(R.id.FMLogo);
        mFmLayout       = (RelativeLayout) findViewById(R.id.FMLayout);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The field stays null until setData runs, so a tap before then is ignored.
        if(null != mIFMMemory){
            mIFMMemory.onClick(v.getContext());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(getContext());
    }

    /**
     * Sets the background on the inner FMLayout child rather than on this LinearLayout. If the
     * layout had no such child, mFmLayout is null and this call throws.
     */
    public void setBackgroud(int resId){
        mFmLayout.setBackgroundResource(resId);
    }

    /**
     * The icon and label are read before the entry is stored, so a null entry throws here and
     * leaves the previous entry in place.
     */
    public void setData(IFMMemory ifmMemory) {
        mFMImageView.setImageResource(ifmMemory.getIcon());
        mFMNameText.setText(ifmMemory.getLabel(getContext()));
        mIFMMemory  = ifmMemory;
    }
}
