/*
 * Holds the views of one search result row: the image, title and subtitle found by id in the
 * inflated layout. It also holds the subscription loading the row's title, so a later bind or
 * recycle can cancel it.
 */
package com.nd.module_im.search_v2.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public class ItemViewHolder extends RecyclerView.ViewHolder{
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public View root;//the root view of a single item

    /**
     * Set and cancelled by the provider; null until the first bind.
     */
    public Subscription subscription;

    public ItemViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.ivImage);
        title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        root = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
