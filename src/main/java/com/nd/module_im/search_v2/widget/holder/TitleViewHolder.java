/*
 * Holds the views of an org node row, whose layout shows only a title; root is the item view
 * itself, which carries the row's click listener.
 */
package com.nd.module_im.search_v2.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleViewHolder extends RecyclerView.ViewHolder{
    public TextView title;
    public View root;//the root view of a single item

    public TitleViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        root = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
