/*
 * Lists the caller's PhoneNumber objects with each member's nickname and a tick. Tapping a row
 * flips that object's isCheck in place, so the caller sees the selection in its own list. Rows are
 * recycled from convertView and fully reset on each bind.
 */
package com.nd.strongremind;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.bean.PhoneNumber;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * The members to remind, by name; a tap ticks or unticks a member (isCheck) when a mobile number
 * is known for him.
 */
public class StrongRemindAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list itself is kept, not a copy; null becomes an empty list.
     */
    private final ArrayList<PhoneNumber> mPhoneNumbers;

    public StrongRemindAdapter(Context context, ArrayList<PhoneNumber> phoneNumbers) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
        mPhoneNumbers = phoneNumbers != null ? phoneNumbers : new ArrayList<PhoneNumber>();
    }

    @Override
    public int getCount() {
        return mPhoneNumbers.size();
    }

    @Override
    public PhoneNumber getItem(int position) {
        return mPhoneNumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.conf_activity_strong_remind_item, parent, false);
        final PhoneNumber number = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.textView);
        ImageView check = (ImageView) view.findViewById(R.id.image);
        // The separator image of the item layout is always hidden.
        view.findViewById(R.id.image_split).setVisibility(View.GONE);
        // The name is looked up by uid in NameCache on every bind.
        name.setText(NameCache.instance.getUserNickName(number.uid));
        if (number.isCheck) {
            check.setImageResource(R.drawable.conf_strong_icon_g);
        } else {
            // The image is cleared explicitly, because a recycled row may still show the tick of
            // another member.
            check.setImageDrawable(null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Members without a mobile number can't be ticked; tapping them does nothing.
                if (!TextUtils.isEmpty(number.mobile)) {
                    number.isCheck = !number.isCheck;
                    // Redrawing the list rebinds every row, so the new tick state becomes visible.
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }
}
