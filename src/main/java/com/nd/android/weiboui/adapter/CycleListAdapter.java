/*
 * Lists scopes with divider rows mixed in: an item whose scopeType is "-1" draws a divider, and
 * every other item draws a name row. In select mode each row shows a checkbox that writes
 * isSelected on its scope; otherwise the row's background color marks isSelected and the checkbox
 * is hidden. The list is held by reference, and setCycleItemList does not call
 * notifyDataSetChanged, so the caller must do that after setting it.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CycleListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "CycleListAdapter";

    private Context mContext;
    private List<MicroblogScope> mCycleItemList;

    private final int TYPE_DEVIDER = -1;
    private final int TYPE_NORMAL_ITEM = 0;

    private boolean mIsSelectMode = false;

    public CycleListAdapter(Context context, boolean isSelectMode) {
        this.mContext = context;
        this.mIsSelectMode = isSelectMode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // Zero until setCycleItemList supplies a list.
        return mCycleItemList == null ? 0 : mCycleItemList.size();
    }

    public List<MicroblogScope> getCycleItemList() {
        return mCycleItemList;
    }

    @Override
    public MicroblogScope getItem(int position) {
        // Returns null for out-of-range positions; getView logs that case instead of binding.
        if (mCycleItemList == null || position < 0 || position >= getCount()) {
            return null;
        }

        return mCycleItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The view type depends only on scopeType; getViewTypeCount reports the two types.
     */
    @Override
    public int getItemViewType(int position) {
        // scope type "-1" marks a divider row
        return mCycleItemList.get(position).scopeType.equals("-1") ? TYPE_DEVIDER : TYPE_NORMAL_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_DEVIDER:
                // Divider rows are inflated fresh on each call, and convertView is ignored.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_devider, parent, false);
                break;

            case TYPE_NORMAL_ITEM:
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_cycle_item, parent, false);

                    viewHolder = new ViewHolder();

                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvCycleName);
                    viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                    // The listener is attached once, when the row is created; which scope it
                    // updates is decided by the tag set on each bind.
                    viewHolder.cbSelect.setOnCheckedChangeListener(this);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                MicroblogScope microblogScope = getItem(position);

                if (microblogScope != null) {
                    viewHolder.tvName.setText(microblogScope.scopeName);
                    if (!mIsSelectMode) {
                        if (microblogScope.isSelected) {
                            viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.weibo_cycle_window_selected));
                        } else {
                            viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.weibo_cycle_window_default));
                        }
                        // Outside select mode the checkbox is hidden, and its tag is left as it
                        // was.
                        viewHolder.cbSelect.setVisibility(View.GONE);
                    } else {
                        viewHolder.cbSelect.setVisibility(View.VISIBLE);
                        // Set before setChecked, because setChecked fires onCheckedChanged, which
                        // must see this row's scope rather than one a recycled row showed earlier.
                        viewHolder.cbSelect.setTag(microblogScope);
                        if (microblogScope.isSelected) {
                            viewHolder.cbSelect.setChecked(true);
                        } else {
                            viewHolder.cbSelect.setChecked(false);
                        }
                    }

                } else {
                    WeiboLogTool.e(TAG, "getItem position :" + position + " null");
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts: the divider and the normal item.
        return 2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope ms = (MicroblogScope) buttonView.getTag();
        // Writes straight into the shared scope, so the list returned by getCycleItemList reflects
        // the choices.
        ms.isSelected = isChecked;
    }

    public void setCycleItemList(List<MicroblogScope> cycleItemList) {
        this.mCycleItemList = cycleItemList;
    }

    private static class ViewHolder {
        TextView tvName;
        CheckBox cbSelect;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
