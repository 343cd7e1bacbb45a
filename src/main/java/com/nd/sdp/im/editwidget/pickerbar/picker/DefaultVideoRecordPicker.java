/*
 * Video record button of the picker bar. It passes its IVideoRecordInfoProvider on to
 * VideoRecordPicker and only supplies the editwidget_picker_video layout.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultVideoRecordPicker extends VideoRecordPicker {

    public DefaultVideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context, provider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_picker_video;
    }
}
