/*
 * Load-failure view where only the error text starts a retry. The container and the icon get click
 * listeners that do nothing, which makes them clickable so their taps are absorbed instead of
 * reaching parent views.
 */
package com.nd.sdp.ele.act.view.widget;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.imapp.fix.Hack;

public class CustomLoadFailView extends LoadFailView {

    public CustomLoadFailView(Context context, int id) {
        super(context, id);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * setListener needs the child views of getView(), so it can only run after super has built
     * them.
     */
    public CustomLoadFailView(Context context, int id, final RetryListener listener) {
        super(context, id);
        setListener(listener);
    }

    @Override
    public void setListener(final RetryListener listener) {
        // The layout for the given id must contain all three ids used here, or findViewById
        // returns null and the call fails.
        getView().findViewById(R.id.layout_network_error).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });


        // The icon gets the same empty listener, so tapping it does not trigger a retry.
        getView().findViewById(R.id.iv_network_error).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });

        getView().findViewById(R.id.tv_network_error).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // With a null listener, taps on the text are consumed and nothing happens.
                if (listener != null) {
                    listener.onRetry();
                }

            }
        });
    }
}
