/*
 * Callbacks from the my-study list: a tap on an item, on its last course, or on load-more.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

public interface EleStudyMineOnClickListener {

    void onItemClick(EleStudyListItem item);

    void onItemLastCourseClick(EleStudyListItem item);

    void onBottomLoadMoreClick();
}
