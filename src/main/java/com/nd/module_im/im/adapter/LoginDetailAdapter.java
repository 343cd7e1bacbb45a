/*
 * Lists LoginDetailInfo records, one OnlineDeviceViewHolder per record, each inflated from the
 * multi-online item layout. When bound, a holder gets its record and the current click listener,
 * and a null list counts as empty.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.onlinedevice.OnlineDeviceViewHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

public class LoginDetailAdapter extends RecyclerView.Adapter<OnlineDeviceViewHolder> {

    private Context context;
    private List<LoginDetailInfo> loginDetails;
    private OnlineDeviceViewHolder.DeviceClickListener listener;

    public LoginDetailAdapter(Context context, List<LoginDetailInfo> loginDetails) {
        this.context = context;
        this.loginDetails = loginDetails;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OnlineDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_item_multi_online, parent, false);
        return new OnlineDeviceViewHolder(view);
    }

    /**
     * No notify is issued here, so only rows bound after this call get the new listener; rows
     * already on screen keep the old one until they are rebound.
     */
    public void setListener(OnlineDeviceViewHolder.DeviceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final OnlineDeviceViewHolder holder, int position) {

        // The listener may be null if setListener was never called; it is passed as is.
        holder.bindDevice(loginDetails.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return loginDetails == null ? 0 : loginDetails.size();
    }
}
