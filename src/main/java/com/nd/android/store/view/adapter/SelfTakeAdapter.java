/*
 * Shows self-pickup points in a RecyclerView where one point is selected at a time by a checkbox,
 * which reveals that point's address, phone and contact details. The selection is held as an id,
 * seeded by the constructor, plus the position of the last tapped row. Each bind ticks the row
 * whose id matches, and the checkbox listener shows or hides the details. Row icons open a locate
 * screen or a call prompt, and getSelectedItem reports the choice back.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.view.activity.SelfTakeLocateActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.smartcan.commons.util.system.SysIntent;

import java.util.ArrayList;
import java.util.List;

public class SelfTakeAdapter extends StoreBaseAdapter<SelfTakesInfo, SelfTakeAdapter.ViewHolder> {

    /**
     * Id of the chosen point; binding ticks a row only when its item id equals this value, so null
     * ticks none.
     */
    private String mSelectedId;
    /**
     * Position of the last tapped row, -1 until a tap; getSelectedItem tries it before searching
     * by id.
     */
    private int mSelectedItemPos = -1;
    /**
     * Title, text and divider change together so a missing address leaves no empty heading or
     * stray line.
     */
    private void showAddPanel(ViewHolder vh, boolean show) {
        vh.addTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        vh.addTv.setVisibility(show ? View.VISIBLE : View.GONE);
        vh.addBreakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showContactPanel(ViewHolder vh, boolean show) {
        vh.personContainerView.setVisibility(show ? View.VISIBLE : View.GONE);
        vh.personBreakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showPhonePanel(ViewHolder vh, boolean show) {
        vh.telContainerView.setVisibility(show ? View.VISIBLE : View.GONE);
        vh.telBreakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds one pickup row and handles its three clickable views; as an inner class it updates the
     * adapter's selection fields directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View containerView;

        CheckBox selfTakeCb;

        TextView nameTv;

        View locateView;

        View detailView;

        View addTitleView;

        TextView addTv;

        View telContainerView;

        TextView telTv;

        View callIv;

        View personContainerView;

        TextView personTv;

        View personBreakLine;

        View addBreakLine;

        View telBreakLine;

        public ViewHolder(View view) {
            super(view);

            containerView = view.findViewById(R.id.rl_st_item_container);
            selfTakeCb = (CheckBox) view.findViewById(R.id.cb_self_take);
            nameTv = (TextView) view.findViewById(R.id.tv_self_take_name);
            locateView = view.findViewById(R.id.iv_self_take_locate);

            detailView = view.findViewById(R.id.rl_st_detail);
            addTitleView = view.findViewById(R.id.tv_add_title);
            addTv = (TextView) view.findViewById(R.id.tv_self_take_detail_add);
            addBreakLine = view.findViewById(R.id.add_break_line);
            telContainerView = view.findViewById(R.id.ll_self_take_tel);
            telTv = (TextView)view.findViewById(R.id.tv_self_take_detail_tel);
            callIv = view.findViewById(R.id.iv_self_take_tel);
            telBreakLine = view.findViewById(R.id.tel_break_line);
            personContainerView = view.findViewById(R.id.ll_self_take_person);
            personTv = (TextView)view.findViewById(R.id.tv_self_take_detail_person);
            personBreakLine = view.findViewById(R.id.person_break_line);
            initListeners();
        }

        private void initListeners() {
            locateView.setOnClickListener(this);
            containerView.setOnClickListener(this);
            callIv.setOnClickListener(this);

            // Ticking or unticking, whether by the user or by setChecked during binding, is what
            // opens or collapses the detail block.
            selfTakeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    detailView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The item is read from the row's current layout position at click time, so it matches
            // what the row now shows.
            final SelfTakesInfo item = getItem(getLayoutPosition());
            if (v == locateView) {
                SelfTakeLocateActivity.start(mContext, item.getTitle(), item.getLocateShot());
            } else if (v == containerView) {
                EventManager.getInstance().sendCustomEvent(mContext, "social_shop_selfTakeList_select");
                // The toggle is then overridden: notifyDataSetChanged rebinds every row, which
                // leaves only the row whose id equals mSelectedId ticked, this one included.
                selfTakeCb.setChecked(!selfTakeCb.isChecked());
                mSelectedItemPos = getLayoutPosition();
                mSelectedId = item.getId();
                notifyDataSetChanged();
            } else if (v == callIv) {
                // The dialog only shows the number; dialing happens from the positive button
                // callback.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.content(item.getContactPhone());
                builder.positiveText(R.string.store_call).positiveColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                builder.negativeText(R.string.store_cancel).negativeColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                builder.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        SysIntent.dial(mContext, item.getContactPhone());
                    }
                });

                builder.build().show();
            }
        }
    }

    public SelfTakeAdapter(Context context, String selectSelfTakeId) {
        super(context);

        mSelectedId = selectSelfTakeId;
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder vh = (ViewHolder) viewHolder;
        SelfTakesInfo info = getItem(position);

        // setChecked fires the detail listener only when the state changes; a recycled row whose
        // box already matches already has the right detail visibility.
        vh.selfTakeCb.setChecked(info.getId().equals(mSelectedId));
        vh.nameTv.setText(info.getTitle());
        // The icon is hidden but keeps its space when there is no locate image to open.
        vh.locateView.setVisibility(TextUtils.isEmpty(info.getLocateShot()) ? View.INVISIBLE : View.VISIBLE);

        // Details are filled only for the ticked row; each panel hides when its value is null or
        // empty.
        if (vh.selfTakeCb.isChecked()) {
            if (TextUtils.isEmpty(info.getAddress())) {
                showAddPanel(vh, false);
            } else {
                showAddPanel(vh, true);
                vh.addTv.setText(info.getAddress());
            }

            if (TextUtils.isEmpty(info.getContactPhone())) {
                showPhonePanel(vh, false);
            } else {
                showPhonePanel(vh, true);
                vh.telTv.setText(info.getContactPhone());
            }

            if (TextUtils.isEmpty(info.getContactName())) {
                showContactPanel(vh, false);
            } else {
                showContactPanel(vh, true);
                vh.personTv.setText(info.getContactName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int position) {

        View view = mInflater.inflate(R.layout.store_list_item_self_take, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * A null page changes nothing and sends no refresh; otherwise the list is created if needed
     * and the page is appended.
     */
    @Override
    public void addDataToFooter(List list) {
        if (list != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when nothing matches. The tapped position wins when it is inside the list.
     * Otherwise, as when the screen opens with a preselected id and no tap yet (position -1), the
     * first item whose id equals mSelectedId is returned.
     */
    public SelfTakesInfo getSelectedItem() {
        SelfTakesInfo info = null;
        if (mSelectedItemPos >= 0 && mSelectedItemPos < mData.size()) {
            info = getItem(mSelectedItemPos);
        } else if (!TextUtils.isEmpty(mSelectedId)){
            for (SelfTakesInfo item : mData) {
                if (mSelectedId.equals(item.getId())) {
                    info = item;
                    break;
                }
            }
        }

        return info;
    }
}
