package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Intent;

import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

/**
 * A bar of pickers (image, emotion, video ...) under an input; it follows the host's life cycle.
 */
public interface IPickerBar {
    void addPicker(BasePicker picker);

    void removePicker(BasePicker picker);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestory();

    void onActivityResult(int request, int resultCode, Intent data);
}
