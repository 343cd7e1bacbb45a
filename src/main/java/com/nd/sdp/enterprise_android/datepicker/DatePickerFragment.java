/*
 * Shows a dialog with three wheels for year, month and day, each led by an "any" entry at index 0,
 * and reports the chosen indices to an IDatePickerCallback. newInstance packs the years and
 * starting indices into the fragment arguments. onCreateDialog reads them back, registers the
 * fragment as change listener on all three wheels and fills them through showSpecificDay. Every
 * wheel change records the moved wheel's index and rebuilds all three lists, so the month and day
 * choices follow the year and month shown. The OK button hands the recorded indices to the
 * callback, while the Cancel button and a dialog cancel both call cancelSelect.
 */
package com.nd.sdp.enterprise_android.datepicker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel.OnWheelChangedListener;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel.WheelView;

public class DatePickerFragment extends DialogFragment implements OnWheelChangedListener {
    public static final String KEY_YEARS ="key_years";
    public static final String KEY_SELECTED_YEAR_INDEX = "key_selected_year_index";
    public static final String KEY_SELECTED_MONTH_INDEX = "key_selected_month_index";
    public static final String KEY_SELECTED_DAY_INDEX = "key_selected_day_index";

    /**
     * Label of the "any" entry. It is loaded in onCreate, which runs before onCreateDialog, so it
     * is set by the time showSpecificDay passes it to DisplayCalendar.
     */
    private String mUnlimited;

    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    /**
     * Years offered by the year wheel: year wheel index i > 0 stands for mYears[i - 1], and index
     * 0 stands for "any".
     */
    private int[] mYears;
    /**
     * These recorded indices, not the wheels' current items, are what the OK button reports. Each
     * one changes only when its own wheel fires onChanged.
     */
    private int mSelectYearIndex ;
    private int mSelectMonthIndex;
    private int mSelectDayIndex;
    private View mRoot;
    private IDatePickerCallback mCallback;

    /**
     * Index 0 of each selector means "any", and a year index of 3 picks years[2]. Negative or
     * out-of-range values are shown as 0 on the wheels, but the stored index fields keep the
     * passed value until that wheel moves.
     */
    public static DatePickerFragment newInstance(int[] years, int selectYearIndex, int selectMonthIndex, int selectDayIndex) {
        Bundle bundle = new Bundle();
        bundle.putIntArray(KEY_YEARS,years);
        bundle.putInt(KEY_SELECTED_YEAR_INDEX,selectYearIndex);
        bundle.putInt(KEY_SELECTED_MONTH_INDEX,selectMonthIndex);
        bundle.putInt(KEY_SELECTED_DAY_INDEX,selectDayIndex);
        DatePickerFragment purFormFragment = new DatePickerFragment();
        purFormFragment.setArguments(bundle);
        return purFormFragment;
    }

    /**
     * With no callback set, both OK and cancel report nothing.
     */
    public void setDatePickerSelectCallback(IDatePickerCallback callback) {
        mCallback = callback;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if(mCallback != null){
            mCallback.cancelSelect();
        }
        super.onCancel(dialog);
    }

    /**
     * Called from the OK button; it passes the recorded fields, so a wheel that never moved
     * reports its starting argument unchanged.
     */
    private void getSelectDate(){
        if(mCallback != null){
            mCallback.getSelectIndex(mSelectYearIndex,mSelectMonthIndex,mSelectDayIndex);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnlimited =  getString(R.string.nd_datepicker_any);
    }


    @SuppressLint({"PrivateResource", "InflateParams"})
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog takes the view through setView.
        mRoot =  LayoutInflater.from(getContext()).inflate(R.layout.nd_datepicker_fragment,null);
        mWvYear = (WheelView) mRoot.findViewById(R.id.wvYear);
        mWvMonth = (WheelView) mRoot.findViewById(R.id.wvMonth);
        mWvDay = (WheelView) mRoot.findViewById(R.id.wvDay);

        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
        mWvDay.addChangingListener(this);

        mYears = getArguments().getIntArray(KEY_YEARS);
        mSelectYearIndex = getArguments().getInt(KEY_SELECTED_YEAR_INDEX);
        mSelectMonthIndex = getArguments().getInt(KEY_SELECTED_MONTH_INDEX);
        mSelectDayIndex = getArguments().getInt(KEY_SELECTED_DAY_INDEX);

        showSpecificDay(mYears,mSelectYearIndex,mSelectMonthIndex,mSelectDayIndex);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getSelectDate();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(mCallback != null){
                    mCallback.cancelSelect();
                }
                dismiss();
            }
        }).setCancelable(true);
        return builder.create();
    }

    /**
     * Rebuilds all three adapters from a new DisplayCalendar, so the month and day lists match the
     * given year and month indices. The day index is not passed on because the chosen day never
     * changes which lists are built.
     */
    private void showSpecificDay(int[] years, int selectYearIndex, int selectMonthIndex, int selectDayIndex) {
        DisplayCalendar calendar = new DisplayCalendar(years,selectYearIndex,selectMonthIndex,mUnlimited);
        String[] years1 = calendar.getYears();
        String[] months1 = calendar.getMonths();
        String[] days1 = calendar.getDays();
        mWvYear.setViewAdapter(new SimpleWheelTextAdapter(getContext(),years1));
        mWvMonth.setViewAdapter(new SimpleWheelTextAdapter(getContext(),months1));
        mWvDay.setViewAdapter(new SimpleWheelTextAdapter(getContext(),days1));

        // Any index that is 0, negative or past the end of its new list falls back to 0, the "any"
        // entry. Example: day index 31 is chosen and the month is then moved to April, so the day
        // list has 31 entries (0 to 30) and index 31 becomes 0.
        selectYearIndex = selectYearIndex > 0  &&  selectYearIndex < years1.length ? selectYearIndex : 0  ;
        selectMonthIndex = selectMonthIndex > 0  &&  selectMonthIndex < months1.length ? selectMonthIndex : 0   ;
        selectDayIndex = selectDayIndex > 0  &&  selectDayIndex < days1.length ? selectDayIndex : 0  ;

        mWvYear.setCurrentItem(selectYearIndex);
        mWvMonth.setCurrentItem(selectMonthIndex);
        mWvDay.setCurrentItem(selectDayIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not hold on to the destroyed view tree.
        mRoot = null;
        mWvYear = null;
        mWvMonth = null;
        mWvDay = null;
    }

    public int getSelectYearIndex() {
        return mSelectYearIndex;
    }

    public int getSelectMonthIndex() {
        return mSelectMonthIndex;
    }

    public int getSelectDayIndex() {
        return mSelectDayIndex;
    }

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(wheel == mWvYear) {
            mSelectYearIndex = wheel.getCurrentItem();
        } else if( wheel == mWvMonth ) {
            mSelectMonthIndex = wheel.getCurrentItem();
        } else if( wheel == mWvDay ) {
            mSelectDayIndex = wheel.getCurrentItem();
        }
        // Passes the wheels' current items rather than the stored fields, so the rebuilt lists
        // follow what the wheels show.
        showSpecificDay(mYears,mWvYear.getCurrentItem(),mWvMonth.getCurrentItem(),mWvDay.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
