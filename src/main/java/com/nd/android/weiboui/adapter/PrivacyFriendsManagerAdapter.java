/*
 * Shows a list of user ids as avatar-and-name cells in a RecyclerView, with one or two sentinel
 * cells (negative ids) at the end for adding and deleting members. Data comes in through
 * onGroupUserListGeted or onDeleteMemberComplete. Both rebuild the sentinel tail with
 * addDefaultFuntionItem and then refresh every cell. notifyDeleteFunctionInvoked switches an edit
 * mode that shows a delete badge on each member. Clicks on a cell or its badge go to the one
 * registered listener with the stored id and position. getUserListInfo returns the member ids
 * without the sentinels.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrivacyFriendsManagerAdapter extends RecyclerView.Adapter<PrivacyFriendsManagerAdapter.ItemViewHolder>{

    /**
     * Member uids come first, then the sentinel flags; binding and click callbacks index this same
     * list by adapter position.
     */
    private final ArrayList<Long> mItems = new ArrayList<>();
    private boolean isEditMode  = false;
    private Activity mActivity;
    /**
     * These sentinel values sit in mItems next to real uids and mark the add and delete cells when
     * they are bound.
     */
    public static final int ADD_MEMBER_FLAG = -1;
    public static final int DELETE_MEMBER_FLAG = -2;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, long userId, int postion);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public PrivacyFriendsManagerAdapter(Activity activity){
        mActivity = activity;
    }

    /**
     * Strips old sentinels, then appends new ones by member count: 1 to 30 members get both add
     * and delete cells, 0 gets only add, and 31 or more get only delete. For example, 30 members
     * give 32 items and 31 members also give 32.
     */
    private void addDefaultFuntionItem(){
        // Passing a Long calls remove(Object), which removes by value; an int argument would
        // instead remove by index.
        mItems.remove(new Long(DELETE_MEMBER_FLAG));
        mItems.remove(new Long(ADD_MEMBER_FLAG));

        if(mItems.size() > 0 && mItems.size() < 31){
            mItems.add(new Long(ADD_MEMBER_FLAG));
            mItems.add(new Long(DELETE_MEMBER_FLAG));
        }else if(mItems.size() == 0){
            mItems.add(new Long(ADD_MEMBER_FLAG));
        }else{
            mItems.add(new Long(DELETE_MEMBER_FLAG));
        }
    }

    public List<Long> getUserListInfo(){
        // Works on a copy so the adapter's own list keeps its sentinels; each remove drops at most
        // one occurrence.
        List<Long> list = (List<Long>)mItems.clone();
        list.remove(new Long(DELETE_MEMBER_FLAG));
        list.remove(new Long(ADD_MEMBER_FLAG));
        return list;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvPersonName;
        public final ImageView ivPerson;
        public final LinearLayout flContainer;
        public final FrameLayout ivDelete;
        public ItemViewHolder(View view) {
            super(view);
            tvPersonName = (TextView)view.findViewById(R.id.tv_item_name);
            ivPerson = (ImageView) view.findViewById(R.id.iv_item_pic);
            flContainer = (LinearLayout)view.findViewById(R.id.function_item_container);
            ivDelete = (FrameLayout)view.findViewById(R.id.iv_item_delete);
            flContainer.setOnClickListener(clickListener);
            ivDelete.setOnClickListener(clickListener);
        }

        /**
         * The cell container and the delete badge share this listener. It reads the adapter
         * position when the click happens and drops clicks that land while the holder has no
         * position.
         */
        private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // For the add and delete cells the userId passed is the sentinel flag, so
                        // callers tell cell kinds apart by this value.
                        mOnItemClickListener.onItemClick(v, mItems.get(position), position);
                    }
                }
            }
        };

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int position) {
        final long uid = mItems.get(position);

        // The name view's tag records which uid this holder was last bound to; the async callback
        // below checks it to detect a rebind.
        viewHolder.ivDelete.setTag(uid);
        viewHolder.itemView.setTag(uid);
        viewHolder.tvPersonName.setText(String.valueOf(uid));
        viewHolder.tvPersonName.setTag(uid);

        // Sentinel cells never show the badge; member cells show it only while edit mode is on.
        if(uid == DELETE_MEMBER_FLAG ||uid == ADD_MEMBER_FLAG){
            viewHolder.ivDelete.setVisibility(View.GONE);
        }else{
            if(isEditMode){
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
            }else
                viewHolder.ivDelete.setVisibility(View.GONE);
        }
        if(uid == ADD_MEMBER_FLAG){
            viewHolder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_avatar_icon_add_big));
            viewHolder.tvPersonName.setVisibility(View.INVISIBLE);
        }else if(uid == DELETE_MEMBER_FLAG){
            viewHolder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_avatar_icon_delete_big));
            viewHolder.tvPersonName.setVisibility(View.INVISIBLE);
        }else{
            ContentServiceAvatarManager.displayAvatar(uid, viewHolder.ivPerson);
            User userInfo = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            viewHolder.tvPersonName.setVisibility(View.VISIBLE);
            if(userInfo == null){

                // A display name from a bare User that holds only the uid fills the cell until the
                // full record loads.
                viewHolder.tvPersonName.setText(UserHelper.getUserDisplayName(new User(uid)));

                // Load the user info in the background; only apply it if the holder still shows this uid
                Observable.create(new Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        try {
                            // On DaoException nothing is emitted, so the placeholder name stays.
                            subscriber.onNext(UCUserCacheManager.getInstance().userInfoSyncWithUid(uid));
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User info) {
                        // If the holder was recycled for another uid before the load finished, its
                        // tag no longer matches and the result is discarded.
                        if(viewHolder.tvPersonName.getTag() != null && ((Long)viewHolder.tvPersonName.getTag()) == uid){
                            viewHolder.tvPersonName.setText(UserHelper.getUserDisplayName(info));
                        }
                    }
                });
            }else{
                viewHolder.tvPersonName.setText(UserHelper.getUserDisplayName(userInfo));
            }
        }

    }

    /**
     * Each new list turns edit mode off; a null or empty list leaves only the add cell.
     */
    public void onGroupUserListGeted(List<Long> uidList){
        mItems.clear();
        isEditMode = false;
        if(uidList != null && uidList.size() > 0){
            mItems.addAll(uidList);
        }
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    /**
     * position must index a member in mItems; the int argument removes by index. For example, [a,
     * b, ADD, DEL] with position 0 becomes [b], then [b, ADD, DEL].
     */
    public synchronized void onDeleteMemberComplete(long uid, int position){
            mItems.remove(position);
            addDefaultFuntionItem();
            notifyDataSetChanged();
    }

    /**
     * A full rebind is used so every member cell picks up the new badge visibility.
     */
    public void notifyDeleteFunctionInvoked(){
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.weibo_list_item_privacy_member, viewGroup, false);
        final ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;

    }
}
