/*
 * Lists selectable languages and tracks one current choice, shown by a check mark. addDataToFooter
 * appends items and picks the initial choice from the app's language type, falling back to the
 * item of type "default" when none is set. Each row remembers its position in a ViewHolder, and
 * the adapter itself is the click listener. A click makes that row's item current, logs a
 * statistics event and redraws, so only that row shows the check.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.bean.LanguageItem;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

public class LanguageAdapter extends SettingBaseAdapter<LanguageItem> implements
        View.OnClickListener {

    /**
     * Compared by reference in getView, so it must be one of the objects held in mData. It stays
     * null until a match is found or a row is clicked.
     */
    private LanguageItem mCurLanguageItem;
    private String mAraboLRM;

    public LanguageAdapter(Context context) {
        super(context);
        mAraboLRM =  mContext.getString(R.string.setting_arabo_lrm);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<LanguageItem> datas) {
        if (datas != null) {
            if (mData == null) {
                mData = new ArrayList<LanguageItem>();
            }
            mData.addAll(datas);
            //初始选择
            String language = AppFactory.instance().getAppLanguageType();
            // Only the newly added batch is scanned, and the first match wins; if nothing matches,
            // the earlier choice is kept. For example, with no language type set and items of
            // types default and en, the default item is chosen.
            for (LanguageItem item : datas) {
                //default选中
                if (TextUtils.isEmpty(language) && "default".equals(item.getType())) {
                    mCurLanguageItem = item;
                    break;
                }
                //本地选中
                if (!TextUtils.isEmpty(language) && language.equals(item.getType())) {
                    mCurLanguageItem = item;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public LanguageItem getCurrentLanguageItem() {
        return mCurLanguageItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.setting_language_item_view, null);

                ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Row height comes from a dimension resource, because the row layout is inflated
                // without a parent and the params are set here.
                int height = mContext.getResources().getDimensionPixelOffset(R.dimen.setting_language_item_height);
                params.height = height;
                convertView.setLayoutParams(params);

                holder = new ViewHolder();
                holder.txtTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Stored so the shared click listener can tell which row was tapped, even after the
            // view is recycled for another position.
            holder.position = position;
            LanguageItem item = (LanguageItem) getItem(position);
            holder.txtTitle.setText(item.getDescription() + mAraboLRM);
            // Reset to hidden on every bind, because a recycled view may still show the previous
            // row's check.
            holder.imgCheck.setVisibility(View.INVISIBLE);
            if (mCurLanguageItem == item){
                holder.imgCheck.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Rows bound in getView carry a ViewHolder tag; a view without a tag is ignored.
        if (view.getTag() != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            mCurLanguageItem = (LanguageItem) getItem(holder.position);
            // Picking the default item logs an event with no parameters; any other item logs its
            // description as languageName.
            if ("default".equals(mCurLanguageItem.getType())) {
                EventAspect.statisticsEvent(mContext, "social_setting_languageSelectDefined", null);
            } else {
                Map<String, String> tempMap = new HashMap<String, String>();
                tempMap.put("languageName", mCurLanguageItem.getDescription());
                EventAspect.statisticsEvent(mContext, "social_setting_languageSelectOthers", tempMap);
            }
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView txtTitle;
        ImageView imgCheck;
        int position;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
