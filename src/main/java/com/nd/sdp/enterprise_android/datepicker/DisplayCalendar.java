/*
 * Builds the display strings for the three date wheels from a list of years and a chosen year
 * index and month index, with the "any" label at index 0 of every list. The constructor computes
 * months and days right away, and the years list is built lazily on the first call to getYears. A
 * year index of 0 leaves a single "any" entry for both month and day. A month index of 0 does the
 * same for the day list only. Otherwise the day list holds the days of that month, and the whole
 * object can be carried in a Parcel.
 */
package com.nd.sdp.enterprise_android.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DisplayCalendar implements Parcelable {
    private int[] mYearsInt;
    private String mUnlimitedString;
    private int mSelectYearIndex;
    private int mSelectMonthIndex ;
    private String[] mYears;
    private String[] mMonths;
    private String[] mDays;

    /**
     * Position of the "any" entry in every list, so the other positions sit one past the data they
     * stand for.
     */
    public static final int UNLIMITED_INDEX = 0;
    public DisplayCalendar(int[] years,int selectYearIndex, int selectMonthIndex, String unlimited) {
        mYearsInt = years;
        mSelectYearIndex = selectYearIndex;
        mSelectMonthIndex = selectMonthIndex;
        mUnlimitedString = unlimited;
        calculate();
    }

    /**
     * Needs the years, the indices and the label to be set first, as the constructor does. A year
     * index i > 0 reads mYearsInt[i - 1], so it must not exceed the length of the array.
     */
    private void calculate() {
        if(mSelectYearIndex == UNLIMITED_INDEX ){
            mMonths = new String[1] ;
            mMonths[UNLIMITED_INDEX] = mUnlimitedString;
            mDays = new String[1];
            mDays[UNLIMITED_INDEX] = mUnlimitedString;
        }else{
            String[] months = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
            mMonths = new String[months.length + 1] ;
            mMonths[UNLIMITED_INDEX] = mUnlimitedString;
            System.arraycopy(months,0,mMonths,1,months.length);
            if(mSelectMonthIndex == UNLIMITED_INDEX){
                mDays = new String[1];
                mDays[UNLIMITED_INDEX] = mUnlimitedString;
            }else{
                int year = mYearsInt[mSelectYearIndex - 1 ] - 1900; // 1920 -> 20
                // Date takes a zero-based month, hence the month index minus 1, and the day set to
                // the first of the month lets getActualMaximum return the month's length. Example:
                // month index 4 gives zero-based month 3 (April), which has 30 days, so mDays gets
                // 31 entries: the label, then "1" to "30".
                Date date = new Date(year,mSelectMonthIndex - 1,1);
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTime(date);
                int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
                mDays = new String[actualMaximum + 1];
                mDays[UNLIMITED_INDEX] = mUnlimitedString;
                for(int day = 0 ; day < mDays.length - 1; day++){
                    mDays[day + 1] = String.valueOf(day + 1);
                }
            }
        }
    }

    /**
     * mYears stays null until this method runs, and writeToParcel writes the field as it is at
     * that moment.
     */
    public String[] getYears() {
        if(mYears == null){
            mYears = new String[mYearsInt.length + 1];
            mYears[UNLIMITED_INDEX] = mUnlimitedString;
            for(int i = 0; i < mYearsInt.length; i++){
                mYears[i + 1] = String.valueOf(mYearsInt[i]);
            }
        }
        return mYears;
    }

    public String[] getMonths(){
        return mMonths;
    }

    public String[] getDays(){
        return mDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor, which reads the fields back in
        // the same sequence.
        dest.writeIntArray(mYearsInt);
        dest.writeString(mUnlimitedString);
        dest.writeInt(mSelectYearIndex);
        dest.writeInt(mSelectMonthIndex);
        dest.writeStringArray(mYears);
        dest.writeStringArray(mMonths);
        dest.writeStringArray(mDays);
    }

    protected DisplayCalendar(Parcel in) {
        mYearsInt = in.createIntArray();
        mUnlimitedString = in.readString();
        mSelectYearIndex = in.readInt();
        mSelectMonthIndex = in.readInt();
        mYears = in.createStringArray();
        mMonths = in.createStringArray();
        mDays = in.createStringArray();
    }

    public static final Creator<DisplayCalendar> CREATOR = new Creator<DisplayCalendar>() {
        @Override
        public DisplayCalendar createFromParcel(Parcel in) {
            return new DisplayCalendar(in);
        }

        @Override
        public DisplayCalendar[] newArray(int size) {
            return new DisplayCalendar[size];
        }
    };

    @Override
    public String toString() {
        return "DisplayCalendar{" +
                "mYearsInt=" + Arrays.toString(mYearsInt) +
                ", mUnlimitedString='" + mUnlimitedString + '\'' +
                ", mSelectYearIndex=" + mSelectYearIndex +
                ", mSelectMonthIndex=" + mSelectMonthIndex +
                ", mYears=" + Arrays.toString(mYears) +
                ", mMonths=" + Arrays.toString(mMonths) +
                ", mDays=" + Arrays.toString(mDays) +
                '}';
    }
}
