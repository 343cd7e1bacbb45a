package com.nd.sdp.enterprise_android.datepicker;

/**
 * Hears the date picked (year, month and day indexes) or the cancel.
 */
public interface IDatePickerCallback {
    void getSelectIndex(int yearSelect, int monthSelect, int dateSelect);

    void cancelSelect();
}
