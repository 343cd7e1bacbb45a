/*
 * Builds a fixed page of courses for ICourseService without querying anything: each call returns
 * twenty ModuleItems, numbered from the page offset, in a CourseList with a fixed total of 50.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.ICourseService;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class CourseService implements ICourseService
{

    @Override
    public CourseList getCourseList(int pageNo, int pageSize)
    {
        // The loop count is fixed at 20, so pageSize only shifts the numbering: with pageNo 2 and
        // pageSize 20 the names carry 40 through 59.
        List<ModuleItem> moduleItems = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ModuleItem moduleItem = new ModuleItem();
            moduleItem.setTargetId("a1592504-6a12-40cf-a948-910d4fe7008" + i);
            moduleItem.setTargetName(String.format(AppContextUtil.getString(R.string.ele_qa_test_course_x), (pageSize * pageNo) + i));
            moduleItems.add(moduleItem);
        }

        CourseList courseList = new CourseList();
        courseList.setTotalCount(50);
        courseList.setCourseList(moduleItems);
        return courseList;
    }
}
