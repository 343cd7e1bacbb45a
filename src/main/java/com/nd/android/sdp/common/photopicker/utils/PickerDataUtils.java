/*
 * Filters picker items by media type through one static helper that keeps no state.
 */
package com.nd.android.sdp.common.photopicker.utils;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class PickerDataUtils {

    private PickerDataUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The items of the given media type, in their order. */
    public static List<IPickerData> selectPickerDataList(ArrayList<IPickerData> list, MediaType type) {
        // A new list is always returned. It is empty when list is null or nothing matches, and
        // null entries are skipped, not compared.
        List<IPickerData> result = new ArrayList<IPickerData>();
        if (list != null) {
            for (IPickerData data : list) {
                // Matching uses ==, so an item is kept only when its media type is the same
                // constant as type.
                if (data != null && data.getMediaType() == type) {
                    result.add(data);
                }
            }
        }
        return result;
    }
}
