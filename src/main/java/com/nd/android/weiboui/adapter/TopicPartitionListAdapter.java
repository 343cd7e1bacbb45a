/*
 * Lists topics as single text rows, each showing the topic name wrapped in '#' characters, with
 * the data held in the inherited mDatas. getOnItemClickListener hands out a listener that, when a
 * row is tapped, opens the hashtag list for that topic in the public scope.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;

public class TopicPartitionListAdapter extends BaseListAdapter<MicroblogTopic> {

    private Activity mActivity;
    private LayoutInflater mInflater;
    public TopicPartitionListAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads mDatas directly, so position must be within its range.
        MicroblogTopic mb = mDatas.get(position);
        ViewHolder holder;
        // A recycled view without a holder tag is inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.weibo_list_item_topic_partition, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: a topic named news is shown as #news#.
        holder.topicTv.setText("#" + mb.getName() + "#");
        return convertView;
    }
    
    
    private class ViewHolder {
        TextView topicTv;
        
        public ViewHolder(View convertView) {
            topicTv = (TextView) convertView.findViewById(R.id.item_topic_partition_text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * 列表项的点击监听：一般应在 ListActivity 中，
     * <p> 通过 listview.setOnItemClickListener( getOnItemClickListener() ); 来引用
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    
    /**
     * Created once together with the adapter and reused for every click.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Subtracts one from the list position, so list row 1 maps to mDatas index 0. This
            // expects exactly one row, such as a header, above the adapter's items.
            MicroblogTopic mb = mDatas.get(position - 1);
            // The scope's name is set to the public title before the hashtag list is opened for
            // the topic's name.
            MicroblogScope pulicScope = MicroblogScopeHelper.getPublicScope();
            pulicScope.scopeName = MicroblogScopeHelper.getPublicTitle(mActivity);
            WeiboActivityUtils.toHashTagsListActivity(mActivity, mb.getName(), pulicScope);
        }
   };
}
