/*
 * ListView adapter for a QuickReplyList that draws each reply text in a QuickReplayItemView and
 * tracks a multi-selection as a list of positions. toggleSelection adds or removes a position and
 * redraws, and getView checks each row against that list. The item-state listener is handed to
 * every row each time it is drawn.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QuickReplayAdapter extends BaseAdapter {

    private QuickReplyList data;
    private Context context;
    private QuickReplayItemView.ItemState listener;
    /**
     * Holds row positions, not reply identities; setData leaves them unchanged.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public QuickReplayAdapter(Context context, QuickReplyList data) {
        this.data = data;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clearSelection() {
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
    }

    /**
     * The cast to Integer makes remove drop the value pos rather than the element at index pos;
     * with [5, 2], toggling 2 leaves [5].
     */
    public void toggleSelection(int pos) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }

        if (selectedPositions.contains(pos)) {
            selectedPositions.remove((Integer) pos);
        } else {
            selectedPositions.add(pos);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the caller has to call notifyDataSetChanged to redraw.
     */
    public void setData(QuickReplyList data) {
        this.data = data;
    }

    public void setListener(QuickReplayItemView.ItemState listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller change which rows are checked.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast directly, since every row this adapter creates is a
        // QuickReplayItemView.
        QuickReplayItemView view = (QuickReplayItemView) convertView;
        if(view == null){
            view = new QuickReplayItemView(context);
        }
        view.setContentAndState(data.get(position).getText(), listener);
        boolean check = false;
        if(selectedPositions != null&&selectedPositions.contains(position)){
            check = true;
        }
        view.setItemIsChecked(check);
        return view;
    }
}
