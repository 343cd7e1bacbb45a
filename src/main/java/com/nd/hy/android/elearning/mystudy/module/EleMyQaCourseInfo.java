/*
 * Holds a course list read from JSON, a count and a list of EleMyQaCourseItem, and converts it
 * into the CourseList model used by the question-and-answer view.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class EleMyQaCourseInfo extends BaseModel{

    @JsonProperty(value = "count")
    private Integer count;

    @JsonProperty(value = "items")
    private List<EleMyQaCourseItem> items;

    public EleMyQaCourseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCount() {
        return count;
    }

    public List<EleMyQaCourseItem> getItems() {
        return items;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItems(List<EleMyQaCourseItem> items) {
        this.items = items;
    }
    /**
     * Builds the view model: count is copied as is, not recomputed from items.size(), and each
     * item becomes a ModuleItem whose target name and target id come from the item's name and id,
     * in the same order.
     */
    public CourseList transCourseList(){
        CourseList courseList = new CourseList();
        courseList.setTotalCount(this.count);
        List<ModuleItem> moduleItems = new ArrayList<>();
        // A null items list yields an empty course list rather than null.
        if(items!=null) {
            for (int i = 0; i < items.size(); i++) {
                ModuleItem moduleItem = new ModuleItem();
                EleMyQaCourseItem eleMyQaCourseItem = items.get(i);
                moduleItem.setTargetName(eleMyQaCourseItem.getName());
                moduleItem.setTargetId(eleMyQaCourseItem.getId());
                moduleItems.add(moduleItem);
            }
        }
        courseList.setCourseList(moduleItems);
        return courseList;
    }
}
