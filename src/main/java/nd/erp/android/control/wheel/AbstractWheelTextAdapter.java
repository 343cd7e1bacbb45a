/*
 * Thin subclass that passes both constructors to the cloud base text wheel adapter and adds no
 * behaviour, so code can extend the adapter under this package's type.
 */
package nd.erp.android.control.wheel;

import com.nd.sdp.imapp.fix.Hack;
import android.content.Context;

/**
 * The ERP library's name for the cloud base text wheel adapter.
 */
public abstract class AbstractWheelTextAdapter extends com.nd.cloud.base.view.wheel.AbstractWheelTextAdapter {

    protected AbstractWheelTextAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
