/*
 * Lists language choices, each with a radio-style icon, and reuses row views through a ViewHolder
 * kept in the view tag. addDatas fills a position-keyed map. setdefaultCode picks the code whose
 * row is drawn as selected, and getView draws every other row as disabled when its flag is 1,
 * otherwise as normal.
 */
package com.nd.pbl.pblcomponent.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.setting.domain.LanguageItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 选择语言适配器
 */
public class SelectLanguageAdapter extends BaseAdapter {
    private Context mContext;
    public SelectLanguageAdapter(Context context) {
        mContext = context;
    }
    
    /**
     * addDatas writes keys from 0 without clearing. Adding a shorter list replaces only the lower
     * positions and leaves any higher entries in place.
     */
    private Map<Integer, LanguageItemInfo> datas = new HashMap<Integer, LanguageItemInfo>();
    
    public void addDatas(List<LanguageItemInfo> items){
        for(int i=0;i<items.size();i++){
            datas.put(i, items.get(i));
        }
        notifyDataSetChanged();
    }
    
    public class ViewHolder {
        ImageView radioButton;
        TextView tvLanguage;
    }
    
    @Override
    public int getCount() {
        return datas.size();
    }
    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public String getDefaultCode() {
        return defaultCode;
    }
    /**
     * Empty until setdefaultCode is called, so no row matches until then; null is also handled in
     * getView.
     */
    private String defaultCode = "";
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.starapp_life_activity_select_language_item, parent, false);
            viewHolder.radioButton = (ImageView)convertView.findViewById(R.id.iv_radio_button);
            viewHolder.tvLanguage = (TextView)convertView.findViewById(R.id.tv_language_text);
            convertView.setTag(viewHolder);
            // The underline background is applied only when a view is first inflated, and only for
            // the last position.
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.starapp_life_underline_color9);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LanguageItemInfo language = datas.get(position);
        viewHolder.tvLanguage.setText(language.getName());
        // The selected code takes priority over the flag. A row with flag 1 whose code matches
        // defaultCode still shows the pressed icon.
        if(defaultCode != null && defaultCode.equals(language.getCode())){
            viewHolder.radioButton.setBackgroundResource(R.drawable.general_radiobutton_icon_pressed);
        }else if(language.getFlag() != 1){
            viewHolder.radioButton.setBackgroundResource(R.drawable.general_radiobutton_icon_normal);
        }else{
            viewHolder.radioButton.setBackgroundResource(R.drawable.general_radiobutton_icon_unenable);
        }
        return convertView;
    }
    /**
     * Does not call notifyDataSetChanged, so visible rows change only when the list next redraws.
     */
    public void setdefaultCode(String code) {
        defaultCode = code;
    }
}
