/*
 * Shows each scheduled task as a row of one view class built for the given user id. Every row
 * created is kept in views, so release can release each one before the base class clears the
 * items.
 */
package com.nd.im.module_tm.ui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.im.module_tm.ui.view.widget.TmMessageListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseListAdapter<TmTask> {
    private String                      userId;
    private List<TmMessageListItemView> views = new ArrayList<>();

    public MessageListAdapter(@NonNull Context context, @NonNull String userId) {
        super(context);
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        if (!ChatMediaUtils.isListEmpty(views)) {
            for (TmMessageListItemView view : views){
                if (view != null) {
                    view.release();
                }
            }
        }

        super.release();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TmMessageListItemView view = (TmMessageListItemView) convertView;
        if (view == null) {
            view = new TmMessageListItemView(context, userId);
            views.add(view);
        }

        // The second argument is true only for the last row, e.g. position 4 of 5 items; the task
        // itself is also handed to the row as its listener.
        view.bind(items.get(position), position == getCount() - 1);
        view.setListener(items.get(position));

        return view;
    }
}
