/*
 * Backs the version history list with an append-only list of VersionBean. addVersionDatas adds
 * each page and refreshes the list. getView reuses row views through a VersionItem tag. Each row
 * shows the version name, three spaces and the creation date in one text view, and the description
 * in the other.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.sdp.nd.social.settingui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VersionResumeAdapter extends BaseAdapter {

    private ArrayList<VersionBean> mVersionList = new ArrayList<VersionBean>();
    private Context mContext = null;
    private static final String SPACE = "   ";

    public VersionResumeAdapter(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Treats datets as milliseconds since the epoch and formats it in the device's default time
     * zone as a four-digit year, month and day joined by hyphens. A new formatter is built on each
     * call.
     */
    private String getTimeStr(long datets){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(datets));
    }

    public void addVersionDatas(List<VersionBean> versionDatas){
        // A null page is ignored; otherwise rows are added after the existing ones, in arrival
        // order.
        if(versionDatas != null){
            mVersionList.addAll(versionDatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mVersionList.size();
    }

    @Override
    public VersionBean getItem(int position) {
        // Throws for a position outside the list, as ArrayList.get does.
        return mVersionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        VersionItem item ;
        // A new row is inflated, and its two text views cached in the tag, only when there is no
        // view to reuse; recycled views use the cached ones.
        if (convertView == null) {
            item = new VersionItem();
            currentView = LayoutInflater.from(mContext).inflate(R.layout.setting_version_changelog_list_item, null);
            item.tvVersionCode = (TextView) currentView.findViewById(R.id.tvversion_code);
            item.tvVersionText = (TextView) currentView.findViewById(R.id.tvversion_text);
            currentView.setTag(item);
        } else {
            currentView = convertView;
            item = (VersionItem) currentView.getTag();
        }
        // For a version named 2.1, the title reads "2.1", then three spaces, then the formatted
        // creation date.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(mVersionList.get(position).getVersionName())
                .append(SPACE).append(getTimeStr(mVersionList.get(position).getCreateTime()));

        item.tvVersionCode.setText(stringBuffer.toString());
        item.tvVersionText.setText(mVersionList.get(position).getDescribe());
        return currentView;
    }

    /**
     * Holder kept in each row's tag so getView can skip findViewById when a view is reused.
     */
    public final class VersionItem {
        public TextView tvVersionCode;//版本号
        public TextView tvVersionText;//版本描述

        public VersionItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
