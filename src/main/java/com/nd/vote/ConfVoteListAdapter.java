/*
 * Binds vote records to list rows with a recycled view holder. Each row shows either the tallies
 * or the praise/tread buttons, depending on whether the user may still vote. Button taps are
 * forwarded through IVoteListWorker to the hosting screen. The creator of a still-valid vote gets
 * a menu button that opens a bottom popup, which receives the same worker so it can close the
 * vote. The data list is replaced only through update, which also triggers a redraw.
 */
package com.nd.vote;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;
import com.nd.video.utils.TimeUtils;
import com.nd.vote.widget.BottomPopMenu;
import com.nd.vote.widget.ConfProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ConfVoteListAdapter extends BaseAdapter {
    private final String TAG = "ConfVoteListAdapter";
    /**
     * Backing list, assigned from the constructor or update without copying, so it is the caller's
     * own list object.
     */
    private List<VoteRecord> objects = new ArrayList<VoteRecord>();
    private Activity mActivity;
    private LayoutInflater layoutInflater;
    private VoteListPresenter mPresenter;
    /**
     * A single popup shared by all rows, created on the first menu tap and retargeted to a row's
     * record id on later taps.
     */
    private BottomPopMenu bottomPopMenu;

    /**
     * Callbacks the host screen implements: onVote carries true for praise and false for tread;
     * onClosedVote is handed to the popup menu.
     */
    public interface IVoteListWorker{
        void onVote(int recordId, boolean ifPraise);
        void onClosedVote(int recordId);

    }
    private IVoteListWorker iWorker;

    public ConfVoteListAdapter(Activity activity, List<VoteRecord> objects, VoteListPresenter rPresenter) {
        this.mActivity = activity;
        this.objects = objects;
        mPresenter = rPresenter;
        this.layoutInflater = LayoutInflater.from(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public VoteRecord getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so a given id refers to a different record after the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated and their child views looked up once; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            // Inflated without a parent, so the item layout's own layout params from its root are
            // not applied against the list.
            convertView = this.layoutInflater.inflate(R.layout.conf_vote_item_result, null);

            holder = new ViewHolder();
            holder.tvPublisher = (TextView) convertView.findViewById(R.id.tv_publisher);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            holder.tvAction = (ImageView) convertView.findViewById(R.id.iv_action);

            holder.layoutVoteSum = (LinearLayout)convertView.findViewById(R.id.layout_vote_sum);
            holder.tvCountPraiseSum = (TextView) convertView.findViewById(R.id.tv_count_praise_sum);
            holder.tvCountPraisePeople = (TextView) convertView.findViewById(R.id.tv_count_praise_people);
            holder.cpbVotePraise = (ConfProgressBar) convertView.findViewById(R.id.cpb_vote_praise);

            holder.tvCountTreadSum = (TextView) convertView.findViewById(R.id.tv_count_tread_sum);
            holder.tvCountTreadPeople = (TextView) convertView.findViewById(R.id.tv_count_tread_people);
            holder.cpbVoteTread = (ConfProgressBar) convertView.findViewById(R.id.cpb_vote_tread);

            holder.layoutVoteAction = (LinearLayout)convertView.findViewById(R.id.layout_vote_action);
            holder.rlClickVotePraise = (RelativeLayout) convertView.findViewById(R.id.rl_click_vote_praise);
            holder.rlClickVoteTread = (RelativeLayout) convertView.findViewById(R.id.rl_click_vote_tread);

            convertView.setTag(holder);
        }

        // Any exception while binding is logged and swallowed, and the row is still returned,
        // possibly showing a recycled row's old content.
        try {
            initializeViews(objects.get(position), (ViewHolder) convertView.getTag());
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
        return convertView;

    }

    private void initializeViews(final VoteRecord object, ViewHolder holder) {

        // A null record leaves the row as it was, including data from whatever record it last
        // showed.
        if (object != null) {

            // A missing creator uid is looked up as an empty string, so the name cache is never
            // queried with null.
            holder.tvPublisher.setText(NameCache.instance.getUserNickName(object.creator_uid == null ? "" : (object.creator_uid)));
            // Tag text is the publish heading, three spaces, then the friendly time from parseDate
            // (empty when vote_time is missing).
            holder.tvTag.setText(mActivity.getResources().getString(R.string.conf_vote_publish_head) + "   " + parseDate(object.vote_time));
            holder.tvTitle.setText(object == null || object.text == null || object.text.length() == 0 ? mActivity.getString(R.string.conf_vote_no_content) : object.text);


            //已投票、无权限或已失效时显示投票结果
            if(!object.hasPermission() || object.isVoted() || !object.isValid()){

                // Tallies are shown when the user has no permission, has already voted, or the
                // vote is no longer valid; only a permitted, unvoted, valid record gets the
                // buttons.
                holder.layoutVoteSum.setVisibility(View.VISIBLE);
                holder.layoutVoteAction.setVisibility(View.GONE);

                holder.tvCountPraiseSum.setText(String.valueOf(object.getPraiseSum()) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));
                holder.tvCountPraisePeople.setText(object.getPraiseNameString(false));
                // The two bars get the same counts in opposite order: each bar's own count first
                // and the other side's second. With 3 praise and 1 tread, the praise bar gets (3,
                // 1) and the tread bar gets (1, 3).
                holder.cpbVotePraise.setProgress(object.getPraiseSum(), object.getTreadSum());
                holder.cpbVotePraise.setProgressColor(ConfProgressBar.COLOR_1);

                holder.tvCountTreadSum.setText(String.valueOf(object.getTreadSum()) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));
                holder.tvCountTreadPeople.setText(object.getTreadNameString(false));
                holder.cpbVoteTread.setProgress(object.getTreadSum(), object.getPraiseSum());
                holder.cpbVoteTread.setProgressColor(ConfProgressBar.COLOR_2);
            }else{
                // Click listeners are set again on every bind, so a recycled row always acts on
                // the record it currently shows.
                holder.layoutVoteSum.setVisibility(View.GONE);
                holder.layoutVoteAction.setVisibility(View.VISIBLE);
                holder.rlClickVotePraise.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // A praise tap needs both presenter and worker to be set; a tread tap
                        // below checks only the worker.
                        if(mPresenter != null && iWorker != null){
                            iWorker.onVote(object.record_id, true);
                        }
                    }
                });

                holder.rlClickVoteTread.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if(iWorker != null){
                            iWorker.onVote(object.record_id, false);
                        }
                    }
                });
            }

            // The menu button appears only for valid votes created by the current user. Otherwise
            // it is made INVISIBLE, so it keeps its space in the row layout.
            if (object.isMyCreate() && object.isValid()) {
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Reusing one popup means it always acts on the last tapped record id.
                        if (bottomPopMenu == null) {
                            bottomPopMenu = new BottomPopMenu(mActivity, object.record_id, iWorker);
                        } else {
                            bottomPopMenu.setRecordId(object.record_id);
                        }
                        // The popup is anchored to the layout_main view of the hosting activity,
                        // so that layout must contain this id.
                        bottomPopMenu.showAtLocation((View) mActivity.findViewById(R.id.layout_main),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });

            } else {

                holder.tvAction.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Turns a server timestamp into friendly text. Null or empty input gives an empty string. A
     * string that does not match the pattern, which has milliseconds and a numeric zone such as
     * +0800, leaves the millis at 0, and that 0 is still formatted.
     */
    public String parseDate(String rTimeString) {
        String time = "";
        if (rTimeString != null && rTimeString.length() != 0) {

            long longDate = 0;
            try {
                longDate = TimeUtils.getMillis(rTimeString,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            time = TimeUtils.getFriendlyTime(longDate);
        }
        return time;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    protected class ViewHolder {
        private TextView tvPublisher;
        private TextView tvTitle;
        private TextView tvTag;
        private ImageView tvAction;

        private LinearLayout layoutVoteSum;
        private TextView tvCountPraiseSum;
        private TextView tvCountPraisePeople;
        private ConfProgressBar cpbVotePraise;
        private TextView tvCountTreadSum;
        private TextView tvCountTreadPeople;
        private ConfProgressBar cpbVoteTread;

        private LinearLayout layoutVoteAction;
        private RelativeLayout rlClickVotePraise;
        private RelativeLayout rlClickVoteTread;

        protected ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Replaces the backing list reference and redraws the rows; the caller keeps ownership of the
     * list passed in.
     */
    public void update(List<VoteRecord> objects) {
        this.objects = objects;
        this.notifyDataSetChanged();
    }

    /**
     * Until a worker is set, vote taps do nothing, and a popup created before it was set keeps the
     * null it received.
     */
    public void setIWorker(IVoteListWorker rIWorker){
        this.iWorker = rIWorker;
    }

}
