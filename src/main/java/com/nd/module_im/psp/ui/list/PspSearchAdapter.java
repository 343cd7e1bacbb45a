/*
 * Shows official-account search results in a RecyclerView, one row per list entry, with name,
 * description, app id, logo and, for unfollowed accounts, a follow button. A button click goes
 * through FollowClickListener to followPsp, which subscribes a FollowSubscriber to the follow
 * request. On success that subscriber marks the account followed and redraws, which hides the
 * button. updateFollowState lets outside code push a follow state into the shown list, matched by
 * psp id.
 */
package com.nd.module_im.psp.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspSearchAdapter extends RecyclerView.Adapter<PspSearchAdapter.SearchViewHolder> {
    private Context context;
    private List<OfficialAccountDetail> psps;
    private DisplayImageOptions imageOptions;
    int selectedIndex = 0;

    public PspSearchAdapter(Context context) {
        this.context = context;
        // Logos use one placeholder for loading, an empty URI and failure; they are cached in
        // memory but not on disk, and CircleProcessor crops them before display.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.im_psp_default_circle)
                .showImageForEmptyUri(R.drawable.im_psp_default_circle)
                .showImageOnFail(R.drawable.im_psp_default_circle)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .preProcessor(new CircleProcessor())
                .build();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null view or account makes this a no-op; the subscriber keeps the view only to get a
     * Context for its toasts.
     */
    void followPsp(View view, OfficialAccountDetail info) {
        if (view != null && info != null) {
            FollowHelper.followPsp(info.getPsp_id(), info.getType())
                    .subscribe(new FollowSubscriber(this, view, info));
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView descView;
        TextView followCountView;
        Button followButton;

        public SearchViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.logo_imgv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            descView = (TextView) itemView.findViewById(R.id.psp_desc);
            followCountView = (TextView) itemView.findViewById(R.id.num_follow_tv);
            followButton = (Button) itemView.findViewById(R.id.btn_psp_recommend_follow);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public SearchViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.im_psp_search_list_item, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    public void bindSearchViewHolder(SearchViewHolder holder, int position) {
        OfficialAccountDetail item = psps.get(position);
        if (item != null) {
            // An empty name falls back to the psp id as the row's text.
            if (TextUtils.isEmpty(item.getPsp_name())) {
                holder.nameView.setText("" + item.getPsp_id());
            } else {
                holder.nameView.setText(item.getPsp_name());
            }
            holder.descView.setText(item.getDescription());
            holder.followCountView.setText(context
                    .getString(R.string.im_psp_oa_id, item.getApp_id()));
            // An auth flag of 1 puts the auth icon to the right of the name; any other value
            // clears all compound drawables, which a recycled row needs.
            if (item.getIs_auth() == 1) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_psp_auth_public, 0);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.itemView.setOnClickListener(new PspSearchItemClickListener(this, item));
            AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER,
                    "" + item.getUri(), holder.logoView, true, imageOptions);
            // Only UN_FOLLOWED accounts show the button. Accounts of type ENT, compared
            // case-insensitively, get the collect string as the label; all others get the follow
            // string.
            if (item.getIsFollowed() == OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED) {
                holder.followButton.setOnClickListener(new FollowClickListener(this, item));
                if ("ENT".equalsIgnoreCase(item.getType())) {
                    holder.followButton.setText(R.string.im_psp_collect);
                } else {
                    holder.followButton.setText(R.string.im_psp_follow);
                }
                holder.followButton.setVisibility(View.VISIBLE);
            } else {
                holder.followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<OfficialAccountDetail> pspList, int selIndex) {
        this.psps = pspList;
        this.selectedIndex = selIndex;
    }

    /**
     * Copies the follow state onto the first entry with the same psp id and redraws once. Null
     * input, no list, an empty list or no match changes nothing.
     */
    public void updateFollowState(OfficialAccountDetail info) {
        if (info == null || psps == null || psps.size() <= 0) {
            return;
        }
        for (int i = 0; i < psps.size(); i++) {
            if (psps.get(i).getPsp_id() == info.getPsp_id()) {
                psps.get(i).setIsFollowed(info.getIsFollowed());
                notifyDataSetChanged();
                return;
            }
        }
    }
    @Override
    public int getItemCount()
    {
        // A list that was never set counts as empty.
        return psps == null ? 0 : psps.size();
    }
    @Override
    public long getItemId(int i)
    {
        return (long) i;
    }
    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position)
    {
        bindSearchViewHolder(holder, position);
    }
    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createSearchViewHolder(parent, viewType);
    }
}
