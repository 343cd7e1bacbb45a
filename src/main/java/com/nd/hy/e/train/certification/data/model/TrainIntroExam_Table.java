/*
 * Holds one typed property per column of the `TrainIntroExam` table. TrainIntroExam_Adapter uses
 * these properties to key ContentValues, to build the examId primary-key condition and to list all
 * columns. getProperty resolves a column name to its property, quoting the name first so that
 * plain and back-quoted names both match. PROPERTY_CONVERTER offers the same lookup to a content
 * provider. The property named trainId is typed ExamAccessRule and names the column that holds the
 * converted access rule; the train id string uses train_id.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TrainIntroExam_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // The condition is always false, so nothing prints; the line only references the Hack class.
      if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final Property<String> train_id = new Property<String>(TrainIntroExam.class, "train_id");

  public static final Property<String> examId = new Property<String>(TrainIntroExam.class, "examId");

  /**
   * Typed ExamAccessRule even though the column is TEXT, because the adapter writes and reads it
   * through ExamAccessRuleConverter.
   */
  public static final Property<ExamAccessRule> trainId = new Property<ExamAccessRule>(TrainIntroExam.class, "trainId");

  public static final Property<String> title = new Property<String>(TrainIntroExam.class, "title");

  public static final Property<String> beginTime = new Property<String>(TrainIntroExam.class, "beginTime");

  public static final Property<String> endTime = new Property<String>(TrainIntroExam.class, "endTime");

  /**
   * IntProperty and FloatProperty back the primitive INTEGER and REAL columns; the
   * Property<String> fields back the TEXT columns.
   */
  public static final IntProperty duration = new IntProperty(TrainIntroExam.class, "duration");

  public static final IntProperty examStatus = new IntProperty(TrainIntroExam.class, "examStatus");

  public static final FloatProperty totalScore = new FloatProperty(TrainIntroExam.class, "totalScore");

  public static final FloatProperty passingScore = new FloatProperty(TrainIntroExam.class, "passingScore");

  public static final IntProperty examChance = new IntProperty(TrainIntroExam.class, "examChance");

  public static final IntProperty examTimes = new IntProperty(TrainIntroExam.class, "examTimes");

  public static final FloatProperty bestScore = new FloatProperty(TrainIntroExam.class, "bestScore");

  public static final Property<String> bestPassStatus = new Property<String>(TrainIntroExam.class, "bestPassStatus");

  public static final IntProperty lastUserExamStatus = new IntProperty(TrainIntroExam.class, "lastUserExamStatus");

  public TrainIntroExam_Table() {
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * Builds a new array on each call, in the same column order as the adapter's insert queries, so
   * a caller may change the array without affecting later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{train_id,examId,trainId,title,beginTime,endTime,duration,examStatus,totalScore,passingScore,examChance,examTimes,bestScore,bestPassStatus,lastUserExamStatus};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds back quotes when they are missing, so "examId" and "`examId`" both reach
    // the `examId` case. The match is case-sensitive, so "ExamId" falls to default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`train_id`": {
        return train_id;
      }
      case "`examId`": {
        return examId;
      }
      case "`trainId`": {
        return trainId;
      }
      case "`title`": {
        return title;
      }
      case "`beginTime`": {
        return beginTime;
      }
      case "`endTime`": {
        return endTime;
      }
      case "`duration`": {
        return duration;
      }
      case "`examStatus`": {
        return examStatus;
      }
      case "`totalScore`": {
        return totalScore;
      }
      case "`passingScore`": {
        return passingScore;
      }
      case "`examChance`": {
        return examChance;
      }
      case "`examTimes`": {
        return examTimes;
      }
      case "`bestScore`": {
        return bestScore;
      }
      case "`bestPassStatus`": {
        return bestPassStatus;
      }
      case "`lastUserExamStatus`": {
        return lastUserExamStatus;
      }
      // Column names from other tables end here and throw.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
