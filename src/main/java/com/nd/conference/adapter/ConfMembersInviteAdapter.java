/*
 * Manages the list of people invited to a new conference, shown as avatar cells that end in an
 * "add" cell. The list is the caller's ArrayList, held by reference and changed in place. It holds
 * at most four cells: real members, plus a trailing member whose isSystem flag is set as the add
 * cell while there is room. Tapping the add cell opens the SDK's member picker with the uris
 * already chosen. The picked uris come back through addMembers. Tapping a member's function button
 * removes that member. Each change calls notifyDataSetChanged so getView redraws the grid.
 */
package com.nd.conference.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.bean.ConfMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.video.utils.AvatarManger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class ConfMembersInviteAdapter extends BaseAdapter {

    /**
     * Used as the inflater context, as the picker's activity context, and for display metrics.
     */
    private CreateConferenceActivity mActivity;
    /**
     * The same list object the caller passed in, so every add and remove here also changes the
     * caller's list.
     */
    private ArrayList<ConfMember> mdataList;
    /**
     * One fifth of the screen width in pixels; for example, a 1080-pixel-wide display gives 216.
     */
    private int mCellViewWidth;
    /**
     * Shared by every cell; the clicked view's tag carries the ConfMember, so one listener serves
     * both add and remove.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ConfMember) {
                ConfMember curMember = (ConfMember) v.getTag();
                if (curMember.isSystem) {
                    // The array is as long as the whole list and non-system uris fill it from the
                    // front; any later slots stay null. For example, [me, x, add] gives [me, x,
                    // null].
                    String[] oldUriArray = new String[mdataList.size()];
                    int index = 0;
                    for (ConfMember member : mdataList) {
                        if (!member.isSystem) {
                            oldUriArray[index] = member.uris;
                            index++;
                        }

                    }
                    // The picker is told which uris are already chosen; the activity and request
                    // code go back through the callback, so the result must be handled by the
                    // activity under that request code.
                    _SyncDocManager.instance.getConferenceManager().selectInviteMember(oldUriArray, new ICallBackListener() {

                        @Override
                        public Activity getActivityContext() {
                            return mActivity;
                        }

                        @Override
                        public int getRequestCode() {
                            return 10248;
                        }

                    });
                } else {
                    // A size of four with a non-system last cell means four real members and no
                    // add cell. Removing one leaves a trailing slot, so a ConfMember built from
                    // nulls is appended to refill the fourth cell.
                    if (mdataList.size() == 4 && !mdataList.get(mdataList.size() - 1).isSystem) {
                        //最后一张是 人头像
                        mdataList.remove(curMember);
                        mdataList.add(new ConfMember(null, null));
                    } else {
                        mdataList.remove(curMember);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    };

    public ConfMembersInviteAdapter(CreateConferenceActivity activity, ArrayList<ConfMember> dataList) {
        mActivity = activity;
        mdataList = dataList;

        mCellViewWidth = mActivity.getResources().getDisplayMetrics().widthPixels / 5;
    }

    /**
     * Inserts each picked uri just before the last cell, with its nickname from NameCache. Does
     * nothing on null input or when four real members already fill the list.
     */
    public void addMembers(ArrayList<String> uriList) {
        if (uriList == null) {
            return;

        }
        if (mdataList.size() == 4 && mdataList.get(mdataList.size() - 1).isSystem == false) {
            //最后一张是 人头像
            return;

        }
        for (int index = 0; index < uriList.size(); index++) {
            // Once the list reaches four cells, the trailing cell is dropped and one more member
            // is inserted, and the remaining uris are ignored. Trace from [me, add] with [x, y,
            // z]: x gives [me, x, add]; y gives [me, x, y, add]; for z, add is removed, and z is
            // inserted at index 2, giving [me, x, z, y].
            if (mdataList.size() == 4) {
                mdataList.remove(mdataList.size() - 1);
                mdataList.add(mdataList.size() - 1, new ConfMember(uriList.get(index), NameCache.instance.getUserNickName(uriList.get(index))));
                break;

            }
            mdataList.add(mdataList.size() - 1, new ConfMember(uriList.get(index), NameCache.instance.getUserNickName(uriList.get(index))));

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ConfMember; the data is read from mdataList
        // directly in getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        // Recycles the row and its ViewHolder through the view tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            itemView = LayoutInflater.from(mActivity).inflate(R.layout.conf_member_item, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }
        viewHolder.setData(mdataList.get(position), onClickListener);

        return itemView;
    }

    /**
     * Caches the three child views of one cell and binds a ConfMember to them.
     */
    private class ViewHolder {

        private TextView mNameTextView;

        private ImageView mHeadImageView;

        private ImageButton mFuncImageView;

        public ViewHolder(View view) {
            mNameTextView = (TextView) view.findViewById(R.id.name_view);
            mHeadImageView = (ImageView) view.findViewById(R.id.head_view);
            mFuncImageView = (ImageButton) view.findViewById(R.id.func_view);

        }

        public void setData(ConfMember item, View.OnClickListener onClickListener) {
            // The add cell has no name or function button. Its head image is the click target and
            // carries the member in its tag.
            if (item.isSystem) {
                mNameTextView.setText("");
                mFuncImageView.setOnClickListener(null);
                mFuncImageView.setVisibility(View.INVISIBLE);

                mHeadImageView.setTag(item);
                mHeadImageView.setOnClickListener(onClickListener);
                // Every loading callback sets the add drawable, so the add icon is shown whatever
                // happens to the load.
                ImageLoader.getInstance().displayImage("", mHeadImageView, null, new ImageLoadingListener() {

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
                    }

                    @Override
                    public void onLoadingProgress(long current, long total) {
                        mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
                    }
                });
            } else {
                // The current user's own cell gets no remove button and no click handlers, so the
                // creator cannot remove themselves.
                if (item.uris.equals(_SyncDocManager.instance.getTelecomLink().getCurrentUid())) {
                    mFuncImageView.setOnClickListener(null);
                    mHeadImageView.setOnClickListener(null);
                    mFuncImageView.setVisibility(View.INVISIBLE);
                } else {

                    // Only the function button carries the tag and listener here, so tapping it
                    // takes the remove branch of onClickListener.
                    mFuncImageView.setTag(item);
                    mFuncImageView.setOnClickListener(onClickListener);
                    mHeadImageView.setOnClickListener(null);
                    mFuncImageView.setVisibility(View.VISIBLE);
                }

                // The string concatenation shows the text "null" if the name is null, rather than
                // throwing an exception.
                mNameTextView.setText("" + item.name);
                // Clears any avatar left over from a recycled cell before the new avatar loads.
                mHeadImageView.setImageDrawable(null);
                AvatarManger.instance.displayAvatar(item.uris, mHeadImageView, true);
            }

        }

    }
}
