/*
 * Declares one typed DBFlow property for each column of the AnswerMarkInfo table.
 * AnswerMarkInfo_Adapter uses these properties to name columns when it binds values and builds
 * conditions. getProperty resolves a column name back to its property, and PROPERTY_CONVERTER
 * exposes that lookup to content-provider code.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 判题收藏记录表
 */
public final class AnswerMarkInfo_Table {
  /**
   * Delegates to getProperty, so an unknown name throws the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return AnswerMarkInfo_Table.getProperty(name);
    }
  };

  public static final LongProperty primaryId = new LongProperty(AnswerMarkInfo.class, "primaryId");

  public static final Property<String> questionId = new Property<String>(AnswerMarkInfo.class, "questionId");

  public static final IntProperty questionVersion = new IntProperty(AnswerMarkInfo.class, "questionVersion");

  public static final IntProperty questionIndex = new IntProperty(AnswerMarkInfo.class, "questionIndex");

  public static final Property<String> examId = new Property<String>(AnswerMarkInfo.class, "examId");

  public static final Property<String> sessionId = new Property<String>(AnswerMarkInfo.class, "sessionId");

  public static final Property<String> userId = new Property<String>(AnswerMarkInfo.class, "userId");

  /**
   * Declared as Boolean, but the adapter stores it as an INTEGER 0 or 1.
   */
  public static final Property<Boolean> mark = new Property<Boolean>(AnswerMarkInfo.class, "mark");

  public AnswerMarkInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * The order matches the columns of the adapter's compiled insert query, and each call builds a
   * new array.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{primaryId,questionId,questionVersion,questionIndex,examId,sessionId,userId,mark};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted before matching and every case label carries backticks, so both primaryId
    // and `primaryId` resolve to the same property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`primaryId`": {
        return primaryId;
      }
      case "`questionId`": {
        return questionId;
      }
      case "`questionVersion`": {
        return questionVersion;
      }
      case "`questionIndex`": {
        return questionIndex;
      }
      case "`examId`": {
        return examId;
      }
      case "`sessionId`": {
        return sessionId;
      }
      case "`userId`": {
        return userId;
      }
      case "`mark`": {
        return mark;
      }
      // Reached by any name that is not one of the eight columns, including a column of another
      // table.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
