/*
 * Shows vote options as rows with a checkbox, and a tap anywhere on a row calls clickCheck. Each
 * bind first brings checkList in line with the item's own check flag, adding or removing the item,
 * and then draws the checkbox from list membership.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteListAdapter extends VoteBaseAdapter {

    public VoteListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View getVoteView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_vote_list_item,parent,false);
            viewHolder.checkLayout = convertView.findViewById(R.id.check_layout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Unlike the grid, the sync here runs both ways, so an item whose flag was cleared
        // elsewhere also leaves checkList.
        if (item.isCheck() && !checkList.contains(item)) {
            checkList.add(item);
        } else if (!item.isCheck() && checkList.contains(item)) {
            checkList.remove(item);
        }
        
        // Uses the radio style selector for single choice and the checkbox selector for multiple
        // choice.
        if (!isMulti) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.weibo_vote_radio_btn_selector);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.weibo_vote_check_box_selector);
        }
        viewHolder.checkBox.setChecked(checkList.contains(item));
        viewHolder.itemText.setText(item.getItemText());
        
        
            // The listener is replaced on each bind so that a recycled row toggles the item it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    clickCheck(item);
                }
            });
        
        return convertView;
    }
    
    private static class ViewHolder {
        public View checkLayout;
        public CheckBox checkBox;
        public TextView itemText;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
