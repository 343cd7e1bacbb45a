/*
 * Feeds a fixed string array to a wheel view: the item count is the array length, and each
 * position shows the string at that index.
 */
package com.nd.sdp.enterprise_android.datepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters.AbstractWheelTextAdapter;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.config.PickerConfig;

public class SimpleWheelTextAdapter extends AbstractWheelTextAdapter {
    private final String[] mStrings;
    private PickerConfig mPickerConfig;

    /**
     * Constructor
     *
     * @param context
     */
    public SimpleWheelTextAdapter(Context context, String[] strings) {
        super(context);
        mStrings = strings;
    }

    /**
     * Gets a pick configuration.
     *
     * @return A picker configuration.
     */
    @Override
    public PickerConfig getConfig() {
        // Created on the first call and reused after that; it takes the theme colour from a
        // resource and sets the wheel text size to 18.
        if(mPickerConfig == null){
            mPickerConfig = new PickerConfig();
            mPickerConfig.mThemeColor = ContextCompat.getColor(context,R.color.color14);
            mPickerConfig.mWheelTVSize = 18;
        }
        return mPickerConfig;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Throws for any index outside 0 to length - 1.
        return mStrings[index];
    }

    @Override
    public int getItemsCount() {
        return mStrings.length;
    }
}
