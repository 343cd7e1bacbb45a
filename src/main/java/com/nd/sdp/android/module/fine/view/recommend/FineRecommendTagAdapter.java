/*
 * Binds a list of TagInfo into rows, each showing an icon loaded with Glide and the tag title. A
 * tap on a row passes its TagInfo to the shared FineRecommendOnClickListener through
 * onRecommendTagClick. The list is kept by reference, not copied, so changes the caller makes to
 * it show up on the next layout pass.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FineRecommendTagAdapter extends RecyclerView.Adapter<FineRecommendTagAdapter.RecommenViewHolder> {

    private List<TagInfo> data;
    private Context context;
    private static int imgHeight = 0;
    private FineRecommendOnClickListener click;

    public FineRecommendTagAdapter(Context context, List<TagInfo> list, FineRecommendOnClickListener click) {
        this.context = context;
        this.data = list;
        this.click = click;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must not be null, or this throws.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so an item's id changes if the list is reordered.
        return position;
    }


    @Override
    public void onBindViewHolder(final FineRecommendTagAdapter.RecommenViewHolder holder, final int position) {
        final TagInfo item = data.get(position);
        // The same default tag icon is shown while the image loads and if it fails, and the loaded
        // image fades in.
        Glide.with(context).load(FixedEbpUrl.from(item.getAppStoreObjectUrl())).placeholder(R.drawable.elefr_icon_tag_default).error(R.drawable.elefr_icon_tag_default).crossFade().into(holder.ivLogo);
        holder.tvName.setText(item.getCustomIdTitle());
        // The listener is set on each bind so it holds the item for this position, not the
        // holder's earlier item.
        holder.lltag.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                click.onRecommendTagClick(item);
            }
        });

    }


    @Override
    public RecommenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent to get its layout params, but not attached,
        // because RecyclerView adds it itself.
        return new RecommenViewHolder(LayoutInflater.from(context).inflate(R.layout.ele_fr_layout_recotag_item, parent, false));
    }

    public class RecommenViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvName;
        LinearLayout lltag;

        public RecommenViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.ele_fr_iv_tag);
            tvName = (TextView) itemView.findViewById(R.id.ele_fr_tv_tag);
            lltag = (LinearLayout) itemView.findViewById(R.id.ele_fr_ll_tag);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
