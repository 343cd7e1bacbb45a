/*
 * Renders one titled group of settings rows. It inflates its own layout into itself. Then setData
 * styles the title from the shared ConfigProperty and adds a SettingItem per entry, with a
 * horizontal divider between consecutive rows.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.R;

import java.util.List;

/** 
 * 设置组
 * 
 */
public class SettingGroup extends LinearLayout {
    private TextView mTVTitle;
    private LinearLayout mBody;
    public SettingGroup(Context context) {
        super(context);
        init();
    }
    public SettingGroup(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.maincomponent_setting_group, this, true);
        mTVTitle = (TextView) findViewById(R.id.txt_title);
        mBody = (LinearLayout) findViewById( R.id.body);
    }
    
    /**
     * 设置组数据
     * @param title 组标题
     * @param datas 当前组须显示的数据信息
     */
    public void setData(String title, List<ConfigSettingItem> datas) {
        // A null or empty list returns before anything is set, leaving the inflated layout's
        // defaults.
        if (datas == null || datas.size() == 0) {
            return;
        }
        mTVTitle.setText(title);
        // ConfigManager.init must have succeeded before this runs, since getConfigInfo is
        // dereferenced directly. Only the properties may be null.
        ConfigProperty property = ConfigManager.getInstance().getConfigInfo().properties;
        if (property != null) {
            mTVTitle.setTextSize(property.getGroupFontSize());
            mTVTitle.setTextColor(property.getGroupFontColor());
        }
        int index = 0, size = datas.size();
        for (ConfigSettingItem configSettingItem : datas) {
            SettingItem item = new SettingItem(getContext());
            item.setData(configSettingItem);
            mBody.addView(item);
            index ++;
            // A divider follows every row except the last. With three items, dividers follow the
            // first and second, which gives five children in mBody.
            if (index < size) {
                ImageView imgView = new ImageView(getContext());
                imgView.setBackgroundResource(R.drawable.skin_maincomponent_setting_separateline_horizontal);
                LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(1, 0, 1, 0);
                imgView.setLayoutParams(layoutParam);
                mBody.addView(imgView);
            }
        }
    }
}
