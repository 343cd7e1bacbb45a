/*
 * Lists group members in a RecyclerView, each row with an avatar, a display name and an admin or
 * owner label. Each bind parses the member's uri as a numeric user id and loads the avatar for it.
 * It then starts an Rx fetch of the name, whose subscriber is stored on the holder and also added
 * to a shared CompositeSubscription. Binding a holder again cancels its previous fetch, and
 * clearSubscriptions cancels every fetch collected so far. Clicks reach OnMemberClickListener
 * through a listener that is given the holder and the position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberListAdapter extends RecyclerView.Adapter {

    protected List<GroupMember> members;
    private Context context;
    /**
     * Collects every name-fetch subscriber this adapter starts, including ones that later get
     * replaced on their holder.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    OnMemberClickListener listener;
    public GroupMemberListAdapter(Context c, List<GroupMember> members){
        this.context = c;
        this.members = members;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView addTypeView;
        /**
         * The name fetch started by the last bind of this row.
         */
        Subscriber subscriber;

        public ViewHolder(View v) {
            super(v);
            bindViews(v);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        private void bindViews(View view) {
            if (view != null) {
                headImage = (ImageView) view.findViewById(R.id.group_member_head_image);
                nameView = (TextView) view.findViewById(R.id.group_member_name);
                addTypeView = (TextView) view.findViewById(R.id.group_member_addtype);
            }
        }
    }
    /**
     * Cancels the row's previous fetch, so a slow result for a former member cannot land on the
     * reused row. It then blanks the name and tags the view with the id being loaded.
     */
    private void loadMemberName(long userUri, ViewHolder holder) {
        if (holder.subscriber != null) {
            holder.subscriber.unsubscribe();
            holder.subscriber = null;
        }

        holder.nameView.setTag(userUri);
        holder.nameView.setText("");

        holder.subscriber = new GroupMemberNameSubscriber(this, holder);

        GroupMemberUserFetcher ugf = new GroupMemberUserFetcher( this, userUri);
        Observable.create(ugf)
                .compose(RxUtils2.applySchedulers())
                .subscribe(holder.subscriber);
        subscriptions.add(holder.subscriber);
    }

    /**
     * A null member counts as grade 1. Grade 1 hides the label, grade 2 shows the admin text and
     * grade 3 the owner text. Any other value leaves the label as the row last had it.
     */
    private void updateGradeLabel(ViewHolder holder, GroupMember member) {
        int grade = 1;
        if (member != null) {
            grade = member.getGrade();
        }
        switch (grade) {
            case 1:
                holder.addTypeView.setVisibility(View.GONE);
                break;
            case 2:
                holder.addTypeView.setText(context.getString(R.string.cloudalbum_classmate_group_admin));
                holder.addTypeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.addTypeView.setText(context.getString(R.string.cloudalbum_classmate_group_owner));
                holder.addTypeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns null for an empty list or for a position at or past the end, such as position 5 with
     * 5 members.
     */
    public GroupMember getMember(int position) {
        if (getItemCount() == 0 || position >= getItemCount()) {
            return null;
        }
        else return members.get(position);
    }

    /**
     * With RxJava's CompositeSubscription, anything added after this call is unsubscribed at once,
     * so name fetches started by later binds do not deliver.
     */
    public void clearSubscriptions() {
        subscriptions.unsubscribe();
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A position equal to the size passes this check. getMember then returns null, and the row
        // is bound with no member.
        if (members == null || i > members.size()) {
            return;
        }
        ViewHolder newViewHolder = (ViewHolder) holder;
        GroupMember member = getMember(i);
        RecyclerView.LayoutParams layoutParams = null;
        // Reuses the row's RecyclerView layout params when it has them. Otherwise it installs
        // MATCH_PARENT by WRAP_CONTENT params, since the row is inflated without a parent.
        if (newViewHolder.itemView.getLayoutParams() != null && newViewHolder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams){
            layoutParams = (RecyclerView.LayoutParams) newViewHolder.itemView.getLayoutParams();
        }else{
            layoutParams = new RecyclerView.LayoutParams(-1,-2);
            newViewHolder.itemView.setLayoutParams(layoutParams);
        }
        // Only the first row gets the top padding as a margin. Setting 0 on every other row clears
        // that margin when a former first-row holder is recycled further down.
        layoutParams.setMargins(0, i == 0 ? context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_tab_inner_padding_top) : 0, 0, 0);
        // Stays 0 when the member is null or its uri is empty or not a number. The avatar load,
        // name fetch and click listener still go ahead with 0.
        long  userId = 0;
        if (member != null) {
            String idstr = member.getUri();
            try {
                if (!TextUtils.isEmpty(idstr)) {
                    userId = Long.parseLong(idstr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stores the member on the row under a resource key so it can be read back from the view.
        newViewHolder.itemView.setTag(R.id.cloudalbum_view_tag_key_classmate, member);
        newViewHolder.itemView.setOnClickListener(new GroupMemberClickListener(this, newViewHolder, i));
        ContentServiceAvatarManager.displayAvatar(userId, newViewHolder.headImage, true, CsManager.CS_FILE_SIZE.SIZE_320);
        loadMemberName(userId, newViewHolder);
        updateGradeLabel(newViewHolder, member);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.cloudalbum_item_group_member_list, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public interface OnMemberClickListener {
        /**
         * tag is typed as Object. The adapter stores a GroupMember on each row under
         * cloudalbum_view_tag_key_classmate.
         */
        void onMemberClick(ViewHolder holder, int index, Object tag);
    }

}
