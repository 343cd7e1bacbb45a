/*
 * Shows the ranking tab's filter tags in a grid and keeps exactly one tag marked current after
 * each click. setData binds the list to a new adapter and registers the click listener and the
 * callback. On a click the listener clears every tag's current flag, marks the clicked one,
 * refreshes the grid and passes that tag to the callback. The tag objects are shared with the
 * caller, so their flags change in the caller's list too.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.adapter.RankTabTagAdapter;
import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;
import com.nd.sdp.android.ranking.userInterface.IRankTagClickCallBack;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 排行榜tab栏筛选菜单视图 自定义控件
 *
 */

public class RankTabTagsView extends RelativeLayout {
	
    private Context mContext;

    private GridView mGvTags;

    /**
     * The same list the adapter shows; click positions index straight into it.
     */
    private List<RankingTitleTabTag> mListTags;

    private RankTabTagAdapter mAdapter;

    private IRankTagClickCallBack mCallBack;

	public RankTabTagsView(Context context) {
		super(context);

        doInit(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}
	
    public RankTabTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        doInit(context);
    }
	
    public RankTabTagsView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        doInit(context);
    }
    
	/**
	 * 初始化控名及控件事件
	 * 
	 * @param context
	 */
	private void doInit(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_tab_tags_popup_view, this, true);
        mGvTags =  (GridView) findViewById(R.id.rank_gv_tags);

        // Sets the tag background color over the whole popup.
        setBackgroundResource(R.color.ranking_select_tag_bg_color);
	}
	
	public void setData(List<RankingTitleTabTag> listTags, IRankTagClickCallBack callBack) {

        mListTags = listTags;
		// A new adapter is built on each call, so earlier data and selection views are replaced,
		// not merged.
		mAdapter = new RankTabTagAdapter(mContext, mListTags);
		mGvTags.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
        // The listener is a field initialized before any constructor body runs, so it already
        // exists here.
        mGvTags.setOnItemClickListener(mOnItemClickListener);

        // Stored after the listener is set; clicks arrive on the UI thread later, when it is
        // already in place.
        this.mCallBack = callBack;
	}

    /**
     * 列表点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // With no callback, a click changes nothing, not even the highlighted tag.
            if (mCallBack != null) {
                // Clearing every flag first keeps a single current tag; the adapter redraw
                // reflects the flags.
                for (RankingTitleTabTag rankingTitleTabTag : mListTags) {
                    rankingTitleTabTag.setIsCurrent(false);
                }
                mListTags.get(position).setIsCurrent(true);
                mAdapter.notifyDataSetChanged();		//更新状态
                mCallBack.onClickTag(mListTags.get(position));	//返回点击标签
            }
        }
    };
    

}
