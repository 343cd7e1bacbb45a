/*
 * Subclass of the cloud base wheel whose only addition is an overload that takes this package's
 * scroll listener.
 */
package nd.erp.android.control.wheel;

import com.nd.sdp.imapp.fix.Hack;
import android.content.Context;
import android.util.AttributeSet;

/**
 * The ERP library's wheel: the cloud base WheelView with listeners that get this type.
 */
public class WheelView extends com.nd.cloud.base.view.wheel.WheelView {

    public WheelView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        // Wraps the listener in a base listener that passes this view instead of the base-typed
        // wheel argument, so the callback receives the subclass type.
        addScrollingListener(new com.nd.cloud.base.view.wheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.nd.cloud.base.view.wheel.WheelView wheel) {
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.nd.cloud.base.view.wheel.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
