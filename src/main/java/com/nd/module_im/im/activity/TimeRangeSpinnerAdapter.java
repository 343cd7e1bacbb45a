/*
 * Spinner adapter for the search screen's time-range choice, backed by a fixed array of labels.
 * getView builds the collapsed spinner face and reuses convertView, while getDropDownView inflates
 * a fresh row each time, colors the currently selected label as checked and hides the divider
 * under the last row.
 */
package com.nd.module_im.im.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.SpinnerBaseAdapter;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

class TimeRangeSpinnerAdapter extends SpinnerBaseAdapter {

    final ChatHistoryMsgSearchActivity activity;
    final String[] items;

    TimeRangeSpinnerAdapter(ChatHistoryMsgSearchActivity activity, String[] items) {
        super();
        this.activity = activity;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null array counts as zero items, and getItem relies on this for its range check.
        return items == null ? 0 : items.length;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.BaseAdapter#getDropDownView(int,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each drop-down row is inflated anew with no parent, so convertView is never reused here.
        View decorView = activity.getLayoutInflater().inflate(R.layout.im_chat_history_msg_search_spinner_item,
                null);

        TextView time = (TextView) decorView.findViewById(R.id.tv_time);
        time.setText((String) getItem(position));
        // The highlight follows the spinner's current selection: with position 2 selected, row 2
        // gets the checked color and rows 0, 1 and 3 get the normal one.
        if (activity.timeRangeSpinner.getSelectedItemPosition() == position) {
            time.setTextColor(CommonSkinUtils.getColor(R.color.im_chat_history_msg_spinner_text_checked));
        } else {
            time.setTextColor(CommonSkinUtils.getColor(R.color.im_chat_history_msg_spinner_text_normal));
        }

        View divider = decorView.findViewById(R.id.v_divider);
        // With four items only row 3 loses its divider, so rows stay separated but no line is
        // drawn under the end of the list.
        if (position == getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return decorView;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null rather than throwing, and so does every position when
        // items is null.
        if (position < 0 || position >= getCount())
            return null;

        return items[position];
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.im_chat_history_msg_search_dropdown_item, parent, false);
        }

        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        // Unlike getItem, this indexes items directly, so position must be within range.
        text.setText(items[position]);
        text.setTextColor(CommonSkinUtils.getColor(R.color.im_chat_history_msg_spinner_dropdown_text));
        return convertView;
    }
}
