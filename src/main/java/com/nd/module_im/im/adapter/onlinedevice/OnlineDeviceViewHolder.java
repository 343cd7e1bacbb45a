/*
 * Binds one logged-in device row in a RecyclerView: device name, relative login time, a location
 * looked up from the login IP, a platform icon, the visibility of the right-side controls, and the
 * offline button's click handler. bindDevice drives everything and calls queryLocation. That
 * starts an Rx stream whose values a LocationSubscriber writes into locationText, which is
 * package-private so that subscriber can reach it.
 */
package com.nd.module_im.im.adapter.onlinedevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineDeviceViewHolder extends RecyclerView.ViewHolder{

    private ImageView statusIcon;
    private RelativeLayout rightLayout;
    private TextView nameText;
    private TextView timeText;
    private TextView localText;
    TextView locationText;
    private Button offlineButton;

    public OnlineDeviceViewHolder(View itemView) {
        super(itemView);
        statusIcon = (ImageView) itemView.findViewById(R.id.multi_online_icon);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_rl);
        nameText = (TextView) itemView.findViewById(R.id.multi_online_name);
        timeText = (TextView) itemView.findViewById(R.id.multi_online_time);
        localText = (TextView) itemView.findViewById(R.id.multi_online_local_text);
        locationText = (TextView) itemView.findViewById(R.id.multi_online_location);
        offlineButton = (Button) itemView.findViewById(R.id.multi_online_btn_offline);
    }

    private void queryLocation(String ip){
        ArrayList<String> ipArray = new ArrayList<>();
        ipArray.add(ip);
        // just(ip) emits synchronously when subscribed, so the row shows the IP at once, and the
        // looked-up address then overwrites it. Subscription runs on the io scheduler and delivery
        // on the main thread, so setText always happens on the UI thread. If the lookup fails,
        // LocationSubscriber shows the IP again.
        Observable
                .just(ip)
                .mergeWith(
                        _IMManager.instance.queryLocationByIp(ipArray)
                            .map(new LocationMapper(this, ip))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LocationSubscriber(this, ip));
    }

    /**
     * A null info returns before touching any view, so the row keeps whatever a previous bind
     * left, including the old click listener.
     */
    public void bindDevice(LoginDetailInfo info, DeviceClickListener deviceClickListener) {
        if (info == null){
            return;
        }
        nameText.setText(info.deviceName);
        timeText.setText(TimeUtils.getVTLastTime(info.loginTime, true));
        // A new lookup starts on every bind. Its results are written into this holder whenever
        // they arrive.
        queryLocation(info.loginAddress);
        // A null platform skips the switch, leaving the icon and visibility from the last device
        // this holder showed.
        if (info.platform != null){
            switch (info.platform){
                case WEB:
                    statusIcon.setImageResource(R.drawable.chat_set_safe_icon_web);
                    // WEB, IOS and unknown hide the whole right area; PC and ANDROID make it
                    // visible again, since a recycled row may have had it hidden.
                    rightLayout.setVisibility(View.GONE);
                    break;
                case PC:
                    // PC shows the offline button and hides localText. ANDROID below does the
                    // reverse. Both set every view explicitly because holders are recycled.
                    statusIcon.setImageResource(R.drawable.chat_set_safe_icon_pc);
                    rightLayout.setVisibility(View.VISIBLE);
                    localText.setVisibility(View.GONE);
                    offlineButton.setVisibility(View.VISIBLE);
                    break;
                case ANDROID:
                    statusIcon.setImageResource(R.drawable.chat_set_safe_icon_phone);
                    rightLayout.setVisibility(View.VISIBLE);
                    localText.setVisibility(View.VISIBLE);
                    offlineButton.setVisibility(View.GONE);
                    break;
                case IOS:
                    statusIcon.setImageResource(R.drawable.chat_set_safe_icon_phone);
                    rightLayout.setVisibility(View.GONE);
                    break;
                default:
                    statusIcon.setImageResource(R.drawable.chat_set_safe_icon_web);
                    rightLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // The listener is replaced on each non-null bind, so the button acts on the info of the
        // device currently shown.
        offlineButton.setOnClickListener(new DeviceClickHandler(this, deviceClickListener, info));
    }

    /**
     * Callback for the offline button. DeviceClickHandler is constructed with this listener and
     * the bound info.
     */
    public interface DeviceClickListener{
        void onDeviceClick(LoginDetailInfo info);
    }
}
