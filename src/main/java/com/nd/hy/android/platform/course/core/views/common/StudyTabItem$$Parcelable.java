/*
 * Wraps a StudyTabItem so it can travel through an Android Parcel under Parceler's ParcelWrapper
 * contract. writeToParcel writes a presence marker and then five fields in a fixed order. The
 * Parcel constructor, which Android reaches through CREATOR, reads the marker and those fields
 * back in the same order into a new StudyTabItem. getParcel hands back whichever item the wrapper
 * holds.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class StudyTabItem$$Parcelable implements Parcelable, ParcelWrapper<com.nd.hy.android.platform.course.core.views.common.StudyTabItem> {

    private com.nd.hy.android.platform.course.core.views.common.StudyTabItem studyTabItem;

    public StudyTabItem$$Parcelable(com.nd.hy.android.platform.course.core.views.common.StudyTabItem studyTabItem) {
        this.studyTabItem = studyTabItem;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // The -1 or 1 marker lets the reading constructor tell a null item from a real one before
        // it tries to read any fields.
        if (studyTabItem == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStudyTabItem(studyTabItem, parcel, flags);
        }
    }

    private void writeStudyTabItem(com.nd.hy.android.platform.course.core.views.common.StudyTabItem item, android.os.Parcel parcel, int flags) {
        // A Parcel carries no field names, so this order must match readStudyTabItem exactly;
        // swapping two writes shifts every later read. The boolean goes out as int 1 or 0.
        parcel.writeInt(item.mTitleResId);
        parcel.writeSerializable(item.mFragmentClazz);
        parcel.writeInt(item.mAutoShow ? 1 : 0);
        parcel.writeInt(item.mId);
        parcel.writeBundle(item.mArguments);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public com.nd.hy.android.platform.course.core.views.common.StudyTabItem getParcel() {
        return studyTabItem;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the wrapper from a
     * Parcel.
     */
    public static final com.nd.hy.android.platform.course.core.views.common.StudyTabItem$$Parcelable.StudyTabItemCreator CREATOR = new StudyTabItemCreator();
    private static final class StudyTabItemCreator implements Parcelable.Creator<com.nd.hy.android.platform.course.core.views.common.StudyTabItem$$Parcelable> {


        @SuppressWarnings("unchecked")
        @Override
        public com.nd.hy.android.platform.course.core.views.common.StudyTabItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.nd.hy.android.platform.course.core.views.common.StudyTabItem$$Parcelable(parcel);
        }

        @SuppressWarnings("unchecked")
        @Override
        public com.nd.hy.android.platform.course.core.views.common.StudyTabItem$$Parcelable[] newArray(int size) {
            return new com.nd.hy.android.platform.course.core.views.common.StudyTabItem$$Parcelable[size];
        }

    }

    public StudyTabItem$$Parcelable(android.os.Parcel parcel) {
        // Any marker other than -1 counts as present.
        studyTabItem = parcel.readInt() == -1 ? null : readStudyTabItem(parcel);
    }

    private com.nd.hy.android.platform.course.core.views.common.StudyTabItem readStudyTabItem(android.os.Parcel parcel) {
        // The no-argument constructor bumps the shared id counter, but mId is then overwritten
        // with the id that was written, so a restored item keeps its old id.
        com.nd.hy.android.platform.course.core.views.common.StudyTabItem item = new com.nd.hy.android.platform.course.core.views.common.StudyTabItem();
        item.mTitleResId = parcel.readInt();
        item.mFragmentClazz = (java.lang.Class<? extends android.support.v4.app.Fragment>) parcel.readSerializable();
        // Any stored value other than 1 reads as false.
        item.mAutoShow = parcel.readInt() == 1;
        item.mId = parcel.readInt();
        // The Bundle is read with this class's loader, so classes stored in the arguments resolve
        // from the app's loader.
        item.mArguments = parcel.readBundle(StudyTabItem$$Parcelable.class.getClassLoader());
        return item;
    }
}
