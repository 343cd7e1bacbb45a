/*
 * Shows a drop-down menu of icon-and-label rows in a PopupWindow placed below an anchor view. One
 * of the two init methods must run first. Each inflates its own layout, keeps the caller's item
 * list by reference and builds a MenuAdapter over it. initPop sends row clicks to a
 * PopMenuListener with the item's type, while initCompPop sends them to a standard ListView
 * item-click listener. addItem, addPositionItem and removeItem edit that shared list and refresh
 * the adapter, and showPopupWindow toggles the window open or closed.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;

import java.util.List;

public class EleEtcHeaderMenuPopupWindow extends PopupWindow {
    private Context context;
    public MenuAdapter adapter;
    /**
     * This is the caller's list, held by reference and not copied, so the item edits below change
     * the list the caller passed, and getDataList returns that same object. It is null until an
     * init method runs.
     */
    private List<EleEtcHeaderMenuItem> dataList;
    public ListView listView;

    /**
     * initPop sets this up; it receives the type of the clicked row's EleEtcHeaderMenuItem.
     */
    public interface PopMenuListener {
        void onClick(int type);
    }


    private PopMenuListener itemClickListener;
    private View contentView;

    /**
     * This constructor leaves context null, but the init methods and getView need a Context to
     * inflate, so only the Context constructor leads to a usable menu.
     */
    public EleEtcHeaderMenuPopupWindow() {
    }

    public EleEtcHeaderMenuPopupWindow(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * The adapter reads dataList on every call rather than keeping a copy, so list edits show once
     * notifyDataSetChanged runs.
     */
    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            final EleEtcHeaderMenuItem item = dataList.get(position);

            // A row is inflated only when the list offers no recycled view; a recycled row reuses
            // the ViewHolder stored in its tag and skips findViewById.
            if (convertView == null) {
                // It is inflated with no parent, so the layout params on the row's XML root are
                // dropped and the ListView supplies its own.
                convertView = LayoutInflater.from(context).inflate(R.layout.ele_etc_header_menu_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.imageView.setImageResource(item.getImgResId());
            holder.textView.setText(item.getItemName());

            // The click listener is set again on every bind, so a recycled row always reports the
            // type of the item it currently shows. With initCompPop, itemClickListener stays null,
            // and the row is left to the list's OnItemClickListener.
            if (itemClickListener != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClick(item.getType());
                    }
                });
            }

            return convertView;
        }

    }

    /**
     * Sets up the menu for callback use. It inflates the popup layout, sizes the window to its
     * content, makes it focusable and closable by outside touches, and binds a new MenuAdapter. It
     * must run before showing the menu or editing items.
     */
    public void initPop(List<EleEtcHeaderMenuItem> dataList, PopMenuListener itemClickListener, int height) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.ele_etc_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);

        this.dataList = dataList;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0x00000000);//点击非PopupWindow区域，PopupWindow会消失，设置弹出菜单的背景（透明）
        setBackgroundDrawable(dw);

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        this.itemClickListener = itemClickListener;
        RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.llmenu);
        // These padding values are pixels, not dp: 2 px at the top and 20 px on the right of the
        // menu's root layout.
        layout.setPadding(0, 2, 20, 0);
    }

    /**
     * Same setup as initPop, but with its own layout, and clicks arrive through the ListView's
     * item-click listener. That listener receives the row position, and its id is the same
     * position because getItemId returns it.
     */
    public void initCompPop(List<EleEtcHeaderMenuItem> dataList, AdapterView.OnItemClickListener itemClickListener, int height) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.ele_etc_comp_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);

        this.dataList = dataList;
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0x00000000);//点击非PopupWindow区域，PopupWindow会消失，设置弹出菜单的背景（透明）
        setBackgroundDrawable(dw);

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.llmenu);
        layout.setPadding(0, 2, 20, 0);

    }


    class ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View v) {
            textView = (TextView) v.findViewById(R.id.textView);
            imageView = (ImageView) v.findViewById(R.id.image);
        }

    }

    /**
     * Appends only when no equal item (by equals) is already in the list. It needs an init method
     * to have run, since dataList and adapter are set there.
     */
    public void addItem(EleEtcHeaderMenuItem item) {
        int i = dataList.indexOf(item);
        if (i == -1) {
            dataList.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same duplicate check as addItem. position must lie in 0..size or List.add throws
     * IndexOutOfBoundsException; on a 3-item list, 3 appends and 0 puts the item first.
     */
    public void addPositionItem(int position, EleEtcHeaderMenuItem item) {
        int i = dataList.indexOf(item);
        if (i == -1) {
            dataList.add(position, item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first equal item; a missing item leaves the list and adapter untouched.
     */
    public void removeItem(EleEtcHeaderMenuItem item) {
        int i = dataList.indexOf(item);
        if (i != -1) {
            dataList.remove(i);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the menu: it shows below the anchor when hidden and is dismissed when already
     * showing.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            int popContentHalfWidth;
            // The x offset is the difference between anchor and window widths: with an anchor 100
            // wide and a window width reading 60, LTR gives 100 - 60 = 40 and RTL gives 60 - 100 =
            // -40.
            if (LayoutDirectionUtil.isLayoutDirectionRtl(this.context))
                popContentHalfWidth = this.getWidth() - view.getWidth();
            else
                popContentHalfWidth = view.getWidth() - this.getWidth();
            this.showAsDropDown(view, popContentHalfWidth, 0);
        } else {
            this.dismiss();
        }
    }

    public List<EleEtcHeaderMenuItem> getDataList() {
        return dataList;
    }
}
