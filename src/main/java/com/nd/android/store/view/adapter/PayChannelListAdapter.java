/*
 * Shows payment channels in a list with one selected row, and can switch between two modes. In the
 * first mode the full channel set returns and e-money rows are greyed out and cannot be picked. In
 * the second mode only the e-money channel is kept. addData keeps a backup copy of the channels so
 * the first mode can rebuild the list after the second mode has trimmed it. The chosen index is
 * read by getPayChannel and isMoneyPay.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.List;

public class PayChannelListAdapter extends BaseListAdapter<PayChannelListAdapter.PayChannelItem> {
    /**
     * Index into mDatas of the selected row; getView marks it checked, and clicks on enabled rows
     * change it.
     */
    private int mChoosePosition = 0;
    /**
     * True while e-money rows are shown disabled; set by disableEmoney and cleared by
     * disableExceptEmoney.
     */
    private boolean disableEmonty = false;
    /**
     * Copy of the loaded channels, used to restore the full list after disableExceptEmoney has
     * emptied it down to one item.
     */
    private List<PayChannelItem> mDataBackup = new ArrayList<PayChannelItem>();

    public PayChannelListAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public void addData(List<PayChannelItem> datas) {
        // The backup appends the adapter's whole current list after the base class has added the
        // new items.
        super.addData(datas);
        if (datas != null) {
            mDataBackup.addAll(mDatas);
        }
    }

    /**
     * 禁用电子币支付
     * */
    public void disableEmoney() {
        // Rebuilds the list from the backup, so channels removed by disableExceptEmoney come back.
        mDatas.clear();
        mDatas.addAll(mDataBackup);

        disableEmonty = true;
        // When the chosen row is e-money, the choice moves to the first other row, since the
        // disabled row cannot be selected. If no other row exists, the choice stays.
        if (mChoosePosition < mDatas.size() && "CHANNEL_EMONEY".equals(mDatas.get(mChoosePosition).getPaymentChannel())) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (!"CHANNEL_EMONEY".equals(mDatas.get(i).getPaymentChannel())) {
                    mChoosePosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 电子币支付不禁用
     * */
    public void disableExceptEmoney() {
        // Selection returns to the first row, which is the only row left when an e-money channel
        // exists.
        mChoosePosition = 0;
        disableEmonty = false;
        // If no e-money channel is present, the list is left empty.
        PayChannelItem unexpectedItem = null;
        // When several rows are e-money, the loop keeps the last one.
        for (PayChannelItem payChannelItem : mDatas) {
            if (payChannelItem.getPaymentChannel().equals("CHANNEL_EMONEY")) {
                unexpectedItem = payChannelItem;
            }
        }

        mDatas.clear();
        if (unexpectedItem != null) {
            mDatas.add(unexpectedItem);
        }

        notifyDataSetChanged();
    }

    /**
     * 获取所选的支付渠道
     **/
    public String getPayChannel() {
        // Returns an empty string when there are no channels; otherwise it returns the channel at
        // the chosen index.
        return mDatas != null && mDatas.size() > 0 ? mDatas.get(mChoosePosition).getPaymentChannel() : "";
    }

    /**
     * True only for the WeChat and Alipay channel codes; false when the chosen index is past the
     * end of the list.
     */
    public boolean isMoneyPay() {
        boolean isMoneyPay = false;
        if (mDatas.size() > mChoosePosition) {
            String channel = mDatas.get(mChoosePosition).getPaymentChannel();
            isMoneyPay = channel.equals("CHANNEL_WECHAT") || channel.equals("CHANNEL_ALIPAY");
        }
        return isMoneyPay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PayChannelItem payChannelItem = mDatas.get(position);

        // Decided per row at bind time and captured by that row's click listener, so a disabled
        // row ignores clicks until it is bound again.
        final boolean disableEmontyItem;
        if (disableEmonty && "CHANNEL_EMONEY".equals(payChannelItem.getPaymentChannel())) {
            disableEmontyItem = true;
        } else {
            disableEmontyItem = false;
        }

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_list_item_paychannel, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvPayChannel.setText(payChannelItem.getChannelName());

        if (mChoosePosition == position) {
            viewHolder.ivChoose.setImageResource(R.drawable.store_mall_pay_way_checked);
        } else {
            viewHolder.ivChoose.setImageResource(R.drawable.store_mall_pay_way_normal);
        }

        // A new listener is set on every bind because the recycled view may now show a different
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disableEmontyItem) {
                    mChoosePosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        if (disableEmontyItem) {
            // The icon is looked up by drawable name in the app package; an empty name leaves
            // whatever icon the recycled view already had.
            if (!TextUtils.isEmpty(payChannelItem.getChannelPicDisable())) {
                viewHolder.ivPayChannel.setImageResource(mContext.getResources().getIdentifier(payChannelItem.getChannelPicDisable(), "drawable", mContext.getPackageName()));
            }
            viewHolder.ivChoose.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(payChannelItem.getChannelPicEnable())) {
                viewHolder.ivPayChannel.setImageResource(mContext.getResources().getIdentifier(payChannelItem.getChannelPicEnable(), "drawable", mContext.getPackageName()));
            }
            viewHolder.ivChoose.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView ivPayChannel;
        TextView tvPayChannel;
        ImageView ivChoose;
        public ViewHolder(View view) {
            ivPayChannel = (ImageView) view.findViewById(R.id.iv_paychannel);
            tvPayChannel = (TextView) view.findViewById(R.id.tv_paychannel);
            ivChoose = (ImageView) view.findViewById(R.id.iv_choose);
        }
    }

    /**
     * Channel description read from JSON through the Jackson property names; the pic fields hold
     * drawable resource names, not URLs.
     */
    public static class PayChannelItem {
        @JsonProperty("payment_channel")
        private String paymentChannel;
        @JsonProperty("channel_name")
        private String channelName;
        @JsonProperty("channel_pic_disable")
        private String channelPicDisable;
        @JsonProperty("channel_pic_enable")
        private String channelPicEnable;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelPicDisable() {
            return channelPicDisable;
        }

        public String getChannelPicEnable() {
            return channelPicEnable;
        }

        public String getPaymentChannel() {
            return paymentChannel;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelPicDisable(String channelPicDisable) {
            this.channelPicDisable = channelPicDisable;
        }

        public void setChannelPicEnable(String channelPicEnable) {
            this.channelPicEnable = channelPicEnable;
        }

        public void setPaymentChannel(String paymentChannel) {
            this.paymentChannel = paymentChannel;
        }
    }

    /**
     * Also clears the backup, so a later disableEmoney cannot bring back channels from the
     * previous load.
     */
    @Override
    public void removeAllData() {
        super.removeAllData();
        mDataBackup.clear();
    }
}
