/*
 * Turns grouped setting items into one list: init flattens a two-dimensional array of groups into
 * a single list with a bar row between groups and records where each group ends, and getView
 * builds a row for each position according to its value type. A userNames item is replaced by its
 * child items, and an addName item with no names is dropped. At each recorded group end the row's
 * bottom line is hidden. A sex row's value is turned into display text by an asynchronous lookup.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSettingAdapter extends BaseAdapter {
    private List<NewSettingInfo.Item> items = new ArrayList<>();
    private Context mContext;

    public NewSettingAdapter(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Flat positions of the last row in each group. A group that adds no rows records the bar
     * position before it, or -1 if it is the first group.
     */
    private List<Integer> divider = new ArrayList<>();

    /**
     * For groups [[a,b],[c]] the flat list becomes a, b, bar, c and divider holds 1 and 3. No bar
     * follows the last group, because i++ < length - 1 fails only on the last pass.
     */
    public void init(NewSettingInfo.Item[][] items) {
        this.items.clear();
        divider.clear();
        int index = 0;
        int i = 0;

        // One shared bar item fills every gap between groups; its value type "null" maps to view
        // type 6.
        final NewSettingInfo.Item empty = new NewSettingInfo.ItemText();
        empty.setValueType("null");

        for (NewSettingInfo.Item[] item : items) {
            for (NewSettingInfo.Item subItem : item) {
                // The child items take the place of the userNames entry, which is not shown
                // itself.
                if ("userNames".equals(subItem.getValueType())) {
                    for (NewSettingInfo.Item j : subItem.getValueItem()) {
                        // index always equals the current list size, so each insert appends.
                        this.items.add(index ++, j);
                    }
                } else if ("addName".equals(subItem.getValueType()) && subItem.getValueName().length < 1) {
                    // skip entries without names
                } else {
                    this.items.add(index ++, subItem);
                }
            }

            divider.add(index - 1);

            if (i++ < items.length - 1) {
                this.items.add(index ++, empty);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The text is set later, in the callback. If one of the "sex" options has this value, the
     * option's text is shown, or an empty string when that text is null. If none matches, or the
     * result has no items, the raw value is shown.
     */
    private void loadSex(final TextView textView, final String value) {
        if (value == null) {
            textView.setText("");
            return;
        }

        StarCallBack<SettingSelectInfo> callBack = new StarCallBack<SettingSelectInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(SettingSelectInfo result) {
                if (result != null && result.getItems() != null) {
                    for (SettingSelectInfo.Item item : result.getItems()) {
                        if (value.equals(item.getValue())) {
                            textView.setText(item.getText() == null ? "" : item.getText());
                            return;
                        }
                    }
                }
                textView.setText(value);
            }
        };

        NewSettingCmd.getSelectList(callBack, "sex");
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null, which getItemViewType maps to type 0.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must stay one above the largest type returned by getItemViewType, which returns 0 through 6.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * A missing or unknown value type falls back to 0, which getView shows as an image row with no
     * picture loaded.
     */
    @Override
    public int getItemViewType(int position) {
        NewSettingInfo.Item item = (NewSettingInfo.Item) getItem(position);
        if (item == null || item.getValueType() == null) {
            return 0;
        }

        switch (item.getValueType()) {
            case "image":
                return 1;
            case "text":
                return 2;
            case "multi-medals":
                return 3;
            case "multi-flowers":
                return 4;
            case "addName":
                return 5;
            case "null":
                return 6;
            default:
                return 0;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The view argument is never reused: every call inflates a new row, so nothing from an
        // earlier row carries over.
        LayoutInflater inflater = DisplayUtil.getLayoutInflater(parent.getContext());
        NewSettingInfo.Item item = (NewSettingInfo.Item) getItem(position);
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image_new, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image_new, parent, false);
                // The codes pic and picts get a 55dp row with a 40dp round image and no right
                // margin. Other image rows are 44dp, with a wrap-content image and an 8dp right
                // margin.
                if ("pic".equals(item.getCode()) || "picts".equals(item.getCode())) {
                    ViewGroup.LayoutParams template =
                            view.findViewById(R.id.starapp_life_personal_setting_item_content).getLayoutParams();
                    template.height = DisplayUtil.dip2px(parent.getContext(), 55);
                    view.findViewById(R.id.starapp_life_personal_setting_item_content).setLayoutParams(template);

                    ViewGroup.MarginLayoutParams imgTemp = (ViewGroup.MarginLayoutParams)
                            view.findViewById(R.id.starapp_life_personal_setting_item_value).getLayoutParams();
                    imgTemp.width = DisplayUtil.dip2px(parent.getContext(), 40);
                    imgTemp.height = DisplayUtil.dip2px(parent.getContext(), 40);
                    imgTemp.rightMargin = 0;
                    view.findViewById(R.id.starapp_life_personal_setting_item_value).setLayoutParams(imgTemp);

                    GlideImageLoader.with(parent.getContext()).loadCircleImage(item.getValueText(), (ImageView) view.findViewById(R.id.starapp_life_personal_setting_item_value));
                } else {
                    ViewGroup.LayoutParams template =
                            view.findViewById(R.id.starapp_life_personal_setting_item_content).getLayoutParams();
                    template.height = DisplayUtil.dip2px(parent.getContext(), 44);
                    view.findViewById(R.id.starapp_life_personal_setting_item_content).setLayoutParams(template);

                    ViewGroup.MarginLayoutParams imgTemp = (ViewGroup.MarginLayoutParams)
                            view.findViewById(R.id.starapp_life_personal_setting_item_value).getLayoutParams();
                    imgTemp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imgTemp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imgTemp.rightMargin = DisplayUtil.dip2px(parent.getContext(), 8);
                    view.findViewById(R.id.starapp_life_personal_setting_item_value).setLayoutParams(imgTemp);

                    // The vip row sets the margin back to 0 and loads its icon through CardCmd
                    // instead of from the item's value text. getCode must not be null here.
                    if (item.getCode().equals("vip")) {
                        imgTemp.rightMargin = 0;
                        view.findViewById(R.id.starapp_life_personal_setting_item_value).setLayoutParams(imgTemp);
                        CardCmd.loadVipIcon((ImageView) view.findViewById(R.id.starapp_life_personal_setting_item_value), 0L);
                    } else {
                        GlideImageLoader.with(parent.getContext()).loadImage(item.getValueText(), (ImageView) view.findViewById(R.id.starapp_life_personal_setting_item_value));
                    }
                }
                break;
            case 2:
                view = inflater.inflate(R.layout.starapp_life_setting_item_text_new, parent, false);
                if ("sex".equals(item.getCode())) {
                    TextView itemValue = (TextView) view.findViewById(R.id.starapp_life_personal_setting_item_value);
                    loadSex(itemValue, item.getValueText());
                } else {
                    ((TextView) view.findViewById(R.id.starapp_life_personal_setting_item_value)).setText(item.getValueText());
                }
                break;
            case 3:
            case 4:
                view = inflater.inflate(R.layout.starapp_life_setting_item_image_new, parent, false);
                break;
            // addName rows use the text layout with a different name colour, set no value, and
            // never show the arrow (see below).
            case 5:
                view = inflater.inflate(R.layout.starapp_life_setting_item_text_new, parent, false);
                TextView itemName = (TextView) view.findViewById(R.id.starapp_life_personal_setting_item_name);
                itemName.setTextColor(mContext.getResources().getColor(R.color.starapp_life_color_14));
                break;
            case 6:
                view = inflater.inflate(R.layout.starapp_life_setting_item_bar, parent, false);
                break;
        }

        // The bar row is left as inflated. Other rows get their name, and show the arrow only for
        // a non-blank link and a type other than addName.
        if (item != null && type != 6) {
            ((TextView) view.findViewById(R.id.starapp_life_personal_setting_item_name)).setText(item.getName());

            if (item.getLink() == null || item.getLink().trim().length() <= 0 || type == 5) {
                view.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.starapp_life_personal_setting_item_arrow).setVisibility(View.VISIBLE);
            }
        }

        // The bar rows get the shared empty item as their tag.
        view.setTag(item);

        // Only group-end rows hide the line. Every other row keeps the visibility its freshly
        // inflated layout gives it.
        if (divider.contains(position)) {
            view.findViewById(R.id.starapp_life_personal_setting_item_line).setVisibility(View.GONE);
        }

        return view;
    }
}
