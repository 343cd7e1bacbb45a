/*
 * Keeps ChatHistoryMsgSearchActivity.timeRange in step with the time-range spinner by mapping the
 * selected position to a HistoryMsgSearchHelper.TimeRange value.
 */
package com.nd.module_im.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.im.util.HistoryMsgSearchHelper;
import com.nd.sdp.imapp.fix.Hack;

class TimeRangeSelectListener implements AdapterView.OnItemSelectedListener {

    final ChatHistoryMsgSearchActivity activity;

    TimeRangeSelectListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
        // Positions 0 to 3 map in order to A_WEAK, THREE_MONTH, ONE_YEAR and ALL, so the spinner's
        // items must come in that order; any other position leaves timeRange as it was, and so
        // does clearing the selection.
        switch (pos) {
            case 0:
                activity.timeRange = HistoryMsgSearchHelper.TimeRange.A_WEAK;
                break;

            case 1:
                activity.timeRange = HistoryMsgSearchHelper.TimeRange.THREE_MONTH;
                break;

            case 2:
                activity.timeRange = HistoryMsgSearchHelper.TimeRange.ONE_YEAR;
                break;

            case 3:
                activity.timeRange = HistoryMsgSearchHelper.TimeRange.ALL;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
