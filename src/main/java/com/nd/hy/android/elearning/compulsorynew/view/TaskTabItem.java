/*
 * Inflates one tab layout and keeps its title text view and unread marker. A tab strip can then
 * set the title, mark it selected, and show or hide the marker. The layout is inflated with a null
 * parent, so the root's layout parameters apply only once a host adds the view.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;

/** The custom view of one task tab: its title and an unread dot. */
public class TaskTabItem {
    private final View mTabView;
    private final TextView mTvTitle;
    private final View mVUnread;

    public TaskTabItem(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mTabView = LayoutInflater.from(context).inflate(R.layout.ele_fnew_view_task_tab_item, null);
        mTvTitle = (TextView) mTabView.findViewById(R.id.tv_tab_title);
        mVUnread = mTabView.findViewById(R.id.v_tab_unread);
    }

    public View getTabView() {
        return mTabView;
    }

    public void setTabTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * Only toggles the selected state; how a selected title looks depends on the layout's state
     * resources.
     */
    public void setTextSelect(boolean select) {
        mTvTitle.setSelected(select);
    }

    public void setUnReadVisibility() {
        mVUnread.setVisibility(View.VISIBLE);
    }

    public void setUnReadInVisibility() {
        // INVISIBLE keeps the marker's space, so the title does not shift when the marker toggles.
        mVUnread.setVisibility(View.INVISIBLE);
    }
}
