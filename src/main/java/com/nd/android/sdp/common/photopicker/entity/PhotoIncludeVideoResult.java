/*
 * Carries the picker's result as a Serializable value: the picked items and the original flag. A
 * null list becomes an empty one, and the getter returns a copy, so a reader cannot change the
 * stored list.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the picker hands back: the picked photos and videos, and whether originals were asked for.
 */
public class PhotoIncludeVideoResult implements Serializable {
    private final ArrayList<IPickerData> pickerDataList;
    private final boolean original;

    public PhotoIncludeVideoResult(ArrayList<IPickerData> pickerDataList, boolean original) {
        // A non-null list is kept as passed, not copied, so the creator's later changes to it
        // still show.
        this.pickerDataList = pickerDataList == null ? new ArrayList<IPickerData>() : pickerDataList;
        this.original = original;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<IPickerData> getPickerDataList() {
        // Each call returns a new ArrayList, so edits by the caller do not reach the stored list.
        return new ArrayList<IPickerData>(pickerDataList);
    }

    public boolean isOriginal() {
        return original;
    }
}
