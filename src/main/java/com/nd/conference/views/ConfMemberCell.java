/*
 * Shows one conference member as a name, head image and function button, inflated once and filled
 * by setModel. A system model turns the cell into an add entry whose head image is clickable. Any
 * other model shows the member's name, and its function button is clickable unless the member is
 * the current user.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.conference.bean.ConfMember;
import com.nd.sdp.imapp.fix.Hack;

public class ConfMemberCell extends RelativeLayout {

    private TextView            mNameTextView;
    private ImageView           mHeadImageView;
    private ImageButton         mFuncImageView;

    public ConfMemberCell(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConfMemberCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without a parent, so the root's XML layout params are not applied
        // before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.conf_member_item, null);
        mNameTextView = (TextView)view.findViewById(R.id.name_view);
        mHeadImageView = (ImageView)view.findViewById(R.id.head_view);
        mFuncImageView = (ImageButton)view.findViewById(R.id.func_view);
        addView(view);
    }

    public void setModel(ConfMember model, OnClickListener clickListener) {
        if (model.isSystem){
            mNameTextView.setText("");
            // Each branch resets the listeners it does not use, so calling setModel again with
            // another model leaves no stale handler.
            mFuncImageView.setOnClickListener(null);
            mFuncImageView.setVisibility(View.INVISIBLE);
            mHeadImageView.setImageBitmap(null);
            // The model is stored as the tag so one shared click listener can tell which member
            // was tapped.
            mHeadImageView.setTag(model);
            mHeadImageView.setOnClickListener(clickListener);
            mHeadImageView.setImageDrawable(getResources().getDrawable(R.drawable.conf_synergy_member_add));
        }else{
            // model.uris must be non-null here, because equals is called on it.
            if (model.uris.equals(_SyncDocManager.instance.getTelecomLink().getCurrentUid())) {
                mFuncImageView.setOnClickListener(null);
                mHeadImageView.setOnClickListener(null);
                mFuncImageView.setVisibility(View.INVISIBLE);
            } else {
                mFuncImageView.setTag(model);
                mFuncImageView.setOnClickListener(clickListener);
                mHeadImageView.setOnClickListener(null);
                mFuncImageView.setVisibility(View.VISIBLE);
            }
            // Concatenating with "" shows the text "null" instead of throwing when name is null.
            mNameTextView.setText("" + model.name);
            mHeadImageView.setImageDrawable(null);
        }
    }
}
