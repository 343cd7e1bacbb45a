/*
 * Presents the items of a WheelAdapter as wheel text: item text and item count are both forwarded
 * to the wrapped adapter, and AbstractWheelTextAdapter does the drawing.
 */
package nd.erp.android.control.wheel;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class AdapterWheel extends AbstractWheelTextAdapter {
    private WheelAdapter adapter;

    public AdapterWheel(Context context, WheelAdapter adapter){
        super(context);

        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }


    @Override
    protected CharSequence getItemText(int index) {
        // No index check happens here, so out-of-range behaviour is whatever the wrapped adapter's
        // getItem does.
        return adapter.getItem(index);
    }

    @Override
    public int getItemsCount() {
        return adapter.getItemsCount();
    }

}
