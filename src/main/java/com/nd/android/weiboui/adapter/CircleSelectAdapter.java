/*
 * Shows a checkbox list of scopes and records each choice directly in the scope's isSelected
 * field; getSelectedScopeList then collects the checked ones. setData copies only the references
 * into the adapter's own list, so selections also change the caller's scope objects.
 */
package com.nd.android.weiboui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 圈子选择适配器
 */
public class CircleSelectAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private List<MicroblogScope> mScopeList = new ArrayList<>();

    public CircleSelectAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mScopeList.size();
    }

    @Override
    public MicroblogScope getItem(int position) {
        return mScopeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MicroblogScope> getSelectedScopeList() {
        ArrayList<MicroblogScope> list = new ArrayList<>();

        for (MicroblogScope scope : mScopeList) {
            if (scope.isSelected) {
                list.add(scope);
            }
        }

        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.weibo_list_item_circle_select, null);
            viewHolder = new ViewHolder();
            viewHolder.circleNameTv = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.circleCb = (CheckBox) convertView.findViewById(R.id.cb_circle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tapping anywhere on the row toggles its checkbox through onClick, which reads the
        // ViewHolder stored as the row's tag.
        convertView.setOnClickListener(this);

        MicroblogScope scope = getItem(position);

        viewHolder.circleNameTv.setText(scope.scopeName);
        // The tag is set before the listener and setChecked. setChecked on a recycled row fires
        // the change event, and that event must write to this row's scope, not to the scope the
        // row showed before; the write only repeats the existing isSelected value.
        viewHolder.circleCb.setTag(scope);
        viewHolder.circleCb.setOnCheckedChangeListener(this);
        viewHolder.circleCb.setChecked(scope.isSelected);

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope scope = (MicroblogScope) buttonView.getTag();
        // Selection lives in the scope objects, not in the views, so recycled rows show the right
        // state after scrolling.
        scope.isSelected = isChecked;
    }

    @Override
    public void onClick(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Toggling the checkbox fires onCheckedChanged, which updates the scope.
        viewHolder.circleCb.setChecked(!viewHolder.circleCb.isChecked());
    }

    public void setData(List<MicroblogScope> scopeList) {
        mScopeList.clear();

        if (scopeList != null) {
            mScopeList.addAll(scopeList);
        }

        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView circleNameTv;
        CheckBox circleCb;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
