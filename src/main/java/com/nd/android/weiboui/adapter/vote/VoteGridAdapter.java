/*
 * Shows vote options as image tiles in a two column grid. The constructor works out a square tile
 * size from the given width or the screen width. getVoteView binds each tile's picture, text and
 * tick icon. Taps go back to the base class: the picture opens the photo viewer, and the tick
 * calls clickCheck, which redraws the grid.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class VoteGridAdapter extends VoteBaseAdapter {
    private int itemWidth;
    /**
     * The tile width is the available width minus both side paddings and one gap, halved for two
     * columns: 1080 px with 30 px sides and a 20 px gap gives (1080 - 60 - 20) / 2 = 500. A width
     * of 0 means the screen width is used.
     */
    public VoteGridAdapter(Context context,int itemWidth) {
        super(context);
        if(itemWidth == 0 ){
            itemWidth = getScreenWidth(context);
        }
        itemWidth = itemWidth - 
                context.getResources().getDimensionPixelSize(R.dimen.weibo_do_vote_l_r_padding) * 2 -
                context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_tab_dis_padding) * 1;
        this.itemWidth = itemWidth / 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    protected View getVoteView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_vote_grid_item,parent,false);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.selectImg = (ImageView) convertView.findViewById(R.id.select_img);
            viewHolder.voteText = (TextView) convertView.findViewById(R.id.vote_text);
            viewHolder.layout = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
            // Resizes the picture to an itemWidth square only when its current size differs;
            // before first layout getWidth returns 0, so a new tile is always sized. The picture's
            // layout params must be RelativeLayout ones for this cast.
            if (itemWidth > 0) {
                if (viewHolder.iconImg.getWidth() != itemWidth || viewHolder.iconImg.getHeight() != itemWidth) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.iconImg.getLayoutParams();
                    params.width = itemWidth;
                    params.height = itemWidth;
                    viewHolder.iconImg.setLayoutParams(params);
                }
            }
           
        viewHolder.voteText.setText(item.getItemText());
        setCheck(viewHolder, item);
        
        displayIcon(viewHolder.iconImg, item.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160);
        // Listeners are set on every bind so that a recycled tile acts on the item it now shows.
        viewHolder.iconImg.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            @Override
            public void onClick(View v) {
                openPhotoView(item.getDentryId());
            }
        });
        viewHolder.selectImg.setOnClickListener(new View.OnClickListener() {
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
    
    /**
     * Adds an item flagged as checked to checkList but never removes one here, then sets the flag
     * from membership so that list and flag agree. Tick icons are used for multi choice and single
     * choice icons otherwise, and the tile background follows the same state.
     */
    private void setCheck(ViewHolder viewHolder,VoteItem item) {
        if (item.isCheck() && !checkList.contains(item)) {
            checkList.add(item);
        }
        int seled = R.drawable.social_note_pic_tick_normal;
        int checked = R.drawable.social_note_pic_tick_choose;
        if (!isMulti) {
            seled = R.drawable.social_note_pic_individual_normal;
            checked = R.drawable.social_note_pic_individual_choose;
        }
        if (checkList.contains(item)) {
            item.setIsCheck(true);
            viewHolder.layout.setBackgroundResource(R.drawable.social_note_pic_option_choose);
            viewHolder.selectImg.setBackgroundResource(checked);
        } else {
            item.setIsCheck(false);
            viewHolder.layout.setBackgroundResource(R.drawable.social_note_pic_option_normal);
            viewHolder.selectImg.setBackgroundResource(seled);
        }
    }
    
    private static class ViewHolder {
        public View layout;
        public ImageView iconImg;
        public ImageView selectImg;
        public TextView voteText;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
