/*
 * Image button of the picker bar. It passes its ImageInfoProvider on to ImagePicker and only
 * supplies the editwidget_picker_image layout.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultImagePicker extends ImagePicker {

    public DefaultImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context, provider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_picker_image;
    }
}
