package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

/** Supplies the courses a question can be asked about. */
public interface ICourseService {

    CourseList getCourseList(int pageNo, int pageSize);
}
