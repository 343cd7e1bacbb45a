/*
 * Shows one of six signal-strength drawables, chosen from an integer signal level passed to
 * changeSignal.
 */
package com.nd.p2pcomm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class P2PSignalImageView extends ImageView {
    //TODO  0未连接 1~5不等信号强度
    private int[] signals = new int[]{
            R.drawable.p2p_call_signal_0,
            R.drawable.p2p_call_signal_1,
            R.drawable.p2p_call_signal_2,
            R.drawable.p2p_call_signal_3,
            R.drawable.p2p_call_signal_4,
            R.drawable.p2p_call_signal_5,
    };

    public P2PSignalImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public P2PSignalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P2PSignalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps levels onto the drawable array: below 0 gives index 1, 0 gives 2, 1 gives 3, 2 gives 4,
     * and 3 or more gives 5, so index 0 is never picked here. Example: level 2 shows signals[4].
     */
    public void changeSignal(int rssi) {
        if (rssi < 0) {
            setImageResource(signals[1]);
        } else if (rssi == 0) {
            setImageResource(signals[2]);
        } else if (rssi == 1) {
            setImageResource(signals[3]);
        } else if (rssi == 2) {
            setImageResource(signals[4]);
        } else if (rssi >= 3) {
            setImageResource(signals[5]);
        }
    }

}
