/*
 * Two int constants, 1 and 2, for object_type values; the class has no instance state.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;

/** The object_type of a study item. */
public class StudyTypeItem {
    public static final int TYPE_PUBLIC_COURSE = 1;
    public static final int TYPE_TRAIN = 2;

    public StudyTypeItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
