/*
 * Holds one page of course results, a list of ModuleItem entries and a total count. The accessors
 * store and return the same list reference, so a caller's changes show up here.
 */
package com.nd.hy.android.sdp.qa.view.data;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CourseList {
  private int totalCount;
  private List<ModuleItem> courseList;

  public CourseList() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public List<ModuleItem> getCourseList() {
    return courseList;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setCourseList(List<ModuleItem> courseList) {
    this.courseList = courseList;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }
}
