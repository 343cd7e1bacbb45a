/*
 * Course entry read from JSON, holding a course's name, its count of remaining tasks and its id. A
 * nested converter lets DBFlow store a whole list of these entries as one String value via
 * ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class CourseVos {
    @JsonProperty(value = "course_name")
    private String courseName;
    /**
     * The remaining task count arrives and is kept as a String, so callers must parse it before
     * doing arithmetic.
     */
    @JsonProperty(value = "leave_task_count")
    private String leaveTaskCount;
    /**
     * The JSON key id is mapped to courseId.
     */
    @JsonProperty(value = "id")
    private String courseId;

    public CourseVos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLeaveTaskCount() {
        return leaveTaskCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setLeaveTaskCount(String leaveTaskCount) {
        this.leaveTaskCount = leaveTaskCount;
    }


    /**
     * DBFlow type converter. getDBValue turns the list into the String stored in the database, and
     * getModelValue rebuilds a CourseVos list from that String. Both delegate to ConvertUtils.
     */
    public static class ListConverter extends TypeConverter<String, List<CourseVos>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<CourseVos> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<CourseVos> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, CourseVos.class);
        }
    }
}
