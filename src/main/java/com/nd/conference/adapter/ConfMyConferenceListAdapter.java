/*
 * Lists the user's conferences, one row per MyConferenceBean. Each row loads the conference QR
 * code image through the universal image loader and shows the title, a friendly creation time, the
 * conference id and the creator's nickname. It also wires a Join button to
 * VideoCompHelp.goJoinConference. getView reuses rows through a ViewHolder, and initializeViews
 * fills each row. update swaps in new data or empties the current list.
 */
package com.nd.conference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.bean.MyConferenceBean;
import com.nd.video.VideoCompHelp;
import com.nd.video.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ConfMyConferenceListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context ctx;

    /**
     * Replaced by the constructor's list, so this list object is shared with the caller until
     * update assigns another one.
     */
    private List<MyConferenceBean> objects = new ArrayList<MyConferenceBean>();

    private DisplayImageOptions options;

    /**
     * Constructor
     */
    public ConfMyConferenceListAdapter(Context ctx, List<MyConferenceBean> objects) {
        this.ctx = ctx;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(ctx);
        // Built once and reused for every QR code image. Images are cached in memory and on disk,
        // so a row that scrolls back in does not download again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.conf_conference_bg) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.conf_general_picture_normal)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.conf_general_picture_error)  //设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)  //设置图片在下载前是否重置，复位
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .build();
    }

    // viewHolder
    protected class ViewHolder {
        private ImageView ivConfScaner;
        private TextView tvConfTitle;
        private TextView tvCreateTime;
        private TextView tvConfIds;
        private TextView tvConfCreate;
        private Button btnJoin;
    }

    /**
     * init content
     */
    private void initializeViews(final MyConferenceBean bean, ViewHolder holder) {
        // Every field falls back to an empty string when the bean or its conference is null, so a
        // partly filled bean still renders.
        final String confid = (bean != null && null != bean.getConference()) ? bean.getConference().getConference_id() : "";
        String creater = (bean != null && null != bean.getConference()) ? bean.getConference().getCreator_uid() : "";
        // The QR code path, the id label and the Join click all use this same id.
        String conference_id = confid;
        //setting conference scaner
        ImageLoader.getInstance().displayImage(ConferenceManager.getConferenceQRCodePath(conference_id), holder.ivConfScaner,
                options);
        //setting conference title
        holder.tvConfTitle.setText((bean != null && null != bean.getConference()) ? bean.getConference().getName() : "");
        //setting time
        holder.tvCreateTime.setText((bean != null && null != bean.getConference()) ? parseDate(bean.getConference().getCreate_time())
                : "");
        //setting conf_id
        holder.tvConfIds.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_id) + conference_id);
        //setting conferencer
        creater = (creater != null) ? NameCache.instance.getUserNickName(creater) : "";
        // The creator uid is turned into a nickname through NameCache before it is shown; a null
        // uid shows an empty name.
        holder.tvConfCreate.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_name) + creater);
        //Join function
        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's conference id is captured as a final value so the click joins that
                // row's conference. Completion and cancel are not handled here.
                VideoCompHelp.goJoinConference(ctx, confid, new VideoCompHelp.onJoinListener() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyConferenceBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the holder only on first inflation; reused rows get their holder back from the
        // tag and are always fully rebound.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.conf_listview_my_conference_item, null);
            ViewHolder holder = new ViewHolder();
            holder.ivConfScaner = (ImageView) convertView.findViewById(R.id.iv_conf_scaner);
            holder.tvConfTitle = (TextView) convertView.findViewById(R.id.tv_conf_title);
            holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tvConfIds = (TextView) convertView.findViewById(R.id.tv_conf_ids);
            holder.tvConfCreate = (TextView) convertView.findViewById(R.id.tv_conf_create);
            holder.btnJoin = (Button) convertView.findViewById(R.id.btn_join);
            convertView.setTag(holder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Turns an ISO-style timestamp into friendly text through TimeUtils. Null or empty input
     * returns "". If parsing fails, the stack trace is printed and the millisecond value stays 0,
     * so the text is formatted from 0.
     */
    public String parseDate(String time) {
        long timeInMillis = 0;
        if (null == time || time.length() == 0) {
            return "";
        } else {
            try {
                timeInMillis = TimeUtils.getMillis(time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return TimeUtils.getFriendlyTime(timeInMillis);
        }
    }

    /**
     * Non-empty data replaces the list reference. Null or empty input clears the currently held
     * list in place, which also empties the caller's list if it is still shared.
     */
    public void update(final List<MyConferenceBean> data) {
        if (null != data && data.size() > 0) {
            objects = data;
        } else {
            objects.clear();
        }
        notifyDataSetChanged();
    }

}
