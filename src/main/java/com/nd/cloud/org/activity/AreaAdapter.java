/*
 * Renders each Area row as one styled text. Rows at level 2 get city styling and all others get
 * district styling, and the row whose position equals an expand index shared with the caller is
 * marked selected.
 */
package com.nd.cloud.org.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.org.entity.Area;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class AreaAdapter extends ArrayAdapter<Area> {

    private AtomicInteger mExpandIndex;
    private List<Area> mAreaList;

    public AreaAdapter(Context context, int resource, List<Area> objects, AtomicInteger expandIndex) {
        super(context, resource, objects);
        mAreaList = objects;
        mExpandIndex = expandIndex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Rows with a negative ID cannot be clicked; because areAllItemsEnabled returns false, the
     * list asks here for each row.
     */
    @Override
    public boolean isEnabled(int position) {

        return getItem(position).getID() >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views keep their old padding, text, selection and backgrounds, so all of these
        // are reset below on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.co_org_item_industry, null);
        }
        Area detailCompanyIndustryVo = getItem(position);
        int padding = (int) BaseUtil.dp2px(getContext(), 6);
        ViewGroup viewGroup = (ViewGroup) convertView;
        // The item layout must have a TextView as its first child.
        TextView textView = (TextView) viewGroup.getChildAt(0);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setText(detailCompanyIndustryVo.getsName());
        textView.setTextColor(getContext().getResources().getColorStateList(R.color.co_org_area_text_color));
        // Read at bind time, so a changed index shows only after the rows are rebound.
        textView.setSelected(mExpandIndex.get() == position);
        if (detailCompanyIndustryVo.getlLevel() == 2) {
            convertView.setBackgroundResource(R.color.co_area_city_bg);
            textView.setBackgroundResource(R.drawable.co_org_area_city_bg);
        } else {
            convertView.setBackgroundResource(R.color.co_area_district_bg);
            textView.setBackgroundResource(R.drawable.co_org_area_district_bg);
        }
        // The tag carries the Area for code that receives the row view.
        convertView.setTag(mAreaList.get(position));
        return convertView;
    }
}
