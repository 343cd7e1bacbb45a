/*
 * Adapts an array of setting items into list rows, choosing one of five row layouts by each item's
 * value type. init swaps the array and refreshes the list. getItemViewType maps the type string to
 * a number, and getView switches on that number to inflate and fill the row. Image rows load a
 * picture into the value slot. Text rows show the value directly or, for the "sex" code, look up a
 * display label through an asynchronous select-list request in loadSex. Each row with an item then
 * gets the item's name, an arrow only when the item has a non-blank link, and the item itself as
 * the view tag.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class SettingAdapter extends BaseAdapter {


    /**
     * Set only by init; null gives an empty list.
     */
    private SettingInfo.Item[] items;

    public SettingAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows the text of the first select-list entry whose value matches, or "" when that text is
     * null. When nothing matches or the list is missing, the raw value is shown. A null value
     * clears the view without any request.
     */
    private void loadSex(final TextView view, final String value) {
        if (value == null) {
            view.setText("");
            return;
        }
        SettingCmd.getSelectList(new StarCallBack<SettingSelectInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(SettingSelectInfo module) {
                if (module != null && module.getItems() != null) {
                    for (SettingSelectInfo.Item item : module.getItems()) {
                        if (value.equals(item.getValue())) {
                            view.setText(item.getText() == null ? "" : item.getText());
                            return;
                        }
                    }
                }
                view.setText(value);
            }
        }, "sex");
    }


    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }


    @Override
    public Object getItem(int position) {
        // Indexes past the end give null, which getItemViewType treats as type 0 and getView skips
        // when filling name and arrow.
        return items == null || position >= items.length ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        // Must cover every number getItemViewType returns, 0 through 4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        SettingInfo.Item entity = (SettingInfo.Item) getItem(position);
        if (entity != null && entity.getValueType() != null) {
            switch (entity.getValueType()) {
                case "image":
                    return 1;
                case "text":
                    return 2;
                case "multi-medals":
                    return 3;
                case "multi-flowers":
                    return 4;
                default:
                    break;
            }
        }
        // Unknown or missing value types fall back to 0, the image layout with no value filled in.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated on every call; the recycled view passed in is never reused.
        LayoutInflater inflater = DisplayUtil.getLayoutInflater(parent.getContext());
        SettingInfo.Item item = (SettingInfo.Item) getItem(position);
        switch (getItemViewType(position)) {
            case 1:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);

                // Items coded "pic" or "picts" get a 55dp row with a 40dp circular image and no
                // right margin. Other image items get a 44dp row with a wrap-size image and an 8dp
                // margin.
                if (item.getCode().equals("pic") || item.getCode().equals("picts")) {
                    view.getLayoutParams().height = DisplayUtil.dip2px(parent.getContext(), 55f);
                    view.setLayoutParams(view.getLayoutParams());

                    ImageView valueView = (ImageView) view.findViewById(R.id.starapp_life_personal_setting_item_value);
                    valueView.getLayoutParams().width = DisplayUtil.dip2px(parent.getContext(), 40f);
                    valueView.getLayoutParams().height = DisplayUtil.dip2px(parent.getContext(), 40f);
                    ((ViewGroup.MarginLayoutParams) valueView.getLayoutParams()).rightMargin = 0;
                    valueView.setLayoutParams(valueView.getLayoutParams());
                    GlideImageLoader.with(parent.getContext()).loadCircleImage(item.getValueText(), valueView);


                } else {
                    view.getLayoutParams().height = DisplayUtil.dip2px(parent.getContext(), 44f);
                    view.setLayoutParams(view.getLayoutParams());
                    ImageView valueView = (ImageView) view.findViewById(R.id.starapp_life_personal_setting_item_value);
                    valueView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    valueView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((ViewGroup.MarginLayoutParams) valueView.getLayoutParams()).rightMargin = DisplayUtil.dip2px(parent.getContext(), 8f);
                    valueView.setLayoutParams(valueView.getLayoutParams());
                    // The vip icon has its margin dropped again and is loaded through CardCmd
                    // rather than from the item's value text.
                    if (item.getCode().equals("vip")) {
                        ((ViewGroup.MarginLayoutParams) valueView.getLayoutParams()).rightMargin = 0;
                        valueView.setLayoutParams(valueView.getLayoutParams());
                        CardCmd.loadVipIcon(valueView, 0L);
                    } else {
                        GlideImageLoader.with(parent.getContext()).loadImage(item.getValueText(), valueView);
                    }
                }
                break;
            case 2:
                view = inflater.inflate(R.layout.starapp_life_setting_item_text, parent, false);
                if ("sex".equals(item.getCode())) {
                    loadSex((TextView) view.findViewById(R.id.starapp_life_personal_setting_item_value), item.getValueText());
                } else {
                    ((TextView) view.findViewById(R.id.starapp_life_personal_setting_item_value)).setText(item.getValueText());
                }
                break;
            case 3:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);
                // TODO: 勋章集合
                break;
            case 4:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);
                // TODO: 鲜花集合
                break;
            default:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image, parent, false);
                break;
        }
        if (item != null) {
            ((TextView) view.findViewById(R.id.starapp_life_personal_setting_item_name)).setText(item.getName());
            if (item.getLink() != null && item.getLink().trim().length() > 0) {
                view.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.GONE);
            }
        }
        // Tagging the row with its item lets click handlers recover the entry straight from the
        // view.
        view.setTag(item);
        return view;
    }

    public void init(SettingInfo.Item[] arr) {
        this.items = arr;
        notifyDataSetChanged();
    }


}
