/*
 * Backs a pinned-section list of official accounts. The account list and a PinnedSectionIndexer
 * built from the accounts' display names are set together, so the names must follow the list's
 * order; sortAndSetPsps sorts by display name first and then does both. getView reuses a view
 * holder per row, and bindItemView fills it, including the section header for that position.
 * matchesFilter decides which accounts pass a text filter.
 */
package com.nd.module_im.psp.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedListAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspListAdapter extends PinnedListAdapter<OfficialAccountDetail> {
    protected List<OfficialAccountDetail> psps;
    public PspListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Uses the name-full-sequencer string and falls back to the psp id when that string is null or
     * empty; sorting, sections and filtering all use this value.
     */
    String getDisplayName(OfficialAccountDetail psp) {
        String nameFullSequencer = psp.getNameFullSequencer();
        if (TextUtils.isEmpty(nameFullSequencer)) {
            nameFullSequencer = String.valueOf(psp.getPsp_id());
        }
        return nameFullSequencer;
    }
    /**
     * A null list yields an empty array; otherwise there is one entry per account, in list order.
     */
    private String[] toDisplayNames(List<OfficialAccountDetail> pspList) {
        List<String> displayNames = new ArrayList<>();
        if(pspList  != null){
            for(OfficialAccountDetail psp: pspList) {
                displayNames.add(getDisplayName(psp));
            }
        }
        return displayNames.toArray(new String[displayNames.size()]);
    }
    @Override
    public CharSequence getSectionTitle(int pos) {
        // Sections come from the indexer set in setPsps, and each one is cast to PinnedSection, so
        // pos must be a valid section index.
        Object[] ss = getSections();
        PinnedSectionIndexer.PinnedSection type = (PinnedSectionIndexer.PinnedSection) ss[pos];
        return type.getTitle();
    }
    @Override
    public List<OfficialAccountDetail> getItems() {
        return psps;
    }
    /**
     * Stores the list as given and rebuilds the section indexer without notifying, so callers that
     * change data this way must refresh the list themselves.
     */
    public void setPsps(List<OfficialAccountDetail> psps) {
        this.psps = psps;
        String[] sections = this.toDisplayNames(psps);
        PinnedSectionIndexer pss = new PinnedSectionIndexer(sections, true);
        setSectionIndexer(pss);
    }
    public void bindItemView(OfficialAccountDetail psp,PspViewHolder holder, int pos) {
        if(TextUtils.isEmpty(psp.getPsp_name())){
            holder.nameView.setText("" + psp.getPsp_id());
        }
        else{
            // Only a named account has its status checked. A CANCELLED one gets the 0xFFBABABA
            // text color and shows its description line; any other status gets black text and
            // hides that line.
            if("CANCELLED".equals(psp.getStatus())){
                holder.nameView.setTextColor(0xFFBABABA);
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
            else{
                holder.nameView.setTextColor(Color.BLACK);
                holder.descriptionView.setVisibility(View.GONE);
            }
            holder.nameView.setText(psp.getPsp_name());
        }
        holder.nameView.setVisibility(View.VISIBLE);
        if(psp.getIs_auth()==1){
            holder.authIconView.setVisibility(View.VISIBLE);
        }else {
            holder.authIconView.setVisibility(View.GONE);
        }
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, "" + psp.getUri(), holder.avatarView, true);
        holder.avatarView.setOnClickListener(new PspAvatarClickListener(this,psp));
        bindSectionHeader(holder.headerView, null, pos);
    }
    @Override
    public boolean matchesFilter(OfficialAccountDetail psp, CharSequence sequence) {
        boolean matches = true;
        if (!TextUtils.isEmpty(sequence)) {
            String displayName = getDisplayName(psp);
            // Case-insensitive substring match on the display name, using the default locale. An
            // empty query matches every account; for example, the query "ab" matches "Lab".
            matches = !TextUtils.isEmpty(displayName) && displayName.toLowerCase(Locale.getDefault())
                    .contains(sequence.toString().toLowerCase(Locale.getDefault()));
        }
        return matches;
    }
    /**
     * Sorts the caller's list in place, so the caller's order changes too, then rebuilds the
     * sections from the sorted order and redraws.
     */
    public void sortAndSetPsps(List<OfficialAccountDetail> pspList) {
        this.psps = pspList;
        NameComparator nc = new NameComparator();
        Collections.sort(this.psps, new PspNameComparator(this,nc));
        this.setPsps(this.psps);
        this.notifyDataSetChanged();
    }


    private static class PspViewHolder {
        public ImageView avatarView ;
        public ImageView authIconView;
        TextView nameView;
        TextView headerView;
        TextView descriptionView;

        private PspViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    private Context context;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PspViewHolder holder;
        // A fresh row inflates the layout and caches its views in a holder stored as the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new PspViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.im_psp_psplist_psp_item, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.authIconView = (ImageView) convertView.findViewById(R.id.psp_auth_public);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.user_item_tx_description);
            convertView.setTag(holder);
        } else {
            holder = (PspViewHolder) convertView.getTag();
        }
        OfficialAccountDetail psp = getItem(position);
        this.bindItemView(psp, holder, position);
        return convertView;
    }
}
