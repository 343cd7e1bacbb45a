/*
 * Reuses the whole course card of MyCourseUnitExtra and changes only the tag: it shows the unit's
 * own custom type instead of the fixed open-course label. bind mirrors the parent's bind, so
 * genViewModel finds an instance of this subclass on the unit.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.learning.card.model.LearningUnit;

public class MyBusinessCourseUnitExtra extends MyCourseUnitExtra {


    @NonNull
    public static MyBusinessCourseUnitExtra bind(LearningUnit learningUnit) {

        // Reads the first two extra entries, so the list needs at least two; get throws on a
        // shorter list.
        MyBusinessCourseUnitExtra result = new MyBusinessCourseUnitExtra(learningUnit.getExtra().get(0), learningUnit.getExtra().get(1));
        learningUnit.setExtraData(result);
        return result;
    }

    public MyBusinessCourseUnitExtra(MyCourseUnitExtra.ExtraData learningItemInfo, CourseUnitExtra.ExtraData courseUnitExtra) {
        super(learningItemInfo, courseUnitExtra);
    }

    public MyBusinessCourseUnitExtra(String serverExtra, String serverLearningCourseUnitExtra) {
        super(serverExtra, serverLearningCourseUnitExtra);
    }

    /**
     * Returns the unit's custom type as given, with no string lookup.
     */
    @Override
    protected String getTag(Context context, LearningUnit learningUnit) {

        return learningUnit.getCustomType();
    }

}
