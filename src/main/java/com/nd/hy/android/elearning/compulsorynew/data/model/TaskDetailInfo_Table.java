/*
 * Defines the typed column properties for the TaskDetailInfo table, each tied to
 * TaskDetailInfo.class and a column name, so queries can refer to columns without raw strings.
 * getAllColumnProperties hands out all 28 properties in one fixed order, and getProperty turns a
 * column name back into its property. PROPERTY_CONVERTER exposes that same lookup to
 * BaseContentProvider. Adding or renaming a column means changing the field, the array and the
 * switch together, or lookups and column lists fall out of step.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 描述：Table<br/>
 */
public final class TaskDetailInfo_Table {
  /**
   * Builds a new array on every call, so a caller that reorders or overwrites entries does not
   * affect other callers. The order matches the field declarations, from id through taskJoblevel.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, userId, taskId, projectId, title, description, taskType, requireType, timeLimitType, timeLimitBegin, timeLimitEnd, studyFreq, everytimeStudyMins, studyOrderType, studentCount, finishCount, studyCount, courseCount, examCount, totalTaskHours, taskStatus, viewStatus, createTime, createUserId, updateTime, updateUserId, taskWorkgroup, taskJoblevel};
  }

  /**
   * Hands column names coming through the content provider to getProperty, so a name the switch
   * does not know throws instead of returning null.
   */
  public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String colName) {
      return TaskDetailInfo_Table.getProperty(colName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Every case label is wrapped in backticks, so the name is quoted before the switch. A plain
    // "title" only reaches the title case once it reads `title`. Matching is exact and
    // case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`taskId`": {
        return taskId;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`taskType`": {
        return taskType;
      }
      case "`requireType`": {
        return requireType;
      }
      case "`timeLimitType`": {
        return timeLimitType;
      }
      case "`timeLimitBegin`": {
        return timeLimitBegin;
      }
      case "`timeLimitEnd`": {
        return timeLimitEnd;
      }
      case "`studyFreq`": {
        return studyFreq;
      }
      case "`everytimeStudyMins`": {
        return everytimeStudyMins;
      }
      case "`studyOrderType`": {
        return studyOrderType;
      }
      case "`studentCount`": {
        return studentCount;
      }
      case "`finishCount`": {
        return finishCount;
      }
      case "`studyCount`": {
        return studyCount;
      }
      case "`courseCount`": {
        return courseCount;
      }
      case "`examCount`": {
        return examCount;
      }
      case "`totalTaskHours`": {
        return totalTaskHours;
      }
      case "`taskStatus`": {
        return taskStatus;
      }
      case "`viewStatus`": {
        return viewStatus;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`createUserId`": {
        return createUserId;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`updateUserId`": {
        return updateUserId;
      }
      case "`taskWorkgroup`": {
        return taskWorkgroup;
      }
      case "`taskJoblevel`": {
        return taskJoblevel;
      }
      // Any name outside the 28 columns throws IllegalArgumentException, including a valid column
      // of another table. Callers cannot expect a null result here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * id and userId are the only LongProperty columns, so they hold 64-bit values. The other numeric
   * ids, such as projectId, createUserId and updateUserId, are IntProperty.
   */
  public static final LongProperty id = new LongProperty(TaskDetailInfo.class, "id");

  public static final LongProperty userId = new LongProperty(TaskDetailInfo.class, "userId");

  /**
   * taskId is a string column, while projectId below is an int, so filters on the two need
   * different value types.
   */
  public static final Property<String> taskId = new Property<String>(TaskDetailInfo.class, "taskId");

  public static final IntProperty projectId = new IntProperty(TaskDetailInfo.class, "projectId");

  public static final Property<String> title = new Property<String>(TaskDetailInfo.class, "title");

  public static final Property<String> description = new Property<String>(TaskDetailInfo.class, "description");

  public static final IntProperty taskType = new IntProperty(TaskDetailInfo.class, "taskType");

  public static final IntProperty requireType = new IntProperty(TaskDetailInfo.class, "requireType");

  public static final IntProperty timeLimitType = new IntProperty(TaskDetailInfo.class, "timeLimitType");

  /**
   * The time-limit bounds, like createTime and updateTime, are kept as strings, so comparisons on
   * them are text comparisons, not date arithmetic.
   */
  public static final Property<String> timeLimitBegin = new Property<String>(TaskDetailInfo.class, "timeLimitBegin");

  public static final Property<String> timeLimitEnd = new Property<String>(TaskDetailInfo.class, "timeLimitEnd");

  public static final IntProperty studyFreq = new IntProperty(TaskDetailInfo.class, "studyFreq");

  public static final IntProperty everytimeStudyMins = new IntProperty(TaskDetailInfo.class, "everytimeStudyMins");

  public static final IntProperty studyOrderType = new IntProperty(TaskDetailInfo.class, "studyOrderType");

  public static final IntProperty studentCount = new IntProperty(TaskDetailInfo.class, "studentCount");

  public static final IntProperty finishCount = new IntProperty(TaskDetailInfo.class, "finishCount");

  public static final IntProperty studyCount = new IntProperty(TaskDetailInfo.class, "studyCount");

  public static final IntProperty courseCount = new IntProperty(TaskDetailInfo.class, "courseCount");

  public static final IntProperty examCount = new IntProperty(TaskDetailInfo.class, "examCount");

  /**
   * totalTaskHours is the only FloatProperty, so it can hold fractional hours.
   */
  public static final FloatProperty totalTaskHours = new FloatProperty(TaskDetailInfo.class, "totalTaskHours");

  public static final IntProperty taskStatus = new IntProperty(TaskDetailInfo.class, "taskStatus");

  public static final IntProperty viewStatus = new IntProperty(TaskDetailInfo.class, "viewStatus");

  public static final Property<String> createTime = new Property<String>(TaskDetailInfo.class, "createTime");

  public static final IntProperty createUserId = new IntProperty(TaskDetailInfo.class, "createUserId");

  public static final Property<String> updateTime = new Property<String>(TaskDetailInfo.class, "updateTime");

  public static final IntProperty updateUserId = new IntProperty(TaskDetailInfo.class, "updateUserId");

  public static final Property<String> taskWorkgroup = new Property<String>(TaskDetailInfo.class, "taskWorkgroup");

  public static final IntProperty taskJoblevel = new IntProperty(TaskDetailInfo.class, "taskJoblevel");

}
